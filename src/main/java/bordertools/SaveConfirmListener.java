package bordertools;

import android.content.DialogInterface;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.BorderEditor;

/**
 * "Yes" of the border editor's save question: captures the composed square into photoBitmap and
 * writes it with PhotoSaveTask.
 */
public class SaveConfirmListener implements DialogInterface.OnClickListener {
    public final BorderEditor owner;

    public SaveConfirmListener(BorderEditor owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.photoBitmap = BorderEditor.captureLayout(owner);
        owner.new PhotoSaveTask().execute();
    }
}
