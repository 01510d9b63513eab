package app.frame.picker;

import android.view.View;

/**
 * Toggles the cell's loading bar from a Glide request. b keeps it visible and a hides it, and both
 * return false.
 */
public class BorderFrameImageListener implements u2.f_2 {
    public final BorderFrameAdapter.ViewHolder holder;

    public BorderFrameImageListener(BorderFrameAdapter adapter, BorderFrameAdapter.ViewHolder holder) {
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
