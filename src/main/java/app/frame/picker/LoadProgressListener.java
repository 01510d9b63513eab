/*
 * Ends the loading state of one texture frame cell from Glide's completion callbacks. Returning
 * false leaves Glide to place the image, or run its error handling, on the target as usual.
 */
package app.frame.picker;

import android.view.View;

/**
 * Drives the loading bar of a TextureFrameAdapter cell: a failed or finished load hides it.
 * Both return false.
 */
public class LoadProgressListener implements com.bumptech.glide.request.RequestListener {

    /**
     * Kept so the callbacks reach the bar of the cell this load was started for.
     */
    public final TextureFrameAdapter.FrameViewHolder holder;

    public LoadProgressListener(TextureFrameAdapter adapter, TextureFrameAdapter.FrameViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        this.holder.loadingBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        this.holder.loadingBar.setVisibility(View.GONE);
        return false;
    }
}
