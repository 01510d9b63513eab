/*
 * Applies a segmentation result. The foreground, when present, replaces originalBitmap, while the
 * mask starts as a mutable copy of the bitmap that was analysed. The analyzer is then stopped and
 * the editor reloaded and reset, as on failure.
 */
package editor.erase.listeners;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.eldarel.editors.erase.EraserViews;

import java.io.IOException;

public class SegmentationSuccessListener implements OnSuccessListener {
    public final EraserViews views;
    public final Bitmap bitmap;

    public SegmentationSuccessListener(EraserViews views, Bitmap bitmap) {
        this.views = views;
        this.bitmap = bitmap;
    }

    @Override
    public void onSuccess(Object result) {
        MLImageSegmentation segmentation = (MLImageSegmentation) result;
        // A null result or a null foreground leaves originalBitmap as it was loaded.
        if (segmentation != null && segmentation.getForeground() != null) {
            views.originalBitmap = segmentation.getForeground();
        }
        // The copy is taken from the passed-in bitmap, not from the foreground.
        views.maskBitmap = bitmap.copy(bitmap.getConfig(), true);
        MLImageSegmentationAnalyzer segmenter = views.segmenter;
        if (segmenter != null) {
            try {
                segmenter.stop();
            } catch (IOException ignored) {
            }
        }
        views.reloadBitmaps();
        EraserViews.resetEditor(views);
    }
}
