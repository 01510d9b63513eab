/*
 * Handles a tap on a texture frame cell. It derives where the frame's bottom and top images would
 * be stored in the app directory and, if both files are present, starts BorderEditor directly with
 * those two paths plus the preview and background URLs as given. If one is absent and MyApps
 * reports a network, it shows a dialog that only code can close, saves the tapped position on the
 * adapter and starts the adapter's download task on the top URL alone. With no network it shows a
 * toast instead.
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
 * Opens BorderEditor for a TextureFrameAdapter frame. It goes straight to the editor when both
 * images are on disk, and otherwise downloads them first.
 */
public class TextureFrameClickListener implements View.OnClickListener {
    /**
     * Provides the context, the frame list, the shared dialog field and the inner download task.
     */
    public final TextureFrameAdapter adapter;
    /**
     * Fixed index into adapter.frames for the cell this listener was attached to.
     */
    public final int position;

    public TextureFrameClickListener(TextureFrameAdapter textureFrameAdapter, int i) {
        this.adapter = textureFrameAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        StringBuilder bottomFrame = new StringBuilder();
        bottomFrame.append(MyApps.getAppDirectory(adapter.context).getAbsolutePath());
        bottomFrame.append(File.separator);
        bottomFrame.append(MyApps.fileNameFromPath("" + adapter.frames.get(position).bottomUrl));

        StringBuilder downloadPath = new StringBuilder();
        downloadPath.append(MyApps.getAppDirectory(adapter.context).getAbsolutePath());
        downloadPath.append(File.separator);
        // Both names come from the URL text alone, so the cache check finds only files stored
        // under these exact names.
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
            intent.putExtra("Position_Category", 7);
            intent.putExtra("isPro", adapter.frames.get(position).isPro);
            adapter.context.startActivity(intent);
        } else if (MyApps.isNetworkAvailable(adapter.context)) {
            TextureFrameAdapter.progressDialog = new ProgressDialog(adapter.context, android.R.style.Theme_DeviceDefault_Light_Dialog);
            TextureFrameAdapter.progressDialog.setMessage("Downloading ...");
            TextureFrameAdapter.progressDialog.setCanceledOnTouchOutside(false);
            TextureFrameAdapter.progressDialog.setCancelable(false);
            TextureFrameAdapter.progressDialog.show();
            adapter.selectedPosition = position;
            TextureFrameAdapter.FrameFileDownloadTask downloadTask = adapter.new FrameFileDownloadTask();
            String[] strArr = new String[1];
            // The builder turns a null topUrl into the text "null" rather than failing here.
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(adapter.frames.get(position).topUrl);
            strArr[0] = sb.toString();
            downloadTask.execute(strArr);
        } else {
            // Shown when the images are not on disk and no network is reported.
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.txt_str_file2), Toast.LENGTH_LONG).show();
        }
    }
}
