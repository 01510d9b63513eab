/*
 * Glide listener that hides a FrameListAdapter cell's loading bar when its thumbnail request ends,
 * whether the load succeeded or failed.
 */
package app.frame.picker;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class AlbumThumbnailListener implements RequestListener<Drawable> {
    public final FrameListAdapter.FrameViewHolder holder;

    public AlbumThumbnailListener(FrameListAdapter adapter, FrameListAdapter.FrameViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException glideLoadError, Object model, 
        Target<Drawable> target, boolean isFirstResource) {
        // A failed load stops the bar as well.
        holder.loadingBar.setVisibility(View.GONE);
        // Returning false leaves Glide to handle the failure as usual, such as showing any error
        // drawable on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, 
        Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Hides the bar once the image is ready.
        holder.loadingBar.setVisibility(View.GONE);
        // Returning false lets Glide still put the drawable into the target; true would mean this
        // listener had done that itself.
        return false;
    }
}
