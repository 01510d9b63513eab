package app.toolbar;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CompletedWithCancellation;

public class ToolbarUtils {
    /**
     * Returns the first direct child TextView whose text equals charSequence, or null. Nested
     * views are not searched.
     */
    public static TextView findTextView(Toolbar toolbar, CharSequence charSequence) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View childAt = toolbar.getChildAt(i);
            if (childAt instanceof TextView) {
                TextView textView = (TextView) childAt;
                if (TextUtils.equals(textView.getText(), charSequence)) {
                    return textView;
                }
            }
        }
        return null;

    }
    /**
     * Values that are not CompletedExceptionally pass through unchanged; the continuation is not used.
     */
    public static final <T> Object unwrapResult(Object obj, Continuation<? super T> continuation) {
        return (!(obj instanceof CompletedExceptionally)) ? obj : ResultKt.createFailure(((CompletedExceptionally) obj).cause);
    }
    /**
     * When the result holds no exception, obj is wrapped with function1, or returned as is if function1 is
     * null. Otherwise the exception is wrapped in CompletedExceptionally.
     */
    public static final <T> Object withOnCancellation(Object obj, Function1<? super Throwable, Unit> function1) {
        Throwable exceptionOrNull = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
        if (exceptionOrNull == null) {
            return function1 != null ? new CompletedWithCancellation(obj, function1) : obj;
        }
        Object obj1 = new CompletedExceptionally(exceptionOrNull, false);
            return obj1;
    }

}
