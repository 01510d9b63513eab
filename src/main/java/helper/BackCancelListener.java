package helper;

import android.content.DialogInterface;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.ProfileEditors;

/**
 * "No" of the back dialog: closes it and stays in the editor.
 */
public class BackCancelListener implements DialogInterface.OnClickListener {
    public final ProfileEditors owner;

    public BackCancelListener(ProfileEditors owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
