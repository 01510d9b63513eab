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
    public static final <T> Object unwrapResult(Object result, Continuation<? super T> continuation) {
        return (!(result instanceof CompletedExceptionally)) ? result : ResultKt.createFailure(((CompletedExceptionally) result).cause);
    }
    /**
     * When the result holds no exception, it is wrapped with onCancellation, or returned as is if onCancellation is
     * null. Otherwise the exception is wrapped in CompletedExceptionally.
     */
    public static final <T> Object withOnCancellation(Object result, Function1<? super Throwable, Unit> onCancellation) {
        Throwable exceptionOrNull = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (exceptionOrNull == null) {
            return onCancellation != null ? new CompletedWithCancellation(result, onCancellation) : result;
        }
        return new CompletedExceptionally(exceptionOrNull, false);
    }

}
