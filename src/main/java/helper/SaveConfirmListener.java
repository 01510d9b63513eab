package helper;

import android.content.DialogInterface;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.ProfileEditors;

/**
 * "Yes" of the save dialog: draws the composed layer into editedBitmap, then saves it on a worker
 * thread.
 */
public class SaveConfirmListener implements DialogInterface.OnClickListener {
    public final ProfileEditors owner;

    public SaveConfirmListener(ProfileEditors owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.editedBitmap = ProfileEditors.captureLayout(owner);
        owner.new SavePhotoTask().execute();
    }
}
