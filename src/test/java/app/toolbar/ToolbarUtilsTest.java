/*
 * Covers two separate ToolbarUtils helpers: finding a toolbar's TextView by the text it shows, and
 * wrapping and unwrapping coroutine completion states.
 */
package app.toolbar;

import static org.junit.Assert.*;

import android.view.ContextThemeWrapper;

import androidx.appcompat.widget.Toolbar;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CompletedWithCancellation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolbarUtilsTest {
    @Test
    public void findsTheTitleView() {
        Toolbar toolbar = new Toolbar(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat));
        toolbar.setTitle("Frames");
        assertEquals("Frames", ToolbarUtils.findTextView(toolbar, "Frames").getText().toString());
        assertNull(ToolbarUtils.findTextView(toolbar, "Other"));
    }

    @Test
    public void resultsSurviveTheRoundTripThroughCoroutineStates() {
        IllegalStateException failure = new IllegalStateException();
        // A failed Result wrapped together with a cancellation handler must unwrap to a
        // Result.Failure holding the very same exception.
        Object state = ToolbarUtils.withOnCancellation(ResultKt.createFailure(failure), cause -> Unit.INSTANCE);
        assertSame(failure, ((Result.Failure) ToolbarUtils.unwrapResult(state, null)).exception);
        // Without a handler the plain value comes back unchanged; with one it is wrapped in
        // CompletedWithCancellation.
        assertEquals("v", ToolbarUtils.unwrapResult(ToolbarUtils.withOnCancellation("v", null), null));
        assertTrue(ToolbarUtils.withOnCancellation("v", cause -> Unit.INSTANCE) instanceof CompletedWithCancellation);
    }
}
