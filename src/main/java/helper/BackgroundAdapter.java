package helper;

import android.app.ProgressDialog;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.ProfileEditors;

import java.util.List;

import data.ImageUrls;

/**
 * The profile editor's background list: each row shows the preview at its index in
 * ImageUrls.previewUrls; a tapped row downloads the background at the same index through
 * DownloadFileTask, which closes the loading dialog and shows it in the category's preview.
 */
public class BackgroundAdapter extends bordertools.BackgroundAdapter {
    public final ProfileEditors profileOwner;

    public BackgroundAdapter(ProfileEditors owner, List<String> backgrounds) {
        super(owner, backgrounds);
        this.profileOwner = owner;
    }

    @Override
    public String previewAt(int position) {
        return ImageUrls.previewUrls.get(position);
    }

    @Override
    public void onPick(int position) {
        ProfileEditors.loadingDialog = new ProgressDialog(owner, android.R.style.Theme_DeviceDefault_Light_Dialog);
        ProfileEditors.loadingDialog.setMessage("Please wait ...");
        ProfileEditors.loadingDialog.setCanceledOnTouchOutside(false);
        ProfileEditors.loadingDialog.setCancelable(false);
        ProfileEditors.loadingDialog.show();
        profileOwner.new DownloadFileTask().execute(previews.get(position));
    }
}
