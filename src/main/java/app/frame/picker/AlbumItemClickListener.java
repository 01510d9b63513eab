/*
 * Handles a tap on one frame in a FrameListAdapter list. It builds local file paths in the app
 * directory for the item's bottom and top images, using the file names from their URLs. If both
 * files already exist, it opens BorderEditor directly and passes their paths as extras. If either
 * file is missing and a network is available, it shows the adapter's static progress dialog,
 * records the tapped position and starts the adapter's DownloadTask on the top URL. With no
 * network it shows a toast instead.
 */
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

public class AlbumItemClickListener implements View.OnClickListener {
    public final FrameListAdapter adapter;
    public final int position;

    public AlbumItemClickListener(FrameListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The "" + prefix turns a null URL into the text "null" instead of throwing, so a missing
        // URL yields a path that does not exist.
        StringBuilder mBottomFramePath = new StringBuilder();
        mBottomFramePath.append(MyApps.getAppDirectory(adapter.context).getAbsolutePath());
        mBottomFramePath.append(File.separator);
        mBottomFramePath.append(MyApps.fileNameFromPath("" + adapter.items.get(position).bottomUrl));
        StringBuilder topFramePathBuilder = new StringBuilder();
        topFramePathBuilder.append(MyApps.getAppDirectory(adapter.context).getAbsolutePath());
        topFramePathBuilder.append(File.separator);
        topFramePathBuilder.append(MyApps.fileNameFromPath("" + adapter.items.get(position).topUrl));
        File file = new File(mBottomFramePath.toString());
        File file2 = new File(topFramePathBuilder.toString());
        if (file.exists() && file2.exists()) {
            Intent intent = new Intent(adapter.context, BorderEditor.class);
            intent.putExtra("link", "" + adapter.items.get(position).previewUrl);
            // The inner call stores the top path under "top" and the outer call stores the bottom
            // path under "bottom". Each call returns a fresh builder holding only "", so bg ends
            // up as just the background URL.
            StringBuilder bgBuilder = IntentExtrasHelper.appendAndPutExtra(mBottomFramePath,
                IntentExtrasHelper.appendAndPutExtra(topFramePathBuilder, 
                    new StringBuilder().append(""), intent, "top", ""), intent, "bottom", "");
            intent.putExtra("bg", bgBuilder.append(adapter.items.get(position).backgroundUrl).toString());
            intent.putExtra("Position_Category", 9);
            intent.putExtra("isPro", adapter.items.get(position).isPro);
            adapter.context.startActivity(intent);
            return;
        }
        if (MyApps.isNetworkAvailable(adapter.context)) {
            // The dialog cannot be cancelled by the user, so it stays up until other code
            // dismisses it.
            FrameListAdapter.progressDialog = new ProgressDialog(adapter.context, android.R.style.Theme_DeviceDefault_Light_Dialog);
            FrameListAdapter.progressDialog.setMessage("Downloading ...");
            FrameListAdapter.progressDialog.setCanceledOnTouchOutside(false);
            FrameListAdapter.progressDialog.setCancelable(false);
            FrameListAdapter.progressDialog.show();
            adapter.selectedIndex = position;
            adapter.new DownloadTask().execute(new String[]{"" + adapter.items.get(position).topUrl});
            return;
        }
        Context context = adapter.context;
        Toast.makeText(context, context.getResources().getString(R.string.txt_str_file2), Toast.LENGTH_LONG).show();
    }
    
}
