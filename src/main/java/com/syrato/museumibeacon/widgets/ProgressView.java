/*
 * Shows a loading indicator: a 3x3 grid of gray circles, each pulsing in size and opacity with its
 * own period and phase, redrawn every 50 ms while visible. show and hide keep a count, so the view
 * stays visible until every show has been matched by a hide, and hideAll drops the count to zero.
 * Visibility changes are applied directly on the main thread and are otherwise posted to a Handler
 * created in the constructor.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class ProgressView extends View {

	/**
	 * Number of show calls not yet matched by hide; never goes below 0.
	 */
	private int	visibility_count	= 0;

	/**
	 * Phase offsets and pulse periods in ms for each circle, indexed by [column][row].
	 */
	long[][]	timeOffsets			= new long[][] { { 110, 420, 0 }, { 650, 480, 20 }, { 630, 950, 620 } };
	long[][]	durations			= new long[][] { { 720, 1020, 1280 }, { 1420, 10450, 1180 }, { 870, 1450, 1060 } };
	long		startTime			= 0;

	private Paint gray = new Paint( Paint.ANTI_ALIAS_FLAG );

	private Handler handler;

	public ProgressView(Context context) {
		this( context, null, 0 );
	}

	public ProgressView(Context context, AttributeSet attrs) {
		this( context, attrs, 0 );
	}

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super( context, attrs, defStyle );
		gray.setColor( 0xff808080 );
		startTime = System.currentTimeMillis();
		// Bound to the looper of the thread that runs the constructor; posted visibility changes
		// run there.
		handler = new Handler();
	}

	public synchronized void show() {
		visibility_count++;
		Log.i( "ProgressView", "show " + visibility_count );
		if (getVisibility() != View.VISIBLE) {
			if( Looper.myLooper() == Looper.getMainLooper() ){
				setVisibility( View.VISIBLE );
				Log.i( "ProgressView", "ProgressView VISIBLE" );
			} else {
				handler.post( new Runnable() {
					@Override
					public void run() {
						// Checked again because a hide() may have run before this posted task.
						if (visibility_count > 0) {
							setVisibility( View.VISIBLE );
							Log.i( "ProgressView", "ProgressView VISIBLE" );
						}
					}
				} );
			}
		}
	}

	public synchronized void hide() {
		if (visibility_count > 0) {
			visibility_count--;
		}
		Log.i( "ProgressView", "hide " + visibility_count );
		if (visibility_count <= 0 && getVisibility() == View.VISIBLE) {
			if( Looper.myLooper() == Looper.getMainLooper() ){
				setVisibility( View.GONE );
				Log.i( "ProgressView", "ProgressView GONE" );
			} else {
				handler.post( () -> {
					// Checked again because a show may have run before this posted task.
					if (visibility_count <= 0 && getVisibility() == View.VISIBLE) {
						setVisibility( View.GONE );
						Log.i( "ProgressView", "ProgressView GONE" );
					}
				} );
			}
		}
	}

	public synchronized void hideAll() {
		visibility_count = 0;
		hide();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw( canvas );
		if (getVisibility() == View.VISIBLE) {
			// Base diameter is a fifteenth of the smaller side, and circle centres are 2 * size +
			// 0.7 * size = 2.7 * size apart.
			float size = Math.min( getWidth(), getHeight() ) / 15.0f;
			float gap = size * 0.7f;
			float pos = 2 * size + gap;
			float w_2 = getWidth() / 2.0f;
			float h_2 = getHeight() / 2.0f;
			for (int w = 0; w < 3; w++) {
				float x = w_2 - pos * (w - 1);
				for (int h = 0; h < 3; h++) {
					float y = h_2 - pos * (h - 1);
					long time = System.currentTimeMillis() - startTime + timeOffsets[w][h];
					// Triangle wave from 1 down to 0 and back over each period. For period 720 and
					// time % 720 = 180, |0.25 - 0.5| * 2 = 0.5, which gives alpha 191 and radius
					// 0.75 * size.
					float value = Math.abs( (float) (time % durations[w][h]) / (float) durations[w][h] - 0.5f ) * 2f;
					gray.setAlpha( 127 + (int) (value * 128.0f) );
					canvas.drawCircle( x, y, size * (1.0f + value) / 2, gray );
				}
			}
			// The loop continues only while the view is visible.
			postInvalidateDelayed( 50 );
		}
	}
}
