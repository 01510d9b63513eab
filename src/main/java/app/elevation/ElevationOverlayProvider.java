/*
 * Reads elevation-overlay settings from the context's theme once, when the provider is built:
 * whether the overlay is enabled (false if unset), the overlay, accent and surface colors (0 if
 * unset), and the display density.
 */
package app.elevation;

import android.content.Context;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.resources.MaterialAttributes;

public class ElevationOverlayProvider {
    /**
     * Math.round(5.1) rounds to 5, which is then cast to int.
     */
    public static final int SHADOW_OFFSET = ((int) Math.round(5.1d));
    public final int elevationOverlayAccentColor;
    public final int elevationOverlayColor;
    public final float displayDensity;
    public final boolean themeOverlayEnabled;
    public final int surfaceColor;

    public ElevationOverlayProvider(Context context) {
        this.themeOverlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.elevationOverlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.elevationOverlayAccentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        // Density is the display's scale factor, for example 2.0 on a 320 dpi screen.
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }
}
