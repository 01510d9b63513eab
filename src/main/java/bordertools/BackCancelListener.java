package bordertools;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "No" of an editor's back question: closes the dialog and stays in the editor. Serves both editors.
 */
public class BackCancelListener implements DialogInterface.OnClickListener {
    public final Activity owner;

    public BackCancelListener(Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
