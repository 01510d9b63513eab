/*
 * Builds a new InfoProvider from a context and the config of the current settings, reading both
 * from their holders on each get.
 */
package app.ads;

import android.content.Context;

public final class ContextBundleFactory implements Provider {
    public final Supplier contextProvider;
    public final Supplier settingsProvider;

    public ContextBundleFactory(AdsModule module, Supplier contextProvider, Supplier settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final InfoProvider get() {
        Context context = ((ContextHolder) contextProvider).context();
        SettingsData settings = ((SettingsHolder) settingsProvider).settings();
        // If the settings holder returns null, reading config here throws NullPointerException.
        return new InfoProvider(context, settings.config);
    }
}
