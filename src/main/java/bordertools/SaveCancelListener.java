package bordertools;

import android.content.DialogInterface;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.BorderEditor;

/**
 * "No" of the border editor's save question: closes the dialog.
 */
public class SaveCancelListener implements DialogInterface.OnClickListener {
    public final BorderEditor owner;

    public SaveCancelListener(BorderEditor owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
