/*
 * Handles a tap on one frame by building the expected local paths of its bottom and top images
 * from their URLs' file names. When both paths exist, it starts BorderEditor with them. When
 * either is missing, it either starts the adapter's download with a progress dialog or, with no
 * network, shows a toast.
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
 * Tap handler for one cell of TextFrameAdapter, bound to a fixed position.
 */
public class FrameClickListener implements View.OnClickListener {

    public final TextFrameAdapter adapter;
    public final int position;

    public FrameClickListener(TextFrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View view) {
        // path1 holds the bottom image and path2 the top image, both as direct children of the app
        // directory.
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
        // The download is triggered when at least one of the two files is absent, even if the
        // other was saved by an earlier tap.
        if (!path1File.exists() || !path2File.exists()) {
            if (MyApps.isNetworkAvailable(this.adapter.context)) {
                // Stored in TextFrameAdapter's static field so adapter code can dismiss it later.
                // It ignores touches outside it and the back key, so it stays up until code closes
                // it.
                TextFrameAdapter.progressDialog = new ProgressDialog(this.adapter.context, android.R.style.Theme_DeviceDefault_Light_Dialog);
                TextFrameAdapter.progressDialog.setMessage("Downloading ...");
                TextFrameAdapter.progressDialog.setCanceledOnTouchOutside(false);
                TextFrameAdapter.progressDialog.setCancelable(false);
                TextFrameAdapter.progressDialog.show();
                // DownloadTask receives only the top URL, so the adapter learns which item was
                // tapped from this field, set before execute.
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
            // "top" is filled from path2, which comes from topUrl, and "bottom" from path1, which
            // comes from bottomUrl.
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
            // This listener sends category 6, while BadgeFrameClickListener sends 4 to the same
            // editor.
            intent.putExtra("Position_Category", 6);
            intent.putExtra("isPro", this.adapter.items.get(this.position).isPro);
            this.adapter.context.startActivity(intent);
        }
    }
}
