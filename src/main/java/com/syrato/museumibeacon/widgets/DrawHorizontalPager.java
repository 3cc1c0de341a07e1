/*
 * Draws a strip of equal-width pages itself and scrolls its own content sideways instead of
 * hosting child views. A press counts as a click until the finger moves past the touch slop; after
 * that it drags the scroll offset, kept between 0 and (count - 1) * width. On release the pager
 * flings to the neighbouring page when fast enough, or else snaps to the nearest page by a
 * quarter-width rule. snapToScreen starts a Scroller animation, and computeScroll commits the
 * target page once it ends. onDraw asks the subclass to paint only the pages that overlap the
 * clip, and subclasses also get press, release, click and page-selection callbacks.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

public abstract class DrawHorizontalPager extends View {
    protected abstract void drawPage(Canvas canvas, int index, int left, int top, int right, int bottom);

    protected abstract void beforeDraw();

    protected abstract void selectedPage(int index);

    protected abstract void clicked(float x, float y);

    protected abstract void presed(float x, float y);

    protected abstract void relesed(float x, float y);

    private static final int INVALID_SCREEN = -1;

    /**
     * The velocity at which a fling gesture will cause us to snap to the next screen
     */
    private static final int SNAP_VELOCITY_DIP_PER_SECOND = 600;
    /**
     * A slow drag must cover more than width / 4 to move to a neighbouring page.
     */
    private static final int FRACTION_OF_SCREEN_WIDTH_FOR_SWIPE = 4;
    private static final int ANIMATION_SCREEN_SET_DURATION_MILLIS = 500;

    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_HORIZONTAL_SCROLLING = -1;
    /**
     * CLICK lasts from ACTION_DOWN until the finger exceeds the touch slop; HORIZONTAL_SCROLLING
     * lasts from then until up or cancel.
     */
    private static final int TOUCH_STATE_CLICK = 100;

    private static final int VELOCITY_UNIT_PIXELS_PER_SECOND = 1000;
    private boolean mBlockScrolling = false;
    private int mTouchState = TOUCH_STATE_REST;

    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;

    private float mLastMotionX;

    private int mTouchSlop;
    private int mMaximumVelocity;
    private int mDensityAdjustedSnapVelocity;
    private int mWidthScreen;

    private int mCurrentScreen = 0;
    /**
     * Target of the running snap animation; computeScroll copies it into mCurrentScreen when the
     * animation ends and then resets it.
     */
    private int mNextScreen = INVALID_SCREEN;
    /**
     * Defaults to 100 pages until setScreenCount is called.
     */
    private int mScreenCount = 100;

    /**
     * mCurrentScreen is clamped to the page range; the animated path passes the raw index on to
     * snapToScreen, which clamps again. Before the first layout mWidthScreen is 0, so the jump
     * scrolls to 0 and onLayout later re-applies the page.
     */
    public void setCurrentScreen(int currentScreen, boolean smouthScroll) {
        mCurrentScreen = Math.max(0, Math.min(currentScreen, mScreenCount - 1));
        if (smouthScroll) {
            snapToScreen(currentScreen, ANIMATION_SCREEN_SET_DURATION_MILLIS);
        } else {
            scrollTo(mCurrentScreen * mWidthScreen, 0);
        }
        invalidate();
    }

    public int getCurrentScreen() {
        return mCurrentScreen;
    }

    public int getScreenCount() {
        return mScreenCount;
    }

    public void setScreenCount(int screenCount) {
        mScreenCount = screenCount;
        // When the current index is past the new count, this jumps to the last page
        // without animation.
        if (mCurrentScreen >= mScreenCount) {
            setCurrentScreen(screenCount - 1, false);
        }
    }

    /**
     * The snap velocity is scaled by screen density, e.g. density 2.0 gives 1200 px/s.
     */
    private void init() {
        mScroller = new Scroller(getContext());
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        final float density = getResources().getDisplayMetrics().density;
        mDensityAdjustedSnapVelocity = (int) (density * SNAP_VELOCITY_DIP_PER_SECOND);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The view width is taken as the page width, and the scroll is re-applied so a size change
        // keeps the current page aligned.
        mWidthScreen = r - l;
        super.onLayout(changed, l, t, r, b);
        this.scrollTo(mCurrentScreen * mWidthScreen, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (mBlockScrolling)
            return false;
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                // Aborting ends the Scroller, so computeScroll falls through and commits the
                // pending target as the current page before the new gesture starts.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                    computeScroll();
                }
                mTouchState = TOUCH_STATE_CLICK;
                presed(x + getScrollX(), y);
                break;
            case MotionEvent.ACTION_MOVE:
                final int xDiff = (int) Math.abs(x - mLastMotionX);
                boolean xMoved = xDiff > mTouchSlop;

                if (xMoved) {
                    // Scroll if the user moved far enough along the X axis
                    if (mTouchState == TOUCH_STATE_CLICK) {
                        relesed(getScrollX() + x, y);
                    }
                    mTouchState = TOUCH_STATE_HORIZONTAL_SCROLLING;
                }

                if (mTouchState == TOUCH_STATE_HORIZONTAL_SCROLLING) {
                    final int delta = (int) (mLastMotionX - x);
                    mLastMotionX = x;
                    final int scrollX = getScrollX();
                    // A backward drag stops at 0: with scrollX 30 and delta -50 it scrolls by only
                    // -30.
                    if (delta < 0) {
                        if (scrollX > 0) {
                            scrollBy(Math.max(-scrollX, delta), 0);
                        }
                    } else if (delta > 0) {
                        // With 5 pages 1000 px wide the limit is 4000; at scrollX 3900 a delta of
                        // 200 scrolls only 100.
                        final int availableToScroll = (mScreenCount - 1) * mWidthScreen - scrollX;
                        if (availableToScroll > 0) {
                            // Forward movement is capped by the remaining distance to the last
                            // page.
                            scrollBy(Math.min(availableToScroll, delta), 0);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_HORIZONTAL_SCROLLING) {
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // Velocity is in pixels per second; a positive value means the finger moved
                    // right, which goes to the previous page.
                    velocityTracker.computeCurrentVelocity(VELOCITY_UNIT_PIXELS_PER_SECOND, mMaximumVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity();

                    if (velocityX > mDensityAdjustedSnapVelocity && mCurrentScreen > 0) {
                        snapToScreen(mCurrentScreen - 1);
                    } else if (velocityX < -mDensityAdjustedSnapVelocity && mCurrentScreen < mScreenCount - 1) {
                        snapToScreen(mCurrentScreen + 1);
                    } else {
                        snapToDestination();
                    }
                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                }
                // A click is reported only when the finger never left the touch slop, so a drag
                // never becomes a click.
                if (mTouchState == TOUCH_STATE_CLICK) {
                    clicked(x + getScrollX(), y);
                }
                mTouchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled press is reported as a release, and a cancelled drag snaps to the
                // nearest page.
                if (mTouchState == TOUCH_STATE_CLICK) {
                    relesed(x + getScrollX(), y);
                } else if (mTouchState == TOUCH_STATE_HORIZONTAL_SCROLLING) {
                    snapToDestination();
                }
                mTouchState = TOUCH_STATE_REST;
        }
        return true;
    }


    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame applies its position and schedules another frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        } else if (mNextScreen != INVALID_SCREEN) {
            mCurrentScreen = Math.max(0, Math.min(mNextScreen, mScreenCount - 1));
            mNextScreen = INVALID_SCREEN;
        }

    }

    public void snapToDestination() {
        final int screenWidth = mWidthScreen;
        final int scrollX = getScrollX();
        // With width 1000 and current page 2, scrollX 1700 gives deltaX -300, past the 250
        // threshold, so page 1 is chosen; scrollX 1800 gives -200 and stays on page 2.
        final int deltaX = scrollX - (screenWidth * mCurrentScreen);
        int screenPos = mCurrentScreen;
        if (deltaX < 0 && mCurrentScreen != 0 && (screenWidth / FRACTION_OF_SCREEN_WIDTH_FOR_SWIPE) < -deltaX) {
            screenPos--;
        } else if (deltaX > 0 && (mCurrentScreen + 1) != mScreenCount && (screenWidth / FRACTION_OF_SCREEN_WIDTH_FOR_SWIPE) < deltaX) {
            screenPos++;
        }
        snapToScreen(screenPos);
    }

    private void snapToScreen(int whichScreen) {
        snapToScreen(whichScreen, -1);
    }

    /**
     * A negative duration makes the time proportional to distance: half a page takes 250 ms.
     * selectedPage receives the requested index before clamping.
     */
    private void snapToScreen(int whichScreen, int duration) {
        // get the valid layout page
        final int validScreen = Math.max(0, Math.min(whichScreen, mScreenCount - 1));
        mNextScreen = validScreen;

        final int newX = validScreen * mWidthScreen;
        final int delta = newX - getScrollX();

        if (duration < 0) {
            float ammoutScroll = (float) Math.abs(delta) / (float) (mWidthScreen);
            mScroller.startScroll(getScrollX(), 0, delta, 0, (int) (ANIMATION_SCREEN_SET_DURATION_MILLIS * ammoutScroll));
        } else {
            mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
        }

        invalidate();
        selectedPage(whichScreen);
    }

    public DrawHorizontalPager(Context context) {
        super(context);
        init();
    }

    public DrawHorizontalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawHorizontalPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Reused on each draw to receive the canvas clip.
     */
    private Rect bounds = new Rect();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        beforeDraw();
        canvas.getClipBounds(bounds);
        // Clip left divided by width gives the first visible page, and at most that page and the
        // next are drawn; with width 1000 and clip 2300 to 3300 these are pages 2 and 3.
        int offset = bounds.left / mWidthScreen;
        for (int i = offset; i < offset + 2; i++) {
            int pagebounds = i * mWidthScreen;
            int pageRight = pagebounds + mWidthScreen;
            if (pageRight <= bounds.left || pagebounds >= bounds.right)
                continue;
            drawPage(canvas, i, pagebounds, bounds.top, pageRight, bounds.bottom);
        }
    }
}
