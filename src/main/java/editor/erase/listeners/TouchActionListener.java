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
        // 0 and 1 are ACTION_DOWN and ACTION_UP, and other actions are ignored. Returning true
        // still consumes every event so the gesture keeps arriving.
        if (action == 0) {
            Log.d("str", " MotionEvent.ACTION_DOWN");
            views.applyAlphaMask();
        } else if (action == 1) {
            Log.d("str", " MotionEvent.ACTION_UP:");
            views.restoreOriginalPixels();
        }
        return true;
    }
}
