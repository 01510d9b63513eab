package app.frame.picker;

import android.view.View;

/**
 * Tracks one holder's image load: failure keeps the progress bar showing and success hides it.
 */
public class FrameLoadListenerAlt implements u2.f_2 {


    public final FrameGridAdapter.FrameViewHolder holder;

    public FrameLoadListenerAlt(FrameGridAdapter adapter, FrameGridAdapter.FrameViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean b(e2.r_2 glideLoadError, Object model, v2.h_2 target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, v2.h_2 target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

}
