package com.eldarel.editors.album;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.AppOpenManager;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import app.album.list.ImageData;
import data.CategoryItem;
import data.FrameItem;

/**
 * The application: state shared by the screens and the file and network helpers they use.
 */
public class MyApps extends Application {
    public static MyApps instance;
    /** Set once an interstitial was shown; app open ads stop then. */
    public static boolean loaded;
    public static boolean enabled;
    public static int position;
    /** The path of the photo the user picked. */
    public static String selectedPath;
    /** The cut-out handed back by the eraser. */
    public static Bitmap placeholderBitmap;
    public static String openAdsValue;

    public static ArrayList<CategoryItem> items;
    public static ArrayList<CategoryItem> selectedItems;
    public static ArrayList<FrameItem> currentFrames;
    public static ArrayList<String> folderNames;
    public static ArrayList<Integer> bucketIds;
    public static ArrayList<String> imagePaths;
    public static ArrayList<Integer> imageOrientations;
    public static HashMap<String, ArrayList<FrameItem>> folderImages;

    public AppOpenManager appOpenManager;

    /** Photo picker: the device's pictures by folder name, the folder shown, the chosen pictures. */
    public HashMap<String, ArrayList<ImageData>> bucketImages = new HashMap<>();
    public String currentBucketId;
    public ArrayList<ImageData> images = new ArrayList<>();
    public int minIndex;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appOpenManager = new AppOpenManager(this);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The given text stays encoded: the content server's base URL is the setting server_url. */
    public static String decrypt(String encoded) {
        return instance.getString(R.string.server_url);
    }

    /** Shuffles the array in place. */
    public static void shuffle(JSONArray array) {
        Random random = new Random();
        try {
            for (int i = array.length() - 1; i > 0; i--) {
                int j = random.nextInt(i + 1);
                Object item = array.get(j);
                array.put(j, array.get(i));
                array.put(i, item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The folder the frame files are downloaded into. */
    public static File getAppDirectory(Context context) {
        return appFolder(context, "frames");
    }

    /** The folder the backgrounds are downloaded into. */
    public static File getDownloadDir(Context context) {
        return appFolder(context, "downloads");
    }

    private static File appFolder(Context context, String name) {
        File folder = new File(context.getFilesDir(), name);
        folder.mkdirs();
        return folder;
    }

    public static String fileNameFromUrl(URL url) {
        return fileNameFromPath(url.getPath());
    }

    public static String fileNameFromUrlString(String url) {
        return fileNameFromPath(url);
    }

    /** The last segment of a path or URL. */
    public static String fileNameFromPath(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Reads the pictures the media store reports, newest first, into their folders; none is chosen. */
    public void loadImages() {
        bucketImages.clear();
        images.clear();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) return;
        while (cursor.moveToNext()) {
            ImageData imageData = new ImageData();
            imageData.imagePath = cursor.getString(0);
            imageData.folderName = cursor.getString(1);
            if (!bucketImages.containsKey(imageData.folderName)) {
                bucketImages.put(imageData.folderName, new ArrayList<ImageData>());
            }
            bucketImages.get(imageData.folderName).add(imageData);
        }
        cursor.close();
    }

    public ArrayList<ImageData> getImagesForBucket(String bucketId) {
        return bucketImages.get(bucketId);
    }

    /** Takes the chosen picture at index off the list; its count drops by the one add. */
    public void removeImage(int index) {
        images.remove(index).imageCount--;
    }
}
