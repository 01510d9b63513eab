package bordertools;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.BorderEditor;

import tabsync.TabScroller;

/**
 * When the user drags the category strip, the tabs follow the strip again.
 */
public class CategoryScrollListener extends RecyclerView.OnScrollListener {
    public final BorderEditor owner;

    public CategoryScrollListener(BorderEditor owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            owner.tabSync.scroller.state = TabScroller.State.IDLE;
        }
    }
}
