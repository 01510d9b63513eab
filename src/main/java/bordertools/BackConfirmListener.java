package bordertools;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Yes" of an editor's back question: leaves the editor. Serves both editors.
 */
public class BackConfirmListener implements DialogInterface.OnClickListener {
    public final Activity owner;

    public BackConfirmListener(Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.finish();
    }
}
