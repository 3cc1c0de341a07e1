package com.syrato.museumibeacon.widgets.listofbookmarks;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Carousel layout: the item at the scroll position sits in the middle of the list and its
 * neighbours are stacked behind it on either side, up to maxVisibleItems on each side. Every item
 * has the size of the first one. The PostLayoutListener then scales, shifts, turns and fades
 * each child by its distance from the centre. With circleLayout the items repeat endlessly in
 * both directions.
 */
public class ListOfBookmarksLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Called for each child after it is laid out. itemPositionToCenterDiff is how many items the
     * child is from the centre, fractional while scrolling and negative before the centre;
     * orientation is RecyclerView.HORIZONTAL or VERTICAL.
     */
    public interface PostLayoutListener {
        ListOfBookmarksItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    private final int orientation;
    private final boolean circleLayout;
    private int maxVisibleItems = 2;
    private PostLayoutListener postLayoutListener;

    /**
     * Size of one item along the scroll axis, from the first item; 0 until it is measured.
     */
    private int itemSize;
    /**
     * Scroll position in pixels along the axis: itemSize pixels per item, so offset / itemSize is
     * the (fractional) position in the centre. In a circle it stays within one round of the items.
     */
    private int scrollOffset;
    private int pendingPosition = RecyclerView.NO_POSITION;

    public ListOfBookmarksLayoutManager(int orientation, boolean circleLayout) {
        this.orientation = orientation;
        this.circleLayout = circleLayout;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * The adapter position of the item nearest the centre; 0 for an empty list.
     */
    public int getCenterItemPosition() {
        int count = getItemCount();
        if (count == 0 || itemSize <= 0) {
            return 0;
        }
        int position = Math.round(scrollOffset / (float) itemSize);
        if (circleLayout) {
            return mod(position, count);
        }
        return Math.max(0, Math.min(count - 1, position));
    }

    /**
     * Pixels to scroll along the axis to bring the centre item exactly into the middle; negative
     * means backwards.
     */
    public int getOffsetCenterView() {
        if (itemSize <= 0) {
            return 0;
        }
        return Math.round(scrollOffset / (float) itemSize) * itemSize - scrollOffset;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == RecyclerView.HORIZONTAL && getChildCount() > 0;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == RecyclerView.VERTICAL && getChildCount() > 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            return;
        }
        detachAndScrapAttachedViews(recycler);
        View first = recycler.getViewForPosition(0);
        addView(first);
        measureChildWithMargins(first, 0, 0);
        itemSize = orientation == RecyclerView.HORIZONTAL ? getDecoratedMeasuredWidth(first) : getDecoratedMeasuredHeight(first);
        detachAndScrapView(first, recycler);
        if (itemSize <= 0) {
            return;
        }
        if (pendingPosition != RecyclerView.NO_POSITION) {
            scrollOffset = pendingPosition * itemSize;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        scrollOffset = normalizedOffset(scrollOffset, count);
        fill(recycler, count);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    /**
     * Scrolls the shortest way to the position; in a circle that may be through the wrap.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int count = getItemCount();
        if (count == 0 || itemSize <= 0) {
            return;
        }
        int delta = position * itemSize - scrollOffset;
        if (circleLayout) {
            int round = count * itemSize;
            delta = mod(delta, round);
            if (delta > round / 2) {
                delta -= round;
            }
        }
        if (orientation == RecyclerView.HORIZONTAL) {
            recyclerView.smoothScrollBy(delta, 0);
        } else {
            recyclerView.smoothScrollBy(0, delta);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (getChildCount() == 0 || count == 0 || itemSize <= 0 || delta == 0) {
            return 0;
        }
        int consumed;
        if (circleLayout) {
            consumed = delta;
            scrollOffset = normalizedOffset(scrollOffset + delta, count);
        } else {
            // A plain list stops with the first or last item in the centre.
            int target = normalizedOffset(scrollOffset + delta, count);
            consumed = target - scrollOffset;
            scrollOffset = target;
        }
        fill(recycler, count);
        return consumed;
    }

    private int normalizedOffset(int offset, int count) {
        if (circleLayout) {
            return mod(offset, count * itemSize);
        }
        return Math.max(0, Math.min((count - 1) * itemSize, offset));
    }

    /**
     * Lays out the centre item and up to maxVisibleItems on each side of it. The farthest are
     * added first, so the centre item is drawn on top.
     */
    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        float current = scrollOffset / (float) itemSize;
        int center = Math.round(current);

        // Nearest first; in a short circle an adapter position is used only once, at the side
        // nearer the centre.
        List<Integer> indexes = new ArrayList<>();
        Set<Integer> used = new HashSet<>();
        for (int d = 0; d <= maxVisibleItems; d++) {
            int[] candidates = d == 0 ? new int[]{center} : new int[]{center - d, center + d};
            for (int index : candidates) {
                int position = circleLayout ? mod(index, count) : index;
                if (position >= 0 && position < count && used.add(position)) {
                    indexes.add(index);
                }
            }
        }

        int parentLeft = getPaddingLeft();
        int parentTop = getPaddingTop();
        int parentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int parentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = indexes.size() - 1; i >= 0; i--) {
            int index = indexes.get(i);
            View child = recycler.getViewForPosition(circleLayout ? mod(index, count) : index);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            float diff = index - current;
            int offset = itemOffset(diff);
            int left = parentLeft + (parentWidth - w) / 2;
            int top = parentTop + (parentHeight - h) / 2;
            if (orientation == RecyclerView.HORIZONTAL) {
                left += offset;
            } else {
                top += offset;
            }
            layoutDecoratedWithMargins(child, left, top, left + w, top + h);
            if (postLayoutListener != null) {
                postLayoutListener.transformChild(child, diff, orientation).applyTo(child);
            } else {
                // A recycled view may still carry another position's transformation.
                new ListOfBookmarksItemTransformation(1, 1, 0, 0, 0, 1).applyTo(child);
            }
        }

        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }

    /**
     * Distance of a child's centre from the middle: half an item at one item away, approaching
     * a whole item further out, so the neighbours stay stacked close to the centre item.
     */
    private int itemOffset(float diff) {
        float d = Math.abs(diff);
        return Math.round(Math.signum(diff) * itemSize * d / (1 + d));
    }

    private static int mod(int value, int modulus) {
        return ((value % modulus) + modulus) % modulus;
    }

    /**
     * Click handling for the carousel's children: a tap on the centre item goes to the listener,
     * a tap on any other item scrolls it into the centre.
     */
    public static class DefaultChildSelectionListener {

        public interface OnCenterItemClickListener {
            void onCenterItemClicked(RecyclerView recyclerView, ListOfBookmarksLayoutManager layoutManager, View v);
        }

        private final OnCenterItemClickListener listener;
        private final RecyclerView recyclerView;
        private final ListOfBookmarksLayoutManager layoutManager;

        private final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = recyclerView.getChildLayoutPosition(v);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (position == layoutManager.getCenterItemPosition()) {
                    listener.onCenterItemClicked(recyclerView, layoutManager, v);
                } else {
                    recyclerView.smoothScrollToPosition(position);
                }
            }
        };

        private DefaultChildSelectionListener(OnCenterItemClickListener listener, RecyclerView recyclerView, ListOfBookmarksLayoutManager layoutManager) {
            this.listener = listener;
            this.recyclerView = recyclerView;
            this.layoutManager = layoutManager;
            recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    view.setOnClickListener(onClickListener);
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    view.setOnClickListener(null);
                }
            });
        }

        public static DefaultChildSelectionListener initCenterItemListener(OnCenterItemClickListener listener, RecyclerView recyclerView, ListOfBookmarksLayoutManager layoutManager) {
            return new DefaultChildSelectionListener(listener, recyclerView, layoutManager);
        }
    }
}
