/*
 * Glide listener that ends the loading indicator of one TextFrameAdapter holder. It keeps only the
 * holder and ignores the adapter argument.
 */
package app.frame.picker;

import android.view.View;

/**
 * Tracks one holder's image load: failure and success both hide the progress bar.
 */
public class FrameLoadListener implements com.bumptech.glide.request.RequestListener {


    public final TextFrameAdapter.FrameViewHolder holder;

    public FrameLoadListener(TextFrameAdapter adapter, TextFrameAdapter.FrameViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException glideLoadError, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide carry on with its normal failure handling, such as showing
        // any error drawable set on the request.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide set the loaded image on the target itself.
        return false;
    }

}
