/*
 * Draws an animated waveform: two sine waves with different frequency, amplitude, speed and phase,
 * each stroked in its own color, plus their sum drawn around the vertical center in a third color.
 * onLayout derives frequencies, amplitudes and stroke widths from the view size. onDraw computes
 * each wave's phase from the wall clock and schedules the next frame every 20 ms while the view is
 * visible and not paused, and setPause starts or stops that loop.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syrato.museumibeacon.R;

public class AudioBackground  extends View {

    /**
     * Starts paused, so only one frame is drawn until setPause(false) is called.
     */
    private boolean pause = true;
    private float width[] = {0.0f, 0.0f};
    private double mn[] = {0,0};
    private double amp[] = {0,0};
    private double velocity[] = {0.7, 0.85};
    /**
     * The second wave starts a quarter turn (π/2) ahead of the first.
     */
    private double start_arc[] = {0, 90*Math.PI/180};
    private int color[] = {0, 0, 0};
    Path mPath = new Path();
    private float main_width, startW;

    /**
     * Holds, for each pixel column, the sum of both waves' offsets from the center line; it is
     * rebuilt on every frame.
     */
    int sum[];

    private Paint paint;

    public AudioBackground(Context context) {
        this(context, null);
    }

    public AudioBackground(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioBackground(Context context, AttributeSet attrs,
                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDrawingCacheEnabled(true);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(4f*getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);

        color[0] = ContextCompat.getColor(context, R.color.main_color);
        color[1] = ContextCompat.getColor(context, R.color.second_color);
        color[2] = 0xf0ffffff;
        for( int i = 0; i < color.length; i++) {
            // Every color is forced to alpha 208 with its RGB kept, so the alpha given to the
            // third (white) color is replaced as well.
            color[i] = Color.argb(208, Color.red(color[i]), Color.green(color[i]), Color.blue(color[i]));
        }
    }

    public void setPause(boolean pause) {
        this.pause = pause;
        postInvalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Spatial frequencies: 3π/width fits 1.5 periods across the view and 5π/width fits 2.5
        // periods.
        mn[0] = 3*Math.PI/getWidth();
        mn[1] = 5*Math.PI/getWidth();
        // For a height of 180 px, the amplitudes are 40 and 45 px, so their sum stays within the
        // 90 px half height.
        amp[0] = getHeight()/4.5;
        amp[1] = getHeight()/4.0;
        main_width = 2.4f*getResources().getDisplayMetrics().density;
        width[0] = 2.4f*getResources().getDisplayMetrics().density;
        width[1] = 2.2f*getResources().getDisplayMetrics().density;
        startW = getHeight()/2.0f;
        // The array is reallocated only when the width changes and is otherwise reused.
        if(sum == null || sum.length != getWidth())
            sum = new int[getWidth()];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int base_y = getHeight() / 2;
        int start_x = getPaddingStart();
        int stop_x = getWidth() - getPaddingEnd() - 1;

        for( int i = 0; i < sum.length; i++ )
            sum[i] = 0;

        for( int j = 0; j < mn.length; j++ ) {
            long current_time = System.currentTimeMillis();
            // Only the fractional part is used, so the phase stays within [0, 2π) however large the
            // millisecond count gets. Speed grows with velocity and mn.
            double time_k = (double) current_time * velocity[j] * mn[j] / (2 * Math.PI);
            double time_mod = (double) ((int) time_k);
            double time_step = (time_k - time_mod) * 2 * Math.PI;
            mPath.reset();
            boolean first_point = true;
            // Columns run from stop_x-1 down to start_x+1, so column start_x itself is never
            // plotted.
            for (int i = stop_x - 1; i > start_x; i--) {
                int value = (int) (base_y + Math.sin(mn[j] * i + start_arc[j] + time_step) * amp[j] * 1.0f);
                if (first_point) {
                    first_point = false;
                    mPath.moveTo(i, value);
                } else
                    mPath.lineTo(i, value);
                // The offset is taken after the int truncation of value, so the summed curve is
                // built from whole-pixel steps.
                sum[i] += value - base_y;
            }
            // draw
            paint.setColor(color[j]);
            paint.setStrokeWidth(width[j]);
            canvas.drawPath(mPath, paint);
        }
        mPath.reset();
        mPath.moveTo(stop_x, base_y);
        boolean first_point = true;
        for (int i = stop_x - 1; i > start_x; i--) {
            if(first_point) {
                mPath.moveTo(i, base_y+sum[i]);
                first_point = false;
            } else
                mPath.lineTo(i, base_y+sum[i]);
        }

        // Index mn.length (2) selects the third color, the one used for the summed curve.
        paint.setColor(color[mn.length]);
        paint.setStrokeWidth(main_width);
        canvas.drawPath(mPath, paint);




        // loop to the next frame
        if (!pause && getVisibility() == View.VISIBLE) {
            // The flag is checked on every frame, so setPause(true) or hiding the view stops the
            // loop after the current frame.
            postInvalidateDelayed(20);
        }
    }
}
