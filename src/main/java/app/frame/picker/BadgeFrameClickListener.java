/*
 * Handles a tap on one FrameGridAdapter cell by working out where that frame's bottom and top
 * images would be stored in the app directory, both named from their URLs. When both files exist,
 * it opens BorderEditor on them directly. When either is missing and a network is available, it
 * shows the adapter's shared progress dialog, records the position on the adapter and starts the
 * adapter's DownloadTask with the top URL. With no network it only shows a toast.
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
 * Holds one adapter and one fixed position, and reads the adapter's items at that position on
 * every tap, so the position must still be valid in the list when the cell is tapped.
 */
public class BadgeFrameClickListener implements View.OnClickListener {

    public final FrameGridAdapter adapter;
    public final int position;

    public BadgeFrameClickListener(FrameGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View view) {
        StringBuilder path1 = new StringBuilder();
        path1.append(MyApps.getAppDirectory(this.adapter.context).getAbsolutePath());
        path1.append(File.separator);
        path1.append(MyApps.fileNameFromPath("" + this.adapter.items.get(this.position).bottomUrl));
        StringBuilder path2 = new StringBuilder();
        path2.append(MyApps.getAppDirectory(this.adapter.context).getAbsolutePath());
        path2.append(File.separator);
        path2.append(MyApps.fileNameFromPath("" + this.adapter.items.get(this.position).topUrl));
        File path1File = new File(path1.toString());
        File path2File = new File(path2.toString());
        // One missing file is enough to take the download path, even if the other image is already
        // saved.
        if (!path1File.exists() || !path2File.exists()) {
            if (MyApps.isNetworkAvailable(this.adapter.context)) {
                // The dialog is kept in the adapter's static field, where adapter code can reach
                // it. Touch and back-press cancelling are both turned off, so only code can
                // dismiss it.
                FrameGridAdapter.progressDialog = new ProgressDialog(this.adapter.context, android.R.style.Theme_DeviceDefault_Light_Dialog);
                FrameGridAdapter.progressDialog.setMessage("Downloading ...");
                FrameGridAdapter.progressDialog.setCanceledOnTouchOutside(false);
                FrameGridAdapter.progressDialog.setCancelable(false);
                FrameGridAdapter.progressDialog.show();
                // The task is given only the top URL, so the tapped position reaches the adapter
                // through this field and must be set before the task starts.
                this.adapter.selectedIndex = this.position;
                this.adapter.new DownloadTask().execute(new String[]{"" + this.adapter.items.get(this.position).topUrl});
                return;
            }
            Toast.makeText(this.adapter.context, this.adapter.context.getResources().getString(R.string.txt_str_file2), Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(this.adapter.context, BorderEditor.class);
            intent.putExtra("link", new StringBuilder()
                    .append(this.adapter.items.get(this.position).previewUrl)
                    .toString());
            // The extras cross over: "top" gets path2, built from topUrl, and "bottom" gets path1,
            // built from bottomUrl.
            intent.putExtra("top", new StringBuilder()
                    .append("")
                    .append(path2.toString()).toString());
            intent.putExtra("bottom", new StringBuilder()
                    .append("")
                    .append(path1.toString()).toString());
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(this.adapter.items.get(this.position).backgroundUrl);
            intent.putExtra("bg", sb.toString());
            // This listener sends 4 as the category, while FrameClickListener sends 6 to the same
            // editor.
            intent.putExtra("Position_Category", 4);
            intent.putExtra("isPro", this.adapter.items.get(this.position).isPro);
            this.adapter.context.startActivity(intent);
        }
    }
}
