/*
 * Shows an adapter's items inside a parent ScrollView or NestedScrollView, giving each item an
 * empty holder frame and filling only the holders near the visible area with adapter views.
 * Content views taken out of holders go into a queue, and the adapter receives them back as
 * convertView. After the first global layout it hooks the parent's scroll events. Each scroll,
 * data change or adapter swap runs refresh(), which computes every item's rectangle from the
 * scroll offset, attaches or detaches content, and positions visible holders by hand, since
 * onLayout is empty. Items stretch upward as they approach the top, and a load-more callback fires
 * near the bottom.
 */
package com.syrato.museumibeacon.widgets;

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

/**
 * this list view is not acting like a  normal list view,
 * this list view should only be used inside an scroll view at a time,
 * this will create only the view that is visible inside the screen,
 * instead of all items,
 * this will reuse the views that leave the screen, instead of creating views all the time.
 */
public class CustomListView extends ViewGroup implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance and overwritten by each init(); refresh uses it as
     * the height of the visible window when deciding which holders keep content.
     */
    private static int SCREEN_HEIGHT;
    /**
     * Margin in pixels beyond the top and bottom of the screen within which holders keep their
     * content, so short scrolls do not detach and re-fetch views.
     */
    private static final int RECYCLER_PADDING = 500;
    private ListBaseAdapter mAdapter;
    /**
     * A fixed share of the display height: item_height is 4/24 and top_height is 5/24, so a 2400
     * px display gives 400 and 500; bottom_height is recomputed in onMeasure to fill the rest of
     * the parent.
     */
    private int item_height;
    private int parent_height;
    private int top_height;
    private int bottom_height;
    /**
     * Copied from the parent scroll view on each scroll event; scrol_height stays 0 until the
     * parent is hooked, and setAdapter relies on that to skip refresh.
     */
    private int scrollY;
    private int scrol_height;
    /**
     * Set to true when the load-more callback fires and cleared only by setLoadingMore(false), so
     * the callback fires once per batch until the caller re-arms it.
     */
    private boolean mLoadingMore = false;
    private boolean mCanLoadMore = false;
    private boolean mObserverRegistered = false;
    private ViewTreeObserver.OnScrollChangedListener mScrollListener;

    private OnItemClickListener mOnItemClickListener;
    private LoadMoreListener mLoadMoreListener;

    public void setLoadMoreListener(LoadMoreListener listener) {
        // Registering a listener also enables loading more; setCanLoadMore(false) can switch it
        // off afterwards.
        mCanLoadMore = true;
        mLoadMoreListener = listener;
    }

    public void setLoadingMore(boolean loading){
        mLoadingMore = loading;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    /**
     * Both overloads keep the listener in mScrollListener so attach and detach can re-add or
     * remove it, and read the scroll position once right away so the first refresh does not wait
     * for a scroll.
     */
    private void addObserver(final ScrollView observed_scroll) {
        observed_scroll.getViewTreeObserver().addOnScrollChangedListener(mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                scrollY = observed_scroll.getScrollY();
                scrol_height = observed_scroll.getHeight();
                refresh();
            }
        });
        scrollY = observed_scroll.getScrollY();
        scrol_height = observed_scroll.getHeight();
        refresh();
    }


    private void addObserver(final NestedScrollView observed_nested_scroll) {
        observed_nested_scroll.getViewTreeObserver().addOnScrollChangedListener(mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                scrollY = observed_nested_scroll.getScrollY();
                scrol_height = observed_nested_scroll.getHeight();
                refresh();
            }
        });
        scrollY = observed_nested_scroll.getScrollY();
        scrol_height = observed_nested_scroll.getHeight();
        refresh();
    }

    /**
     * Sizes come from the whole display rather than this view; the global layout listener removes
     * itself, so the parent is hooked at most once, and a parent of any other type is never
     * hooked.
     */
    void init() {
        top_height = getResources().getDisplayMetrics().heightPixels * 5 / 24;
        item_height = getResources().getDisplayMetrics().heightPixels * 4 / 24;
        SCREEN_HEIGHT = getResources().getDisplayMetrics().heightPixels;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                CustomListView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (CustomListView.this.getParent() instanceof ScrollView)
                    addObserver((ScrollView) CustomListView.this.getParent());
                else if (CustomListView.this.getParent() instanceof NestedScrollView) {
                    addObserver((NestedScrollView) CustomListView.this.getParent());
                }
            }
        });
    }

    public CustomListView(Context context) {
        super(context);
        init();
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void onClick(View view) {
        System.err.println("ON CLICK");
        // Clicks land on the holder frame; the listener receives the holder's content view at
        // index 0, so a click on a holder whose content has been recycled is ignored.
        if (view instanceof ListItemView) {
            ListItemView itemView = (ListItemView) view;
            if (itemView.getChildCount() > 0) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked(itemView.getChildAt(0));
                }
            }
        }
    }

    /**
     * The recycler is cleared so views built by the previous adapter are never handed to the new
     * one as convertView, and holders are rebuilt from scratch for the new count.
     */
    public void setAdapter(ListBaseAdapter adapter) {
        if (mAdapter != null && mObserverRegistered)
            mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        mObserverRegistered = adapter != null;
        if (adapter != null)
            adapter.registerDataSetObserver(mObserver);
        if (mRecycler != null)
            mRecycler.clear();
        initChildren(true);
        requestLayout();
        if (scrol_height > 0)
            refresh();
    }

    /**
     * Uses super.getChildCount() because getChildCount() is overridden to return the adapter
     * count, which can differ from the real number of holders after a data change.
     */
    private void recycleAllItems() {
        for (int i = 0; i < super.getChildCount(); i++) {
            View holder = getChildAt(i);
            if (holder instanceof ViewGroup && ((ViewGroup) holder).getChildCount() > 0) {
                putViewToRecycler(((ViewGroup) holder).getChildAt(0));
                ((ViewGroup) holder).removeAllViews();
            }
        }
    }

    /**
     * onChanged recycles every content view first, so all visible items are rebound from the
     * adapter; onInvalidated only matches the number of holders and keeps the content already
     * attached.
     */
    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            recycleAllItems();
            initChildren(false);
            CustomListView.this.requestLayout();
            refresh();
        }

        @Override
        public void onInvalidated() {
            initChildren(false);
            CustomListView.this.requestLayout();
            refresh();
        }
    };


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The desired height works out to parent_height + (count - 1) * item_height; with parent
        // 2000, item 400, top 500 and 10 items it is 500 + 1100 + 4000 = 5600, enough for the last
        // item to scroll up under the top area.
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        if (getParent() instanceof View)
            parent_height = ((View) getParent()).getHeight();
        if (parent_height <= 0)
            parent_height = getResources().getDisplayMetrics().heightPixels;
        bottom_height = parent_height - top_height - item_height;
        int desiredHeight = top_height + bottom_height + getChildCount() * item_height;
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    /**
     * Left empty because holders are measured and placed in layoutChild during refresh rather than
     * in the layout pass.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    /**
     * Returns the adapter count, not the number of holders; code that needs the real holders calls
     * super.getChildCount(), while getChildAt(i) still indexes holders.
     */
    @Override
    public int getChildCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private boolean shouldInitChildren() {
        return super.getChildCount() != getChildCount();
    }

    private void initChildren(boolean forceCreate) {
        /*
         * here we are not creating architecture for the dataset,
         * we are just creating ViewGroup, for every item in the list,
         * with the height of one item,
         * each item is resized later in layoutChild
         * to match its computed position.
         */
        if (mAdapter == null) {
            removeAllViews();
            return;
        }
        // A forced build discards every holder and its content; otherwise holders are trimmed from
        // the end or appended so existing ones and their content survive.
        if (forceCreate) {
            removeAllViews();
            for (int i = 0; i < getChildCount(); i++) {
                addView(new ListItemView(getContext(), CustomListView.this), LayoutParams.MATCH_PARENT, item_height);
            }
        } else
            // here we yusing the ViewGroup build in
            // getChildCount to get
            // how many chidren has there in the list,
            // and creating the views if it is not enough yet.
            if (super.getChildCount() == getChildCount()) {
                return;
            } else if (super.getChildCount() > getChildCount()) {
                for (int i = super.getChildCount() - 1; i >= getChildCount(); i--)
                    removeViewAt(i);
            } else {
                for (int i = super.getChildCount(); i < getChildCount(); i++)
                    addView(new ListItemView(getContext(), CustomListView.this), LayoutParams.MATCH_PARENT, item_height);
            }
    }

    /**
     * Created lazily on the first put; a FIFO of detached content views with no size limit.
     */
    private Queue<View> mRecycler;

    /**
     * Returns null when nothing has been recycled, so the adapter creates a new view.
     */
    private View getViewFromRecycler() {
        if (mRecycler == null)
            return null;
        return mRecycler.poll();
    }


    private void putViewToRecycler(View view) {
        if (mRecycler == null)
            mRecycler = new ArrayDeque<>();
        try {
            mRecycler.add(view);
        }catch (Exception e){

        }
    }

    /**
     * With scrollY 3000 and a 2400 px screen, an item whose bottom is at 2400 (-600 below the top)
     * or whose top is at 6000 (3000 past the bottom, beyond the 2900 limit) loses its content;
     * every other item gets a view from the adapter, reusing one from the queue, and is laid out.
     */
    public void refresh() {
        if (shouldInitChildren())
            initChildren(false);

        for (int i = 0; i < getChildCount(); i++) {
            Rect childRect = calculateRectForPosition(i);
            if (getChildAt(i) instanceof ViewGroup && mAdapter != null) {
                ViewGroup view = (ViewGroup) getChildAt(i);
                if (childRect.bottom - scrollY < -RECYCLER_PADDING) {
                        if (view.getChildCount() > 0) {
                            putViewToRecycler(view.getChildAt(0));
                            view.removeAllViews();
                        }
                } else if (childRect.top - scrollY > SCREEN_HEIGHT + RECYCLER_PADDING) {
                    if (view.getChildCount() > 0) {
                        putViewToRecycler(view.getChildAt(0));
                        view.removeAllViews();
                    }
                    continue;
                } else {
                    if (view.getChildCount() == 0) {
                        try {
                            // If the adapter throws, the holder stays empty and the next refresh
                            // tries again.
                            view.addView(mAdapter.getView(i,getViewFromRecycler(),this));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    layoutChild(view, childRect);
                }
            }
        }
        if (!mLoadingMore && mCanLoadMore) {
            // Triggers once the viewport's bottom edge is within three items of the list's bottom.
            if (getBottom() - (scrollY + scrol_height) < item_height * 3) {
                mLoadingMore = true;
                if (mLoadMoreListener != null)
                    mLoadMoreListener.loadMore();
            }
        }
    }


    /**
     * The base slot starts at top_height + position * item_height; near the top its upper edge
     * extends by (topMostY - relativeTop) * top_height / item_height, capped at top_height. With
     * item 400, top 500, position 2 and scrollY 600: relative top 700, offset 200 * 500 / 400 =
     * 250, rect 1050 to 1700, overlapping the previous slot.
     */
    private Rect calculateRectForPosition(int position) {
        int contentWidth = getWidth();
        int top = top_height + (position + 0) * item_height;
        int bottom = top_height + (position + 1) * item_height;
        int topMostY = item_height + top_height;
        if (top - scrollY < topMostY) {
            // stretch the item upwards as it scrolls near the top,
            // the offset is limited to top_height.
            int computedHeightOffset = (topMostY - (top - scrollY)) * top_height / item_height;
            int offset = top_height >= computedHeightOffset ? computedHeightOffset : top_height;
            top -= offset;
        }
        return new Rect(0, top, contentWidth, bottom);
    }


    /**
     * Only rectangles that reach into the scroll viewport are laid out; the adapter's resizeItem
     * gets the base item height and the current stretched height before the holder is measured
     * exactly and placed in list coordinates.
     */
    private void layoutChild(View childView, Rect rect) {
        int maxBoundery = scrollY + scrol_height;
        if (rect != null && rect.bottom >= scrollY && rect.top <= maxBoundery
                && (childView.getTop() != rect.top || getBottom() != rect.bottom || getRight() != rect.right)) {
            if (mAdapter != null) {
                mAdapter.resizeItem(childView, item_height, rect.bottom - rect.top);
            }
            childView.measure(MeasureSpec.makeMeasureSpec(rect.right, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(rect.bottom - rect.top, MeasureSpec.EXACTLY));
            childView.layout(0, rect.top, rect.right, rect.bottom);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // Detaching unregisters the data observer and scroll listener and attaching re-adds them;
        // mObserverRegistered keeps the observer from being registered twice.
        if (mAdapter != null && mObserverRegistered) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mObserverRegistered = false;
        }
        if (mScrollListener != null)
            getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mScrollListener != null)
            getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
        if (mAdapter != null && !mObserverRegistered) {
            mAdapter.registerDataSetObserver(mObserver);
            mObserverRegistered = true;
        }
    }

    public interface OnItemClickListener {
        public void onItemClicked(final View view);
    }

    public interface LoadMoreListener {
        public void loadMore();
    }

    /**
     * Holder frame for one item; its click listener is the list itself.
     */
    private static final class ListItemView extends FrameLayout {
        public ListItemView(Context context, View.OnClickListener clickListener) {
            super(context);
            setOnClickListener(clickListener);
        }
    }

    /**
     * Adapters must implement resizeItem, called with the content view, the base item height and
     * the item's current height as it stretches.
     */
    public static abstract class ListBaseAdapter extends BaseAdapter {
        public abstract void resizeItem(View view, int height, int diff);
    }
}
