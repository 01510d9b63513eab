package tabsync;

import com.google.android.material.tabs.TabLayout;

/**
 * Scrolls the list to a tab the user selects. A tab selected by the list's own scrolling is already
 * the current position and scrolls nothing.
 */
public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final TabSyncMediator mediator;

    public TabSelectionListener(TabSyncMediator mediator) {
        this.mediator = mediator;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() != mediator.currentPosition) {
            mediator.scroller.scrollTo(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
