package editor.erase.listeners;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;

import com.eldarel.editors.erase.EraserViews;

public class RedoClickListener implements View.OnClickListener {
    public final EraserViews views;

    public RedoClickListener(EraserViews views) {
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        Log.d("redo: ", "clicked");
        // An empty redoStack skips straight to the redraw and button update.
        if (views.redoStack.size() > 0) {
            // Clear the bitmap
            views.maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

            // Pop the most recently undone bitmap and restore it
            Bitmap bitmap = views.redoStack.pop();
            // The restored bitmap becomes undoStack's top again, so the next undo pops this state.
            views.undoStack.push(bitmap);
            // Clearing first matters, because a null-paint drawBitmap blends over existing pixels
            // and transparent areas would keep the old mask.
            views.maskCanvas.drawBitmap(bitmap, 0, 0, null);
        }

        // Redraw the image according to current mode
        if (views.currentMode == views.restoreMode) {
            views.restoreOriginalPixels();
        } else {
            views.applyAlphaMask();
        }

        // Update button states
        views.updateButtonStates();
    }
}
