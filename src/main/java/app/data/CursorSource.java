package app.data;

/**
 * A source an app.db.CursorHolder can be made from.
 */
public interface CursorSource {
}
