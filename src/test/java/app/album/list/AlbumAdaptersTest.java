/*
 * Drives the SelectPic picker through its adapters' view holders: adding a file that won't decode,
 * adding a second picture past the limit of one, removing the chosen picture and adding another,
 * then backing out. After each click it checks the shared selection in MyApps.instance.images and
 * the imageCount of the folder in SelectPic.imageList. The add and remove buttons keep these two
 * in step.
 */
package app.album.list;

import static com.eldarel.editors.album.SelectPicTest.openPicker;
import static com.eldarel.editors.album.SelectPicTest.picture;
import static com.eldarel.editors.album.SelectPicTest.row;
import static com.eldarel.editors.album.SelectPicTest.waitForImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;
import com.eldarel.editors.album.MyApps;
import com.eldarel.editors.album.SelectPic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumAdaptersTest {
    @After
    public void tearDown() {
        // Glide is torn down after each test so image loads and caches don't carry over into the
        // next one.
        Glide.tearDown();
    }

    @Test
    public void addRefusesAnUnreadableOrSecondPictureAndRemovalFreesTheSlot() throws Exception {
        String first = picture("first.png"), second = picture("second.png");
        // The broken file sits beside the real pictures and is opened under the same folder name,
        // so all three rows belong to the first folder entry.
        File broken = new File(new File(first).getParent(), "broken.png");
        try (FileWriter out = new FileWriter(broken)) {
            out.write("not an image");
        }
        SelectPic activity = openPicker(first, "Pics", second, "Pics", broken.getPath(), "Pics");
        MyApps app = MyApps.instance;
        SelectPicAdapter.SelectPicViewHolder firstCell = (SelectPicAdapter.SelectPicViewHolder) row(activity, R.id.picList, 0);
        SelectPicAdapter.SelectPicViewHolder secondCell = (SelectPicAdapter.SelectPicViewHolder) row(activity, R.id.picList, 1);
        waitForImage(firstCell.imageView);
        waitForImage(secondCell.imageView);

        ((SelectPicAdapter.SelectPicViewHolder) row(activity, R.id.picList, 2)).addButton.performClick();
        assertEquals("Image currpted or not support.", ShadowToast.getTextOfLatestToast());
        assertTrue(app.images.isEmpty());

        firstCell.addButton.performClick();
        secondCell.addButton.performClick();
        assertEquals("Only One Photo Allow!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.images.size());
        assertEquals(1, SelectPic.imageList.get(0).imageCount);

        ((SelectedImagesAdapter.SelectedImageViewHolder) row(activity, R.id.selectedList, 0)).removeButton.performClick();
        assertTrue(app.images.isEmpty());
        assertEquals(0, SelectPic.imageList.get(0).imageCount);

        secondCell.addButton.performClick();
        assertEquals(second, app.images.get(0).imagePath);

        // Back returns no picture.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
