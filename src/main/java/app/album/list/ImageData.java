/*
 * Holds one image's path, folder name and selection count.
 */
package app.album.list;

import android.text.TextUtils;

public class ImageData {
    public String imagePath;
    public int imageCount = 0;
    public String folderName;

    @Override
    public String toString() {
        // With a null or empty path it falls back to Object's default text; otherwise it gives,
        // for example, "ImageData { imagePath=/a.jpg,folderName=Cam,imageCount=2 }".
        if (TextUtils.isEmpty(imagePath)) {
            return super.toString();
        }

        StringBuilder builder = new StringBuilder("ImageData { imagePath=");
        builder.append(imagePath);
        builder.append(",folderName=");
        builder.append(folderName);
        builder.append(",imageCount=");
        builder.append(imageCount);
        builder.append(" }");
        return builder.toString();
    }
}
