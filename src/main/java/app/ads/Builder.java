/*
 * Declares an interface with no methods or constants of its own.
 */
package app.ads;

public interface Builder {
}
