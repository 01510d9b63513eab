/*
 * An interface that declares no methods, fields or constants.
 */
package app.ads;

public interface ConfigReader {
}
