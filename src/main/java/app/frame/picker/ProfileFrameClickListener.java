/*
 * Tap handler for a BorderThumbnailAdapter cell. When the item's top and bottom files are both in
 * the app directory, it opens BorderEditor straight away. Otherwise, with a network, it shows
 * BorderThumbnailAdapter's static progress dialog, records the position and runs the adapter's
 * BorderFetchTask on the top URL; offline, it only shows a toast.
 */
package app.frame.picker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.eldarel.editors.album.MyApps;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.BorderEditor;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;

import java.io.File;

public class ProfileFrameClickListener implements View.OnClickListener {
    public final BorderThumbnailAdapter adapter;
    public final int position;

    public ProfileFrameClickListener(BorderThumbnailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Paths come from MyApps.fileNameFromPath on the item's URLs, so they match a saved file
        // only when the saved name was built the same way.
        StringBuilder bottomStringBuilder = new StringBuilder();
        bottomStringBuilder.append(MyApps.getAppDirectory(adapter.context).getAbsolutePath());
        bottomStringBuilder.append(File.separator);
        bottomStringBuilder.append(MyApps.fileNameFromPath("" + adapter.items.get(position).bottomUrl));
        StringBuilder topStringBuilder = new StringBuilder();
        topStringBuilder.append(MyApps.getAppDirectory(adapter.context).getAbsolutePath());
        topStringBuilder.append(File.separator);
        topStringBuilder.append(MyApps.fileNameFromPath("" + adapter.items.get(position).topUrl));

        File bottomFile = new File(bottomStringBuilder.toString());
        File topFile = new File(topStringBuilder.toString());

        // If either file is missing, the tap goes down the download branch.
        if (bottomFile.exists() && topFile.exists()) {
            Intent intent = new Intent(adapter.context, BorderEditor.class);
            intent.putExtra("link", "" + adapter.items.get(position).previewUrl);
            intent.putExtra("top", "" + topStringBuilder.toString());
            intent.putExtra("bottom", "" + bottomStringBuilder.toString());
            intent.putExtra("bg", "" + adapter.items.get(position).backgroundUrl);
            // The cached-file branch here sends category 5.
            intent.putExtra("Position_Category", 5);
            intent.putExtra("isPro", adapter.items.get(position).isPro);
            adapter.context.startActivity(intent);

        } else if (MyApps.isNetworkAvailable(adapter.context)) {
            // Neither back nor an outside touch cancels it, so it stays until code dismisses it.
            BorderThumbnailAdapter.progressDialog = new ProgressDialog(adapter.context, android.R.style.Theme_DeviceDefault_Light_Dialog);
            BorderThumbnailAdapter.progressDialog.setMessage("Downloading ...");
            BorderThumbnailAdapter.progressDialog.setCanceledOnTouchOutside(false);
            BorderThumbnailAdapter.progressDialog.setCancelable(false);
            BorderThumbnailAdapter.progressDialog.show();
            // Set before the task starts, with the dialog already showing.
            adapter.selectedPosition = position;
            adapter.new BorderFetchTask().execute(new String[]{"" + adapter.items.get(position).topUrl});
        } else {
            // Offline with a file missing: a toast only, and no dialog or task.
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.txt_str_file2), Toast.LENGTH_LONG).show();
        }
    }
}
