/*
 * Robolectric tests for SavedPics, the list of saved pictures. Each test first runs
 * StartApp.prepareDevice. One test writes two small .jpg files with chosen modification times into
 * the saved-pictures folder, then checks the list count, that the empty message is hidden, and
 * that tapping a row starts SharePics with that file's path as its data. The other writes nothing
 * and expects the empty message.
 */
package com.eldarel.editors.creation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SavedPicsTest {
    @Before
    public void setUp() {
        StartApp.prepareDevice();
    }

    /**
     * Writes four fixed bytes and sets the modification time, so a test can control where the file
     * falls in a newest-first list. Also used by SharePicsTest in this package.
     */
    static File jpeg(File folder, String name, long modified) throws Exception {
        // Creates the folder and any missing parents. The return value is ignored, so an existing
        // folder is fine.
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // Time is in milliseconds since the epoch. The boolean result is ignored.
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void listsSavedJpegsNewestFirstAndTapOpensSharePics() throws Exception {
        // The resource text is appended straight to the Pictures path with no separator added
        // here.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + RuntimeEnvironment.getApplication().getString(R.string.sdcard_add));
        File older = jpeg(folder, "1000.jpg", 1000000L);
        // Newest first puts 2000.jpg (2,000,000 ms) at position 0 and 1000.jpg (1,000,000 ms) at
        // position 1.
        File newer = jpeg(folder, "2000.jpg", 2000000L);
        SavedPics activity = Robolectric.buildActivity(SavedPics.class).setup().get();
        // Idles the main looper so work the activity posted while loading has run before the list
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recySavedPics);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.txtNoSavedPics).getVisibility());
        // Position 1 is the older file, so the started intent must carry 1000.jpg.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.profile_app_ids70).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharePics.class.getName(), started.getComponent().getClassName());
        // The intent data is compared by its path part with the file's absolute path.
        assertEquals(older.getAbsolutePath(), started.getData().getPath());
    }

    @Test
    public void emptyFolderShowsEmptyState() {
        // Writes no files before building, so the list has nothing to show.
        SavedPics activity = Robolectric.buildActivity(SavedPics.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoSavedPics).getVisibility());
    }
}
