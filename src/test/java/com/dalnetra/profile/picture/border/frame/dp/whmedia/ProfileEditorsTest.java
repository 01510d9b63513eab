/*
 * Drives the ProfileEditors activity under Robolectric with native graphics, checking background
 * categories and downloads, the gallery and eraser round trips, saving, failure toasts, the
 * adjustment tools and the back button. Each test gets a fresh activity from start, which first
 * clears the static bitmaps and width kept by ProfileEditors, MyApps and ScreenUtils. Work that
 * finishes on background threads is reached through waitFor, which keeps idling the main looper
 * until a condition holds. The failure test points ImageUrls at FailingServer and blocks the save
 * folder.
 */
package com.dalnetra.profile.picture.border.frame.dp.whmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eldarel.editors.album.MyApps;
import com.eldarel.editors.album.SelectPic;
import com.eldarel.editors.creation.SharePics;
import com.eldarel.editors.erase.EraserViews;

import data.ImageUrls;
import helper.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile editor; needs the content server stand-in (stubs/content-server.sh) running. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileEditorsTest {
    /**
     * Base URL that the default background and preview lists are expected to start with.
     */
    static final String SERVER = "http://127.0.0.1:8765/profile/";

    ProfileEditors editor;

    @Before
    public void start() {
        // The host's part: GPUImageView needs a device that says it has OpenGL ES 2.0.
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 reads as 2.0.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // These statics outlive a single activity, so they are set back to empty values before the
        // next activity is built.
        ProfileEditors.foregroundBitmap = null;
        MyApps.placeholderBitmap = null;
        ScreenUtils.screenWidth = 0;
        // setup takes the activity through create, start and resume.
        editor = Robolectric.buildActivity(ProfileEditors.class).setup().get();
        // The background list loads asynchronously; the default category is ready once it holds
        // its two items.
        waitFor(() -> editor.backgroundAdapter != null && editor.backgroundAdapter.getItemCount() == 2);
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, about five seconds plus idle time, idling the main
     * looper on each pass so that callbacks posted from download threads run. A last idle and
     * check follow, so a condition that turns true on the final pass still passes. An exception
     * thrown by the condition is rethrown as an AssertionError, and a false result fails through
     * assertTrue.
     */
    static void waitFor(Callable<Boolean> done) {
        try {
            for (int i = 0; i < 500 && !done.call(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(done.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the middle pixel, for example (30, 40) of a 60×80 bitmap, and forces its alpha to 0xff
     * so it compares equal to an opaque Color.rgb value. The drawable must be a BitmapDrawable;
     * callers check that first.
     */
    static int centre(ImageView view) {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) | 0xff000000;
    }

    void tapBackground(int position) {
        RecyclerView list = editor.recyclerView;
        // Measuring and laying the list out at 320×100 creates its view holders; without a layout,
        // findViewHolderForAdapterPosition returns null and the click throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 100);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.profile_app_ids67).performClick();
    }

    @Test
    public void backgroundsPhotoAndSave() throws Exception {
        // Before any category is chosen, the lists hold the pattern set.
        assertEquals(SERVER + "pattern1_bg.png", ImageUrls.backgroundUrls.get(0));
        assertEquals(SERVER + "pattern2_preview.png", ImageUrls.previewUrls.get(1));

        // Each category loads its own list; abstract hides the front (pattern) preview.
        editor.findViewById(R.id.btnGpuAbstract).performClick();
        // Each category switch reloads the previews asynchronously, so the test waits on the new
        // URL rather than on the click.
        waitFor(() -> editor.backgroundAdapter.previews.get(0).equals(SERVER + "abstract1_bg.png"));
        assertEquals(View.GONE, ProfileEditors.backgroundPreview.getVisibility());
        editor.findViewById(R.id.btnGpuColors).performClick();
        waitFor(() -> editor.backgroundAdapter.previews.get(1).equals(SERVER + "color2_bg.png"));
        assertEquals(View.VISIBLE, ProfileEditors.backgroundPreview.getVisibility());

        // A colour background downloads and shows behind the pattern.
        editor.findViewById(R.id.btnGpuGradinat).performClick();
        waitFor(() -> editor.backgroundAdapter.previews.get(0).equals(SERVER + "gradient1_bg.png"));
        tapBackground(0);
        // The drawable type is checked before centre is called, because centre casts to
        // BitmapDrawable; the centre colour then shows which image arrived.
        waitFor(() -> ProfileEditors.gradientPreview.getDrawable() instanceof BitmapDrawable
                && centre(ProfileEditors.gradientPreview) == Color.rgb(0x3f, 0x51, 0xb5));

        // A pattern downloads into the front preview.
        editor.findViewById(R.id.btnGpuPattern).performClick();
        waitFor(() -> editor.backgroundAdapter.previews.get(1).equals(SERVER + "pattern2_bg.png"));
        tapBackground(1);
        waitFor(() -> ProfileEditors.backgroundPreview.getDrawable() instanceof BitmapDrawable
                && centre(ProfileEditors.backgroundPreview) == Color.rgb(0x9c, 0x27, 0xb0));

        // Gallery: the picked photo comes back as imgUrl and its cut-out fills the mask.
        File photo = new File(editor.getCacheDir(), "photo.png");
        Bitmap source = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.findViewById(R.id.btnGallery).performClick();
        // getNextStartedActivity removes the intent from the queue, and that same intent is passed
        // back as the request the result answers.
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(SelectPic.class.getName(), pick.getComponent().getClassName());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("imgUrl", photo.getPath()));
        waitFor(() -> ProfileEditors.foregroundBitmap != null);
        // assertSame requires the mask to show the very bitmap held in the static
        // foregroundBitmap.
        assertSame(ProfileEditors.foregroundBitmap, ((BitmapDrawable) editor.maskImage.getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, editor.reEditButton.getVisibility());

        // Re-edit opens the eraser on the picked path; its result comes back through MyApps.
        editor.reEditButton.performClick();
        Intent erase = shadowOf(editor).getNextStartedActivity();
        assertEquals(EraserViews.class.getName(), erase.getComponent().getClassName());
        assertEquals(photo.getPath(), erase.getStringExtra("path"));
        // The eraser's output is read from MyApps.placeholderBitmap, so it is set before the
        // result arrives; the mask must then show that exact bitmap.
        MyApps.placeholderBitmap = source;
        shadowOf(editor).receiveResult(erase, Activity.RESULT_OK, new Intent());
        assertSame(source, ((BitmapDrawable) editor.maskImage.getDrawable()).getBitmap());

        // Save asks first, then writes a square JPEG and opens SharePics on it.
        editor.findViewById(R.id.btnSaved).performClick();
        // Save first shows a confirmation dialog, and its positive button starts the write.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line can take it.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(SharePics.class.getName(), share.getComponent().getClassName());
        // inJustDecodeBounds reads only the header, which gives the type and size without decoding
        // pixels; equal width and height show the output is square.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(share.getData().toString(), size);
        assertEquals("image/jpeg", size.outMimeType);
        assertTrue(size.outWidth > 0);
        assertEquals(size.outWidth, size.outHeight);
    }

    @Test
    public void failedPickDownloadsAndSaveAreReported() throws Exception {
        // A text file returned as the picked photo can't be decoded, so the activity must toast
        // txt_str_file1 and close its loading dialog.
        File notAPhoto = new File(editor.getCacheDir(), "notes.txt");
        Files.write(notAPhoto.toPath(), "not a photo".getBytes());
        editor.findViewById(R.id.btnGallery).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("imgUrl", notAPhoto.getPath()));
        assertEquals(editor.getString(R.string.txt_str_file1), ShadowToast.getTextOfLatestToast());
        assertFalse(ProfileEditors.loadingDialog.isShowing());

        // a background the server lacks, then one cut short
        ImageUrls.backgroundUrls.set(0, FailingServer.url("missing/bg.png"));
        ImageUrls.backgroundUrls.set(1, FailingServer.url("cut_bg.png"));
        for (int position = 0; position < 2; position++) {
            // Cleared on each pass so the wait sees this tap's toast and not the previous one.
            ShadowToast.reset();
            tapBackground(position);
            waitFor(() -> "Please try again...".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ProfileEditors.loadingDialog.isShowing());
            assertEquals(View.GONE, ProfileEditors.loadingBar.getVisibility());
        }
        // A cut-short download must leave no partial file in the download folder.
        assertFalse(new File(MyApps.getDownloadDir(editor), "cut_bg.png").exists());

        // the save folder can't be made: a file stands in its place
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        assertTrue(new File(pictures, "DPBorderFrame").createNewFile());
        editor.findViewById(R.id.btnSaved).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Couldn't save photo, error".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void toolsKeepTheirOwnValues() {
        editor.findViewById(R.id.btnGpu1).performClick();
        // btnGpu1 opens the tools panel.
        assertEquals(View.VISIBLE, editor.itemsPanel.getVisibility());
        // Exposure is selected first and centred: step 6 reads 0.
        assertEquals(6, editor.seekBar.getProgress());
        assertEquals("0", editor.valueText.getText().toString());

        editor.temperatureButton.performClick();
        assertEquals("Temperature", editor.gpuNameText.getText().toString());
        // The selected tool is tinted app_color_de_17 and the other tools app_color_de_16.
        assertEquals(ContextCompat.getColor(editor, R.color.app_color_de_17),
                editor.temperatureButton.getBackgroundTintList().getDefaultColor());
        assertEquals(ContextCompat.getColor(editor, R.color.app_color_de_16),
                editor.exposureButton.getBackgroundTintList().getDefaultColor());
        // setProgress fires the change listener, which stores the step in the current tool's field
        // and sets that tool's filter.
        editor.seekBar.setProgress(12);
        assertEquals(12, editor.temperatureValue);
        assertEquals("6", editor.valueText.getText().toString());
        assertTrue(ProfileEditors.gpuImageView.getFilter() instanceof GPUImageWhiteBalanceFilter);

        // Contrast starts at the left end and reads its raw step.
        editor.contrastButton.performClick();
        assertEquals(0, editor.seekBar.getProgress());
        editor.seekBar.setProgress(4);
        assertEquals("4", editor.valueText.getText().toString());
        assertEquals(4, editor.contrastValue);
        assertTrue(ProfileEditors.gpuImageView.getFilter() instanceof GPUImageContrastFilter);

        // Each tool keeps its own value: back to temperature shows 12 again, exposure is untouched.
        editor.temperatureButton.performClick();
        // Selecting a tool moves the seek bar to that tool's stored value.
        assertEquals(12, editor.seekBar.getProgress());
        editor.exposureButton.performClick();
        assertEquals(6, editor.seekBar.getProgress());
        assertEquals(6, editor.exposureValue);
    }

    @Test
    public void backClosesOneLayerAtATimeThenAsks() {
        assertEquals(View.VISIBLE, editor.recyclerView.getVisibility());
        // The first back hides the background list and leaves the tools panel INVISIBLE; the
        // second hides the panel; only the third asks before leaving.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.recyclerView.getVisibility());
        assertEquals(View.INVISIBLE, editor.itemsPanel.getVisibility());
        editor.onBackPressed();
        assertEquals(View.GONE, editor.itemsPanel.getVisibility());
        assertTrue(!editor.isFinishing());

        editor.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ask);
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling lets the dialog's click handling run before its state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!ask.isShowing() && !editor.isFinishing());

        editor.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }
}
