package com.eldarel.editors.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import app.album.list.PanelAnimationListener;

/**
 * A vertical panel whose content slides up into view from its bottom edge. runningAnimation is the
 * slide in progress; PanelAnimationListener shows the content as it starts and clears it at the end.
 */
public class VerticalSlidingPanel extends LinearLayout {
    public Animation runningAnimation;

    public VerticalSlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Slides the content in from INVISIBLE (it keeps its size, so it slides by its own height);
     * nothing happens while it shows or while a slide runs.
     */
    public void slideIn(View content) {
        if (runningAnimation != null || content.getVisibility() == VISIBLE) return;
        runningAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        runningAnimation.setDuration(300);
        runningAnimation.setAnimationListener(new PanelAnimationListener(this, content));
        content.startAnimation(runningAnimation);
    }
}
