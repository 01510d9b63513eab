/*
 * Stores an interstitial load result on one BorderEditor, so that the editor's interstitialAd
 * holds an ad or null.
 */
package bordertools;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.BorderEditor;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

/**
 * Keeps the border editor's interstitial once it loads; PhotoSaveTask shows it after a save.
 */
public class InterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {
    public final BorderEditor owner;

    public InterstitialLoadCallback(BorderEditor owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(AdManagerInterstitialAd ad) {
        // Each successful load replaces any ad held before.
        owner.interstitialAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Cleared on failure, so a null field means no ad is ready to show.
        owner.interstitialAd = null;
    }
}
