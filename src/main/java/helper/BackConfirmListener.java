package helper;

import android.content.DialogInterface;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.ProfileEditors;

/**
 * "Yes" of the back dialog: leaves the editor.
 */
public class BackConfirmListener implements DialogInterface.OnClickListener {
    public final ProfileEditors owner;

    public BackConfirmListener(ProfileEditors owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.finish();
    }
}
