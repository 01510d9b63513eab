package app.frame.picker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.eldarel.editors.album.MyApps;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.BorderEditor;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;

import java.io.File;

/**
 * Click handler for a CuteFrameAdapter cell. It opens BorderEditor straight from files already on
 * disk, or starts a download when either file is missing.
 */
public class FrameItemClickListener implements View.OnClickListener {
    public final CuteFrameAdapter adapter;
    public final int position;

    public FrameItemClickListener(CuteFrameAdapter cuteFrameAdapter, int position) {
        this.adapter = cuteFrameAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Each local path is the app directory plus a name derived from topUrl or bottomUrl. The
        // "" + prefix turns a null URL into "null" before the name is derived.
        StringBuilder topPath = new StringBuilder();
        topPath.append(MyApps.getAppDirectory(this.adapter.context).getAbsolutePath());
        topPath.append(File.separator);
        topPath.append(MyApps.fileNameFromUrlString("" + this.adapter.frames.get(this.position).topUrl));
        StringBuilder bottomPath = new StringBuilder();
        bottomPath.append(MyApps.getAppDirectory(this.adapter.context).getAbsolutePath());
        bottomPath.append(File.separator);
        bottomPath.append(MyApps.fileNameFromUrlString("" + this.adapter.frames.get(this.position).bottomUrl));
        File file = new File(topPath.toString());
        File file2 = new File(bottomPath.toString());
        // Both files are already on disk: open the editor directly, otherwise download them
        if (file.exists() && file2.exists()) {
            Intent intent = new Intent(this.adapter.context, BorderEditor.class);
            intent.putExtra("link", "" + this.adapter.frames.get(this.position).previewUrl);
            intent.putExtra("top", "" + bottomPath.toString());
            intent.putExtra("bottom", "" + topPath.toString());
            intent.putExtra("bg", "" + this.adapter.frames.get(this.position).backgroundUrl);
            // Category number sent to the editor; this listener always sends 8.
            intent.putExtra("Position_Category", 8);
            intent.putExtra("isPro", this.adapter.frames.get(this.position).isPro);
            this.adapter.context.startActivity(intent);
        } else if (MyApps.isNetworkAvailable(this.adapter.context)) {
            // Kept in the adapter's static field so the download chain can dismiss it. It cannot
            // be cancelled by touch or the back key, so it stays up until it is dismissed.
            CuteFrameAdapter.progressDialog = new ProgressDialog(this.adapter.context, android.R.style.Theme_DeviceDefault_Light_Dialog);
            CuteFrameAdapter.progressDialog.setMessage("Downloading ...");
            CuteFrameAdapter.progressDialog.setCanceledOnTouchOutside(false);
            CuteFrameAdapter.progressDialog.setCancelable(false);
            CuteFrameAdapter.progressDialog.show();
            // Set before the task starts, because the download chain reads selectedPosition when
            // it finishes.
            this.adapter.selectedPosition = this.position;
            this.adapter.new FrameFetchTask().execute(new String[]{"" + this.adapter.frames.get(this.position).bottomUrl});
        } else {
            Context context = this.adapter.context;
            // Shown when the files are not on disk and no network is available.
            Toast.makeText(context, context.getResources().getString(R.string.txt_str_file2), Toast.LENGTH_LONG).show();
        }
    }
}
