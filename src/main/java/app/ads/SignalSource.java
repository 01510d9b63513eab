/*
 * An interface that declares nothing, neither methods nor constants.
 */
package app.ads;

public interface SignalSource {
}
