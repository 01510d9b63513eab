/*
 * Loads the image at the activity's path off the UI thread, downsampled and rotated by its EXIF
 * orientation, and stores it as originalBitmap. Then, on the UI thread, it either closes the
 * screen or starts body segmentation. The target size is the ImageBounds size, halved when it is
 * wider than the screen. Segmentation results go to SegmentationSuccessListener or
 * SegmentationFailureListener, and each one receives the loaded bitmap.
 */
package editor.erase.listeners;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.eldarel.editors.erase.EraserViews;

import java.io.File;

import imaging.ImageBounds;

public class ImageLoadTask implements Runnable {
    public final EraserViews views;

    public ImageLoadTask(EraserViews views) {
        this.views = views;
    }

    @Override
    public void run() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        views.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        ImageBounds imageBounds = new ImageBounds(views.imagePath);
        // Only the width is compared with the screen. A wide image has both dimensions halved, so
        // the aspect ratio is kept, and integer division floors odd sizes.
        if (imageBounds.width() > screenWidth) {
            views.defaultWidth = imageBounds.width() / 2;
            views.defaultHeight = imageBounds.height() / 2;
        } else {
            views.defaultWidth = imageBounds.width() / 1;
            views.defaultHeight = imageBounds.height() / 1;
        }
        int saveLikeWidth = views.defaultWidth;
        int saveLikeHeight = views.defaultHeight;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(views.imagePath, options);
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > saveLikeHeight || width > saveLikeWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            int sampleSize = 1;
            // The power-of-two sample size doubles while both halved sides still reach the target.
            // For example, with a target of 2000x1500 and a file of 4000x3000, the halves 2000 and
            // 1500 pass at 1 and fail at 2, giving inSampleSize 2.
            while (halfHeight / sampleSize >= saveLikeHeight && halfWidth / sampleSize >= saveLikeWidth) {
                sampleSize *= 2;
            }
            options.inSampleSize = sampleSize;
        }
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = true;
        int rotation = 0;
        try {
            // Orientation defaults to 1 when the tag is missing. Values 3, 6 and 8 are the EXIF
            // codes for 180, 90 and 270 degree turns; any other value, or a read error, keeps
            // rotation at 0.
            int attributeInt = new ExifInterface(new File(views.imagePath).getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            if (attributeInt == 3) {
                rotation = 180;
            } else if (attributeInt == 6) {
                rotation = 90;
            } else if (attributeInt == 8) {
                rotation = 270;
            }
            Log.i("RotateImage", "Exif orientation: " + String.valueOf(attributeInt));
            Log.i("RotateImage", "Rotate value: " + String.valueOf(rotation));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap bitmap;
        if (rotation <= 0) {
            bitmap = BitmapFactory.decodeFile(views.imagePath, options);
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap decoded = BitmapFactory.decodeFile(views.imagePath, options);
            // A file that cannot be decoded leaves the bitmap null
            bitmap = decoded == null ? null
                    : Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        }
        views.originalBitmap = bitmap;
        if (views.originalBitmap != null) {
            Log.d("resizedBitmap", "resizedBitmap : w" + views.originalBitmap.getWidth() + " h " + views.originalBitmap.getHeight());
        }
        // UI work is posted here because this method runs on a background thread, and the loaded
        // bitmap is read back from the shared field.
        views.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = views.originalBitmap;
                if (loaded == null) {
                    Toast.makeText(views, "Image may be corrupted", Toast.LENGTH_SHORT).show();
                    // The Toast and finish need the UI thread.
                    views.setResult(Activity.RESULT_CANCELED);
                    views.finish();
                } else {
                    // The analyzer is kept on the activity so that whichever listener fires can
                    // stop it once a result arrives.
                    views.segmenter = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer( new MLImageSegmentationSetting.Factory().setExact(true).setAnalyzerType(MLImageSegmentationSetting.BODY_SEG).setScene(2).create());
                    views.segmenter.asyncAnalyseFrame( MLFrame.fromBitmap(loaded)).addOnSuccessListener(new SegmentationSuccessListener(views, loaded)).addOnFailureListener(new SegmentationFailureListener(views, loaded));
                }
            }
        });
    }
}
