package tabsync;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;

/**
 * Scrolls the list to a tab's first item. The state stays SCROLLING after such a scroll, so the
 * list's own scroll events don't move the tabs, until the owner sets it back to IDLE.
 */
public class TabScroller {

    public enum State {IDLE, SCROLLING}

    public final TabSyncMediator mediator;
    public State state = State.IDLE;

    public TabScroller(TabSyncMediator mediator) {
        this.mediator = mediator;
    }

    public void scrollTo(int tab) {
        state = State.SCROLLING;
        mediator.currentPosition = tab;
        TabLayout.Tab selected = mediator.tabLayout.getTabAt(tab);
        if (selected != null && !selected.isSelected()) {
            selected.select();
        }
        ((LinearLayoutManager) mediator.recyclerView.getLayoutManager())
                .scrollToPositionWithOffset(mediator.callback.positionOf(tab), 0);
    }
}
