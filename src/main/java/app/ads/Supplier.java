/*
 * Declares the untyped get method that the other supplier interfaces here extend or narrow.
 */
package app.ads;

public interface Supplier {
    Object get();
}
