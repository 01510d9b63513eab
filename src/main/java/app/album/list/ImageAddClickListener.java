/*
 * Handles the add button on a photo in the picker. It rejects images whose view has no drawable,
 * and it also rejects the add when the selection already holds exactly one image. Otherwise it
 * appends the image to app.images, raises its count, rebinds the row and tells the listener.
 */
package app.album.list;

import android.view.View;
import android.widget.Toast;

public class ImageAddClickListener implements View.OnClickListener {
    public final SelectPicAdapter.SelectPicViewHolder holder;
    public final ImageData imageData;
    public final int position;
    public final SelectPicAdapter adapter;

    public ImageAddClickListener(SelectPicAdapter adapter, SelectPicAdapter.SelectPicViewHolder holder, ImageData imageData, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.imageData = imageData;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null drawable means nothing was loaded into the view, which is taken to mean the image
        // is unreadable.
        if (holder.imageView.getDrawable() == null) {
            Toast.makeText(adapter.app, "Image currpted or not support.", Toast.LENGTH_LONG).show();
        } else if (adapter.app.images.size() == 1) {
            Toast.makeText(adapter.app, "Only One Photo Allow!", Toast.LENGTH_LONG).show();
        } else {
            adapter.app.images.add(imageData);
            imageData.imageCount++;
            // Only this row is rebound, so that its count label can update.
            adapter.notifyItemRangeChanged(position, 1);
            if (adapter.listener != null) {
                adapter.listener.onItemSelected(v, imageData);
            }
        }
    }
}
