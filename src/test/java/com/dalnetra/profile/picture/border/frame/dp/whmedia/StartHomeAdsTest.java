/*
 * Follows the app's first screens under Robolectric: the splash with and without storage
 * permissions, the home screen's three buttons and its exit, and the list of other apps. Only the
 * first test prepares the device through StartApp.prepareDevice, so in the second the permissions
 * stay refused. Each screen's next activity is read from its shadow's queue of started intents.
 */
package com.dalnetra.profile.picture.border.frame.dp.whmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.eldarel.editors.creation.SavedPics;
import com.eldarel.home.ads.MyAdsViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;

import broadcast.LocalBroadcastManager;

@RunWith(RobolectricTestRunner.class)
public class StartHomeAdsTest {

    @Test
    public void splashOpensHomeAfterTheTapWithPermissionsGranted() {
        StartApp.prepareDevice();
        ActivityController<SPlashViews> controller = Robolectric.buildActivity(SPlashViews.class).setup();
        SPlashViews splash = controller.get();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(splash);
        // The splash registers its receiver with LocalBroadcastManager while it is being created.
        assertTrue(manager.receivers.containsKey(splash.receiver));
        assertEquals(View.VISIBLE, splash.loadingView.getVisibility());
        assertEquals(View.GONE, splash.startImage.getVisibility());
        // After the 3 s delay the loading view gives way to the start image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, splash.loadingView.getVisibility());
        assertEquals(View.VISIBLE, splash.startImage.getVisibility());

        splash.startImage.performClick();
        ShadowActivity shadow = shadowOf(splash);
        assertEquals(SelectOption.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Pausing must remove the receiver from both the receiver map and the ACTION_UPDATE_DATA
        // list; the loop also accepts that action having no list at all.
        controller.pause();
        assertFalse(manager.receivers.containsKey(splash.receiver));
        ArrayList<LocalBroadcastManager.ReceiverRecord> left = manager.actions.get("ACTION_UPDATE_DATA");
        for (int i = 0; left != null && i < left.size(); i++) {
            assertFalse(left.get(i).receiver == splash.receiver);
        }
    }

    @Test
    public void splashTapWithPermissionsRefusedAsksForThem() {
        SPlashViews splash = Robolectric.buildActivity(SPlashViews.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        splash.startImage.performClick();
        // the permissions are asked for, and SelectOption is not opened
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Without prepareDevice the storage permissions are not granted, so the tap starts the
        // system permission request and nothing else.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next.getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void homeOpensEachScreenAndBackOpensTheExitScreen() {
        SelectOption home = Robolectric.buildActivity(SelectOption.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        // Buttons and screens pair up by index.
        int[] buttons = {R.id.btnFrames, R.id.btnProfile, R.id.btnSaved};
        Class<?>[] screens = {SelectFrameBorder.class, ProfileEditors.class, SavedPics.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        // Back on the home screen opens MyAdsViews and finishes home.
        home.onBackPressed();
        assertEquals(MyAdsViews.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void moreAppsListsTheServedIconsAndOpensTheStorePage() throws Exception {
        MyAdsViews ads = Robolectric.buildActivity(MyAdsViews.class).setup().get();
        // Waits up to 100 × 50 ms for the adapter, which appears once the served list has loaded.
        for (int i = 0; i < 100 && ads.adsAdapter == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, ads.adsAdapter.getCount());
        // A cell built with no view to reuse; clicking it opens the second app's store page.
        View cell = ads.adsAdapter.getView(1, null, new FrameLayout(ads));
        cell.performClick();
        Intent store = shadowOf(ads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.second", store.getDataString());

        // The home button returns to SelectOption and closes this screen.
        ads.homeButton.performClick();
        assertEquals(SelectOption.class.getName(), shadowOf(ads).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ads.isFinishing());
    }
}
