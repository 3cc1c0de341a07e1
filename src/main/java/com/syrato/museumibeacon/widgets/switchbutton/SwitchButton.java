package com.syrato.museumibeacon.widgets.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.syrato.museumibeacon.R;

/**
 * On/off switch drawn in code: a rounded track in the main colour when on and light gray when
 * off, with a white round thumb at the right or left end. A tap toggles it and calls the
 * OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {

    private static final float DEFAULT_WIDTH_DP = 48;
    private static final float DEFAULT_HEIGHT_DP = 28;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private int onColor;
    private int offColor;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onColor = ContextCompat.getColor(context, R.color.main_color);
        offColor = ContextCompat.getColor(context, R.color.light_gray);
        thumbPaint.setColor(Color.WHITE);
        // The whole view is the switch, so a tap anywhere on it toggles.
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = (int) (DEFAULT_WIDTH_DP * density) + getPaddingLeft() + getPaddingRight();
        int h = (int) (DEFAULT_HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (track.width() <= 0 || track.height() <= 0) {
            return;
        }
        float radius = track.height() / 2f;
        // A disabled switch is drawn at half opacity.
        int alpha = isEnabled() ? 255 : 128;
        trackPaint.setColor(isChecked() ? onColor : offColor);
        trackPaint.setAlpha(alpha);
        canvas.drawRoundRect(track, radius, radius, trackPaint);

        // The thumb sits inside the track with a 2dp margin, at the right end when on.
        float margin = 2 * getResources().getDisplayMetrics().density;
        float thumbRadius = radius - margin;
        float cx = isChecked() ? track.right - radius : track.left + radius;
        thumbPaint.setAlpha(alpha);
        canvas.drawCircle(cx, track.centerY(), thumbRadius, thumbPaint);
    }
}
