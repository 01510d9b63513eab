package app.ads;

/**
 * A Supplier that builds its value from other suppliers.
 */
public interface Provider extends Supplier {
}
