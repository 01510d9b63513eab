/*
 * RecyclerView adapter that lists image folders, taken from the keys of the app object's
 * bucketImages and sorted by name ignoring case. Each row shows its bucket's first image and
 * folder name, with its checkbox ticked only when the bucket matches app.currentBucketId. Tapping
 * a row's select button goes to AlbumItemClickListener, which changes that id and refreshes the
 * list.
 */
package app.album.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldarel.editors.album.MyApps;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public MyApps app = MyApps.instance;
    /**
     * The folder list is a copy of the keys taken when the adapter is created, so later changes to
     * bucketImages are not seen.
     */
    public ArrayList<String> folders = new ArrayList<>(app.bucketImages.keySet());
    public LayoutInflater inflater;
    public ItemSelectionListener<Object> listener;
    public com.bumptech.glide.RequestManager glide;

    public FolderAdapter(Context context) {
        glide = com.bumptech.glide.Glide.with(context);
        // Sorting before index 0 is read makes the alphabetically first folder current; for
        // example, keys "b", "A" and "c" make "A" current.
        Collections.sort(folders, new NameComparator());
        // This overwrites any earlier current bucket, and it throws IndexOutOfBoundsException when
        // there are no folders.
        app.currentBucketId = folders.get(0);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder folderHolder = (FolderViewHolder) holder;

        String bucketId = folders.get(position);
        // Only the first image of each bucket is used, so every bucket must hold at least one
        // image.
        ImageData imageData = (ImageData) app.getImagesForBucket(bucketId).get(0);

        folderHolder.titleView.setSelected(true);
        folderHolder.titleView.setText(imageData.folderName);
        glide.load(imageData.imagePath).into(folderHolder.imageView);

        folderHolder.checkBox.setChecked(bucketId.equals(app.currentBucketId));

        // A new listener is made on each bind so that it carries this row's bucket and image.
        folderHolder.selectButton.setOnClickListener(new AlbumItemClickListener(this, bucketId, imageData));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(inflater.inflate(R.layout.album4_support, parent, false));
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public ImageView imageView;
        public TextView titleView;
        public View selectButton;
        public View itemView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            checkBox = itemView.findViewById(R.id.profile_app_ids38);
            imageView = itemView.findViewById(R.id.profile_app_ids37);
            titleView = itemView.findViewById(R.id.profile_app_ids40);
            selectButton = itemView.findViewById(R.id.profile_app_ids39);
        }
    }

    /**
     * Compares folder names ignoring case; a non-String element would fail the cast.
     */
    public class NameComparator implements Comparator {
        @Override
        public int compare(Object first, Object second) {
            return ((String) first).compareToIgnoreCase((String) second);
        }
    }
}
