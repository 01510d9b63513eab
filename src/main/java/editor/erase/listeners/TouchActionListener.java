package editor.erase.listeners;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.eldarel.editors.erase.EraserViews;

public class TouchActionListener implements View.OnTouchListener {
    public final EraserViews views;

    public TouchActionListener(EraserViews views) {
        this.views = views;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Other actions than ACTION_DOWN and ACTION_UP are ignored. Returning true still consumes
        // every event so the gesture keeps arriving.
        if (action == MotionEvent.ACTION_DOWN) {
            Log.d("str", " MotionEvent.ACTION_DOWN");
            views.applyAlphaMask();
        } else if (action == MotionEvent.ACTION_UP) {
            Log.d("str", " MotionEvent.ACTION_UP:");
            views.restoreOriginalPixels();
        }
        return true;
    }
}
