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
        // Each local path is the app directory plus a name derived from topUrl (sb2) or bottomUrl
        // (sb4). The "" + prefix turns a null URL into "null" before the name is derived.
        StringBuilder sb2 = new StringBuilder();
        sb2.append(MyApps.getAppDirectory(this.adapter.context).getAbsolutePath());
        sb2.append(File.separator);
        StringBuilder sb3 = new StringBuilder();
        sb3.append("");
        sb3.append(this.adapter.frames.get(this.position).topUrl);
        sb2.append(MyApps.fileNameFromUrlString(sb3.toString()));
        StringBuilder sb4 = new StringBuilder();
        sb4.append(MyApps.getAppDirectory(this.adapter.context).getAbsolutePath());
        sb4.append(File.separator);
        StringBuilder sb5 = new StringBuilder();
        sb5.append("");
        sb5.append(this.adapter.frames.get(this.position).bottomUrl);
        sb4.append(MyApps.fileNameFromUrlString(sb5.toString()));
        File file = new File(sb2.toString());
        File file2 = new File(sb4.toString());
        // Both files are already on disk: open the editor directly, otherwise download them
        if (file.exists() && file2.exists()) {
            Intent intent = new Intent(this.adapter.context, BorderEditor.class);
            StringBuilder sb6 = new StringBuilder();
            sb6.append("");
            sb6.append(this.adapter.frames.get(this.position).previewUrl);
            intent.putExtra("link", sb6.toString());
            StringBuilder sb7 = new StringBuilder();
            sb7.append("");
            sb7.append(sb4.toString());
            intent.putExtra("top", sb7.toString());
            StringBuilder sb8 = new StringBuilder();
            sb8.append("");
            sb8.append(sb2.toString());
            intent.putExtra("bottom", sb8.toString());
            StringBuilder sb9 = new StringBuilder();
            sb9.append("");
            sb9.append(this.adapter.frames.get(this.position).backgroundUrl);
            intent.putExtra("bg", sb9.toString());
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
