/*
 * Holds nine values, each set once by the constructor in a public final field: a signal source, a
 * zzcfo value, application and package info, version and app names, a raw list, an OptionalValue
 * and user info.
 */
package app.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.android.gms.internal.ads.zzcfo;

import java.util.List;

public final class AppInfoBundle {
    public final SignalSource signal;
    public final zzcfo version;
    public final ApplicationInfo appInfo;
    public final String versionName;
    public final List flags;
    public final PackageInfo packageInfo;
    /**
     * Read with get(). If it was built with Optionals.wrap, its supplier runs only on the first
     * read.
     */
    public final OptionalValue permissions;
    public final String appName;
    public final UserInfo userInfo;

    public AppInfoBundle(SignalSource signal, zzcfo version, ApplicationInfo appInfo, String versionName, List flags, PackageInfo packageInfo, OptionalValue permissions, String appName, UserInfo userInfo) {
        this.signal = signal;
        this.version = version;
        this.appInfo = appInfo;
        this.versionName = versionName;
        this.flags = flags;
        this.packageInfo = packageInfo;
        this.permissions = permissions;
        this.appName = appName;
        this.userInfo = userInfo;
    }
}
