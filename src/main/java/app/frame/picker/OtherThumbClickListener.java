package app.frame.picker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.eldarel.editors.album.MyApps;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.BorderEditor;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;

import java.io.File;

/**
 * Click listener for other thumbnail items in RecyclerView
 * Similar to ThumbClickListener but maintains separate adapter reference
 */
public class OtherThumbClickListener implements View.OnClickListener {
    /**
     * Captured at bind time; a shifted list without a rebind makes it name another item.
     */
    public final int position;
    public final ProfileFrameAdapter adapter;

    /**
     * Constructor for other thumbnail click listener
     * @param adapter Adapter instance containing data and context
     * @param position Position of clicked item
     */
    public OtherThumbClickListener(ProfileFrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Create paths for thumbnail and frame files
        StringBuilder thumbPath = new StringBuilder()
                .append(MyApps.getAppDirectory(adapter.context).getAbsolutePath())
                .append(File.separator)
                .append(MyApps.fileNameFromPath("" + adapter.items.get(position).bottomUrl));

        StringBuilder framePath = new StringBuilder()
                .append(MyApps.getAppDirectory(adapter.context).getAbsolutePath())
                .append(File.separator)
                .append(MyApps.fileNameFromPath("" + adapter.items.get(position).topUrl));

        File thumbFile = new File(thumbPath.toString());
        File frameFile = new File(framePath.toString());

        // Either file missing triggers a new download, even if the other one is present.
        if (thumbFile.exists() && frameFile.exists()) {
            // Both files exist - launch editor
            Intent intent = new Intent(adapter.context, BorderEditor.class);
            intent.putExtra("link", "" + adapter.items.get(position).previewUrl);
            // "top" is the frame file and "bottom" the thumbnail.
            intent.putExtra("top", "" + framePath.toString());
            intent.putExtra("bottom", "" + thumbPath.toString());
            intent.putExtra("bg", "" + adapter.items.get(position).backgroundUrl);
            // 10 here, 1 from ThumbClickListener and 8 in CuteFrameAdapter.
            intent.putExtra("Position_Category", 10); // Different category for other items
            intent.putExtra("isPro", adapter.items.get(position).isPro);

            adapter.context.startActivity(intent);
        } else {
            // Files don't exist - check network
            if (MyApps.isNetworkAvailable(adapter.context)) {
                // Show download progress
                ProfileFrameAdapter.progressDialog = new ProgressDialog(adapter.context, android.R.style.Theme_DeviceDefault_Light_Dialog);
                ProfileFrameAdapter.progressDialog.setMessage("Downloading ...");
                ProfileFrameAdapter.progressDialog.setCanceledOnTouchOutside(false);
                ProfileFrameAdapter.progressDialog.setCancelable(false);
                ProfileFrameAdapter.progressDialog.show();

                // Assigned before execute, so the adapter holds this item's index before the task
                // starts.
                adapter.selectedPosition = position;

                // Start download
                adapter.new TopFrameDownloadTask().execute(new String[]{"" + adapter.items.get(position).topUrl});
            } else {
                // No network available
                Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.txt_str_file2), Toast.LENGTH_LONG).show();
            }
        }
    }
}
