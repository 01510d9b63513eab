/*
 * A Supplier whose get is narrowed to return a String.
 */
package app.ads;

public interface VersionSource extends Supplier {
    @Override
    String get();
}
