package app.toolbar;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import d.h_2;

import f7.o_2;
import f7.p_2;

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
     * Values that are not o_2 pass through unchanged; the continuation is not used.
     */
    public static final <T> Object unwrapResult(Object obj, r6.d_2<? super T> continuation) {
        return (!(obj instanceof o_2)) ? obj : h_2.a(((o_2) obj).a);
    }
    /**
     * When p6.b_2.a returns null, obj is wrapped with function1, or returned as is if function1 is
     * null. Otherwise the result is wrapped in o_2.
     */
    public static final <T> Object withOnCancellation(Object obj, x6.a_2<? super Throwable, p6.d_2> function1) {
        Throwable exceptionOrNull = p6.b_2.a(obj);
        if (exceptionOrNull == null) {
            return function1 != null ? new p_2(obj, function1) : obj;
        }
        Object obj1 = new o_2(exceptionOrNull, false, 2);
            return obj1;
    }

}
