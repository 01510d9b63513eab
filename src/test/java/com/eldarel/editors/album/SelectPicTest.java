/*
 * Robolectric tests for the SelectPic picture picker. A content provider registered under the
 * media store authority answers every query with a MatrixCursor of (path, folder name) rows, and
 * those paths point at real PNG files written to the cache folder. The tests then drive the
 * activity through its folder list, picture grid and done button, and read its result. openPicker
 * must fill the rows before the activity is built. row idles the main looper before each lookup,
 * waitForImage polls until Glide delivers, and tearDown resets Glide after each test.
 */
package com.eldarel.editors.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.album.list.FolderAdapter;
import app.album.list.SelectPicAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectPicTest {
    /** The device's media store: answers every query with the rows the test put in. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static, so openPicker can fill it before Robolectric creates the provider. query hands
         * back this one cursor object.
         */
        static MatrixCursor rows;
        public boolean onCreate() { return true; }
        /**
         * The uri, projection, selection and sort order are all ignored, so any ordering the test
         * sees comes from the activity, not from this query.
         */
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return rows; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /** Puts rows of (path, folder name) into the media store and opens the picker. */
    public static SelectPic openPicker(String... pathAndFolder) {
        // Only the DATA and BUCKET_DISPLAY_NAME columns exist, so the activity gets nothing else
        // from this cursor.
        MediaProvider.rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
        // Reads the arguments two at a time as path then folder. An odd count makes
        // pathAndFolder[i + 1] run past the end and throw.
        for (int i = 0; i < pathAndFolder.length; i += 2) MediaProvider.rows.addRow(new Object[]{pathAndFolder[i], pathAndFolder[i + 1]});
        // Registered before the activity is built, so any media store query made during setup is
        // answered by this provider.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        // setup() runs create, start, resume and makes the activity visible before it is returned.
        return Robolectric.buildActivity(SelectPic.class).setup().get();
    }

    /** A small PNG file in the app's cache folder. */
    public static String picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // An 8x8 opaque bitmap is enough for Glide to decode a real image from the file.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The returned path goes into the DATA column and is also the value the tests expect back
        // in the result.
        return file.getPath();
    }

    /** Lets Glide's background load finish and post its drawable to the view. */
    public static void waitForImage(ImageView view) throws InterruptedException {
        // Gives up after 200 tries of 20 ms, about 4 seconds. It does not assert, so a load that
        // never arrives shows up later as a failing step.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            // Runs the main-thread work Glide has posted, which is how its drawable reaches the
            // view.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Idles first so the RecyclerView has laid out pending changes.
     * findViewHolderForAdapterPosition returns null for a position with no laid-out row, so a cast
     * in the caller would then fail.
     */
    public static RecyclerView.ViewHolder row(Activity activity, int listId, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position);
    }

    @After
    public void tearDown() {
        // Clears the Glide singleton so no load or cache carries over into the next test.
        Glide.tearDown();
    }

    @Test
    public void picksOnePictureOfAFolderAndReturnsItsPath() throws Exception {
        String beach = picture("beach.png"), camera = picture("camera.png");
        // Rows go in as Camera then beach. In plain String order "Camera" sorts first because 'C'
        // (67) is below 'b' (98), so beach coming first shows the sort ignores case.
        SelectPic activity = openPicker(camera, "Camera", beach, "beach");

        // Folders sorted ignoring case; the first one is shown.
        FolderAdapter.FolderViewHolder first = (FolderAdapter.FolderViewHolder) row(activity, R.id.folderList, 0);
        assertEquals("beach", first.titleView.getText().toString());
        assertTrue(first.checkBox.isChecked());
        // imageList is static on SelectPic and holds the pictures of the folder currently shown.
        assertEquals(beach, SelectPic.imageList.get(0).imagePath);

        // Tapping the second folder, Camera, swaps imageList to that folder's single picture.
        row(activity, R.id.folderList, 1).itemView.performClick();
        assertEquals(camera, SelectPic.imageList.get(0).imagePath);
        assertFalse(((FolderAdapter.FolderViewHolder) row(activity, R.id.folderList, 0)).checkBox.isChecked());

        SelectPicAdapter.SelectPicViewHolder cell = (SelectPicAdapter.SelectPicViewHolder) row(activity, R.id.picList, 0);
        // The add button is pressed only after the thumbnail has loaded into the cell.
        waitForImage(cell.imageView);
        cell.addButton.performClick();
        activity.findViewById(R.id.selectDone).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picked path comes back as the "imgUrl" string extra with RESULT_OK.
        assertEquals(camera, shadowOf(activity).getResultIntent().getStringExtra("imgUrl"));
    }

    @Test
    public void noPicturesShowsTheEmptyViewAndDoneReturnsNothing() {
        // No arguments gives a cursor with the two columns and zero rows.
        SelectPic activity = openPicker();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.picEmpty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.picList).getVisibility());

        activity.findViewById(R.id.selectDone).performClick();
        // With nothing picked, done leaves the activity open and sets no result.
        assertFalse(activity.isFinishing());
    }
}
