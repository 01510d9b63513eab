/*
 * Keeps one app open ad ready and shows it whenever the whole app comes back to the foreground.
 * The constructor registers this object for per-activity callbacks and as an observer of the
 * process lifecycle. The activity callbacks track the latest started or resumed activity in
 * currentActivity, and the process lifecycle's ON_START reaches onStart. onStart either shows the
 * cached ad over currentActivity or, when none is usable, calls loadAd, whose callback fills
 * appOpenAd and stamps loadTime for the four-hour freshness check. Once SPlashViews sets
 * MyApps.loaded, onStart does neither.
 */
package com.dalnetra.profile.picture.border.frame.dp.whmedia;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.eldarel.editors.album.MyApps;

import java.util.Date;

import callbacks.AppOpenContentCallback;

/**
 * Loads and shows app open ads.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Static, so the flag is shared by every instance; onStart reads it so a second ad is not
     * shown over one already on screen.
     */
    public static boolean isShowingAd = false;
    public final MyApps app;
    public Activity currentActivity;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public long loadTime = 0;
    public AppOpenAd appOpenAd = null;

    public AppOpenManager(MyApps myApplication) {
        this.app = myApplication;
        this.app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Request an ad.
     */
    public void loadAd() {
        // A fresh cached ad makes this a no-op; a missing or stale one falls through to a new
        // request.
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    // A failed load leaves appOpenAd and loadTime unchanged, so the next onStart
                    // that finds no usable ad requests again.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
        AppOpenAd.load(
                app, MyApps.openAdsValue, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Checks if an ad exists and was loaded less than four hours ago.
     */
    public boolean isAdAvailable() {
        // 14400000 ms is 4 × 60 × 60 × 1000; an ad loaded 3 hours ago passes, while one loaded
        // exactly 4 hours ago fails because the test is strict.
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000L;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared on any destroy, even of an activity other than the current one; the next start
        // or resume sets it again.
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // SPlashViews sets MyApps.loaded after showing its interstitial; while it is true,
        // foregrounding neither shows nor loads an app open ad.
        if (!MyApps.loaded) {
            // Only show ad if there is not already an app open ad currently showing
            // and an ad is available.
            if (!isShowingAd && isAdAvailable()) {
                Log.d("AppOpenManager", "Will show ad.");
                AppOpenContentCallback content = new AppOpenContentCallback(this);
                // The content callback is attached before show so it receives the full-screen
                // events of this ad.
                appOpenAd.setFullScreenContentCallback(content);
                appOpenAd.show(currentActivity);

            } else {
                Log.d("AppOpenManager", "Can not show ad.");
                loadAd();
            }
        }
        Log.d("AppOpenManager", "onStart");
    }

}
