package com.eldarel.editors.erase;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows the EraserViews cut-out and draws the user's strokes into its mask. In eraseMode a stroke
 * clears the mask; in any other mode it paints the mask opaque again, restoring the pixels. Each
 * finished stroke pushes a copy of the mask onto undoStack.
 */
public class CutOutBrushImageView extends AppCompatImageView {
    private int MODE;
    public float strokeWidth;
    public float lastBrushWidth;
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private final Matrix viewToBitmap = new Matrix();
    private float lastX;
    private float lastY;

    public CutOutBrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setMODE(int mode) {
        MODE = mode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        EraserViews views = (EraserViews) getContext();
        if (views.maskCanvas == null) {
            return false;
        }
        // Touch points and the stroke width are in view pixels; the mask is in bitmap pixels.
        getImageMatrix().invert(viewToBitmap);
        float[] point = {event.getX(), event.getY()};
        viewToBitmap.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = point[0];
                lastY = point[1];
                // falls through: a tap draws a dot
            case MotionEvent.ACTION_MOVE:
                brushPaint.setXfermode(MODE == views.eraseMode ? clearMode : null);
                brushPaint.setStrokeWidth(viewToBitmap.mapRadius(strokeWidth));
                views.maskCanvas.drawLine(lastX, lastY, point[0], point[1], brushPaint);
                lastX = point[0];
                lastY = point[1];
                break;
            case MotionEvent.ACTION_UP:
                views.undoStack.push(views.maskBitmap.copy(views.maskBitmap.getConfig(), true));
                views.redoStack.clear();
                views.updateButtonStates();
                break;
            default:
                return true;
        }
        if (views.currentMode == views.restoreMode) {
            views.restoreOriginalPixels();
        } else {
            views.applyAlphaMask();
        }
        return true;
    }
}
