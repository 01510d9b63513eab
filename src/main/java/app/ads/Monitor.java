/*
 * A Supplier subtype that declares no methods of its own.
 */
package app.ads;

public interface Monitor extends Supplier {
}
