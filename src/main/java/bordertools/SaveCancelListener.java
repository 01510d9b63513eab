package bordertools;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "No" of an editor's save question: closes the dialog. Serves both editors.
 */
public class SaveCancelListener implements DialogInterface.OnClickListener {
    public final Activity owner;

    public SaveCancelListener(Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
