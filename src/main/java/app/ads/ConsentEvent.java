package app.ads;

import android.os.Bundle;

/**
 * The consent settings handed on to the ads event bus.
 */
public final class ConsentEvent {
    public final Bundle consent;

    public ConsentEvent(Bundle consent) {
        this.consent = consent;
    }
}
