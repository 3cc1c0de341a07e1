// Stand-in for greedo-layout's com.fivehundredpx.greedolayout.GreedoLayoutManager (not served by
// any registry here). Written from its caller, PhotosGreedoGalleryFragment. A vertical
// RecyclerView.LayoutManager that lays the items out in the rows of GreedoLayoutSizeCalculator
// (each item's cell sized by its aspect ratio) and scrolls them; only the rows on screen get views.
package com.fivehundredpx.greedolayout;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class GreedoLayoutManager extends RecyclerView.LayoutManager {

    private final GreedoLayoutSizeCalculator sizeCalculator;
    private final Rect insets = new Rect();
    /** How far the content is scrolled up, in pixels. */
    private int scrollY = 0;

    public GreedoLayoutManager(GreedoLayoutSizeCalculator.SizeCalculatorDelegate delegate) {
        sizeCalculator = new GreedoLayoutSizeCalculator(delegate);
    }

    public void setMaxRowHeight(int maxRowHeight) {
        sizeCalculator.setMaxRowHeight(maxRowHeight);
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * The rows are worked out again on every layout, so a changed aspect ratio (the adapter
     * notifies the item when its photo has loaded) resizes its row.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollY = 0;
            return;
        }
        sizeCalculator.calculate(getWidth() - getPaddingLeft() - getPaddingRight(), state.getItemCount());
        scrollY = Math.max(0, Math.min(scrollY, maxScroll()));
        fill(recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(scrollY + dy, maxScroll()));
        int consumed = target - scrollY;
        scrollY = target;
        fill(recycler);
        return consumed;
    }

    private int contentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int maxScroll() {
        return Math.max(0, sizeCalculator.getTotalHeight() - contentHeight());
    }

    /**
     * Puts views in the cells of the rows that show between scrollY and scrollY + the content
     * height; views of rows that went off screen go back to the recycler.
     */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int bottom = scrollY + contentHeight();
        for (int row = 0; row < sizeCalculator.getRowCount(); row++) {
            int top = sizeCalculator.getRowTop(row);
            int height = sizeCalculator.getRowHeight(row);
            if (top >= bottom) {
                break;
            }
            if (top + height <= scrollY) {
                continue;
            }
            for (int i = sizeCalculator.getFirstItemOfRow(row); i < sizeCalculator.getEndItemOfRow(row); i++) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                int width = sizeCalculator.getItemWidth(i);
                calculateItemDecorationsForChild(view, insets);
                view.measure(
                        View.MeasureSpec.makeMeasureSpec(Math.max(0, width - insets.left - insets.right), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(Math.max(0, height - insets.top - insets.bottom), View.MeasureSpec.EXACTLY));
                int left = getPaddingLeft() + sizeCalculator.getItemLeft(i);
                int y = getPaddingTop() + top - scrollY;
                layoutDecorated(view, left, y, left + width, y + height);
            }
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }
}
