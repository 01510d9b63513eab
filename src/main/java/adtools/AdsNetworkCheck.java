/*
 * Reports network availability by delegating to MyApps.isNetworkAvailable.
 */
package adtools;

import android.content.Context;

import com.eldarel.editors.album.MyApps;

public class AdsNetworkCheck {
    public static boolean isOnline(Context context) {
        return MyApps.isNetworkAvailable(context);
    }
}
