/*
 * Iterable whose every iterator comes from a fresh splitter.split call on the stored input, so
 * repeated iteration re-splits each time.
 */
package app.ads;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

public final class SplitIterable implements Iterable {
    public final CharSequence input;
    public final StringSplitter splitter;

    public SplitIterable(StringSplitter splitter, CharSequence input) {
        this.splitter = splitter;
        this.input = input;
    }

    @Override
    public final Iterator iterator() {
        return this.splitter.split(this.input);
    }

    @Override
    public final String toString() {
        // toString walks a new iterator, so with pieces "a" and "b" it yields "[a, b]", and with
        // no pieces it yields "[]".
        Iterator it = iterator();
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        try {
            if (it.hasNext()) {
                Object next = it.next();
                // A null piece throws NullPointerException instead of printing "null".
                Objects.requireNonNull(next);
                ((Appendable) sb).append(next instanceof CharSequence ? (CharSequence) next : next.toString());
                while (it.hasNext()) {
                    ((Appendable) sb).append((CharSequence) ", ");
                    Object next2 = it.next();
                    Objects.requireNonNull(next2);
                    ((Appendable) sb).append(next2 instanceof CharSequence ? (CharSequence) next2 : next2.toString());
                }
            }
        } catch (IOException e) {
            // Calling append through Appendable makes it declare IOException; a StringBuilder does
            // not throw it, so this catch only satisfies the compiler.
            throw new AssertionError(e);
        }
        sb.append(']');
        return sb.toString();
    }
}
