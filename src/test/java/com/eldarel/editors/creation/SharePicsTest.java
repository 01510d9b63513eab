/*
 * Robolectric tests for SharePics, which is opened with a file path as its intent data. Pressing
 * share must start a chooser that wraps an ACTION_SEND of type image/jpeg. That intent grants read
 * access to a content URI, and reading the URI through the app's content resolver must give back
 * the saved file's bytes. A path to no file must show a toast and finish the activity.
 */
package com.eldarel.editors.creation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class SharePicsTest {

    static Intent open(String path) {
        // Uri.parse on a plain path gives a URI with no scheme whose getPath() is that path.
        return new Intent(RuntimeEnvironment.getApplication(), SharePics.class).setData(Uri.parse(path));
    }

    @Test
    public void shareButtonSendsTheSavedJpeg() throws Exception {
        // Only this test calls prepareDevice; the missing-file test does not need it.
        StartApp.prepareDevice();
        // Reuses SavedPicsTest.jpeg to write a 4-byte file into Pictures/Frames. The modification
        // time plays no part here.
        File saved = SavedPicsTest.jpeg(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Frames"), "1.jpg", 1000L);
        SharePics activity = Robolectric.buildActivity(SharePics.class, open(saved.getPath())).setup().get();

        activity.findViewById(R.id.btnSharePic).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        // Without the read grant the app that receives the share could not open the content URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through a content URI rather than a file path.
        assertEquals("content", stream.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            byte[] bytes = new byte[4];
            // One read is expected to fill all four bytes. Matching them to the file shows the URI
            // resolves back to that same file.
            assertEquals(4, in.read(bytes));
            assertArrayEquals(java.nio.file.Files.readAllBytes(saved.toPath()), bytes);
        }
    }

    @Test
    public void missingFileIsReportedAndClosed() {
        // The path names no existing file, so the activity must handle it during setup.
        SharePics activity = Robolectric.buildActivity(SharePics.class, open("/nowhere/none.jpg")).setup().get();
        assertEquals("Picture not found", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
