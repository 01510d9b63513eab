package app.frame.picker;

import android.graphics.drawable.Drawable;

import app.engine.GlideLoadError;
import app.request.ImageLoadListener;
import app.target.ImageTarget;

/**
 * Toggles the loading bar of a FrameAdapter row; the adapter argument is not kept.
 */
public class CategoryThumbnailListener implements ImageLoadListener<Drawable> {
    public final FrameAdapter.FrameViewHolder holder;

    public CategoryThumbnailListener(FrameAdapter adapter, FrameAdapter.FrameViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideLoadError glideLoadError, Object obj, 
        ImageTarget<Drawable> target, boolean isFirstResource) {
        // 0 is View.VISIBLE, so the bar stays visible after a failed load.
        holder.loadingBar.setVisibility(0);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object obj, 
        ImageTarget<Drawable> target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
        // 8 is View.GONE, hiding the bar once the image is ready.
        holder.loadingBar.setVisibility(8);
        return false;
    }
    
}
