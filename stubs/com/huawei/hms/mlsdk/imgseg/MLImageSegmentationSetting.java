// Stand-in for the Huawei ML Kit (com.huawei.hms.mlsdk), an ML service no public registry serves.
package com.huawei.hms.mlsdk.imgseg;

/** The stand-in computes the same foreground for every setting, so the factory keeps none. */
public class MLImageSegmentationSetting {
    public static final int BODY_SEG = 0;

    public static class Factory {
        public Factory setExact(boolean exact) {
            return this;
        }

        public Factory setAnalyzerType(int analyzerType) {
            return this;
        }

        public Factory setScene(int scene) {
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting();
        }
    }
}
