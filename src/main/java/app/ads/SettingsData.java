/*
 * Holds one config string, set once through the constructor.
 */
package app.ads;

public final class SettingsData {
    public final String config;

    public SettingsData(String config) {
        this.config = config;
    }
}
