package com.dalnetra.profile.picture.border.frame.dp.whmedia;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Drives the loading bar while a downloaded gradient, abstract or color background loads into
 * the preview behind the pattern: hidden once it is shown, shown again if it fails.
 */
public class ProfileBannerListener implements RequestListener<Drawable> {
    public final ProfileEditors.DownloadFileTask task;

    public ProfileBannerListener(ProfileEditors.DownloadFileTask task) {
        this.task = task;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        ProfileEditors.loadingBar.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        ProfileEditors.loadingBar.setVisibility(View.GONE);
        return false;
    }
}
