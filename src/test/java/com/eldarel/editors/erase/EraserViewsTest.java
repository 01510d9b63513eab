/*
 * Robolectric tests for EraserViews. The activity loads the image named by the "path" extra off
 * the main thread and shows its tools when loading ends. Strokes on brushView change maskBitmap,
 * with undo and redo, and saving puts the cut-out into MyApps.placeholderBitmap. Each test writes
 * a 200x200 white image with a red square, or an unreadable file, into a TemporaryFolder. It then
 * uses await to pump the main looper until the background result arrives and checks pixels at
 * image coordinates such as (100,100).
 */
package com.eldarel.editors.erase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;
import com.eldarel.editors.album.MyApps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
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
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserViewsTest {
    /**
     * A fresh folder for each test, deleted when the test ends.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A white 200x200 photo with a red square at 60..140: the square is the foreground. */
    private String photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // The rectangle covers x and y from 60 up to but not including 140. So (100,100) and
        // (100,70) fall inside the red square and (10,10) falls outside it.
        new Canvas(bitmap).drawRect(60, 60, 140, 140, red);
        File file = tmp.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * setup() returns once the lifecycle has run, but loading goes on afterwards, so callers wait
     * with await.
     */
    private static EraserViews open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EraserViews.class).putExtra("path", path);
        return Robolectric.buildActivity(EraserViews.class, intent).setup().get();
    }

    /** Runs the main looper until the work of the loader thread or the save task has arrived. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds. The assertion that follows fails the test if
        // the condition never became true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static EraserViews loaded(String path) throws InterruptedException {
        EraserViews views = open(path);
        // The eraser tools becoming visible marks the end of loading.
        await(() -> views.findViewById(R.id.eraserTools).getVisibility() == View.VISIBLE);
        return views;
    }

    /** A short horizontal stroke through the middle of the view, which shows the image's middle. */
    private static void stroke(EraserViews views) {
        View view = views.brushView;
        // The centre of the view, which per the doc comment shows the image's middle, so the
        // stroke crosses image pixel (100,100).
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN, MOVE and UP with one timestamp form a single 40-pixel stroke, from x - 20 to x +
        // 20, at mid-height.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + 20, y, 0));
    }

    private static int maskAlpha(EraserViews views) {
        // Reads the mask at the image centre. The tests treat 255 as kept and 0 as erased.
        return Color.alpha(views.maskBitmap.getPixel(100, 100));
    }

    private static int shownAlpha(EraserViews views) {
        // Reads what is shown, not the mask. The cast requires the view's drawable to be a
        // BitmapDrawable.
        return Color.alpha(((BitmapDrawable) views.brushView.getDrawable()).getBitmap().getPixel(100, 100));
    }

    @Test
    public void erasesUndoesRedoesAndSavesTheCutOut() throws Exception {
        EraserViews views = loaded(photo());
        // The corner is already transparent after loading, before any stroke, so the white
        // background is removed while the red square stays.
        assertEquals(Color.TRANSPARENT, views.originalBitmap.getPixel(10, 10));
        assertFalse(views.undoButton.isEnabled());

        // Trace: stroke sets alpha 0, undo brings back 255 and disables undo, redo sets 0 again
        // and disables redo. That is one step of history each way.
        stroke(views);
        assertEquals(0, maskAlpha(views));
        assertTrue(views.undoButton.isEnabled());
        views.undoButton.performClick();
        assertEquals(255, maskAlpha(views));
        assertFalse(views.undoButton.isEnabled());
        assertTrue(views.redoButton.isEnabled());
        views.redoButton.performClick();
        assertEquals(0, maskAlpha(views));
        assertFalse(views.redoButton.isEnabled());

        // Save first asks for confirmation in an AlertDialog, and its positive button confirms.
        views.findViewById(R.id.btnSave).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Saving finishes asynchronously, so the test waits for the activity to finish.
        await(views::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(views).getResultCode());
        Bitmap cutOut = MyApps.placeholderBitmap;
        assertEquals(0, Color.alpha(cutOut.getPixel(100, 100)));
        // (100,70) is inside the square but off the stroke's row at y = 100, so it stays pure red.
        assertEquals(Color.RED, cutOut.getPixel(100, 70));
        assertEquals(0, Color.alpha(cutOut.getPixel(10, 10)));
    }

    @Test
    public void unreadableFileClosesCanceled() throws Exception {
        File file = tmp.newFile("broken.jpg");
        // Text bytes, so decoding the file as an image fails.
        Files.write(file.toPath(), "not an image".getBytes());
        EraserViews views = open(file.getPath());
        await(views::isFinishing);
        assertEquals("Image may be corrupted", ShadowToast.getTextOfLatestToast());
        // A failed load closes the activity with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(views).getResultCode());
    }

    @Test
    public void modesDecideStrokeAndDisplayAndANewStrokeDropsRedo() throws Exception {
        EraserViews views = loaded(photo());
        stroke(views);
        views.undoButton.performClick();
        // A new stroke after an undo clears the redo step, so redo turns disabled.
        stroke(views);
        assertFalse(views.redoButton.isEnabled());
        // The plain cut-out hides erased pixels; the erase tool shows them faded, also after undo.
        assertEquals(0, shownAlpha(views));
        views.findViewById(R.id.tool2).performClick();
        assertTrue(shownAlpha(views) > 0);
        views.undoButton.performClick();
        views.redoButton.performClick();
        assertTrue(shownAlpha(views) > 0);
        // The restore tool paints the erased mask back.
        views.findViewById(R.id.tool3).performClick();
        // Switching to the restore tool shows erased pixels fully hidden again, with alpha 0,
        // until a stroke paints them back.
        assertEquals(0, shownAlpha(views));
        stroke(views);
        assertEquals(255, maskAlpha(views));
        // After the restore stroke, both the mask and the display read 255 at the centre.
        assertEquals(255, shownAlpha(views));
        // The brush tool shows the brush size controls.
        views.findViewById(R.id.tool1).performClick();
        assertEquals(View.VISIBLE, views.brushSizeLayout.getVisibility());
    }
}
