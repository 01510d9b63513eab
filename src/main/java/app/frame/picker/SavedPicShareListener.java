/*
 * Click handler for a saved-picture cell: opens SharePics on the tapped file, then shows the
 * activity's interstitial ad if one is present.
 */
package app.frame.picker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.eldarel.editors.album.MyApps;
import com.eldarel.editors.creation.SavedPics;
import com.eldarel.editors.creation.SharePics;

public class SavedPicShareListener implements View.OnClickListener {
    public final SavedPicsAdapter owner;
    public final int position;

    public SavedPicShareListener(SavedPicsAdapter savedPicsAdapter, int position) {
        this.owner = savedPicsAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SavedPicsAdapter savedPicsAdapter = this.owner;
        SavedPics activity = savedPicsAdapter.activity;
        String path = savedPicsAdapter.paths.get(this.position);
        Intent data = new Intent().setClass(activity, SharePics.class);
        // The saved path string becomes the Intent's data, parsed as a Uri with no scheme added.
        data.setData(Uri.parse(path));
        activity.startActivity(data);
        InterstitialAd ad = activity.interstitialAd;
        // The ad is shown only when SavedPics holds one, and MyApps.loaded is set only in that
        // case.
        if (ad != null) {
            ad.show(activity);
            MyApps.loaded = true;
        }
    }
}
