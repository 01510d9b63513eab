/*
 * Drives the BorderEditor activity end to end under Robolectric and judges results mostly by
 * sampling pixels of the composed layout. Catalogue files come from server_url and broken ones
 * from FailingServer. Each test builds the catalogue in catalogue() and opens the editor with
 * start(). It then clicks buttons, feeds activity results and touch events, and polls with waitFor
 * until downloads and image loads settle. Together the tests cover picking, erasing and moving a
 * photo, changing frame and background, and saving. They also cover the toasts for a bad photo,
 * failed downloads and a failed save, the rules save keeps, the back button, and the link between
 * category tabs and the frame strip.
 */
package com.dalnetra.profile.picture.border.frame.dp.whmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eldarel.editors.album.MyApps;
import com.eldarel.editors.album.SelectPic;
import com.eldarel.editors.creation.SharePics;
import com.eldarel.editors.erase.EraserViews;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import data.CategoryItem;
import data.FrameItem;
import app.frame.picker.FrameGridAdapter;

/** Needs the content server stand-in running (stubs/content-server.sh; .ci/run starts it). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BorderEditorTest {
    // colours of the catalogue's placeholder files in stubs/content: Popular's and Floral's free frames
    private static final int TOP1 = 0xFF890F0F, BOTTOM1 = 0xFFCE1616, TOP2 = 0xFF89520F, BOTTOM2 = 0xFFCE7B16;
    /**
     * These are the two possible colours of the first background. The background step picks one by
     * the file name at position 0 of FrameGridAdapter.backgrounds.
     */
    private static final int GREEN = 0xFF43A047, YELLOW = 0xFFFDD835;
    /**
     * Colour of the square drawn into the test photo, sampled to find where the cut-out shows.
     */
    private static final int PERSON = 0xFF6A1B9A;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Three categories of 4, 5 and 6 frames, alternately Popular's and Floral's free frame of the catalogue. */
    @Before
    public void catalogue() {
        // These MyApps lists are static, so they are rebuilt before each test rather than carried
        // over.
        MyApps.selectedItems = new ArrayList<>();
        MyApps.folderNames = new ArrayList<>();
        for (int size = 4; size <= 6; size++) {
            ArrayList<FrameItem> frames = new ArrayList<>();
            for (int j = 0; j < size; j++) {
                // j % 2 + 1 alternates the file prefix. For j = 0 it gives frames/c1, so
                // f1_top.png becomes frames/c1f1_top.png; for j = 1 it gives frames/c2.
                String url = app.getString(R.string.server_url) + "frames/c" + (j % 2 + 1);
                FrameItem item = new FrameItem();
                item.previewUrl = url + "f1_preview.png";
                item.topUrl = url + "f1_top.png";
                item.bottomUrl = url + "f1_bottom.png";
                item.backgroundUrl = url + "_bg.png";
                frames.add(item);
            }
            MyApps.selectedItems.add(new CategoryItem("Category " + size, frames));
            // Folder names follow the size, so the three categories get cat4, cat5 and cat6.
            MyApps.folderNames.add("cat" + size);
        }
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** Opens the editor as the catalogue does, with Popular's free frame downloaded. */
    private BorderEditor start(boolean isPro, int category) throws Exception {
        StartApp.prepareDevice();
        File dir = MyApps.getAppDirectory(app);
        // REPLACE_EXISTING lets start run twice in one test, as the save rules test does, without
        // failing on files already copied.
        for (String name : new String[]{"c1f1_top.png", "c1f1_bottom.png"}) {
            Files.copy(Paths.get("stubs/content/frames", name), new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Top and bottom point at the copied local files; only the background is given as a server
        // URL.
        Intent intent = new Intent(app, BorderEditor.class)
                .putExtra("top", new File(dir, "c1f1_top.png").getPath())
                .putExtra("bottom", new File(dir, "c1f1_bottom.png").getPath())
                .putExtra("bg", app.getString(R.string.server_url) + "frames/c1_bg.png")
                .putExtra("isPro", isPro).putExtra("Position_Category", category);
        // setup() drives the activity through create, start and resume, so its views are laid out
        // before the test touches them.
        return Robolectric.buildActivity(BorderEditor.class, intent).setup().get();
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Each of up to 400 rounds advances the main looper's clock by 20 ms so posted and delayed
        // tasks run. The real 20 ms sleep gives background threads such as downloads time to
        // finish, about 8 seconds in all.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * Alpha is ignored, and each of red, green and blue may differ by up to 39. So a channel of
     * 137 matches anything from 98 to 176.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40 && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    /**
     * Coordinates are pixels of the bitmap that captureLayout makes of the composed layout.
     */
    private static boolean shows(BorderEditor editor, int x, int y, int color) {
        return near(color, BorderEditor.captureLayout(editor).getPixel(x, y));
    }

    private static void click(RecyclerView list, int position) {
        // The row must already be laid out, or findViewHolderForAdapterPosition gives null. The
        // click goes to the row's profile_app_ids67 child, not to the row itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.profile_app_ids67).performClick();
    }

    @Test
    public void framePhotoStripBackgroundAndSave() throws Exception {
        BorderEditor editor = start(false, 0);
        // the composed square is the screen width: 320 px; the top frame is a ring, the bottom a band
        // under y = 227, the mask a disc, the photo's person a square from 96 to 224
        waitFor("frame1 shown", () -> shows(editor, 3, 3, TOP1) && shows(editor, 160, 250, BOTTOM1));
        // Later steps open the background list, so its adapter must exist first.
        waitFor("background list loaded", () -> editor.backgroundAdapter != null);

        File photo = new File(app.getCacheDir(), "photo.png");
        // The photo is 200 px, white, with the person square running from 60 to 140 in each
        // direction.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(PERSON);
        new Canvas(bitmap).drawRect(60, 60, 140, 140, paint);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.findViewById(R.id.btnGallery).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(SelectPic.class.getName(), pick.getComponent().getClassName());
        // The picker's result is fed straight in, with the photo's path under imgUrl.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("imgUrl", photo.getPath()));
        waitFor("cut-out shown", () -> editor.reEditButton.getVisibility() == View.VISIBLE && shows(editor, 200, 160, PERSON));

        // the eraser gets the photo and hands back a cut-out whose right half is erased
        editor.reEditButton.performClick();
        Intent erase = shadowOf(editor).getNextStartedActivity();
        assertEquals(EraserViews.class.getName(), erase.getComponent().getClassName());
        assertEquals(photo.getPath(), erase.getStringExtra("path"));
        // The eraser's output reaches the editor through the static MyApps.placeholderBitmap,
        // since the result intent is empty. The square spans x 60 to 100, the left half of the
        // photo's 60 to 140.
        MyApps.placeholderBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        new Canvas(MyApps.placeholderBitmap).drawRect(60, 60, 100, 140, paint);
        shadowOf(editor).receiveResult(erase, Activity.RESULT_OK, new Intent());
        waitFor("edited cut-out shown", () -> shows(editor, 130, 160, PERSON) && !shows(editor, 200, 160, PERSON));

        // a finger moves the cut-out 40 px left
        long time = SystemClock.uptimeMillis();
        // A DOWN at x 150 and a single MOVE to x 110 carry the whole shift; no UP is needed for
        // the check.
        editor.maskImage.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 150, 150, 0));
        editor.maskImage.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 110, 150, 0));
        waitFor("cut-out moved", () -> shows(editor, 70, 160, PERSON) && !shows(editor, 140, 160, PERSON));

        RecyclerView strip = editor.findViewById(R.id.rectCatName);
        // Strip position 1 is the first category's second frame. start did not copy its c2 files,
        // so the editor has to fetch them.
        click(strip, 1);
        waitFor("frame2 downloaded and shown", () -> shows(editor, 3, 3, TOP2) && shows(editor, 160, 250, BOTTOM2));

        editor.findViewById(R.id.btnBackground).performClick();
        waitFor("background list shown", () -> editor.backgroundRecycler.findViewHolderForAdapterPosition(0) != null);
        click(editor.backgroundRecycler, 0);
        // Which background comes first depends on the list's order, so the expected colour follows
        // its file name.
        int background = FrameGridAdapter.backgrounds.get(0).endsWith("green_bg.png") ? GREEN : YELLOW;
        waitFor("background shown", () -> shows(editor, 200, 160, background));

        editor.findViewById(R.id.btnSaved).performClick();
        // Save asks for confirmation first, and the positive button goes ahead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the intent in place so the next line can still take it.
        waitFor("SharePics opened", () -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(SharePics.class.getName(), share.getComponent().getClassName());
        // The share intent's data is a file URI of the saved image. That image keeps the 320 px
        // square, frame2, the moved cut-out and the background.
        Bitmap saved = BitmapFactory.decodeFile(share.getData().getPath());
        assertEquals(320, saved.getWidth());
        assertEquals(320, saved.getHeight());
        assertTrue(near(TOP2, saved.getPixel(3, 3)));
        assertTrue(near(BOTTOM2, saved.getPixel(160, 250)));
        assertTrue(near(PERSON, saved.getPixel(70, 160)));
        assertTrue(near(background, saved.getPixel(200, 160)));
        SharePics shown = Robolectric.buildActivity(SharePics.class, share).setup().get();
        shown.findViewById(R.id.btnSharePic).performClick();
        // The share button of SharePics opens a system chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(shown).getNextStartedActivity().getAction());
    }

    @Test
    public void failedPickDownloadsAndSaveAreReported() throws Exception {
        // strip frames 2 and 3 of the first category: a top cut short, a top the server lacks
        List<FrameItem> frames = ((CategoryItem) MyApps.selectedItems.get(0)).frames;
        frames.get(2).topUrl = FailingServer.url("cut_top.png");
        frames.get(3).topUrl = FailingServer.url("missing/top.png");
        // The editor starts after the URLs are changed, so the strip is built from them.
        BorderEditor editor = start(false, 0);
        waitFor("background list loaded", () -> editor.backgroundAdapter != null);

        File notAPhoto = new File(app.getCacheDir(), "notes.txt");
        Files.write(notAPhoto.toPath(), "not a photo".getBytes());
        editor.findViewById(R.id.btnGallery).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("imgUrl", notAPhoto.getPath()));
        // A file that doesn't decode as an image is reported with txt_str_file1 and leaves no
        // progress dialog showing.
        assertEquals(app.getString(R.string.txt_str_file1), ShadowToast.getTextOfLatestToast());
        assertFalse(BorderEditor.progressDialog.isShowing());

        RecyclerView strip = editor.findViewById(R.id.rectCatName);
        for (int position = 2; position <= 3; position++) {
            // Clearing the toast makes the wait see only the toast this click raises.
            ShadowToast.reset();
            click(strip, position);
            waitFor("strip frame " + position + " fails", () -> "Please try again...".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(BorderEditor.progressDialog.isShowing());
        }
        // The cut-short download leaves no partial file in the app directory.
        assertFalse(new File(MyApps.getAppDirectory(app), "cut_top.png").exists());

        // The first background is pointed at a missing file so that its download fails.
        FrameGridAdapter.backgrounds.set(0, FailingServer.url("missing/bg.png"));
        editor.findViewById(R.id.btnBackground).performClick();
        waitFor("background list shown", () -> editor.backgroundRecycler.findViewHolderForAdapterPosition(0) != null);
        ShadowToast.reset();
        click(editor.backgroundRecycler, 0);
        waitFor("background fails", () -> "Please try again...".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(BorderEditor.progressDialog.isShowing());

        // the save folder can't be made: a file stands in its place
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // createNewFile returns true only when no entry existed, so this also checks that nothing
        // was there before.
        assertTrue(new File(pictures, "DPBorderFrame").createNewFile());
        // The photo flag is set directly so save passes its photo check without picking a photo.
        BorderEditor.prefs.edit().putBoolean("PhotoSelected", true).commit();
        editor.findViewById(R.id.btnSaved).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("save fails", () -> "Couldn't save photo, error".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void saveNeedsAPhotoAndAnUnlockedFrame() throws Exception {
        BorderEditor free = start(false, 0);
        free.findViewById(R.id.btnSaved).performClick();
        // With no PhotoSelected flag, save only shows a toast and opens no dialog.
        assertEquals("Please Select Photo...", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // "No" saves nothing
        BorderEditor.prefs.edit().putBoolean("PhotoSelected", true).commit();
        free.findViewById(R.id.btnSaved).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the dialog's click handling before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(free.photoBitmap);
        assertNull(shadowOf(free).getNextStartedActivity());

        // a pro frame nobody unlocked refuses even with a photo
        ShadowAlertDialog.reset();
        // The new editor is not kept, so its views are reached through the static lockIcon's root
        // view.
        start(true, 0);
        assertEquals(View.VISIBLE, BorderEditor.lockIcon.getVisibility());
        BorderEditor.prefs.edit().putBoolean("PhotoSelected", true).commit();
        BorderEditor.lockIcon.getRootView().findViewById(R.id.btnSaved).performClick();
        assertEquals("Watch ad to unlock.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backClosesTheBackgroundListThenAsks() throws Exception {
        BorderEditor editor = start(false, 0);
        waitFor("background list loaded", () -> editor.backgroundAdapter != null);
        View back = editor.findViewById(R.id.btnBack);
        editor.findViewById(R.id.btnBackground).performClick();
        back.performClick();
        // The first back only hides the background list, without asking.
        assertEquals(View.GONE, editor.backgroundRecycler.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A second back asks. No keeps the editor open, and a third back answered Yes finishes it.
        back.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(editor.isFinishing());
        back.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void tabsAndStripFollowEachOther() throws Exception {
        BorderEditor editor = start(false, 1);
        TabLayout tabs = editor.findViewById(R.id.tabViews);
        RecyclerView strip = editor.findViewById(R.id.rectCatName);
        LinearLayoutManager layout = (LinearLayoutManager) strip.getLayoutManager();
        // indexOffsets are the running sums of the category sizes 4, 5 and 6. They give each
        // category's first strip position, then the total of 15.
        assertEquals(Arrays.asList(0, 4, 9, 15), editor.indexOffsets);
        assertEquals(3, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition());
        // Starting with category 1 selects its tab and scrolls the strip to its first frame,
        // position 4.
        assertEquals(4, layout.findFirstVisibleItemPosition());

        tabs.getTabAt(2).select();
        // The 100 ms of looper time lets the strip's scroll run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(9, layout.findFirstVisibleItemPosition());
        assertEquals(2, tabs.getSelectedTabPosition());

        // a finger drags the strip back, into category 1's frames (rows are 88 px wide)
        long time = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, 40, 0));
        for (int x = 40; x <= 300; x += 20) {
            strip.dispatchTouchEvent(MotionEvent.obtain(time, time + x, MotionEvent.ACTION_MOVE, x, 40, 0));
        }
        // CANCEL ends the drag without a fling, so the strip stays where the finger left it.
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_CANCEL, 300, 40, 0));
        // The drag from x 20 to 300 covers 280 px, a little over three 88 px rows. So the first
        // visible row goes from 9 back to 6, inside category 1's positions 4 to 8, and the tab
        // follows.
        assertEquals(6, layout.findFirstVisibleItemPosition());
        assertEquals(1, tabs.getSelectedTabPosition());
    }
}
