/*
 * Handles a tap on a BorderFrameAdapter cell: opens BorderEditor at once when both frame files are
 * already saved, and otherwise, if the network is available, shows the adapter's static progress
 * dialog and starts its top-then-bottom download chain.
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

public class BorderFrameClickListener implements View.OnClickListener {
    public final BorderFrameAdapter adapter;
    public final int position;

    public BorderFrameClickListener(BorderFrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Local paths are rebuilt through MyApps.fileNameFromPath, while the tasks save under
        // MyApps.fileNameFromUrl, so a saved frame is found here only when both give the same
        // name.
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
        // Both files must exist; with only one saved, both are downloaded again.
        if (bottomFile.exists() && topFile.exists()) {
            Intent intent = new Intent(adapter.context, BorderEditor.class);
            intent.putExtra("link", "" + adapter.items.get(position).previewUrl);
            intent.putExtra("top", "" + topStringBuilder.toString());
            intent.putExtra("bottom", "" + bottomStringBuilder.toString());
            intent.putExtra("bg", "" + adapter.items.get(position).backgroundUrl);
            // Matches the category that BorderFrameAdapter.BottomFrameDownloadTask sends after a
            // download.
            intent.putExtra("Position_Category", 2);
            intent.putExtra("isPro", adapter.items.get(position).isPro);
            adapter.context.startActivity(intent);

        } else if (MyApps.isNetworkAvailable(adapter.context)) {
            // Neither back nor an outside touch cancels it, so it stays until a task dismisses it
            // at the end of the chain or on failure.
            BorderFrameAdapter.progressDialog = new ProgressDialog(adapter.context, android.R.style.Theme_DeviceDefault_Light_Dialog);
            BorderFrameAdapter.progressDialog.setMessage("Downloading ...");
            BorderFrameAdapter.progressDialog.setCanceledOnTouchOutside(false);
            BorderFrameAdapter.progressDialog.setCancelable(false);
            BorderFrameAdapter.progressDialog.show();
            // Set before execute, since the tasks look the item up through selectedPosition rather
            // than taking it as an argument.
            adapter.selectedPosition = position;
            adapter.new TopFrameDownloadTask().execute(new String[]{"" + adapter.items.get(position).topUrl});
        } else {
            // Offline with a file missing: a toast only, and no dialog or task.
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.txt_str_file2), Toast.LENGTH_LONG).show();
        }
    }
}
