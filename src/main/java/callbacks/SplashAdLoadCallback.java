/*
 * Records only the last load result on the splash activity: the ad on success, or null on failure.
 */
package callbacks;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.SPlashViews;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

/**
 * Hands the splash interstitial to SPlashViews, which shows it on the start tap.
 */
public class SplashAdLoadCallback extends AdManagerInterstitialAdLoadCallback {
    public final SPlashViews activity;

    public SplashAdLoadCallback(SPlashViews activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(AdManagerInterstitialAd ad) {
        // Stored rather than shown, so nothing appears until the activity uses it.
        activity.interstitialAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Null tells the activity that no ad is ready.
        activity.interstitialAd = null;
    }
}
