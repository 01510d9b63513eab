package app.frame.picker;

import android.view.View;

/**
 * Toggles the bound holder's progress bar from the two load callbacks. The adapter argument is
 * accepted but not kept.
 */
public class ImageLoadProgressListener implements u2.f_2 {
    public final FrameListAdapter2.FrameViewHolder holder;

    public ImageLoadProgressListener(FrameListAdapter2 frameListAdapter2, FrameListAdapter2.FrameViewHolder frameViewHolder) {
        this.holder = frameViewHolder;
    }

    // Load failed: keep the progress bar visible
    @Override
    public boolean b(e2.r_2 error, Object obj, v2.h_2 target, boolean z) {
        this.holder.progressBar.setVisibility(View.VISIBLE);
        return false;
    }

    // Image ready: hide the progress bar
    @Override
    public boolean a(Object resource, Object obj, v2.h_2 target, com.bumptech.glide.load.a_2 source, boolean z) {
        this.holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
