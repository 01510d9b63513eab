/*
 * An interface with no declared methods, fields or constants.
 */
package app.ads;

public interface ResourceLoader {
}
