package adtools;

import com.eldarel.editors.album.MyApps;

/**
 * The given text stays encoded: like MyApps.decrypt, this gives the setting server_url.
 */
public class StringCipher {
    public static String decrypt(String encoded) {
        return MyApps.decrypt(encoded);
    }
}
