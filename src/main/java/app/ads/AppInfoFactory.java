/*
 * Builds an AppInfoBundle by reading one value from each injected supplier in a fixed order and
 * passing them to the bundle's constructor. A new bundle is built on every get, and nothing is
 * cached in this class.
 */
package app.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.android.gms.internal.ads.zzcfo;

import java.util.List;

/**
 * The constructor accepts any Supplier, but get casts several of them to narrower types and reads
 * them through those types' own methods.
 */
public final class AppInfoFactory implements Provider {
    public final Supplier signalSourceProvider;
    public final Supplier versionInfoProvider;
    public final Supplier appInfoProvider;
    public final Supplier versionProvider;
    public final Supplier signalProvider;
    public final Supplier packageInfoProvider;
    public final Supplier permissionProvider;
    public final Supplier monitorProvider;
    public final Supplier stringProvider;
    public final Supplier localeProvider;

    public AppInfoFactory(Supplier signalSourceProvider, Supplier versionInfoProvider, Supplier appInfoProvider, Supplier versionProvider, Supplier signalProvider, Supplier packageInfoProvider, Supplier permissionProvider, Supplier monitorProvider, Supplier stringProvider, Supplier localeProvider) {
        this.signalSourceProvider = signalSourceProvider;
        this.versionInfoProvider = versionInfoProvider;
        this.appInfoProvider = appInfoProvider;
        this.versionProvider = versionProvider;
        this.signalProvider = signalProvider;
        this.packageInfoProvider = packageInfoProvider;
        this.permissionProvider = permissionProvider;
        this.monitorProvider = monitorProvider;
        this.stringProvider = stringProvider;
        this.localeProvider = localeProvider;
    }

    /**
     * If a supplier has the wrong runtime type, for example versionInfoProvider not being an
     * ApkSupplier, get throws ClassCastException rather than the constructor.
     */
    @Override
    public final AppInfoBundle get() {
        SignalSource signal = (SignalSource) signalSourceProvider.get();
        zzcfo version = ((ApkSupplier) versionInfoProvider).versionInfo();
        ApplicationInfo appInfo = ((ApplicationInfoSource) appInfoProvider).get();
        String versionName = ((VersionSource) versionProvider).get();
        // The flag list comes from Flags.asList and not from any of the suppliers.
        List flags = Flags.asList();
        PackageInfo packageInfo = (PackageInfo) packageInfoProvider.get();
        // The permission supplier is wrapped by Optionals.wrap instead of being called here, and
        // the monitor's get on the next line runs for its effect alone, since its result is
        // dropped.
        OptionalValue permissions = Optionals.wrap(permissionProvider);
        ((Monitor) monitorProvider).get();
        String appName = (String) stringProvider.get();
        UserInfo userInfo = ((LocaleSource) localeProvider).get();
        return new AppInfoBundle(signal, version, appInfo, versionName, flags, packageInfo, permissions, appName, userInfo);
    }
}
