/*
 * Lays out adapter rows vertically inside a parent ScrollView or NestedScrollView. It keeps one
 * ListItemView placeholder per adapter item and fills only the rows near the viewport with adapter
 * views, moving far-off rows' views into a recycler. Row bounds come from the scroll offset, not
 * onLayout: rows are item_height tall below a top_height band, and rows near the top stretch
 * upward. refresh() does the work and runs on parent scroll changes and adapter data changes. The
 * scroll listener attaches after the first global layout, once the parent is known, and a
 * load-more callback fires near the bottom.
 */
package com.syrato.museumibeacon.miniapp.fragment.events;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayDeque;
import java.util.Queue;

public class MiniEventsListView extends ViewGroup implements View.OnClickListener {

    private int parent_height;
    private int top_height, item_height, bottom_height, scrol_height;
    /**
     * Extra pixels kept beyond the viewport before a row's view is recycled.
     */
    private static final int RECYCLER_PADDING = 500;
    /**
     * This is static, so every instance's init overwrites it with the screen height.
     */
    private static int SCREEN_HEIGHT;
    /**
     * scrollY and scrol_height mirror the parent scroll view's offset and height, updated on each
     * scroll change.
     */
    private int scrollY;

    private ListBaseAdapter mAdapter;

    /**
     * Holds detached row views, which are handed back as convertView. It is created on first use
     * and is unbounded.
     */
    private Queue<View> mRecycler;

    private OnItemClickListener mOnItemClickListener;

    private LoadMoreListener mLoadMoreListener;
    /**
     * mLoadingMore blocks repeat loadMore calls until the caller clears it.
     */
    private boolean mLoadingMore = false, mCanLoadMore = false;

