/*
 * A Supplier whose get returns the SettingsData from settings().
 */
package app.ads;

public interface SettingsHolder extends Supplier {
    SettingsData settings();

    @Override
    default Object get() {
        return settings();
    }
}
