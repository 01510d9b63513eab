/*
 * RecyclerView adapter for the picker grid, backed by the static list SelectPic.imageList. Each
 * row loads its image with Glide and sets a count label. Its add button gets an
 * ImageAddClickListener bound to that row's holder, image and position, which reads this adapter's
 * listener field to report additions.
 */
package app.album.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldarel.editors.album.MyApps;
import com.eldarel.editors.album.SelectPic;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;

public class SelectPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ItemSelectionListener<Object> listener;
    public LayoutInflater inflater;
    public MyApps app = MyApps.instance;
    public com.bumptech.glide.RequestManager glide;

    public SelectPicAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        glide = com.bumptech.glide.Glide.with(context);
    }

    @Override
    public int getItemCount() {
        // The count follows SelectPic.imageList directly, so any change to that list needs a
        // notify call on this adapter before it shows.
        return SelectPic.imageList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) int position) {
        SelectPicViewHolder selectHolder = (SelectPicViewHolder) holder;
        ImageData imageData = (ImageData) SelectPic.imageList.get(position);

        // The count label is set to GONE on every bind, so the text set below stays hidden unless
        // something else makes the label visible.
        selectHolder.countView.setVisibility(View.GONE);
        selectHolder.countView.setSelected(true);
        // A count of zero shows an empty string, while a count of 2 shows "2".
        selectHolder.countView.setText(imageData.imageCount == 0 ? "" : String.valueOf(imageData.imageCount));
        glide.load(imageData.imagePath).into(selectHolder.imageView);

        selectHolder.addButton.setOnClickListener(new ImageAddClickListener(this, selectHolder, imageData, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectPicViewHolder(inflater.inflate(R.layout.album1_support, parent, false));
    }

    /**
     * Finds the image, count label and add button once for each inflated row.
     */
    public class SelectPicViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView countView;
        public View addButton;
        public View itemView;

        public SelectPicViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = itemView.findViewById(R.id.profile_app_ids37);
            countView = itemView.findViewById(R.id.profile_app_ids40);
            addButton = itemView.findViewById(R.id.profile_app_ids39);
        }
    }
}
