/*
 * Builds an ElevationOverlayProvider from two themed contexts and checks the overlay flag and the
 * two colours it reads from the theme.
 */
package app.elevation;

import static org.junit.Assert.*;

import android.view.ContextThemeWrapper;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ElevationOverlayProviderTest {
    @Test
    public void readsTheThemeAndFallsBackWithoutIt() {
        ElevationOverlayProvider dark = new ElevationOverlayProvider(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents));
        assertTrue(dark.themeOverlayEnabled);
        assertEquals(0xFFFFFFFF, dark.elevationOverlayColor);
        assertEquals(0xFF121212, dark.surfaceColor);

        // Theme_DeviceDefault is the theme without these values, so the provider falls back to
        // false and to 0 for both colours.
        ElevationOverlayProvider plain = new ElevationOverlayProvider(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_DeviceDefault));
        assertFalse(plain.themeOverlayEnabled);
        assertEquals(0, plain.elevationOverlayColor);
        assertEquals(0, plain.surfaceColor);
    }
}
