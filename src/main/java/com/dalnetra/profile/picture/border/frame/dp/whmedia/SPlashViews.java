/*
 * Runs the launch screen: a fullscreen square splash image with a spinner, which after three
 * seconds is swapped for a start button. When the network is up, it initializes Mobile Ads and
 * requests an interstitial. Tapping start checks the storage permissions and, once they are
 * granted, opens SelectOption and finishes this screen. If interstitialAd is set, it also shows
 * that ad and sets MyApps.loaded, which stops AppOpenManager's app open ads. While the screen is
 * resumed, an empty receiver is registered for ACTION_UPDATE_DATA by editing
 * LocalBroadcastManager's tables directly, and onPause removes it again.
 */
package com.dalnetra.profile.picture.border.frame.dp.whmedia;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.ChasingDots;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.eldarel.editors.album.MyApps;

import broadcast.LocalBroadcastManager;

import java.util.ArrayList;

import callbacks.SplashAdLoadCallback;

@SuppressLint("SetJavaScriptEnabled")
public class SPlashViews extends Activity {
    /**
     * Both storage permissions are checked together, both at launch and on tapping start.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    public SpinKitView loadingView;
    public ImageView startImage;
    /**
     * Read in onCreate and used as both the width and the height of the splash image, keeping the
     * image square and as wide as the screen.
     */
    public int screenWidth;
    public AdManagerInterstitialAd interstitialAd;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题      
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 定义全屏参数      
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // 设置当前窗体为全屏显示     
        getWindow().setFlags(flag, flag);
        setContentView(R.layout.screen_first);

        // Failures in measuring or ad setup are swallowed, so the splash layout is still built.
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            // Offline launches skip ad initialization and the interstitial request entirely.
            if (MyApps.isNetworkAvailable(getApplicationContext())) {
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }
                });
                // SplashAdLoadCallback is given this activity, and the ad unit id comes from the
                // initAds string resource.
                AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

                // Load an ad.
                AdManagerInterstitialAd.load(this, getResources().getString(R.string.initAds), adRequest,
                        new SplashAdLoadCallback(this));
            }
        } catch (Exception e) {
        }
        loadingView = (SpinKitView) findViewById(R.id.loadingAnimation);
        startImage = (ImageView) findViewById(R.id.startViews1);

        ImageView startImm = (ImageView) findViewById(R.id.slpashImg1);
        startImm.getLayoutParams().width = screenWidth;
        startImm.getLayoutParams().height = screenWidth;
        Sprite chasingDots = new ChasingDots();
        chasingDots.setColor(Color.parseColor("#212121"));
        loadingView.setIndeterminateDrawable(chasingDots);
        loadingView.setVisibility(View.VISIBLE);
        // The start button stays hidden until the delayed task below runs, so it cannot be tapped
        // during the first 3000 ms.
        startImage.setVisibility(View.GONE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any failure here is swallowed, which leaves the spinner in place.
                try {
                    loadingView.setVisibility(View.GONE);
                    startImage.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }
        }, 3000);
        startImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null rationale and options leave Permissions with its defaults, and only
                // onGranted is overridden, so a denial leaves the user on the splash screen.
                Permissions.check(SPlashViews.this, permissions, null, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(SPlashViews.this, SelectOption.class);
                        startActivity(intent);
                        finish();
                        // MyApps.loaded is set only when an interstitial was shown; without one,
                        // AppOpenManager keeps showing app open ads on later foregrounds.
                        if (interstitialAd != null) {
                            interstitialAd.show(SPlashViews.this);
                            MyApps.loaded = true;
                        }
                    }
                });
            }
        });
        // Asks for the permissions as soon as the screen opens; its empty onGranted moves nothing
        // on, and the start tap checks again before navigating.
        Permissions.check(SPlashViews.this, permissions, null, null, new PermissionHandler() {
            @Override
            public void onGranted() {

            }
        });
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so the receiver stays in the manager's tables
        // only while this activity is resumed.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        BroadcastReceiver target = receiver;
        // Unregister the receiver from every action it was listening to
        synchronized (manager.receivers) {
            // Removing the receiver's entry first means a lookup by receiver finds nothing, even
            // before the action lists are cleaned.
            ArrayList<LocalBroadcastManager.ReceiverRecord> records = manager.receivers.remove(target);
            if (records != null) {
                for (int i = records.size() - 1; i >= 0; i--) {
                    LocalBroadcastManager.ReceiverRecord record = records.get(i);
                    record.dead = true;
                    for (int j = 0; j < record.filter.countActions(); j++) {
                        String action = record.filter.getAction(j);
                        ArrayList<LocalBroadcastManager.ReceiverRecord> actionRecords = manager.actions.get(action);
                        if (actionRecords != null) {
                            // Walking backward keeps indexes valid while removing; for example,
                            // with records at 0 and 1 both matching, removing 1 and then 0 skips
                            // neither.
                            for (int k = actionRecords.size() - 1; k >= 0; k--) {
                                LocalBroadcastManager.ReceiverRecord other = actionRecords.get(k);
                                if (other.receiver == target) {
                                    other.dead = true;
                                    actionRecords.remove(k);
                                }
                            }
                            // An action whose list becomes empty is dropped, so
                            // PackageStatusReceiver's lookup gets null and queues nothing.
                            if (actionRecords.size() <= 0) {
                                manager.actions.remove(action);
                            }
                        }
                    }
                }
            }
        }

        super.onPause();
    }

    /**
     * Its onReceive ignores every intent; it is the object registered while resumed and is
     * compared by identity when unregistering.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    @Override
    public void onResume() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        BroadcastReceiver target = receiver;
        IntentFilter filter = new IntentFilter("ACTION_UPDATE_DATA");
        // Register the receiver for each action of the filter
        synchronized (manager.receivers) {
            // Each onResume adds a fresh record; because onPause removes all records for this
            // receiver, resumes do not pile up while each is followed by a pause.
            LocalBroadcastManager.ReceiverRecord record = new LocalBroadcastManager.ReceiverRecord(filter, target);
            ArrayList<LocalBroadcastManager.ReceiverRecord> records = manager.receivers.get(target);
            if (records == null) {
                records = new ArrayList<>(1);
                manager.receivers.put(target, records);
            }
            records.add(record);
            // This filter has one action, so one action list gains the record, the same list that
            // PackageStatusReceiver scans.
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList<LocalBroadcastManager.ReceiverRecord> actionRecords = manager.actions.get(action);
                if (actionRecords == null) {
                    actionRecords = new ArrayList<>(1);
                    manager.actions.put(action, actionRecords);
                }
                actionRecords.add(record);
            }
        }

        super.onResume();
    }
}
