package imaging;

import android.graphics.BitmapFactory;

/**
 * The pixel size of an image file, read from its header only. Both sides are -1 when the file
 * cannot be decoded.
 */
public class ImageBounds {
    private final BitmapFactory.Options options = new BitmapFactory.Options();

    public ImageBounds(String path) {
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
    }

    public int width() {
        return options.outWidth;
    }

    public int height() {
        return options.outHeight;
    }
}
