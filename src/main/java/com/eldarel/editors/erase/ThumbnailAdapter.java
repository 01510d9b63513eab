package com.eldarel.editors.erase;

/**
 * Only the callback type of the eraser's thumbnail list is used (by EraserCallbacks).
 */
public class ThumbnailAdapter {
    public interface Listener {
    }
}
