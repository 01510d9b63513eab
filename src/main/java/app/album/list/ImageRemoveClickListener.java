/*
 * Handles removing a selected image. In edit mode it first lowers app.minIndex, then removes the
 * image by position through the app object, tells the listener, warns once the edit-mode minimum
 * is reached and refreshes the whole list.
 */
package app.album.list;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

public class ImageRemoveClickListener implements View.OnClickListener {
    public final ImageData imageData;
    public final SelectedImagesAdapter adapter;
    public final int position;

    public ImageRemoveClickListener(SelectedImagesAdapter adapter, ImageData imageData, int position) {
        this.adapter = adapter;
        this.imageData = imageData;
        this.position = position;
    }

    @Override
    @SuppressLint({"ShowToast"})
    public void onClick(View v) {
        adapter.app.images.indexOf(imageData);
        if (adapter.activity.editMode) {
            // For example, removing position 4 when minIndex is 7 sets minIndex to 3, and removing
            // position 0 clamps the result to 0.
            adapter.app.minIndex = Math.min(adapter.app.minIndex, Math.max(0, position - 1));
        }
        adapter.app.removeImage(position);
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(v, imageData);
        }
        // This check runs after the removal, so the warning shows whenever three or fewer images
        // remain in edit mode.
        if (adapter.isBelowMinimum()) {
            Toast.makeText(adapter.activity, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
        }
        // A full refresh is used because the positions after the removed one shift and the remove
        // buttons may need hiding.
        adapter.notifyDataSetChanged();
    }
}
