/*
 * Declares one untyped get method. Optionals.wrap implements it by reading a supplier lazily.
 */
package app.ads;

public interface OptionalValue {
    Object get();
}
