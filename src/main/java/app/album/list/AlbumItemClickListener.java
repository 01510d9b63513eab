/*
 * Handles a tap on a folder row by recording that folder's bucket id as the current one, passing
 * the row's first image to the adapter's listener and rebinding the list.
 */
package app.album.list;

import android.view.View;

public class AlbumItemClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final String folderName;
    public final ImageData imageData;

    public AlbumItemClickListener(FolderAdapter folderAdapter, String folderName, ImageData imageData) {
        this.adapter = folderAdapter;
        this.folderName = folderName;
        this.imageData = imageData;
    }

    @Override
    public void onClick(View v) {
        this.adapter.app.currentBucketId = folderName;
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(v, imageData);
        }
        // A full refresh is needed because the previously checked row must also lose its tick.
        adapter.notifyDataSetChanged();
    }
}
