package app.ads;

import java.util.Arrays;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * Splits text at each occurrence of a separator; empty pieces are kept.
 */
public final class StringSplitter {
    public final String separator;

    public StringSplitter(String separator) {
        this.separator = separator;
    }

    public Iterator split(CharSequence input) {
        return Arrays.asList(input.toString().split(Pattern.quote(separator), -1)).iterator();
    }
}
