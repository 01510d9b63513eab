/*
 * A callback interface with one method that receives the settings as a raw Map.
 */
package app.ads;

import java.util.Map;

public interface SettingsListener {
    void onSettingsChanged(Map settings);
}
