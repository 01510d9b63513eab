package app.ads;

public final class Optionals {
    /**
     * Reads the supplier on the first get() only and keeps its value.
     */
    public static OptionalValue wrap(final Supplier supplier) {
        return new OptionalValue() {
            private boolean read;
            private Object value;

            @Override
            public synchronized Object get() {
                if (!read) {
                    value = supplier.get();
                    read = true;
                }
                return value;
            }
        };
    }
}
