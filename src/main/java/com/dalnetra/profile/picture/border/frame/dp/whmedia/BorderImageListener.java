/*
 * Glide request listener that toggles BorderEditor's static loadingBar. Both callbacks return
 * false, so Glide still does its own handling of the result.
 */
package com.dalnetra.profile.picture.border.frame.dp.whmedia;

import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides the border editor's loading bar when a downloaded background is shown; a failed load leaves
 * it showing.
 */
public class BorderImageListener implements RequestListener {
    public final BorderEditor.BackgroundImageDownloader task;

    public BorderImageListener(BorderEditor.BackgroundImageDownloader task) {
        this.task = task;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        BorderEditor.loadingBar.setVisibility(View.GONE);
        // False lets Glide put the image into its target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        BorderEditor.loadingBar.setVisibility(View.VISIBLE);
        // False lets Glide go on to the target's own failure handling, such as an error drawable.
        return false;
    }
}
