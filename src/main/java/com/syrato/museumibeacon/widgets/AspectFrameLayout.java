/*
 * Sizes a frame layout from optional width or height multipliers and lets the user pinch-zoom and
 * drag its first child. Multipliers come from XML attributes in initView or from the setters, and
 * onMeasure turns them into exact sizes. A touch listener sets a NONE/DRAG/ZOOM mode from pointer
 * actions and feeds every event to a ScaleGestureDetector, whose onScale callback updates the
 * shared scale and dx/dy fields. The listener then clamps the offsets and applies scale and
 * translation to the child, scaling about its top-left corner.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import com.syrato.museumibeacon.R;

public class AspectFrameLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener  {

    private int mViewWidth;
    private int mViewHeight;
    private float mHeightMultiplier;
    private float mWidthMultiplier;

    private float lastScaleFactor = 0f;
    private Mode mode = Mode.NONE;
    private float scale = 1f;
    private float MIN_ZOOM = 1f;
    private float MAX_ZOOM = 4f;

    /**
     * startX/startY store the touch point minus the offset kept from the previous drag, so dx =
     * current - start carries on from where the last drag ended; prevDx/prevDy are saved on
     * ACTION_UP.
     */
    private float startX = 0f, startY = 0f, dx = 0f, dy = 0f, prevDx = 0f, prevDy = 0f;

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A value of -1 means no multiplier: onMeasure treats any negative multiplier as "use the
        // given size", and it is also the default initView uses when the attribute is absent.
        mHeightMultiplier = -1;
        mWidthMultiplier = -1;
        initView(attrs);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AspectFrameLayout);
        mHeightMultiplier = a.getFloat(R.styleable.AspectFrameLayout_heightMultiplier, -1);
        mWidthMultiplier = a.getFloat(R.styleable.AspectFrameLayout_widthMultiplier, -1);
        a.recycle();
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(), this);
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Masking strips the pointer index bits, so ACTION_POINTER_DOWN and
                // ACTION_POINTER_UP match for any finger.
                switch(event.getAction() & MotionEvent.ACTION_MASK)
                {
                    case MotionEvent.ACTION_DOWN:
                        // A drag can only start while zoomed in above MIN_ZOOM; at scale 1 the
                        // mode stays NONE.
                        if (scale > MIN_ZOOM)
                        {
                            mode = Mode.DRAG;
                            startX = event.getX() - prevDx;
                            startY = event.getY() - prevDy;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:

                        if (mode == Mode.DRAG)
                        {
                            dx = event.getX() - startX;
                            dy = event.getY() - startY;
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        mode = Mode.ZOOM;
                        break;

                    // Lifting one of two fingers ends the zoom, and the remaining finger does not
                    // drag until a new ACTION_DOWN.
                    case MotionEvent.ACTION_POINTER_UP:
                        mode = Mode.NONE;
                        break;

                    case MotionEvent.ACTION_UP:
                        mode = Mode.NONE;
                        prevDx = dx;
                        prevDy = dy;
                        break;
                }

                // The detector runs after the mode switch, so any scale and dx/dy change from
                // onScale is clamped and applied in the same event.
                scaleDetector.onTouchEvent(event);

                // Dragging only allowed when the picture is zoomed.
                if ((mode == Mode.DRAG && scale >= MIN_ZOOM) || mode == Mode.ZOOM)
                {
                    // Keeps the parent from intercepting the gesture (for example, scrolling)
                    // while dragging or zooming.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Scaled about its top-left corner, the child grows by width*(scale-1). With
                    // width 400 and scale 2, maxDx is 400, so dx is kept in [-400, 0] and the
                    // scaled content still reaches both edges.
                    float maxDx = child().getWidth() * (scale - 1);
                    float maxDy = child().getHeight() * (scale - 1);
                    dx = Math.min(Math.max(dx, -maxDx), 0);
                    dy = Math.min(Math.max(dy, -maxDy), 0);
                    applyScaleAndTranslation();
                }
                // Returns true for every event, so this view keeps the whole gesture stream.
                return true;
            }
        });

    }

    private enum Mode
    {
        NONE,
        DRAG,
        ZOOM
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        mViewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Both dimensions are forced to EXACTLY, built from the incoming spec sizes whatever their
        // mode. For example, height 300 with widthMultiplier 1.5 gives an exact width of 450.
        super.onMeasure(MeasureSpec.makeMeasureSpec(mWidthMultiplier < 0 ? mViewWidth : (int) (mViewHeight * mWidthMultiplier), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mHeightMultiplier < 0 ? mViewHeight : (int) (mViewWidth * mHeightMultiplier), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        float scaleFactor = detector.getScaleFactor();

        // A factor is applied when there is no previous factor or when its sign matches the last
        // one.
        if (this.lastScaleFactor == 0 || (Math.signum(scaleFactor) == Math.signum(this.lastScaleFactor)))
        {
            float prevScale = scale;
            scale *= scaleFactor;
            // Keeps the scale in [1, 4], so the result can differ from prevScale * scaleFactor at
            // the limits.
            scale = Math.max(MIN_ZOOM, Math.min(scale, MAX_ZOOM));
            this.lastScaleFactor = scaleFactor;

            float focusX = detector.getFocusX();
            float focusY = detector.getFocusY();

            // Adjusts the offset so the content under the focus stays still. A screen point is
            // content*scale + dx; going from scale 1 to 2 with dx 0 and focusX 100 gives
            // scaleChange 1 and dx -100, so content at 100 still lands at 200 - 100 = 100.
            float scaleChange = scale / prevScale - 1;
            dx += (dx-focusX) * scaleChange;
            dy += (dy-focusY) * scaleChange;
        }
        else
        {
            // When the signums don't match, ignore this detection and reset the last factor
            this.lastScaleFactor = 0;
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to deliver onScale calls for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    /**
     * The height will be set to {@code width * multiplier}.
     *
     * @param multiplier new multiplier
     */
    public void setHeightMultiplier(float multiplier) {
        mHeightMultiplier = multiplier;

        // This view and its parent are asked to re-layout so this view is measured again with the
        // new aspect.
        requestLayout();
        if(getParent()!=null)
            getParent().requestLayout();
        else
            requestLayout();
    }

    /**
     * The width will be set to {@code height * multiplier}.
     *
     * @param multiplier new multiplier
     */
    public void setWidthMultiplier(float multiplier) {
        mWidthMultiplier = multiplier;

        // Same re-layout request as setHeightMultiplier, here with the width multiplier.
        requestLayout();
        if(getParent()!=null)
            getParent().requestLayout();
        else
            requestLayout();
    }

    /**
     * Uses the same formulas as onMeasure, based on the last measured spec sizes; both fields are
     * 0 until the first measure.
     */
    public int getAspectLayoutWidth(){
        return mWidthMultiplier < 0 ? mViewWidth : (int) (mViewHeight * mWidthMultiplier);
    }
    public int getAspectLayoutHeight(){
        return mHeightMultiplier < 0 ? mViewHeight : (int) (mViewWidth * mHeightMultiplier);
    }

    /**
     * Pivot (0,0) makes the scale grow right and down from the top-left, which is what the offset
     * clamps in the touch listener assume.
     */
    private void applyScaleAndTranslation() {
        child().setScaleX(scale);
        child().setScaleY(scale);
        child().setPivotX(0);
        child().setPivotY(0);
        child().setTranslationX(dx);
        child().setTranslationY(dy);
    }

    /**
     * Only the child at index 0 is scaled and moved; any other children are left untouched.
     */
    private View child()
    {
        return getChildAt(0);
    }
}
