package bordertools;

import android.content.DialogInterface;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.BorderEditor;

/**
 * "Yes" of the border editor's back question: leaves the editor.
 */
public class BackConfirmListener implements DialogInterface.OnClickListener {
    public final BorderEditor owner;

    public BackConfirmListener(BorderEditor owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.finish();
    }
}
