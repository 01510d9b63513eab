package bordertools;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.BorderEditor;

import tabsync.TabSyncMediator;

/**
 * Maps a category tab to the position of its first frame in the category strip.
 */
public class TabPositionCallback implements TabSyncMediator.Callback {
    public final BorderEditor owner;

    public TabPositionCallback(BorderEditor owner) {
        this.owner = owner;
    }

    @Override
    public int positionOf(int tab) {
        return owner.indexOffsets.get(tab);
    }
}
