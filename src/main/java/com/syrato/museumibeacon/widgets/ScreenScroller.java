/*
 * Shows a vertical stack of adapter-backed rows: the current row sits at the top, the previous row
 * lies just above it out of view, and the next row lies just below. Moving between rows animates a
 * shared scrollY offset. The slots views[0..3] hold the items at pos-1 through pos+2. Each move
 * shifts the slots, bindItem rebinds any slot whose item index changed, and refresh places every
 * child by hand from collapse_size and scrollY. Holders that leave the window go into a pool keyed
 * by view type for reuse. The current row can also grow toward the parent's height through
 * resizing_value, and the listener hears of each new current item.
 */
package com.syrato.museumibeacon.widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.utils.AnimatorListenerImplementation;

import java.util.HashMap;

public class ScreenScroller extends ViewGroup implements View.OnClickListener {

    /**
     * Height in pixels of one row slot; every row rectangle and every slide distance is a multiple
     * of it.
     */
    private int collapse_size;
    private int expand_offset = 0;
    /**
     * Bottom edge, in pixels, that a fully expanded current row reaches; it is recomputed on each
     * measure and layout as expand_offset plus parent_height.
     */
    private int extend_size;
    private int parent_height;

    /**
     * Slot i holds the item at pos - 1 + i, or null when that index is outside the adapter's
     * range.
     */
    private ViewHolder[] views = new ViewHolder[4];
    /**
     * Holds at most one detached holder per view type, because put replaces any holder already
     * stored under that type.
     */
    private HashMap<Integer, ViewHolder> free = new HashMap<>();

    private int pos = 0;
    /**
     * Vertical offset subtracted from every row's top; it is nonzero only while a slide runs and
     * is animated back to 0.
     */
    private int scrollY = 0;
    private Interpolator interpolator = new FastOutSlowInInterpolator();
    private boolean expanded = false;

    private ValueAnimator animator;
    /**
     * Expansion fraction from 0 (normal slot) to 1 (bottom at extend_size); it is kept so refresh
     * and restore can redraw the current row at its present size.
     */
    private float resizing_value = 0f;
    private boolean delete_view_afrer_left = false;

    private Adapter mAdapter;

    private OnScreenScrollerListener listener;

    public interface OnScreenScrollerListener {
        void nextScreen(int index);
    }

    public ScreenScroller(final Context context) {
        this(context, null, 0);
    }