    private ViewTreeObserver.OnScrollChangedListener mScrollListener;
    private boolean mObserverRegistered = false;

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        mCanLoadMore = true;
        mLoadMoreListener = loadMoreListener;
    }

    public void setLoadingMore(boolean loadingMore) {
        mLoadingMore = loadingMore;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore){
        mCanLoadMore = canLoadMore;
    }

    /**
     * The listener copies the scroll state and calls refresh on every scroll. It also runs once
     * right away so visible rows fill without a scroll.
     */
    private void addObserver(final ScrollView observed_scroll) {
        mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                scrollY = observed_scroll.getScrollY();
                scrol_height = observed_scroll.getHeight();
                refresh();
            }
        };
        observed_scroll.getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
        scrollY = observed_scroll.getScrollY();
        scrol_height = observed_scroll.getHeight();
        refresh();
    }

    private void addObserver(final NestedScrollView observed_scroll) {
        mScrollListener = () -> {
            scrollY = observed_scroll.getScrollY();
            scrol_height = observed_scroll.getHeight();
            refresh();
        };
        observed_scroll.getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
        scrollY = observed_scroll.getScrollY();
        scrol_height = observed_scroll.getHeight();
        refresh();
    }

    public MiniEventsListView(Context context) {
        super(context);
        init();
    }

    public MiniEventsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MiniEventsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        setVerticalFadingEdgeEnabled(true);
        setScrollbarFadingEnabled(true);
        // Both bands are 120 dp, so at density 2 they are 240 px each.
        top_height = (int) (120 * getResources().getDisplayMetrics().density);
        item_height = (int) (120 * getResources().getDisplayMetrics().density);
        SCREEN_HEIGHT = getResources().getDisplayMetrics().heightPixels;
        // The parent is only reliable after layout. The listener removes itself first, so
        // observers are added once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (getParent() instanceof ScrollView) {
                    addObserver((ScrollView) getParent());
                } else if(getParent() instanceof NestedScrollView){
                    addObserver((NestedScrollView) getParent());
                }
            }
        });
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return 1f;
    }

    @Override
    public void onClick(View v) {
        System.err.println("ON CLICK");
        // Taps land on the ListItemView wrapper. The adapter view inside it is forwarded so its
        // tag can be read.
        if (v instanceof ListItemView) {
            ListItemView listItemView = (ListItemView) v;
            if (listItemView.getChildCount() > 0) {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClicked(listItemView.getChildAt(0));
            }
        }
    }

    private static final class ListItemView extends FrameLayout {
        public ListItemView(Context context, OnClickListener listener) {
            super(context);
            setOnClickListener(listener);
        }
    }

    private DataSetObserver mObserver = new DataSetObserver() {

        // Adapter changes sync the placeholder count to the new item count, remeasure, and fill
        // rows for the current scroll.
        @Override
        public void onChanged() {
            initChildren(false);
            requestLayout();
            refresh();
        }

        @Override
        public void onInvalidated() {
            initChildren(false);
            requestLayout();
            refresh();
        }
    };

    public void setAdapter(ListBaseAdapter _mAdapter) {
        // Unregisters from the previous adapter so old adapters stop driving this view.
        if (mAdapter != null && mObserverRegistered) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mObserverRegistered = false;
        }
        mAdapter = _mAdapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
            mObserverRegistered = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // bottom_height lets the last row scroll up to the top band. For example, parent 1600 with
        // bands of 240 gives bottom 1120, and 5 items give 240 + 5 * 240 + 1120 = 2560. The screen
        // height is used before the parent has a height.
        final int w = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        if (getParent() instanceof View) {
            parent_height = ((View) getParent()).getHeight();
        }
        if (parent_height <= 0) {
            parent_height = getResources().getDisplayMetrics().heightPixels;
        }
        bottom_height = parent_height - top_height - item_height;
        int h = top_height + item_height * getChildCount() + bottom_height;

        setMeasuredDimension(
                resolveSize(w, widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    public int getChildCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private boolean shouldInitChildren() {
        return super.getChildCount() != getChildCount();
    }

    /**
     * delete == true rebuilds every placeholder. Otherwise placeholders are added or removed at
     * the end to match the item count.
     */
    private void initChildren(boolean delete) {
        if (mAdapter == null) {
            removeAllViews();
            return;
        }

        if (delete) {
            removeAllViews();
            for (int i = 0; i < getChildCount(); i++) {
                addView(new ListItemView(getContext(), this), LayoutParams.MATCH_PARENT, item_height);
            }

        } else if (super.getChildCount() != getChildCount()) {
            if (super.getChildCount() > getChildCount()) {
                // Removing from the last index backward keeps the remaining indices valid.
                for (int i = super.getChildCount() - 1; i >= getChildCount(); i--) {
                    removeViewAt(i);
                }
            } else {
                for (int i = super.getChildCount(); i < getChildCount(); i++) {
                    addView(new ListItemView(getContext(), this), LayoutParams.MATCH_PARENT, item_height);
                }
            }
        }
    }

    private View getViewFromRecycler() {
        return mRecycler == null ? null : mRecycler.poll();
    }

    private void putViewToRecycler(View v) {
        if (mRecycler == null) mRecycler = new ArrayDeque<>();
        try {
            mRecycler.add(v);
        } catch (Exception e) {
        }
    }

    public void refresh() {
        if (shouldInitChildren()) {
            initChildren(false);
        }

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            Rect rect = calculateRectForPosition(i);
            if (getChildAt(i) instanceof ViewGroup && mAdapter != null) {
                ViewGroup list_row = (ViewGroup) getChildAt(i);
                // The row is more than RECYCLER_PADDING above the viewport top. With scrollY 2000,
                // a row ending at 1400 is emptied.
                if (rect.bottom - scrollY < -RECYCLER_PADDING) {
                    if (list_row.getChildCount() > 0) {
                        putViewToRecycler(list_row.getChildAt(0));
                        list_row.removeAllViews();
                    }
                } else if (rect.top - scrollY > SCREEN_HEIGHT + RECYCLER_PADDING) {
                    if (list_row.getChildCount() > 0) {
                        putViewToRecycler(list_row.getChildAt(0));
                        list_row.removeAllViews();
                    }
                    continue;
                } else {
                    if (list_row.getChildCount() == 0) {
                        try {
                            // An adapter failure leaves the row empty, and the next refresh tries
                            // again.
                            list_row.addView(mAdapter.getView(i, getViewFromRecycler(), this));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    layoutChild(list_row, rect);

                }
            }
        }
        // Fires once the viewport's bottom edge is within three rows of the list's bottom. The flag
        // blocks repeats until setLoadingMore(false).
        if (!mLoadingMore && mCanLoadMore && getBottom() - (scrollY + scrol_height) < item_height * 3) {
            mLoadingMore = true;
            if (mLoadMoreListener != null) mLoadMoreListener.loadMore();
        }
    }

    /**
     * With both bands 240 and scrollY 240, position 1 has top 480 and threshold 480. So d = 240
     * and h = 240, and top becomes 240, making the row 480 tall. Position 0 at scrollY 0 grows
     * from top 240 to 0.
     */
    private Rect calculateRectForPosition(int position) {
        int sidePadding = 0,
                width = getWidth(),
                threshold = top_height + item_height,
                top = top_height + position * item_height + sidePadding,
                bottom = top_height + (position + 1) * item_height + sidePadding;

        // Rows close to the top of the viewport grow upward, by at most top_height
        if (top - scrollY < threshold) {
            int d = threshold - (top - scrollY);
            int h = (top_height * d) / item_height;
            top -= h > top_height ? top_height : h;
        }
        return new Rect(0, top, width, bottom);
    }



    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    private void layoutChild(View view, Rect rect) {
        // Only rows that intersect the viewport are resized, measured to exactly the rect size,
        // and laid out.
        int scroll_bottom = scrollY + scrol_height;
        if (rect != null && rect.bottom >= scrollY && rect.top <= scroll_bottom) {
            if (view.getTop() != rect.top || getBottom() != rect.bottom || getRight() != rect.right) {
                if (mAdapter != null)
                    mAdapter.resizeItem(view, item_height, rect.bottom - rect.top);
                view.measure(
                        MeasureSpec.makeMeasureSpec(rect.right, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(rect.bottom - rect.top, MeasureSpec.EXACTLY));
                view.layout(0, rect.top, rect.right, rect.bottom);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers after a detach so data changes reach the view again. The scroll listener is
        // re-added too.
        if (mAdapter != null && !mObserverRegistered) {
            mAdapter.registerDataSetObserver(mObserver);
            mObserverRegistered = true;
        }
        if (mScrollListener != null)
            getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAdapter != null && mObserverRegistered) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mObserverRegistered = false;
        }
        if (mScrollListener != null)
            getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    /**
     * Adapter contract that adds resizeItem, called with the base item height and the row's
     * current height before it is measured.
     */
    public static abstract class ListBaseAdapter extends BaseAdapter {
        public abstract void resizeItem(View parent, int padding, int height);
    }

    public interface OnItemClickListener {
        public void onItemClicked(View view);
    }

    public interface LoadMoreListener{
        public void loadMore();
    }
}
