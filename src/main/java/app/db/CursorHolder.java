package app.db;

import android.database.Cursor;

import app.data.CursorSource;

public final class CursorHolder {

    /**
     * Starts null; neither constructor assigns it.
     */
    public Cursor cursor;

    public CursorHolder() {
    }

    // The source argument is not used.
    public CursorHolder(CursorSource source) {
    }
}
