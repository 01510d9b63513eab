/*
 * Pairs a Context with a config string, both fixed at construction in final fields.
 */
package app.ads;

import android.content.Context;

public final class InfoProvider {
    public final Context context;
    public final String config;

    public InfoProvider(Context context, String config) {
        this.context = context;
        this.config = config;
    }
}
