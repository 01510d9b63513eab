// Stand-in for the Huawei ML Kit (com.huawei.hms.mlsdk), an ML service no public registry serves.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

/**
 * Separates a foreground from the frame's bitmap without a model: the background colour is the
 * mean of the image's border pixels, and every pixel close to it becomes transparent.
 */
public class MLImageSegmentationAnalyzer {
    // Summed |dR| + |dG| + |dB| below which a pixel counts as background.
    private static final int THRESHOLD = 96;
    private boolean stopped;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
    }

    /** The result is computed at once; the task calls its listeners on the main thread. */
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Task<MLImageSegmentation> task = new Task<>();
        Bitmap bitmap = frame.readBitmap();
        if (stopped) {
            task.setException(new IllegalStateException("Analyzer is stopped"));
        } else if (bitmap == null) {
            task.setException(new IllegalArgumentException("Frame has no bitmap"));
        } else {
            task.setResult(new MLImageSegmentation(foreground(bitmap)));
        }
        return task;
    }

    public void stop() throws IOException {
        stopped = true;
    }

    private static Bitmap foreground(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (y == 0 || y == h - 1 || x == 0 || x == w - 1) {
                    int p = pixels[y * w + x];
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
            }
        }
        int br = (int) (r / n), bg = (int) (g / n), bb = (int) (b / n);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int d = Math.abs(((p >> 16) & 0xff) - br) + Math.abs(((p >> 8) & 0xff) - bg) + Math.abs((p & 0xff) - bb);
            if (d < THRESHOLD) {
                pixels[i] = 0;
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }
}
