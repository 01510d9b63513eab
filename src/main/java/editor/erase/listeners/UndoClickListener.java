package editor.erase.listeners;

import android.graphics.PorterDuff;
import android.view.View;

import com.eldarel.editors.erase.EraserViews;

public class UndoClickListener implements View.OnClickListener {
    public final EraserViews views;

    public UndoClickListener(EraserViews views) {
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        // The top of undoStack mirrors the mask. Popping moves it to redoStack and redraws the
        // next one, or originalBitmap when none remain. The redraw and button update still run
        // when the stack is empty.
        if (views.undoStack.size() > 0) {
            // Clear the bitmap
            views.maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

            // Push the most recent bitmap state to the redo stack
            views.redoStack.push(views.undoStack.pop());

            // Examine the undoStack
            if (views.undoStack.empty()) {
                // Empty. Draw the original bitmap
                views.maskCanvas.drawBitmap(views.originalBitmap, 0, 0, null);
            } else {
                // Draw the peeked bitmap
                views.maskCanvas.drawBitmap(views.undoStack.peek(), 0, 0, null);
            }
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
