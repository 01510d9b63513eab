/*
 * RecyclerView adapter for the strip of chosen images, read from app.images. Unless
 * placeholdersHidden is set, 20 invisible placeholder rows of view type 1 follow the real images.
 * Real rows load their image and get an ImageRemoveClickListener. In edit mode their remove
 * buttons are hidden while three or fewer images remain, and isBelowMinimum is shared with that
 * listener for its warning.
 */
package app.album.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldarel.editors.album.MyApps;
import com.eldarel.editors.album.SelectPic;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;

import java.util.ArrayList;

public class SelectedImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ItemSelectionListener<Object> listener;
    public LayoutInflater inflater;
    public SelectPic activity;
    public MyApps app;
    /**
     * When true, only the real images are counted and no placeholder rows are produced.
     */
    public boolean placeholdersHidden = false;
    public com.bumptech.glide.RequestManager glide;

    public SelectedImagesAdapter(SelectPic activity) {
        this.activity = activity;
        app = MyApps.instance;
        inflater = LayoutInflater.from(activity);
        glide = com.bumptech.glide.Glide.with(activity);
    }

    @Override
    public int getItemCount() {
        ArrayList<ImageData> images = app.images;
        if (placeholdersHidden) return images.size();
        // 20 empty placeholder cells follow the selected images
        return (images.size() + 20);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 2 images and placeholders shown, positions 0 and 1 are type 0 and
        // positions 2 to 21 are type 1.
        if (!placeholdersHidden && position >= app.images.size()) return 1;
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectedImageViewHolder photoHolder = (SelectedImageViewHolder) holder;
        int viewType = getItemViewType(position);

        if (viewType == 1) {
            // Placeholder rows stay INVISIBLE rather than GONE, so they still take up their space
            // in the layout.
            photoHolder.itemView.setVisibility(View.INVISIBLE);
        } else {
            photoHolder.itemView.setVisibility(View.VISIBLE);

            ArrayList<ImageData> images = app.images;
            ImageData imageData = null;
            // A position beyond app.images gets a fresh ImageData whose path is null, instead of
            // throwing.
            if (images.size() <= position) imageData = new ImageData();
            else
                imageData = images.get(position);

            glide.load(imageData.imagePath).into(photoHolder.imageView);

            // For example, in edit mode the remove buttons are hidden with 3 images and shown with
            // 4.
            if (isBelowMinimum()) {
                photoHolder.removeButton.setVisibility(View.GONE);
            } else {
                photoHolder.removeButton.setVisibility(View.VISIBLE);
            }

            // A new listener is made on each bind so that it holds this row's image and position.
            photoHolder.removeButton.setOnClickListener(new ImageRemoveClickListener(this, imageData, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.album2_support, parent, false);
        SelectedImageViewHolder photoHolder = new SelectedImageViewHolder(view);
        if (getItemViewType(viewType) == 1) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        return photoHolder;
    }

    /**
     * True only in edit mode with three or fewer images; outside edit mode this method never
     * limits removal.
     */
    public final boolean isBelowMinimum() {
        return ((app.images.size() <= 3 && activity.editMode));
    }

    /**
     * Finds the image, its remove button and a frame view once for each inflated row.
     */
    public class SelectedImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView removeButton;
        public View frameView;
        public View itemView;

        public SelectedImageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.profile_app_ids42);
            removeButton = (ImageView) itemView.findViewById(R.id.profile_app_ids43);
            frameView = itemView.findViewById(R.id.profile_app_ids39);
        }
    }
}