    public ScreenScroller(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenScroller(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.ScreenScroller);
            // A missing attribute keeps the current field value, so collapse size stays 0 unless set
            // here or through setCollapseSize.
            collapse_size = styledAttributes.getDimensionPixelSize(R.styleable.ScreenScroller_collapseSize, collapse_size);
            // Extra pixels added to the parent's height to give the expanded bottom edge.
            expand_offset = styledAttributes.getDimensionPixelSize(R.styleable.ScreenScroller_expandOffset, expand_offset);
            styledAttributes.recycle();
        }
    }

    /**
     * Keys must match those read in restoreInstanceState.
     */
    public void onSaveInstanceState(Bundle out) {
        out.putInt("screenScroller_position", pos);
        out.putInt("screenScroller_scrollY", scrollY);
        out.putBoolean("screenScroller_expanded", expanded);
        out.putFloat("screenScroller_resizing_value", resizing_value);
    }

    public void restoreInstanceState(Bundle in) {
        pos = in.getInt("screenScroller_position");
        scrollY = in.getInt("screenScroller_scrollY");
        expanded = in.getBoolean("screenScroller_expanded");
        resizing_value = in.getFloat("screenScroller_resizing_value");
        // Rebuilds the slots from the restored pos, then binds them, reports the current item and
        // lays everything out.
        initChildren();
        bindItem();
        if (listener != null)
            if (views[1] != null)
                listener.nextScreen(views[1].itemPosition);
        refresh();
        // A state saved in the middle of a slide resumes the slide from the saved offset.
        if (scrollY != 0)
            startAnimation(scrollY);
    }

    public void deleteViewAfrerLeft(boolean delete_view_after_left) {
        this.delete_view_afrer_left = delete_view_after_left;
    }

    public void setOnScreenSwipperListener(OnScreenScrollerListener scrollerListener) {
        listener = scrollerListener;
    }

    public void setCollapseSize(int collapse_size) {
        this.collapse_size = collapse_size;
    }

    public void setExpandOffset(int expand_offset) {
        this.expand_offset = expand_offset;
    }

    /**
     * Searches only the four slots, so an item outside pos-1 to pos+2 yields null.
     */
    public ViewHolder getHolderByPosition(int position) {
        for (ViewHolder holder : views) {
            if (holder != null)
                if (position == holder.itemPosition)
                    return holder;
        }
        return null;
    }

    public void moveToNext() {
        if (pos + 1 < mAdapter.getItemCount()) {
            // Moves are ignored while a slide is still running, because scrollY reaches 0 only
            // when the slide ends.
            if (scrollY == 0) {
                if (animator != null) {
                    animator.cancel();
                    animator = null;
                }
                pos++;
                // The new current row now sits where it was, one slot down. With collapse_size
                // 200, scrollY becomes -200 and its top is 200; the slide then animates it to 0.
                scrollY -= collapse_size;
                removeItem(views[0]);
                views[0] = views[1];
                views[1] = views[2];
                views[2] = views[3];
                views[3] = null;

                // views[2] is already filled only when views[3] held an item kept from an earlier
                // moveToPrev.
                if (views[2] == null)
                    views[2] = createItem(pos + 1);

                bindItem();
                refresh();
                startAnimation(scrollY);

                if (listener != null)
                    if (views[1] != null)
                        listener.nextScreen(views[1].itemPosition);
            }
        }
    }

    public void moveToPrev() {
        if (pos > 0) {
            if (scrollY == 0) {
                if (animator != null) {
                    animator.cancel();
                    animator = null;
                }
                pos--;
                // Mirror of moveToNext: scrollY becomes +collapse_size, so the new current row
                // starts one slot up (top -200 for size 200) and slides down to 0.
                scrollY += collapse_size;
                removeItem(views[3]);
                views[3] = views[2];
                views[2] = views[1];
                views[1] = views[0];
                // createItem returns null when pos - 1 is below 0, leaving no previous row.
                views[0] = createItem(pos - 1);
                bindItem();
                refresh();
                startAnimation(scrollY);

                if (listener != null)
                    if (views[1] != null)
                        listener.nextScreen(views[1].itemPosition);
            }
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void collapse() {
        animator = ValueAnimator.ofFloat(1, 0);
        animator.setInterpolator(interpolator);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                resizeActive((resizing_value = (Float) animation.getAnimatedValue()));
            }
        });
        animator.addListener(new AnimatorListenerImplementation() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // expanded stays true during the shrink so refresh keeps sizing the current row
                // from resizing_value; it turns false only at the end.
                expanded = false;
            }
        });
        animator.start();
    }

    public void expand() {
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(interpolator);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                resizeActive((resizing_value = (Float) animation.getAnimatedValue()));
            }
        });
        animator.start();
        // Set straight after start so that refreshes during the growth already use resizeActive.
        expanded = true;
    }

    /**
     * Animates scrollY from the given offset to 0 and re-lays out the rows on every frame.
     */
    private void startAnimation(int initial_value) {
        animator = ValueAnimator.ofInt(initial_value, 0);
        animator.setInterpolator(interpolator);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollY = (Integer) animation.getAnimatedValue();
                refresh();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height comes from the parent's current height, or from the screen height before the
        // parent has been laid out (height 0).
        int width_without_padding = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        if (getParent() instanceof View) {
            parent_height = ((View) getParent()).getHeight();
        }
        if (parent_height <= 0)
            parent_height = getResources().getDisplayMetrics().heightPixels;
        extend_size = expand_offset + parent_height;
        setMeasuredDimension(resolveSize(width_without_padding, widthMeasureSpec), resolveSize(parent_height, heightMeasureSpec));
    }

    /**
     * The given bounds are ignored; the rows are positioned from parent_height, pos and scrollY
     * instead.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getParent() instanceof View) {
            parent_height = ((View) getParent()).getHeight();
        }
        if (parent_height <= 0)
            parent_height = getResources().getDisplayMetrics().heightPixels;
        extend_size = expand_offset + parent_height;
        bindItem();
        refresh();
    }

    public void setAdapter(Adapter adapter) {
        this.mAdapter = adapter;
        if (mAdapter != null) {
            initChildren();
            bindItem();
            if (listener != null)
                if (views[1] != null)
                    listener.nextScreen(views[1].itemPosition);
            refresh();
        }
    }

    @Override
    public void onClick(final View v) {

    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * Clearing itemPosition on every holder makes bindItem rebind all slots. A holder whose view
     * type no longer matches the item at its index (pos - 1 + i) is swapped for a fresh or pooled
     * one.
     */
    public void notifyDataSetInvalidate() {
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) views[i].itemPosition = -1;
            int index = pos - 1 + i;
            if (views[i] != null && index >= 0 && index < mAdapter.getItemCount()
                    && views[i].viewType != mAdapter.getViewType(index)) {
                removeItem(views[i]);
                views[i] = createItem(index);
            }
        }
        bindItem();
        refresh();
    }

    /**
     * Resetting itemPosition to -1 makes a pooled holder count as unbound, so bindItem binds it
     * again when it is reused.
     */
    private void removeItem(ViewHolder holder) {
        if (holder != null) {
            holder.itemPosition = -1;
            removeView(holder.itemView);
            if (!delete_view_afrer_left)
                free.put(holder.viewType, holder);
        }
    }

    /**
     * Returns null for an index outside the adapter's range. Otherwise it reuses a pooled holder
     * of the item's type or asks the adapter for a new one, then attaches its view.
     */
    private ViewHolder createItem(int itemPosition) {
        if (itemPosition >= 0 && itemPosition < mAdapter.getItemCount()) {
            int viewType = mAdapter.getViewType(itemPosition);
            if (free.containsKey(viewType)) {
                ViewHolder holder = free.remove(viewType);
                addView(holder.itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                return holder;
            }
            ViewHolder holder = mAdapter.onCreateViewHolder(this, viewType);
            holder.viewType = viewType;
            addView(holder.itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            return holder;
        }
        return null;
    }

    /**
     * Empties all four slots, then fills the previous, current and next slots around pos; views[3]
     * stays empty.
     */
    private void initChildren() {
        // A restore rebuilds the rows of a scroller that already has them.
        removeAllViews();
        for (int i = 0; i < views.length; ++i) {
            views[i] = null;
        }
        if (mAdapter == null) {
            return;
        }
        // if there are nodes
        if (mAdapter.getItemCount() > 0) {
            // create the previous child (none before the first) and the current one
            views[0] = createItem(pos - 1);
            views[1] = createItem(pos);
            if (mAdapter.getItemCount() > 1) {
                views[2] = createItem(pos + 1);
            }
        }
    }

    /**
     * A slot is rebound only when its stored itemPosition differs from pos - 1 + i, so rows
     * already showing the right item are left alone. A slot whose index has fallen out of range is
     * recycled and emptied.
     */
    private void bindItem() {
        for (int i = 0; i < views.length; ++i) {
            if (views[i] != null) {
                int index = pos - 1 + i;
                if (views[i].itemPosition != index) {
                    if (index >= 0 && index < mAdapter.getItemCount()) {
                        views[i].itemPosition = index;
                        mAdapter.onBindViewHolder(views[i], index);
                    } else {
                        removeItem(views[i]);
                        views[i] = null;
                    }
                }
            }
        }
        if (views[1] != null) {
            if (views[1].itemPosition >= 0) {
                // Draws the current row above its neighbours, which it overlaps when expanded.
                views[1].itemView.bringToFront();
            }
        }
    }

    /**
     * Positions each occupied slot and enables only the current row, so only that row is enabled
     * for input.
     */
    private void refresh() {

        if (mAdapter == null) {
            removeAllViews();
            for (int i = 0; i < views.length; ++i) {
                views[i] = null;
            }
        }

        for (int i = 0; i < views.length; ++i) {
            if (views[i] != null) {
                if (expanded && i == 1) {
                    resizeActive(resizing_value);
                } else {
                    layoutChild(views[i].itemView, calculateRectForPosition(i - 1));
                }

                views[i].itemView.setEnabled(i == 1);
            }
        }
    }

    /**
     * Slot -1 is the previous row, 0 the current and 1 the next. With collapse_size 200 and
     * scrollY 0 they span -200..-1, 0..199 and 200..399.
     */
    private Rect calculateRectForPosition(int position) {
        return new Rect(0, ((position + 0) * collapse_size - scrollY), getWidth(), ((position + 1) * collapse_size - 1 - scrollY));
    }

    private void resizeActive(float factor) {
        int top = -scrollY;
        int bottom = (0 + 1) * collapse_size - 1 - scrollY;
        // Moves the bottom edge the given fraction of the way to extend_size. With collapse_size
        // 200, scrollY 0 and extend_size 1000, a factor of 0.5 gives a bottom of 199 + 400 = 599.
        bottom += (int) (factor * (extend_size - bottom));
        layoutChild(views[1].itemView, new Rect(0, top, getWidth(), bottom));
    }

    private void layoutChild(View child, Rect rc) {
        // Skips the measure and layout when top, bottom and right are unchanged. The left edge is
        // always 0 here.
        if ((child.getTop() != rc.top) || (child.getBottom() != rc.bottom) || (child.getRight() != rc.right)) {
            child.measure(MeasureSpec.makeMeasureSpec(rc.right, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rc.bottom - rc.top, MeasureSpec.EXACTLY));
            child.layout(0, rc.top, rc.right, rc.bottom);
            child.postInvalidate();
        }
    }

    public static abstract class Adapter<VH extends ViewHolder> {

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getViewType(int position);
    }

    public static abstract class ViewHolder {

        /**
         * -1 means unbound. viewType is set by the scroller when the holder is created.
         */
        protected int itemPosition = -1;
        protected int viewType = -1;

        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

    }

}
