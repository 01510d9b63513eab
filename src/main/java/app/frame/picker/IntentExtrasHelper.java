/*
 * Appends path to builder, stores the result as a string extra under extraKey, and returns a new
 * builder holding prefix_ for the next call.
 */
package app.frame.picker;

import android.content.Intent;

public final class IntentExtrasHelper {

    public static StringBuilder appendAndPutExtra(StringBuilder path, StringBuilder builder, Intent intent, String extraKey, String prefix_) {
        builder.append(path.toString());
        intent.putExtra(extraKey, builder.toString());
        return new StringBuilder().append(prefix_);
    }
}
