package app.frame.picker;

import android.view.View;

/**
 * Drives a BorderThumbnailAdapter cell's loading bar. b shows it and a hides it, and both return
 * false.
 */
public class ProfileFrameImageListener implements u2.f_2 {
    public final BorderThumbnailAdapter.ItemViewHolder holder;

    public ProfileFrameImageListener(BorderThumbnailAdapter adapter, BorderThumbnailAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean b(e2.r_2 e, Object model, v2.h_2 target, boolean isFirstResource) {
        holder.loadingBar.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, v2.h_2 target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
        holder.loadingBar.setVisibility(View.GONE);
        return false;
    }
}
