/*
 * Checks that MaterialRadioButton takes the theme's colorControlActivated as its checked tint only
 * once it is attached to a window, and only when useMaterialThemeColors is set and no buttonTint
 * is given. An explicit buttonTint is kept instead. Turning the flag off clears the tint again.
 */
package widget.material;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;
import com.google.android.material.color.MaterialColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialRadioButtonTest {
    /**
     * The enabled and checked state set used to pick the checked colour out of a tint list.
     */
    private static final int[] CHECKED = {android.R.attr.state_enabled, android.R.attr.state_checked};

    @Test
    public void takesThemeColorsOnAttachUnlessATintIsGiven() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Wraps the activity in a MaterialComponents theme so the material attributes resolve.
        Context context = new ContextThemeWrapper(activity, R.style.Theme_MaterialComponents_Light);
        MaterialRadioButton themed = new MaterialRadioButton(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.useMaterialThemeColors, "true").build());
        MaterialRadioButton tinted = new MaterialRadioButton(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.useMaterialThemeColors, "true").addAttribute(R.attr.buttonTint, "@android:color/black").build());
        // Before it is attached, the themed button has no tint at all.
        assertNull(themed.getButtonTintList());
        LinearLayout layout = new LinearLayout(context);
        layout.addView(themed);
        layout.addView(tinted);
        // setContentView attaches both buttons, which is when the theme colours are applied.
        activity.setContentView(layout);
        assertEquals(MaterialColors.getColor(themed, R.attr.colorControlActivated),
                themed.getButtonTintList().getColorForState(CHECKED, 0));
        // @android:color/black resolves to opaque black, 0xFF000000, and the theme colour does not
        // replace it.
        assertEquals(0xFF000000, tinted.getButtonTintList().getColorForState(CHECKED, 0));
        themed.setUseMaterialThemeColors(false);
        // With the flag off, the themed tint is removed rather than left in place.
        assertNull(themed.getButtonTintList());
    }
}
