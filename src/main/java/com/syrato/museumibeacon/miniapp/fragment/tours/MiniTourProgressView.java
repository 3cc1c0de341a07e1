/*
 * Draws a horizontal row of numbered circles, one per tour stop, and lets a tap choose the current
 * stop. Stops before the current one sit three radii apart. The current circle is larger and is
 * followed by a gap of two fifths of the screen width. Later stops sit a fifth of the screen width
 * apart and are joined by dotted lines. onMeasure sizes the width from the same spacing that
 * onDraw and tapedPossition step through, so a spacing change must be made in all three.
 */
package com.syrato.museumibeacon.miniapp.fragment.tours;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syrato.museumibeacon.R;

public class MiniTourProgressView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ten stops are assumed until setCount is called.
     */
    private int count = 10;
    private int position = 0;
    private float radius;
    private float padding;
    private float size;
    private float cy;
    private float dot_r;
    private float dtext;
    private int selected;
    private int next;
    private int normal;

    private PositionListener listener = null;

    public interface PositionListener {
        void setPosition(int pos);
    }

    public void setPositionListener(PositionListener listener) {
        this.listener = listener;
    }

    /**
     * The measured width depends on the position, so a new layout is requested.
     */
    public void setPosition(int position) {
        this.position = position;
        requestLayout();
    }

    public int getPosition() {
        return position;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Each stop before the current one takes radius * 3, so this is the x of the current circle's
     * centre; with radius 30 px and padding 60 px, position 4 gives 60 + 4 * 90 = 420.
     */
    public int getScreenPosition() {
        return (int) (padding + position * radius * 3);
    }

    public MiniTourProgressView(Context context) {
        this(context, null);
    }

    public MiniTourProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiniTourProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Radius is 15 dp, and padding of two radii keeps even the 1.2x current circle clear of
        // the left edge.
        radius = density * 15;
        padding = 2 * radius;
        size = getResources().getDisplayMetrics().widthPixels / 5.0f;
        dot_r = 2 * density;
        paint.setColor(Color.RED);
        line.setColor(Color.RED);
        line.setStrokeWidth(3 * density);
        line.setPathEffect(new DashPathEffect(new float[]{3 * density, 3 * density, 3 * density, 3 * density}, 0));
        text.setColor(Color.WHITE);
        text.setTextSize(radius);
        text.setTextAlign(Paint.Align.CENTER);
        // Added to the text baseline so the digits sit vertically centred in the circle.
        dtext = text.getTextSize() * 0.30f;
        selected = androidx.core.content.ContextCompat.getColor(getContext(), R.color.miniapp_tour_progress_selected);
        next = androidx.core.content.ContextCompat.getColor(getContext(), R.color.miniapp_tour_progress_normal);
        // Same colour as next, with its alpha limited to at most 0xa0, so an opaque next colour
        // gives a translucent normal one of the same hue.
        normal = next & 0xa0ffffff;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthPaddings = getPaddingLeft() + getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightPaddings = getPaddingTop() + getPaddingBottom();
        int w;
        // When the current stop is the last, every gap is the packed 3 * radius; otherwise packed
        // gaps run up to the current stop and each remaining stop gets size. With radius 30,
        // padding 60, size 216, count 5 and position 1: 120 + 90 + 216 * 4 = 1074.
        if (position + 1 >= count)
            w = (int) (padding * 2 + radius * 3 * (count - 1));
        else
            w = (int) (padding * 2 + radius * 3 * position + size * (count - position));
        int h = (int) (dot_r * 4 + radius * 2);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Height is only known after layout, and onDraw and drawDots both centre on cy.
        cy = getHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // ox holds the previous circle's centre so a dotted line can be drawn from it to each stop
        // after the current one.
        float x = padding;
        float ox = x;
        for (int i = 0; i < count; i++) {
            if (i < position) {
                paint.setColor(normal);
                canvas.drawCircle(x, cy, radius, paint);
                canvas.drawText(String.valueOf(i + 1), x, cy + dtext, text);
                x += radius * 3;
            } else if (i == position) {
                paint.setColor(selected);
                canvas.drawCircle(x, cy, radius * 1.2f, paint);
                canvas.drawText(String.valueOf(i + 1), x, cy + dtext, text);
                x += 2 * size;
            } else if (i == position + 1) {
                // Dots are drawn before the colour changes, so they take the previous circle's
                // colour: selected right after the current stop, normal further on.
                drawDots(canvas, ox, x);
                paint.setColor(next);
                canvas.drawCircle(x, cy, radius * 1.1f, paint);
                canvas.drawText(String.valueOf(i + 1), x, cy + dtext, text);
                x += 1 * size;
            } else {
                drawDots(canvas, ox, x);
                paint.setColor(normal);
                canvas.drawCircle(x, cy, radius, paint);
                canvas.drawText(String.valueOf(i + 1), x, cy + dtext, text);
                x += 1 * size;
            }
            ox = x;
        }
    }

    /**
     * Draws a dotted line between two circle centres, dots spaced about radius / 2 apart.
     */
    void drawDots(Canvas canvas, float x1, float x2) {
        // Each end is pulled in by a radius plus three dot radii so the dots clear the circles,
        // then the span is cut into a whole number of equal steps. With radius 30, dot_r 4 and
        // centres 150 and 582, the span 192..540 is 348 and 348 / 15 + 0.5 truncates to 23 steps
        // of about 15.1. A span under a quarter radius gives 0 steps, the float step becomes
        // infinite, and only one dot is drawn.
        x1 += radius + 3 * dot_r;
        x2 -= radius + 3 * dot_r;
        float size = x2 - x1;
        size /= (int) (size / (radius / 2) + 0.5);
        while (x1 <= x2) {
            canvas.drawCircle(x1, cy, dot_r, paint);
            x1 += size;
        }
    }

    /**
     * Tests x only, stepping through circle centres as onDraw does. Returns the first stop whose
     * centre lies within 1.3 radii, or -1 when none does.
     */
    int tapedPossition(float x, float y) {
        float tr = radius * 1.3f;
        float px = padding;
        for (int i = 0; i < count; i++) {
            if (i < position) {
                if (x > px - tr && x < px + tr)
                    return i;
                px += radius * 3;
            } else if (i == position) {
                if (x > px - tr && x < px + tr)
                    return i;
                px += 2 * size;
            } else if (i + 1 == position) {
                if (x > px - tr && x < px + tr)
                    return i;
                px += 1 * size;
            } else {
                if (x > px - tr && x < px + tr)
                    return i;
                px += 1 * size;
            }
        }
        return -1;
    }

    int tapped = -1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                tapped = tapedPossition(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                int t = tapedPossition(event.getX(), event.getY());
                // The move is committed only if down and up hit the same circle, so a drag from
                // one circle to another selects nothing.
                if (t == tapped && t >= 0) {
                    position = tapped;
                    postInvalidate();
                    requestLayout();
                    if (listener != null && listener != null)
                        listener.setPosition(position);
                }
                tapped = -1;
                break;
            default:
                // Other actions, move and cancel included, are reported unhandled and leave tapped
                // unchanged.
                return false;
        }
        return true;
    }
}
