package adtools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of the app tapped in the more-apps grid.
 */
public interface AdsListener {
    default void onAppSelected(Context context, int position) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MoreAppsList.packages.get(position)));
        context.startActivity(intent);
    }
}
