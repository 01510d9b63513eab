/*
 * Turns each bar step into one GPUImage filter for the tool that ProfileEditors has selected. The
 * step is first written into that tool's value field, then the label is updated through
 * updateSeekValue, and the filter goes to the shared gpuImageView.
 */
package helper;

import android.widget.SeekBar;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.ProfileEditors;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * The 13-step (0..12) adjustment bar: a step is stored as the selected tool's value, moves the
 * value label and applies that tool's filter to ProfileEditors.gpuImageView. Exposure and
 * temperature are centred (6 is no change), the other tools start from 0.
 */
public class AdjustSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ProfileEditors owner;

    public AdjustSeekBarListener(ProfileEditors owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        GPUImageFilter filter;
        if (owner.selectedTool == 1) {
            owner.exposureValue = progress;
            // (progress - 6) / 6 spans -1 to 1, so step 9 gives 0.5 and step 6 gives 0.
            filter = new GPUImageExposureFilter((progress - 6) / 6f);
        } else if (owner.selectedTool == 2) {
            owner.contrastValue = progress;
            // Contrast runs from 1 to 2: step 0 gives 1, the unchanged image, and step 6 gives
            // 1.5.
            filter = new GPUImageContrastFilter(1f + progress / 12f);
        } else if (owner.selectedTool == 3) {
            owner.sharpenValue = progress;
            filter = new GPUImageSharpenFilter(progress / 6f);
        } else if (owner.selectedTool == 4) {
            owner.highlightValue = progress;
            // Shadows stay at 0 while highlights fall from 1 to 0; step 3 gives 0.75.
            filter = new GPUImageHighlightShadowFilter(0f, 1f - progress / 12f);
        } else if (owner.selectedTool == 5) {
            owner.shadowValue = progress;
            filter = new GPUImageHighlightShadowFilter(progress / 12f, 1f);
        } else if (owner.selectedTool == 6) {
            owner.temperatureValue = progress;
            // Temperature spans 3500 to 6500 with tint 0; step 8 gives 5000 + 2 * 250 = 5500.
            filter = new GPUImageWhiteBalanceFilter(5000f + (progress - 6) * 250f, 0f);
        } else {
            // Any other tool changes neither the label nor the filter.
            return;
        }
        owner.updateSeekValue(progress);
        // setFilter puts a single filter on the view, so earlier tools' adjustments do not stay on
        // screen.
        ProfileEditors.gpuImageView.setFilter(filter);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
