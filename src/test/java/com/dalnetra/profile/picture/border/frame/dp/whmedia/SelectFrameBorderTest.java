/*
 * Drives the SelectFrameBorder catalogue, which has eleven tabs, each a pager page whose grid
 * holds the two frames of category k + 1. A tap downloads the frame's top and bottom images into
 * the app directory and starts BorderEditor with their paths and the frame's details. The tests
 * check that flow, reuse of files downloaded earlier while offline, clean handling of failed
 * downloads from FailingServer, and the no-network messages. Each test calls start itself, so the
 * network state can be set before the activity exists.
 */
package com.dalnetra.profile.picture.border.frame.dp.whmedia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eldarel.editors.album.MyApps;
import com.google.android.material.tabs.TabLayout;

import data.FrameItem;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The frame catalogue; the downloads need the content server stand-in (stubs/content-server.sh). */
@RunWith(RobolectricTestRunner.class)
public class SelectFrameBorderTest {
    /**
     * Tab titles in order; tab k lists category "k + 1".
     */
    static final String[] TABS = {"Popular", "Floral", "Nature", "Basic", "Badge", "Pattern", "Text", "Texture",
            "Cute", "Animal Print", "Gold"};

    SelectFrameBorder activity;
    /**
     * The device's original active network, saved on the first setOnline call so that going back
     * online can restore it.
     */
    NetworkInfo network;

