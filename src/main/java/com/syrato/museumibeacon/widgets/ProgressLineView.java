/*
 * Draws a horizontal filled bar that either grows from the left edge to full width (increasing) or
 * shrinks from full width to nothing (decreasing) over a given number of seconds. increasing or
 * decreasing records the start time and mode and triggers a redraw, and onDraw then reschedules
 * itself every 20 ms while a run is active. Each frame, onDraw computes the fraction elapsed and
 * draws the bar; when time is up it clears the run and hands the end Runnable to the UI thread. In
 * decreasing mode it also reports the remaining whole seconds whenever that count changes. stop
 * cancels the end callback and freezes the bar, which later frames draw from show_pos.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.vr.cardboard.ThreadUtils;

public class ProgressLineView extends View {

	/**
	 * Receives the remaining whole seconds of a decreasing run, called from onDraw.
	 */
	public interface ProgressLineListener {
		void progressListener(int seconds);
	}

	private Runnable				end_listener;
	private long					anim_time;
	/**
	 * Start time in ms of the current run; 0 means no run is active, and onDraw and stop both test
	 * it.
	 */
	private long					start;
	/**
	 * 0 for increasing, 1 for decreasing; the code treats any value below 1 as increasing.
	 */
	private int						type;
	private int						l_left;
	private int						l_top;
	private int						l_right;
	private int						l_bottom;
	/**
	 * Fraction of the width drawn while no run is active; stays 0 until stop sets it.
	 */
	private float					show_pos			= 0.0f;
	private Paint					line				= new Paint( Paint.ANTI_ALIAS_FLAG );
	private ProgressLineListener	progress_listener;
	/**
	 * Last remaining-seconds value sent, so each value is reported only when it changes.
	 */
	private int						last_send			= 0;

	public ProgressLineView(Context context) {
		this( context, null, 0 );
	}

	public ProgressLineView(Context context, AttributeSet attrs) {
		this( context, attrs, 0 );
	}

	public ProgressLineView(Context context, AttributeSet attrs, int defStyle) {
		super( context, attrs, defStyle );
		line.setColor( Color.WHITE );
	}

	public void setProgressLineListener(ProgressLineListener listener) {
		progress_listener = listener;
	}

	public void increasing(int seconds, Runnable listener) {
		start = System.currentTimeMillis();
		anim_time = seconds * 1000;
		type = 0;
		end_listener = listener;
		// Starts the onDraw loop; postInvalidate may be called from any thread.
		postInvalidate();
	}

	public void decreasing(int seconds, ProgressLineListener progness_listener, Runnable listener) {
		start = System.currentTimeMillis();
		anim_time = seconds * 1000;
		type = 1;
		end_listener = listener;
		// Replaces any listener set earlier through setProgressLineListener.
		this.progress_listener = progness_listener;
		postInvalidate();
	}

	public int getTime() {
		// Only meaningful during a run, since start is reset to 0 when a run ends or is stopped.
		return (int) ((System.currentTimeMillis() - start) / 1000);
	}

	public int stop() {
		end_listener = null;
		int return_value = 0;
		if (start > 0) {
			// Remaining seconds, rounded up by adding 1 to the truncated quotient: a 5000 ms run
			// stopped after 1200 ms gives 3800 / 1000 + 1 = 4. The result is clamped at 0.
			return_value = (int) ((anim_time - (System.currentTimeMillis() - start)) / 1000 + 1);
			if (return_value < 0)
				return_value = 0;
			// Freezes the bar at the fraction reached so far, mirrored for decreasing, so that
			// onDraw's idle branch keeps showing it.
			float pos = (float) (System.currentTimeMillis() - start) / (float) anim_time;
			if (pos < 1) {
				if (type < 1) {
					show_pos = pos;
				} else {
					show_pos = 1.0f - pos;
				}
			} else {
				show_pos = type < 1 ? 0.0f : 1.0f;
			}
			// Clearing start ends the redraw loop in onDraw.
			start = 0;
		}
		return return_value;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The margin is 4 dp in pixels. The default size is the screen width minus one margin on
		// each side, and one margin tall: density 2 on a 1080-pixel screen gives 1064 x 8.
		int margin = (int) (4 * getResources().getDisplayMetrics().density);
		/* Get default dimensions */
		int width_default_dimensions = getResources().getDisplayMetrics().widthPixels - 2 * margin;
		int height_default_dimensions = margin;
		/* Get size from specification */
		int widthMode = View.MeasureSpec.getMode( widthMeasureSpec );
		int widthSize = View.MeasureSpec.getSize( widthMeasureSpec );
		int heightMode = View.MeasureSpec.getMode( heightMeasureSpec );
		int heightSize = View.MeasureSpec.getSize( heightMeasureSpec );
		int width;
		int height;
		// Measure Width
		if (widthMode == View.MeasureSpec.EXACTLY) {
			/* Must be this size */
			width = widthSize;
		} else if (widthMode == View.MeasureSpec.AT_MOST) {
			/* Can't be bigger than ... */
			width = Math.min( width_default_dimensions, widthSize );
		} else {
			/* Be whatever you want */
			width = width_default_dimensions;
		}
		// Measure Height
		if (heightMode == View.MeasureSpec.EXACTLY) {
			/* Must be this size */
			height = heightSize;
		} else if (heightMode == View.MeasureSpec.AT_MOST) {
			/* Can't be bigger than ... */
			height = Math.min( height_default_dimensions, heightSize );
		} else {
			/* Be whatever you want */
			height = height_default_dimensions;
		}
		/* Finally call set Wraped size */
		setMeasuredDimension( width, height );
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout( changed, left, top, right, bottom );
		// Bar bounds inside the padding, read by onDraw.
		l_left = getPaddingLeft();
		l_top = getPaddingTop();
		l_right = getWidth() - getPaddingRight();
		l_bottom = getHeight() - getPaddingBottom();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw( canvas );
		if (start > 0) {
			float pos = (float) (System.currentTimeMillis() - start) / (float) anim_time;
			float pos_p;
			if (pos < 1) {
				if (type < 1) {
					pos_p = l_left + (l_right - l_left) * pos;
				} else {
					pos_p = l_left + (l_right - l_left) * (1.0f - pos);
				}
			} else {
				// The run has ended. The fields are cleared before the listener runs, so the
				// listener fires once, and a new run it starts is not wiped out.
				pos_p = type < 1 ? l_right : l_left;
				final Runnable listener = end_listener;
				end_listener = null;
				start = 0;
				if (listener != null) {
					ThreadUtils.runOnUiThread( listener );
				}
			}
			canvas.drawRect( l_left, l_top, pos_p, l_bottom, line );
			if (type == 1 && progress_listener != null) {
				// On the final frame start is already 0, so this goes far negative and is clamped,
				// reporting 0.
				int time_pos = (int) ((anim_time - (System.currentTimeMillis() - start)) / 1000 + 1);
				if (time_pos < 0)
					time_pos = 0;
				if (last_send != time_pos) {
					progress_listener.progressListener( last_send = time_pos );
				}
			}
		} else {
			// Idle frame: draws the fraction frozen by stop, or nothing if stop never ran.
			float pos_p = l_left + (l_right - l_left) * show_pos;
			canvas.drawRect( l_left, l_top, pos_p, l_bottom, line );
		}
		// start is checked again because the end branch may have just cleared it, which stops the
		// loop after the final frame.
		if (start > 0) {
			postInvalidateDelayed( 20 );
		}
	}
}
