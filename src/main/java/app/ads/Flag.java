package app.ads;

/**
 * A named ads setting with the value it has unless the flag store holds another.
 */
public final class Flag {
    public final String key;
    public final Object defaultValue;

    public Flag(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
