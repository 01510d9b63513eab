/*
 * Decides what a tap on one frame cell does. It builds the local paths the frame's bottom and top
 * images would have under the app directory; when both files exist it opens BorderEditor at once
 * with those paths and the frame's preview and background URLs. When either is missing and MyApps
 * reports a network, it puts a dialog that only code can close into the adapter's static field,
 * records the tapped position on the adapter and hands only the top URL to the adapter's download
 * task. Without a network it just shows a toast.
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

/**
 * Opens BorderEditor for a BasicFrameAdapter frame, using cached images when both exist and
 * downloading them otherwise.
 */
public class BasicFrameClickListener implements View.OnClickListener {
    /**
     * Source of the context, the frame list and the download task class this listener uses.
     */
    public final BasicFrameAdapter adapter;
    /**
     * Index into adapter.frames fixed at creation; every lookup in onClick reads this entry.
     */
    public final int position;

    public BasicFrameClickListener(BasicFrameAdapter basicFrameAdapter, int i) {
        this.adapter = basicFrameAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        StringBuilder bottomFrame = new StringBuilder();
        bottomFrame.append(MyApps.getAppDirectory(adapter.context).getAbsolutePath());
        bottomFrame.append(File.separator);
        // Concatenating with "" turns a null URL into the text "null", so a name is still built
        // instead of a NullPointerException being thrown.
        bottomFrame.append(MyApps.fileNameFromPath("" + adapter.frames.get(position).bottomUrl));

        StringBuilder downloadPath = new StringBuilder();
        downloadPath.append(MyApps.getAppDirectory(adapter.context).getAbsolutePath());
        downloadPath.append(File.separator);
        downloadPath.append(MyApps.fileNameFromPath("" + adapter.frames.get(position).topUrl));
        File bottomFrameFile = new File(bottomFrame.toString());
        File downloadPathFile = new File(downloadPath.toString());
        // Both frame images are already on disk: open the editor directly
        if (bottomFrameFile.exists() && downloadPathFile.exists()) {
            Intent intent = new Intent(adapter.context, BorderEditor.class);
            intent.putExtra("link", "" + adapter.frames.get(position).previewUrl);
            intent.putExtra("top", "" + downloadPath.toString());
            intent.putExtra("bottom", "" + bottomFrame.toString());
            intent.putExtra("bg", "" + adapter.frames.get(position).backgroundUrl);
            intent.putExtra("Position_Category", 3);
            intent.putExtra("isPro", adapter.frames.get(position).isPro);
            adapter.context.startActivity(intent);
        } else if (MyApps.isNetworkAvailable(adapter.context)) {
            BasicFrameAdapter.progressDialog = new ProgressDialog(adapter.context, android.R.style.Theme_DeviceDefault_Light_Dialog);
            BasicFrameAdapter.progressDialog.setMessage("Downloading ...");
            // Neither a touch outside nor the back key closes the dialog, so it stays until code
            // dismisses it.
            BasicFrameAdapter.progressDialog.setCanceledOnTouchOutside(false);
            BasicFrameAdapter.progressDialog.setCancelable(false);
            BasicFrameAdapter.progressDialog.show();
            adapter.selectedPosition = position;
            // FrameFileDownloadTask is an inner class, so it is created through this adapter
            // instance and sees its fields.
            BasicFrameAdapter.FrameFileDownloadTask downloadTask = adapter.new FrameFileDownloadTask();
            String[] strArr = new String[1];
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(adapter.frames.get(position).topUrl);
            strArr[0] = sb.toString();
            downloadTask.execute(strArr);
        } else {
            // Shown when nothing is cached and no network is reported.
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.txt_str_file2), Toast.LENGTH_LONG).show();
        }
    }
}
