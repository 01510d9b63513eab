/*
 * Glide request listener tied to one BorderFrameAdapter.ViewHolder; onBindViewHolder creates one
 * for each thumbnail load.
 */
package app.frame.picker;

import android.view.View;

/**
 * Hides the cell's loading bar when a Glide request fails or finishes, and both callbacks return
 * false.
 */
public class BorderFrameImageListener implements com.bumptech.glide.request.RequestListener {
    public final BorderFrameAdapter.ViewHolder holder;

    public BorderFrameImageListener(BorderFrameAdapter adapter, BorderFrameAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        holder.loadingBar.setVisibility(View.GONE);
        // False leaves Glide to carry on with its own failure handling on the thumbnail target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        holder.loadingBar.setVisibility(View.GONE);
        // False lets Glide put the loaded image into the thumbnail as usual.
        return false;
    }
}
