package helper;

import android.content.DialogInterface;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.ProfileEditors;

/**
 * "No" of the save dialog: closes it and keeps editing.
 */
public class SaveCancelListener implements DialogInterface.OnClickListener {
    public final ProfileEditors owner;

    public SaveCancelListener(ProfileEditors owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
