/*
 * Registers one observer on the current adapter and swaps the visibility of the list and the empty
 * view. This happens whenever the row count may change, or when the adapter or the empty view is
 * replaced.
 */
package com.eldarel.editors.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that gives its place to an empty view while its adapter is missing or has no rows.
 */
public class EmptyRecyclerView extends RecyclerView {
    public View emptyView;
    /**
     * Listens only to events that can change the row count; item changes and moves leave it as it
     * is.
     */
    public final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaches from the old adapter first, so it stops toggling this view after being
        // replaced.
        if (getAdapter() != null) getAdapter().unregisterAdapterDataObserver(observer);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        updateEmptyView();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        updateEmptyView();
    }

    public void updateEmptyView() {
        // Without an empty view the list keeps its own visibility.
        if (emptyView == null) return;
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        // For example, an adapter with 0 rows shows the empty view and sets the list GONE; one row
        // reverses both.
        setVisibility(empty ? GONE : VISIBLE);
    }
}
