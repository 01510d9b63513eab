/*
 * Feeds slider progress into the shared brush size on the activity, except when the activity is in
 * its fixed-size mode.
 */
package editor.erase.listeners;

import android.widget.SeekBar;

import com.eldarel.editors.erase.EraserViews;

public class BrushSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EraserViews views;

    public BrushSeekListener(EraserViews views) {
        this.views = views;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // In fixedSizeMode the method returns before setBrushSize, so moving the slider leaves the
        // brush size unchanged.
        if (views.currentMode == views.fixedSizeMode) {
            int minLimit = views.minBrushLimit;
            int maxLimit = views.maxBrushLimit;
            int ratio = (maxLimit - minLimit) / maxLimit;
            return;
        }
        views.setBrushSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
