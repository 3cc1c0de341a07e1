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

/**
 * A custom draw view that works like the standard view pager but for 
 * vertical scrolling. 
 * 
 * 
 * <p>
 * A View that doesn't take an adapter view but rather 
 * is expected to have the draw methods implemented.
 * </p>
 */
public abstract class DrawVerticalPager extends View {

    /**
     * Marks that no snap is pending; computeScroll only commits a new current page while
     * mNextScreen holds a real index.
     */
    private static final int INVALID_SCREEN = -1;

    /**
     * Velocity of a swipe (in density-independent pixels per second) to force a
     * swipe to the next or previous screen.
     */
    private static final int SNAP_VELOCITY_DIP_PER_SECOND = 600;

    /**
     * Fraction of the screen the user must swipe to move to a new screen.
     */
    private static final int FRACTION_OF_SCREEN_WIDTH_FOR_SWIPE = 4;

    private int mCurrentScreen;
    private int mScreenCount;
    private int mNextScreen = INVALID_SCREEN;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private float mLastMotionY;
    // Snap velocity adjusted for the screen density.
    private int mDensityAdjustedSnapVelocity;

	private int mTouchSlop;

	private int mMaximumVelocity;

	private int mHeightScreen;

	private Rect bounds = new Rect();

	private boolean mBlockScrolling = false; 

    /**
     * States for touch handling.
     */
    private static final int TOUCH_STATE_VERTICAL_SCROLLING = -1;
    private static final int TOUCH_STATE_CLICK = 100;
    private static final int TOUCH_STATE_REST = 0;
    
    private int mTouchState = TOUCH_STATE_REST;

    private static final int ANIMATION_SCREEN_SET_DURATION_MILLIS = 500;

    // Units (pixels per second) used when computing the fling velocity
    private static final int VELOCITY_UNIT_PIXELS_PER_SECOND = 1000;

    /**
     * Constructor called from code
     */
    public DrawVerticalPager(Context context) {
        super(context);
        init();
    }

    /**
     * Constructor called from XML
     */
    public DrawVerticalPager( Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
    
	public DrawVerticalPager(Context context, AttributeSet attrs, int deStyle) {
		super(context, attrs, deStyle);
		init();
	}

    /**
     * Initializes values that remain constant after creation
     */
    private void init() {
    	mCurrentScreen = 0;
    	mNextScreen = INVALID_SCREEN;
    	// Placeholder page count until setScreenCount is called.
    	mScreenCount = 100;
    	
        mScroller = new Scroller(getContext());
        
	    final ViewConfiguration configuration = ViewConfiguration.get( getContext());
	    mTouchSlop = configuration.getScaledTouchSlop();
	    mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
	    
        float density = getResources().getDisplayMetrics().density;
        mDensityAdjustedSnapVelocity = (int) (SNAP_VELOCITY_DIP_PER_SECOND * density);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Each page is exactly as tall as the view. onDraw divides by this, so drawing relies on a
		// layout with nonzero height having run first.
		mHeightScreen = b-t;
        super.onLayout(changed, l, t, r, b);
        // Re-aligns the current page after a size change so it stays flush with the top.
        scrollTo(0, mCurrentScreen * mHeightScreen);
    }

    
    @Override
    public boolean onTouchEvent( MotionEvent ev) {
    	
    	// Returning false on ACTION_DOWN means the rest of that gesture is not delivered to this
    	// view.
    	if (mBlockScrolling) return false;
    	
        if(mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        final int action = ev.getAction();

        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                /*
                 * Remember location of down touch.
                 * ACTION_DOWN always refers to pointer index 0.
                 */
                mLastMotionY = y;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                    computeScroll();
                }

            	// Every touch starts as a possible click and turns into a scroll only once it
            	// moves past the touch slop.
            	mTouchState = TOUCH_STATE_CLICK;

            	presed( x, y + getScrollY());
                
                break;
            }
            case MotionEvent.ACTION_MOVE:
            	// Are we moving? 
            	boolean yMoved =  ((int) Math.abs(y - mLastMotionY) > mTouchSlop);
            	
            	if (yMoved){
            		// Drag 
            		if (mTouchState == TOUCH_STATE_CLICK) {
        				// A press that turns into a drag is closed with relesed, and clicked is
        				// then never fired for it.
        				relesed( x, y + getScrollY());
            		}
            		mTouchState = TOUCH_STATE_VERTICAL_SCROLLING;
            	}
            	
                if (mTouchState == TOUCH_STATE_VERTICAL_SCROLLING) {
                    // Scroll to follow the motion event
                    final int deltaY = (int) (mLastMotionY - y);
                    mLastMotionY = y;
                    final int scrollY = getScrollY();
                    
	                if (deltaY < 0) {
                        if (scrollY > 0) {
                            // Never scrolls above page 0. Example: scrollY 30 and delta -50
                            // scrolls by only -30.
                            scrollBy(0, Math.max(-scrollY, deltaY));
                        }
                    } else if (deltaY > 0) {
                        // Forward movement is capped by the remaining distance to the last
                        // page.
                        final int availableToScroll = mHeightScreen * (mScreenCount - 1) - scrollY;
                        if (availableToScroll > 0) {
                            scrollBy(0, Math.min(availableToScroll, deltaY));
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:

                if (mTouchState == TOUCH_STATE_VERTICAL_SCROLLING) {
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // Velocity in pixels per second, capped at the system maximum fling speed.
                    velocityTracker.computeCurrentVelocity(VELOCITY_UNIT_PIXELS_PER_SECOND,
                            mMaximumVelocity);
                    int velocityY = (int) velocityTracker.getYVelocity();
                
                    // Positive velocity is a downward fling, which goes back a page. With density
                    // 2 the threshold is 1200 px/s.
                    if ((velocityY > mDensityAdjustedSnapVelocity)
                            && (mCurrentScreen > 0)) {
                        // Fling hard enough to move to the previous page
                        snapToScreen(mCurrentScreen - 1);
                    } else if ((velocityY < -mDensityAdjustedSnapVelocity)
                            && (mCurrentScreen < mScreenCount - 1)) {
                        // Fling hard enough to move to the next page
                        snapToScreen(mCurrentScreen + 1);
                    } else {
                        // A fling too slow to count falls back to the distance rule in
                        // snapToDestination.
                        snapToDestination();
                    }
    
                    // The next touch event obtains a fresh tracker.
                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                    
                }

                // Reached only if the finger never moved past the slop.
                if (mTouchState == TOUCH_STATE_CLICK) {
                	clicked(x, y + getScrollY());
                }
                
                mTouchState = TOUCH_STATE_REST;
                break;
                
                case MotionEvent.ACTION_CANCEL :
                    if (mTouchState == TOUCH_STATE_CLICK) {
                        relesed(x, y + getScrollY());
                    } else if (mTouchState == TOUCH_STATE_VERTICAL_SCROLLING) {
                        snapToDestination();
                    }
                    mTouchState = TOUCH_STATE_REST;            	
            }

        return true;
    }
    
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            // Requests further frames until the scroller finishes.
            postInvalidate();
        } else if (mNextScreen != INVALID_SCREEN) {
        	
            // The current page changes only after the animation has ended, clamped to the valid
            // range.
            mCurrentScreen = Math.max(0, Math.min(mNextScreen, mScreenCount - 1));
            mNextScreen = INVALID_SCREEN;
        }
    }

