/*
 * Callbacks for an ad's load, load with retry, release and completion, each given the ad, its load
 * parameters and an audited flag.
 */
package app.ads;

public interface PlacementListener {
    void onLoad(com.google.android.gms.internal.ads.pk ad, LoadParams params, boolean audited);

    /**
     * Same arguments as onLoad, plus a retry count.
     */
    void onLoadWithRetry(com.google.android.gms.internal.ads.pk ad, LoadParams params, boolean audited, int retryCount);

    void onRelease(com.google.android.gms.internal.ads.pk ad, LoadParams params, boolean audited);

    void onComplete(com.google.android.gms.internal.ads.pk ad, LoadParams params, boolean audited);
}
