/*
 * Binds an EraserViews screen to ThumbnailAdapter's Listener interface and only stores that
 * screen.
 */
package com.eldarel.editors.erase;

public class EraserCallbacks implements ThumbnailAdapter.Listener {
    public final EraserViews eraserViews;

    public EraserCallbacks(EraserViews editFragment) {
        this.eraserViews = editFragment;
    }
}
