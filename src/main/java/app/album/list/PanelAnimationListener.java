/*
 * Animation callback for VerticalSlidingPanel. It shows the given view as the animation starts,
 * and when the animation ends it requests a new layout and sets the panel's runningAnimation to
 * null.
 */
package app.album.list;

import android.view.View;
import android.view.animation.Animation;

import com.eldarel.editors.album.VerticalSlidingPanel;

public class PanelAnimationListener implements Animation.AnimationListener {
    public final VerticalSlidingPanel panel;
    public final View view;

    public PanelAnimationListener(VerticalSlidingPanel panel, View view) {
        this.panel = panel;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The view is made visible at the start so that it is drawn during the animation and not
        // only afterwards.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.requestLayout();
        panel.runningAnimation = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
