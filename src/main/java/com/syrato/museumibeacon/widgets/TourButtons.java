/*
 * Draws four corner circles, each joined to the view's centre by a line, with an icon inside each
 * one; a circle is drawn filled when its content flag is set and as an outline otherwise.
 * setButtons stores the four flags and opens a one-second animation window. onLayout derives every
 * coordinate from the view's height, width and padding, and places the icons. While the window is
 * open, onDraw draws all outlines first, then draws the filled circles through a circular clip
 * that grows from the centre. After that, onDraw draws each circle in its final state.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.syrato.museumibeacon.R;

/* Кнопки знаочаные для отображения доступного контента в туре + анимация */
public class TourButtons extends FrameLayout {

    public TourButtons(Context context) {
        super(context);
        init();
    }

    public TourButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TourButtons(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * sc_size is the filled-circle radius, a fifth of the height. sl_size is the outline radius;
     * for height 500 these are 100 and 94, and the 12-pixel stroke's outer edge reaches 94 + 6 =
     * 100.
     */
    private int sc_size, sl_size;
    private int lxl, lyt, lxr, lyb, cx, cy, cxl, cxr, cyt, cyb, sinx, cosx;
    private Paint fill_f, fill_t, line_f, line_t;
    private Drawable i_played, i_photo, i_video, i_description;
    /**
     * Flag-to-corner mapping used throughout: description is top-left, photo top-right, video
     * bottom-left, played bottom-right.
     */
    private boolean description, played, photo, video;
    private Path clipPath = new Path();
    /**
     * Millisecond timestamps bounding the reveal animation; both are zero until setButtons is
     * first called.
     */
    private long startAnimation = 0;
    private long endAnimation = 0;

    private int width, height;

    public void setButtons(boolean _played, boolean _photo, boolean _video, boolean _description) {
        description = _description;
        played = _played;
        photo = _photo;
        video = _video;

        // Opens a 1000 ms window that onDraw compares against the clock; postInvalidate lets this
        // be called off the UI thread.
        startAnimation = System.currentTimeMillis();
        endAnimation = startAnimation+1000;
        postInvalidate();
    }


    private void init() {
        // A FrameLayout skips onDraw by default, so drawing must be turned on here.
        setWillNotDraw(false);
        fill_t = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill_t.setColor(getResources().getColor(R.color.tour_select_color));

        // The line paints copy the fill paints while their colours are already set; the styles are
        // assigned separately afterwards.
        line_t = new Paint(fill_t);
        fill_f = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill_f.setColor(getResources().getColor(R.color.tour_normal_color));
        line_f = new Paint(fill_f);
        fill_t.setStyle(Paint.Style.FILL);
        fill_f.setStyle(Paint.Style.FILL);
        line_t.setStyle(Paint.Style.STROKE);
        line_f.setStyle(Paint.Style.STROKE);
        video = false;
        photo = false;
        description = false;
        played = false;

        i_played = getResources().getDrawable(R.drawable.pausetour);
        i_video = getResources().getDrawable(R.drawable.vidtour);
        i_photo = getResources().getDrawable(R.drawable.galltour);
        i_description = getResources().getDrawable(R.drawable.docstour);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = right - left;
        height = bottom - top;

        // Example with width 400, height 500 and no padding: sc_size 100, cxl 100, cxr 300, cyt
        // 100, cyb 400, sinx 34, cosx 93.
        sc_size = height / 5;
        sl_size = sc_size - sc_size / 16;
        sinx = (int) (sc_size * 0.342);
        cosx = (int) (sc_size * 0.9379);
        cx = width / 2;
        cy = height / 2;
        cxl = sc_size + getPaddingLeft();
        cxr = width - getPaddingRight() - sc_size;
        cyt = sc_size + getPaddingTop();
        cyb = height - getPaddingBottom() - sc_size;

        // Each connecting line starts on its circle's edge, offset toward the centre; in the
        // example the top-left line starts at (193, 134).
        lxl = cxl + cosx;
        lxr = cxr - cosx;
        lyt = cyt + sinx;
        lyb = cyb - sinx;

        line_t.setStrokeWidth(sc_size / 8);
        line_f.setStrokeWidth(sc_size / 8);

        // Icon positions must match the corners that onDraw uses for the same flags.
        calcPosition(i_played, cxr, cyb);
        calcPosition(i_photo, cxr, cyt);
        calcPosition(i_video, cxl, cyb);
        calcPosition(i_description, cxl, cyt);
    }

    /**
     * Fits the drawable into a sc_size square centred on (cxi, cyi), keeping its aspect ratio; a
     * 40x20 icon with sc_size 100 gets bounds 100 wide and 50 high.
     */
    private void calcPosition(Drawable d, int cxi, int cyi) {
        int kx, ky;
        kx = sc_size / 2;
        ky = sc_size / 2;

        if (d.getIntrinsicWidth() > d.getIntrinsicHeight()) {
            ky = ky * d.getIntrinsicHeight() / d.getIntrinsicWidth();
        } else {
            kx = kx * d.getIntrinsicWidth() / d.getIntrinsicHeight();
        }
        d.setBounds(cxi - kx, cyi - ky, cxi + kx, cyi + ky);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        boolean animation = endAnimation > System.currentTimeMillis();

        if (animation) {
            // Progress is elapsed time over 2000, so within the 1000 ms window the clip radius
            // grows from 0 toward half the width.
            float anim = (float) (System.currentTimeMillis() - startAnimation) / 2000.0f;
            if (anim < 0) anim = 0;
            else if (anim > 0.5) {
                startAnimation = endAnimation = 0;
                anim = 0.5f;
            }

            Log.i("onDraw", "anim=" + anim);

            canvas.drawCircle(cxl, cyt, sl_size, line_f);
            canvas.drawLine(lxl, lyt, cx, cy, line_f);

            canvas.drawCircle(cxr, cyt, sl_size, line_f);
            canvas.drawLine(lxr, lyt, cx, cy, line_f);

            canvas.drawCircle(cxl, cyb, sl_size, line_f);
            canvas.drawLine(lxl, lyb, cx, cy, line_f);

            canvas.drawCircle(cxr, cyb, sl_size, line_f);
            canvas.drawLine(lxr, lyb, cx, cy, line_f);
            // The save and restore pair limits the clip to the filled circles, so the icons drawn
            // afterwards are not clipped.
            canvas.save();

            clipPath.reset();
            clipPath.addCircle(cx, cy, anim * width, Path.Direction.CCW);
            canvas.clipPath(clipPath);

            if (description) {
                canvas.drawCircle(cxl, cyt, sc_size, fill_t);
                canvas.drawLine(lxl, lyt, cx, cy, line_t);
            }
            if (photo) {
                canvas.drawCircle(cxr, cyt, sc_size, fill_t);
                canvas.drawLine(lxr, lyt, cx, cy, line_t);
            }
            if (video) {
                canvas.drawCircle(cxl, cyb, sc_size, fill_t);
                canvas.drawLine(lxl, lyb, cx, cy, line_t);
            }
            if (played) {
                canvas.drawCircle(cxr, cyb, sc_size, fill_t);
                canvas.drawLine(lxr, lyb, cx, cy, line_t);
            }

            canvas.restore();
        } else {
            if (description) {
                canvas.drawCircle(cxl, cyt, sc_size, fill_t);
                canvas.drawLine(lxl, lyt, cx, cy, line_t);
            } else {
                canvas.drawCircle(cxl, cyt, sl_size, line_f);
                canvas.drawLine(lxl, lyt, cx, cy, line_f);
            }

            if (photo) {
                canvas.drawCircle(cxr, cyt, sc_size, fill_t);
                canvas.drawLine(lxr, lyt, cx, cy, line_t);
            } else {
                canvas.drawCircle(cxr, cyt, sl_size, line_f);
                canvas.drawLine(lxr, lyt, cx, cy, line_f);
            }

            if (video) {
                canvas.drawCircle(cxl, cyb, sc_size, fill_t);
                canvas.drawLine(lxl, lyb, cx, cy, line_t);
            } else {
                canvas.drawCircle(cxl, cyb, sl_size, line_f);
                canvas.drawLine(lxl, lyb, cx, cy, line_f);
            }

            if (played) {
                canvas.drawCircle(cxr, cyb, sc_size, fill_t);
                canvas.drawLine(lxr, lyb, cx, cy, line_t);
            } else {
                canvas.drawCircle(cxr, cyb, sl_size, line_f);
                canvas.drawLine(lxr, lyb, cx, cy, line_f);
            }
        }
        // The icons are drawn last so they sit on top of both filled and outlined circles.
        i_played.draw(canvas);
        i_photo.draw(canvas);
        i_video.draw(canvas);
        i_description.draw(canvas);

        // Reposts a redraw every 50 ms for as long as endAnimation is non-zero.
        if (endAnimation > 0) {
            postInvalidateDelayed(50);
        }
    }
}
