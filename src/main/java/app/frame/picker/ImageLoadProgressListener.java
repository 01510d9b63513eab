/*
 * Glide request listener that hides a CuteFrameAdapter cell's progress bar when its image load
 * ends, whether it succeeds or fails.
 */
package app.frame.picker;

import android.view.View;

public class ImageLoadProgressListener implements com.bumptech.glide.request.RequestListener {
    public final CuteFrameAdapter.FrameViewHolder holder;

    public ImageLoadProgressListener(CuteFrameAdapter cuteFrameAdapter, CuteFrameAdapter.FrameViewHolder frameViewHolder) {
        this.holder = frameViewHolder;
    }

    // Load failed: hide the progress bar too
    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException error, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        this.holder.progressBar.setVisibility(View.GONE);
        // Returning false keeps Glide's own failure handling, so any error drawable is still set
        // on the target.
        return false;
    }

    // Image ready: hide the progress bar
    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource source, boolean isFirstResource) {
        this.holder.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide put the loaded resource into the target as usual.
        return false;
    }
}
