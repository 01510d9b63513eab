/*
 * Glide request listener bound to one BorderThumbnailAdapter.ItemViewHolder, acting only on that
 * cell's progress bar.
 */
package app.frame.picker;

import android.view.View;

/**
 * Drives a BorderThumbnailAdapter cell's loading bar: a failed or finished load hides it, and
 * both return false.
 */
public class ProfileFrameImageListener implements com.bumptech.glide.request.RequestListener {
    public final BorderThumbnailAdapter.ItemViewHolder holder;

    public ProfileFrameImageListener(BorderThumbnailAdapter adapter, BorderThumbnailAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // False lets Glide go on with its usual failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // False lets Glide still deliver the image to the target.
        return false;
    }
}
