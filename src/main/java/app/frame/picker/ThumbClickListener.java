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
 * Click listener for thumbnail items in RecyclerView
 * Handles item selection and launches editor
 */
public class ThumbClickListener implements View.OnClickListener {
    /**
     * Fixed when the row was bound; if the list shifts without a rebind, this index names a
     * different item.
     */
    public final int position;
    public final ThumbListAdapter adapter;

    /**
     * Constructor for click listener
     * @param adapter Adapter instance containing data and context
     * @param position Position of clicked item in the list
     */
    public ThumbClickListener(ThumbListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Construct file paths for thumbnail and frame assets
        StringBuilder thumbPath = new StringBuilder()
                .append(MyApps.getAppDirectory(adapter.context).getAbsolutePath())
                .append(File.separator)
                .append(MyApps.fileNameFromPath("" + adapter.frames.get(position).bottomUrl));

        StringBuilder framePath = new StringBuilder()
                .append(MyApps.getAppDirectory(adapter.context).getAbsolutePath())
                .append(File.separator)
                .append(MyApps.fileNameFromPath("" + adapter.frames.get(position).topUrl));

        File thumbFile = new File(thumbPath.toString());
        File frameFile = new File(framePath.toString());

        // Both files are required; if either is missing, both are downloaded again, frame first
        // and then thumbnail.
        if (thumbFile.exists() && frameFile.exists()) {
            // If both files exist, launch editor with metadata
            Intent intent = new Intent(adapter.context, BorderEditor.class);
            intent.putExtra("link", "" + adapter.frames.get(position).previewUrl);
            // Same "top"/"bottom" order that ThumbDownloadTask uses, so the editor gets identical
            // extras on both paths.
            intent.putExtra("top", "" + framePath.toString());
            intent.putExtra("bottom", "" + thumbPath.toString());
            intent.putExtra("bg", "" + adapter.frames.get(position).backgroundUrl);
            intent.putExtra("Position_Category", 1);
            intent.putExtra("isPro", adapter.frames.get(position).isPro);

            adapter.context.startActivity(intent);
        } else {
            // If files missing, check network availability
            if (MyApps.isNetworkAvailable(adapter.context)) {
                // Show download progress dialog
                ThumbListAdapter.progressDialog = new ProgressDialog(adapter.context, android.R.style.Theme_DeviceDefault_Light_Dialog);
                ThumbListAdapter.progressDialog.setMessage("Downloading ...");
                ThumbListAdapter.progressDialog.setCanceledOnTouchOutside(false);
                ThumbListAdapter.progressDialog.setCancelable(false);
                ThumbListAdapter.progressDialog.show();

                // Set before execute because both tasks' onPostExecute read it to find the item.
                adapter.selectedPosition = position; // Track selected item

                // Start background download task
                adapter.new ThumbFetchTask().execute(new String[]{"" + adapter.frames.get(position).topUrl});
            } else {
                // Show error toast if no network available
                Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.txt_str_file2), Toast.LENGTH_LONG).show();
            }
        }
    }
}
