// Stand-in for the Huawei ML Kit (com.huawei.hms.mlsdk), an ML service no public registry serves.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

/** The result of a segmentation: the input with everything but the foreground transparent. */
public class MLImageSegmentation {
    private final Bitmap foreground;

    MLImageSegmentation(Bitmap foreground) {
        this.foreground = foreground;
    }

    public Bitmap getForeground() {
        return foreground;
    }
}
