/*
 * Draws a busy indicator of nine gray dots in a 3x3 grid, each growing and brightening on its own
 * cycle. Each dot's state is computed in draw from the time since startTime, using a per-dot
 * offset and period from the two tables, so every frame depends only on the clock. run invalidates
 * the drawable and reposts itself about every 16 ms; start begins this loop and stop removes the
 * callback.
 */
package com.syrato.museumibeacon.widgets;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProgressDrawable extends Drawable implements Animatable, Runnable {
    private Paint gray;
    private boolean mIsRunning = false;

    /**
     * Both tables are indexed [column][row] as idx+1 and idy+1; offsets shift each dot's phase,
     * and durations set its cycle length in ms.
     */
    private long[][] timeOffsets = new long[][]{ {110, 420, 0}, {650, 480, 20}, {630, 950, 620} };
    private long[][] durations = new long[][]{{720, 1020, 1280}, {1420, 10450, 1180}, {870, 1450, 1060}};
    private long startTime = 0;
    private int size;

    public ProgressDrawable(int size){
        this.size = size;

        gray = new Paint(Paint.ANTI_ALIAS_FLAG);
        gray.setColor(0xFF808080);

        startTime = System.currentTimeMillis();
    }
    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();

        // Sizes follow the bounds width: at 150 px, dots are 10 px wide, padding is 7 and dot
        // centers are 27 px apart.
        float itemSize = bounds.width() / 15f;
        float padding = itemSize * 0.7f;
        float spacing = padding + itemSize * 2f;

        float x0 = bounds.centerX();
        float y0 = bounds.centerY();

        // 3x3 grid of pulsing dots around the center
        for (int idx = -1; idx <= 1; idx++) {
            float x = x0 - idx * spacing;

            for (int idy = -1; idy <= 1; idy++) {
                float y = y0 - idy * spacing;

                long speed = System.currentTimeMillis() - startTime
                        + timeOffsets[idx + 1][idy + 1];

                // Triangle wave: 1 at the start of a cycle, 0 halfway through, back to 1 at the
                // end. Example for the first dot at zero elapsed time: 110 of 720 ms is 0.153, so
                // factor is |0.153 - 0.5| * 2 = 0.69.
                float factor = Math.abs((speed % durations[idx + 1][idy + 1])
                        / (float) durations[idx + 1][idy + 1] - 0.5f) * 2f;
                // Alpha spans 127 to 255 and the radius runs from half to the full dot size as
                // factor goes from 0 to 1; factor 0.69 gives alpha 215.
                gray.setAlpha(127 + (int) (factor * 128f));
                canvas.drawCircle(x, y, itemSize / 2f * (1f + factor), gray);
            }
        }

    }

    @Override
    public void run() {
        invalidateSelf();
        // Reposting 16 ms ahead keeps frames coming about 60 times a second until stop unschedules
        // this runnable.
        scheduleSelf(this, AnimationUtils.currentAnimationTimeMillis() + 16L);
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    @Override
    public void start() {
        // The guard keeps a second start from posting a duplicate frame loop, and resetting
        // startTime restarts the dots' cycles.
        if (!isRunning()) {
            mIsRunning = true;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            run();
        }

    }

    @Override
    public void stop() {
        if (isRunning()) {
            unscheduleSelf(this);
            mIsRunning = false;
        }
    }

    @Override
    public void setAlpha(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getMinimumWidth() {
        // The minimum is fixed at 200 whatever size was passed to the constructor.
        return 200;
    }

    @Override
    public int getMinimumHeight() {
        return 200;
    }
}
