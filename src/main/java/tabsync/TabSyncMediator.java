package tabsync;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Keeps a tab row and a list of items grouped by tab in step. indexOffsets holds the list position
 * where each tab's items start, plus the total item count as a last entry. Selecting a tab scrolls
 * the list to that tab's first item; scrolling the list selects the tab whose range holds the first
 * visible item. The owner attaches scrollListener and tabSelectionListener once and sets attached.
 */
public class TabSyncMediator {

    /** Maps a tab index to the list position its items start at. */
    public interface Callback {
        int positionOf(int tab);
    }

    public final TabLayout tabLayout;
    public final RecyclerView recyclerView;
    public final List<Integer> indexOffsets;
    public final Callback callback;
    public boolean attached;
    /** The tab the list is showing. */
    public int currentPosition;
    public final TabScroller scroller = new TabScroller(this);
    public final TabSelectionListener tabSelectionListener = new TabSelectionListener(this);

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // While a scroll asked for by a tab runs, the list does not move the tabs.
            if (scroller.state != TabScroller.State.IDLE) {
                return;
            }
            int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            for (int tab = 0; tab + 1 < indexOffsets.size(); tab++) {
                if (first >= indexOffsets.get(tab) && first < indexOffsets.get(tab + 1)) {
                    if (tab != currentPosition) {
                        currentPosition = tab;
                        tabLayout.selectTab(tabLayout.getTabAt(tab));
                    }
                    return;
                }
            }
        }
    };

    public TabSyncMediator(TabLayout tabLayout, RecyclerView recyclerView, List<Integer> indexOffsets, Callback callback) {
        this.tabLayout = tabLayout;
        this.recyclerView = recyclerView;
        this.indexOffsets = indexOffsets;
        this.callback = callback;
    }
}
