/*
 * Declares three flags, each defaulting to Boolean.TRUE. asList returns them in declaration order
 * as a fixed-size list.
 */
package app.ads;

import java.util.Arrays;
import java.util.List;

public final class Flags {
    public static final Flag gadIdlessEnabled = new Flag("gad:idless:enabled", Boolean.TRUE);
    public static final Flag deleteOfflineDbEnabled = new Flag("gad:idless:delete_offline_db", Boolean.TRUE);
    public static final Flag setConsentEnabled = new Flag("gad:set_consent:enabled", Boolean.TRUE);

    public static List asList() {
        return Arrays.asList(gadIdlessEnabled, deleteOfflineDbEnabled, setConsentEnabled);
    }
}