    @Test
    public void tabsListEachCategoryAndATapOpensTheEditorWithTheDownloadedFrame() throws Exception {
        start();
        TabLayout tabs = activity.findViewById(R.id.tabCatName1);
        for (int k = 0; k < TABS.length; k++) {
            assertEquals(TABS[k], tabs.getTabAt(k).getText().toString());
            RecyclerView grid = showTab(k);
            List<FrameItem> frames = SelectFrameBorder.getCategoryItems("" + (k + 1));
            assertEquals(2, grid.getAdapter().getItemCount());
            for (int i = 0; i < 2; i++) {
                View badge = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.imgPLatform4);
                // The pro badge shows only on frames marked isPro.
                assertEquals(frames.get(i).isPro ? View.VISIBLE : View.GONE, badge.getVisibility());
            }
            Intent editor = tap(grid, 1);
            FrameItem frame = frames.get(1);
            assertEquals(BorderEditor.class.getName(), editor.getComponent().getClassName());
            assertEquals(k, editor.getIntExtra("Position_Category", -1));
            // The default is the opposite of the expected value, so a missing extra fails the
            // check.
            assertEquals(frame.isPro, editor.getBooleanExtra("isPro", !frame.isPro));
            assertEquals(frame.backgroundUrl, editor.getStringExtra("bg"));
            File top = new File(editor.getStringExtra("top"));
            File bottom = new File(editor.getStringExtra("bottom"));
            // Compared as sets: the two downloaded files must carry the URLs' file names,
            // whichever extra holds which.
            assertEquals(new HashSet<>(Arrays.asList(MyApps.fileNameFromPath(frame.topUrl), MyApps.fileNameFromPath(frame.bottomUrl))),
                    new HashSet<>(Arrays.asList(top.getName(), bottom.getName())));
            for (File file : new File[]{top, bottom}) {
                assertEquals(MyApps.getAppDirectory(activity), file.getParentFile());
                // Each file must match, byte for byte, the file of the same name under
                // stubs/content/frames.
                assertArrayEquals(Files.readAllBytes(new File("stubs/content/frames", file.getName()).toPath()),
                        Files.readAllBytes(file.toPath()));
            }
        }
    }

    @Test
    public void aFrameDownloadedBeforeOpensFromItsFilesOffline() throws Exception {
        start();
        for (int k = 0; k < TABS.length; k++) {
            RecyclerView grid = showTab(k);
            // Position 0 is downloaded online, then position 1 is opened, so the frame opened most
            // recently is a different one.
            Intent first = tap(grid, 0);
            tap(grid, 1);
            // With the network off, position 0 must open from its saved files with the same
            // extras.
            setOnline(false);
            Intent again = tap(grid, 0);
            setOnline(true);
            for (String key : new String[]{"top", "bottom", "bg"}) {
                assertEquals(TABS[k] + " " + key, first.getStringExtra(key), again.getStringExtra(key));
            }
            assertEquals(SelectFrameBorder.getCategoryItems("" + (k + 1)).get(0).isPro, again.getBooleanExtra("isPro", false));
            assertEquals(k, again.getIntExtra("Position_Category", -1));
        }
    }

    @Test
    public void aFailedDownloadClosesTheDialogKeepsNoFileAndAsksToTryAgain() throws Exception {
        start();
        for (int k = 0; k < TABS.length; k++) {
            RecyclerView grid = showTab(k);
            // a frame downloaded before, whose paths must not stand in for a failed one
            tap(grid, 0);
            FrameItem frame = SelectFrameBorder.getCategoryItems("" + (k + 1)).get(1);
            String top = frame.topUrl;
            String bottom = frame.bottomUrl;
            // Position 1's URLs are swapped for a 404 or a cut-short body, one side at a time; the
            // cut names include k, so each tab's would be separate files.
            String[][] failing = {
                    {FailingServer.url("missing/top.png"), bottom},
                    {top, FailingServer.url("missing/bottom.png")},
                    {FailingServer.url("cut" + k + "_top.png"), bottom},
                    {top, FailingServer.url("cut" + k + "_bottom.png")}};
            for (String[] urls : failing) {
                frame.topUrl = urls[0];
                frame.bottomUrl = urls[1];
                ShadowToast.reset();
                // Clicked directly rather than through tap, because tap fails on any toast.
                grid.findViewHolderForAdapterPosition(1).itemView.performClick();
                waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
                assertEquals(TABS[k], "Please try again...", ShadowToast.getTextOfLatestToast());
                // The download dialog must be closed after each failure.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                assertNull(shadowOf(activity).getNextStartedActivity());
            }
            // Position 0's files must survive the failed downloads.
            FrameItem before = SelectFrameBorder.getCategoryItems("" + (k + 1)).get(0);
            for (String url : new String[]{before.topUrl, before.bottomUrl}) {
                assertTrue(TABS[k], new File(MyApps.getAppDirectory(activity), MyApps.fileNameFromPath(url)).isFile());
            }
        }
        // No partial "cut" file from any tab may remain in the app directory.
        assertEquals(0, MyApps.getAppDirectory(activity).list((dir, name) -> name.startsWith("cut")).length);
    }

    @Test
    public void offlineTheScreenAndATapOnAFrameNotDownloadedSayTheNetworkIsMissing() throws Exception {
        setOnline(false);
        start();
        String offline = activity.getString(R.string.txt_str_file2);
        // Starting offline shows txt_str_file2 and collapses the ad container to height 0.
        assertEquals(offline, ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.findViewById(R.id.ad_view_container).getLayoutParams().height);
        for (int k = 0; k < TABS.length; k++) {
            ShadowToast.reset();
            RecyclerView grid = showTab(k);
            // Tapping position 0 while offline must repeat the toast and start nothing.
            grid.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertEquals(offline, ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    void start() throws InterruptedException {
        activity = Robolectric.buildActivity(SelectFrameBorder.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabCatName1);
        // Tabs arrive asynchronously, so the wait is on the full count.
        waitFor(() -> tabs.getTabCount() == TABS.length);
    }

    RecyclerView showTab(int k) {
        ViewPager pager = activity.findViewById(R.id.tabBorders1);
        // Jumps to the page without smooth scrolling; idling lets the page's fragment create its
        // view, whose root is then cast to the grid.
        pager.setCurrentItem(k, false);
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) ((SelectFrameBorder.BorderPagerAdapter) pager.getAdapter()).getItem(k).getView();
    }

    Intent tap(RecyclerView grid, int position) throws InterruptedException {
        ShadowToast.reset();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // A one-element array lets the lambda keep the intent it takes, because
        // getNextStartedActivity removes it from the queue.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
                || ShadowToast.getTextOfLatestToast() != null);
        // A toast here means the download failed, and the message points at the server.
        assertNull("no editor: server stand-in running?", ShadowToast.getTextOfLatestToast());
        return started[0];
    }

    void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null) {
            network = manager.getActiveNetworkInfo();
        }
        // A null active network reads as offline; going online restores the saved one.
        shadowOf(manager).setActiveNetworkInfo(online ? network : null);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Deadline of 10 s. Unlike ProfileEditorsTest.waitFor, a condition that is already true
        // returns at once, without idling the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
