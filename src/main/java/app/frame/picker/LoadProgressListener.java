package app.frame.picker;

import android.view.View;

/**
 * Drives the loading bar of a RemoteFrameAdapterCat7 cell. b shows it and a hides it. Both return
 * false.
 */
public class LoadProgressListener implements u2.f_2 {

    public final RemoteFrameAdapterCat7.FrameViewHolder holder;

    public LoadProgressListener(RemoteFrameAdapterCat7 remoteFrameAdapter, RemoteFrameAdapterCat7.FrameViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean b(e2.r_2 e, Object model, v2.h_2 target, boolean isFirstResource) {
        this.holder.loadingBar.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, v2.h_2 target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
        this.holder.loadingBar.setVisibility(View.GONE);
        return false;
    }
}
