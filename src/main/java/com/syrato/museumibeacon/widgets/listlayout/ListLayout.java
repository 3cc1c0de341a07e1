/*
 * Vertical list whose children are positioned by hand from the scroll offset of an external
 * ScrollView. Heights are fixed fractions of the screen height: the top area is 5/18 and each item
 * is 4/18. An item whose slot scrolls into the top area is stretched upward. Scroll changes,
 * invalidate() and onLayout all end in refresh(), which repositions every child and passes
 * ListLayoutItem children their new height. The measured height leaves room for the last item to
 * scroll up to the top area.
 */
package com.syrato.museumibeacon.widgets.listlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public class ListLayout extends ViewGroup {

    public ListLayout(Context context) {
        super(context);
        inti();
    }

    public ListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inti();
    }

    public ListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inti();
    }

    /**
     * Pixel heights: top_height and item_height are fixed by inti(), while bottom_height and
     * parent_height are recomputed in each onMeasure.
     */
    int bottom_height;
    int top_height;
    int item_height;
    int parent_height;

    ScrollView scroll;
    /**
     * Last known offset and height of the observed ScrollView, read by refresh().
     */
    int scrollY;
    int scrol_height;
    ViewTreeObserver.OnScrollChangedListener scrollListener;

    /**
     * Every scroll change of this view re-runs refresh() with its current offset and height. The
     * listener leaves the window's observer when this view is detached and comes back when it is
     * attached again.
     */
    public void addObserver(ScrollView scroll){
        this.scroll = scroll;
        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                scrollY = ListLayout.this.scroll.getScrollY();
                scrol_height = ListLayout.this.scroll.getHeight();
                refresh();
            }
        };
        scroll.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A listener added before the first attach is already in the window's observer.
        if (scrollListener != null) {
            // Removing first keeps a single registration when the listener is already present.
            getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scrollListener != null)
            getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    /**
     * Integer math from the screen height, not the view's: with heightPixels 1800, top_height =
     * 9000/18 = 500 and item_height = 7200/18 = 400.
     */
    void inti(){
        top_height = getResources().getDisplayMetrics().heightPixels * 5/18;
        item_height = getResources().getDisplayMetrics().heightPixels * 4/18;
    }

    @Override
    public void invalidate() {
        super.invalidate();
        if( scroll != null ){
            scrollY = scroll.getScrollY();
            scrol_height = scroll.getHeight();
            refresh();
        }
    }

    public void addItem(ListLayoutItem item){
        super.addView(item, LayoutParams.MATCH_PARENT, item_height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int viewWidth   = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();

        if( getParent() instanceof View){
            // A parent that has not been laid out yet reports 0, so the screen height is used
            // instead.
            parent_height = ((View)getParent()).getHeight();
        }

        if( parent_height <= 0 ) parent_height = getResources().getDisplayMetrics().heightPixels;

        // Total = parent_height + (count - 1) * item_height. With parent 1800, top 500, item 400
        // and 3 items: bottom = 900 and height = 500 + 900 + 1200 = 2600, so at the maximum scroll
        // of 800 the last slot's top reaches top_height.
        bottom_height = parent_height - top_height - item_height;

        int height = top_height + bottom_height + getChildCount()*item_height;

        setMeasuredDimension(
                resolveSize(viewWidth, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));

    }

    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
        refresh();
    }

    public void refresh(){

        int count = getChildCount();

        int rght = getWidth();

        int item_top_max = top_height + item_height;

        for(int i = 0; i < count; i++){
            View c = getChildAt(i);

            // Before stretching, slot i spans from top_height + i*item_height to that value plus
            // item_height.
            int top = top_height + i*item_height;
            int btt = i*item_height + item_height + top_height;

            // Items scrolled into the top area grow upwards, by at most top_height
            if(top - scrollY < item_top_max ){
                // With top 500, item 400 and scrollY 200, item 1 has top 900: 700 < 900, so od =
                // 200, scaled to 250, and the item spans 650 to 1300. At scrollY 0, item 0 gets od
                // = 400, scaled to 500, and spans 0 to 900.
                int od = item_top_max - (top - scrollY);
                od = (od * top_height) /item_height;
                od = Math.min(od, top_height);
                top = top - od;
            }

            if( c.getTop() != top || getBottom() != btt || getRight() != rght){

                if(c instanceof ListLayoutItem){
                    ListLayoutItem item = (ListLayoutItem)c;
                    // The item is told its base height and its stretched height before it is
                    // measured to exactly the new size.
                    item.resizeItem(item_height, btt - top);
                }

                c.measure(MeasureSpec.makeMeasureSpec(rght, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(btt - top, MeasureSpec.EXACTLY));

                c.layout(0, top, rght, btt);

            }

        }

    }

}
