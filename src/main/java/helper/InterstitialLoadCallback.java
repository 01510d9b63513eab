package helper;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.ProfileEditors;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

/**
 * Keeps the loaded interstitial on the editor, which shows it after a save; a failed load leaves
 * none.
 */
public class InterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {
    public final ProfileEditors owner;

    public InterstitialLoadCallback(ProfileEditors owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
        owner.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        owner.interstitialAd = null;
    }
}
