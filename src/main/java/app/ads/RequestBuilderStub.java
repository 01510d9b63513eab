/*
 * Both constructors pass the same ku.y() value to the superclass, so an instance built with a
 * request starts out the same as one built without.
 */
package app.ads;

public final class RequestBuilderStub extends com.google.android.gms.internal.ads.yw implements Builder {
    public RequestBuilderStub() {
        super(com.google.android.gms.internal.ads.ku.y());
    }

    public RequestBuilderStub(com.google.android.gms.internal.ads.cn request) {
        super(com.google.android.gms.internal.ads.ku.y());
    }
}
