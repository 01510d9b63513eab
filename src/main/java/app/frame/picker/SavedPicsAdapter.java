/*
 * Shows saved pictures, given as a list of file paths, as a grid of square cells in the SavedPics
 * activity. Glide loads each image straight from its path, and a tap goes to SavedPicShareListener
 * with that cell's position. Cell size comes from SavedPics.screenWidth.
 */
package app.frame.picker;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eldarel.editors.creation.SavedPics;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;

import java.util.ArrayList;

public class SavedPicsAdapter extends RecyclerView.Adapter {
    public SavedPics activity;
    /**
     * Held by reference: the item count and every listener's position index into this list.
     */
    public ArrayList<String> paths;

    public SavedPicsAdapter(SavedPics savedPics, ArrayList<String> arrayList) {
        this.paths = arrayList;
        this.activity = savedPics;
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        SavedPicViewHolder savedPicViewHolder = (SavedPicViewHolder) viewHolder;
        // Skips Glide's memory cache but caches on disk, so rebinding a cell decodes the image
        // again from the disk cache instead of reusing a bitmap held in memory.
        Glide.with(this.activity).load(this.paths.get(position)).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(savedPicViewHolder.image);
        // The square side is screenWidth divided by 2.2 and truncated: a width of 1080 gives 490.
        int screenWidth = (int) (SavedPics.screenWidth / 2.2);
        savedPicViewHolder.container.getLayoutParams().height = screenWidth;
        savedPicViewHolder.container.getLayoutParams().width = screenWidth;
        Log.e("path", "" + this.paths.get(position));
        // The listener takes the position at bind time, and a rebind replaces it.
        savedPicViewHolder.clickArea.setOnClickListener(new SavedPicShareListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SavedPicViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.share_support, viewGroup, false));
    }

    public class SavedPicViewHolder extends RecyclerView.ViewHolder {
        public View clickArea;
        public RelativeLayout container;
        public ImageView image;

        public SavedPicViewHolder(View view) {
            super(view);
            this.clickArea = view.findViewById(R.id.profile_app_ids70);
            this.container = (RelativeLayout) view.findViewById(R.id.profile_app_ids56);
            this.image = (ImageView) view.findViewById(R.id.profile_app_ids69);
        }
    }
}
