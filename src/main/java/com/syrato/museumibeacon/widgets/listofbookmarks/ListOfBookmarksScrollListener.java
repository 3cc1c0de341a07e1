package com.syrato.museumibeacon.widgets.listofbookmarks;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Once a user scroll comes to rest, scrolls the item nearest the centre exactly into the middle.
 */
public class ListOfBookmarksScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Cleared when a drag or settle starts and set again by the snap. The snap's own smooth
     * scroll clears it once more, and its idle then snaps by what is left, normally nothing.
     */
    private boolean autoSet = true;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!(lm instanceof ListOfBookmarksLayoutManager)) {
            autoSet = true;
            return;
        }
        final ListOfBookmarksLayoutManager layoutManager = (ListOfBookmarksLayoutManager) lm;
        if (!autoSet && RecyclerView.SCROLL_STATE_IDLE == newState) {
            final int offset = layoutManager.getOffsetCenterView();
            if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
                recyclerView.smoothScrollBy(offset, 0);
            } else {
                recyclerView.smoothScrollBy(0, offset);
            }
            autoSet = true;
        }
        if (RecyclerView.SCROLL_STATE_DRAGGING == newState || RecyclerView.SCROLL_STATE_SETTLING == newState) {
            autoSet = false;
        }
    }
}
