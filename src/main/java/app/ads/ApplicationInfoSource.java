/*
 * A Supplier whose get is narrowed to return ApplicationInfo.
 */
package app.ads;

import android.content.pm.ApplicationInfo;

public interface ApplicationInfoSource extends Supplier {
    @Override
    ApplicationInfo get();
}
