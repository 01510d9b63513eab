/*
 * Turns slider progress into a touch offset in pixels, shifts the brush view's stroke width by the
 * change since the last value, and then redraws.
 */
package editor.erase.listeners;

import android.widget.SeekBar;

import com.eldarel.editors.erase.CutOutBrushImageView;
import com.eldarel.editors.erase.EraserViews;

public class BrushWidthListener implements SeekBar.OnSeekBarChangeListener {
    public final EraserViews views;

    public BrushWidthListener(EraserViews views) {
        this.views = views;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float offset = views.touchOffsetY = 1 + ((int) (views.density * progress));
        CutOutBrushImageView cutOutBrushImageView = views.brushView;
        // Only the difference is added. For example, density 2 and progress 10 give an offset of
        // 21, and if lastBrushWidth was 1 the stroke grows by 20.
        cutOutBrushImageView.strokeWidth += offset - cutOutBrushImageView.lastBrushWidth;
        cutOutBrushImageView.lastBrushWidth = offset;
        cutOutBrushImageView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
