/*
 * Handles a failed segmentation by keeping the unsegmented bitmap. A mutable copy becomes the
 * mask, the analyzer is stopped, and the editor is reloaded and reset.
 */
package editor.erase.listeners;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.eldarel.editors.erase.EraserViews;

import java.io.IOException;

public class SegmentationFailureListener implements OnFailureListener {
    public final EraserViews views;
    public final Bitmap bitmap;

    public SegmentationFailureListener(EraserViews views, Bitmap bitmap) {
        this.views = views;
        this.bitmap = bitmap;
    }

    @Override
    public void onFailure(Exception exc) {
        // copy with true gives a mutable bitmap, which a canvas can draw into.
        views.maskBitmap = bitmap.copy(bitmap.getConfig(), true);
        MLImageSegmentationAnalyzer segmenter = views.segmenter;
        if (segmenter != null) {
            try {
                // An IOException from stop is swallowed, so the editor still reloads.
                segmenter.stop();
            } catch (IOException e) {
            }
        }
        views.reloadBitmaps();
        EraserViews.resetEditor(views);
    }
}
