/*
 * Confirms a save on the eraser screen. Each click builds a light dialog on the EraserViews
 * activity and keeps the builder in its secondaryDialogBuilder field. Only the Yes button starts a
 * SaveTask.
 */
package com.eldarel.editors.erase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public class EraserSaveClickListener implements View.OnClickListener {
    public final EraserViews eraserViews;

    public EraserSaveClickListener(EraserViews editFragment) {
        this.eraserViews = editFragment;
    }

    @Override
    public void onClick(View v) {
        eraserViews.secondaryDialogBuilder = new AlertDialog.Builder(eraserViews, android.R.style.Theme_DeviceDefault_Light_Dialog);

        // Setting Dialog Message
        eraserViews.secondaryDialogBuilder.setMessage("Are you sure want to save ?");

        // Setting Cancelable
        eraserViews.secondaryDialogBuilder.setCancelable(true);

        eraserViews.secondaryDialogBuilder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog is closed before the task starts; SaveTask is an inner class
                        // of EraserViews, hence the qualified new, and it gets no arguments.
                        dialog.cancel();
                        eraserViews.new SaveTask().execute(new String[0]);
                    }
                });
        eraserViews.secondaryDialogBuilder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        eraserViews.secondaryDialogBuilder.create().show();
    }
}