    /**
     * @return Returns the page that is currently in view
     */
    public int getCurrentScreen() {
        return mCurrentScreen;
    }
    /**
     * Sets the current screen.
     * @param currentScreen The new screen.
     * @param animate True to smoothly scroll to the screen, false to snap instantly
     */
    public void setCurrentScreen(int currentScreen, boolean animate) {
        // snapToScreen clamps the index again on its own.
        mCurrentScreen = Math.max(0, Math.min(currentScreen, mScreenCount - 1));
        if (animate) {
            snapToScreen(currentScreen, ANIMATION_SCREEN_SET_DURATION_MILLIS);
        } else {
            scrollTo(0, mCurrentScreen * mHeightScreen);
        }
        invalidate();
    }

    public int getScreenCount() {
		return mScreenCount;
	}

	public void setScreenCount(int screenCount) {
		mScreenCount  = screenCount;
		if (mCurrentScreen >= screenCount) {
			setCurrentScreen(screenCount-1, false);
		}
	}

	public void snapToDestination() {
        final int screenSpacing = mHeightScreen;
        int whichScreen = mCurrentScreen;
        // Offset of the current scroll position from the current page
        final int offset = getScrollY() - screenSpacing * whichScreen;
        // Example: page height 800 gives a 200 px threshold. With offset -250 from page 3 it moves
        // to page 2; with -150 it stays on page 3.
        if (offset < 0 && whichScreen != 0
                && screenSpacing / FRACTION_OF_SCREEN_WIDTH_FOR_SWIPE < -offset) {
            whichScreen--;
        } else if (offset > 0 && mCurrentScreen + 1 != mScreenCount
                && mHeightScreen / FRACTION_OF_SCREEN_WIDTH_FOR_SWIPE < offset) {
            whichScreen++;
        }
        snapToScreen(whichScreen);
    }

    private void snapToScreen(int whichScreen) {
    	this.snapToScreen(whichScreen, -1);
    }
    
    
    private void snapToScreen(int whichScreen, int time_ms) {
        // get the valid layout page
        mNextScreen = Math.max(0, Math.min(whichScreen, mScreenCount - 1));
        final int delta = mNextScreen * mHeightScreen - getScrollY();

        // Without an explicit duration, scale the animation with the distance
        if (time_ms < 0) {
        	// Takes 500 ms per full page of distance. Example: delta 400 with height 800 gives 250
        	// ms.
        	mScroller.startScroll(0, getScrollY(), 0, delta, (int) (500.0f*( ((float) Math.abs(delta))/ mHeightScreen)) );
        } else {
        	mScroller.startScroll(0, getScrollY(), 0, delta, time_ms );
        }
        this.invalidate();
        // Receives the requested index as passed, before clamping.
        this.selectedPage(whichScreen);
        
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        this.beforeDraw();
        
        canvas.getClipBounds(bounds);
        // Index of the page at the top of the visible area. A one-page-tall viewport overlaps at
        // most two pages. Example: top 1200, height 800 draws pages 1 and 2. Indices are not
        // checked against the screen count.
        int first = bounds.top/mHeightScreen;
        
        for (int i = first; i< first + 2; i++){
        	drawPage(canvas, i, bounds.left, i * mHeightScreen, bounds.right, (i+1) * mHeightScreen);
        }

    }

    protected abstract void beforeDraw() ;

    /**
     * 
     * @param canvas : the canvas to draw the page on
     * @param screen : this page index
     * @param clipLeft
     * @param clipTop
     * @param clipRight
     * @param clipBottom
     */
    protected abstract void drawPage(Canvas canvas, int screen, int clipLeft, 
    		int clipTop, int clipRight, int clipBottom); 
    	
    protected abstract void clicked(float x, float y); 

    protected abstract void presed(float x, float y);
    
    protected abstract void relesed(float x, float y);
    
    protected abstract void selectedPage(int rowNumber);
    
}
