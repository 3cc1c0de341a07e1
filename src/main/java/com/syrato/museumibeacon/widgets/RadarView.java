/*
 * Draws a compass disc with a narrow wedge that follows the device heading taken from the
 * accelerometer and magnetometer. onResume and onPause register and unregister both sensors.
 * onSensorChanged turns the latest pair of readings into an azimuth, smooths it and passes its
 * negation to setDegrees. setDegrees starts a 250 ms interpolation from the angle last drawn to
 * the new angle, and onDraw advances deg_pos along it; once any animation has started, onDraw
 * reschedules itself every 20 ms. onLayout sizes the frame, fill and centre-dot rectangles that
 * onDraw paints.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syrato.museumibeacon.R;

public class RadarView extends View implements SensorEventListener {

	/**
	 * Length in ms of each turn animation.
	 */
	private static final float anim_time = 250.0f;

	private RectF				rDot		= new RectF();
	private RectF				rOval		= new RectF();
	private RectF				rFrame		= new RectF();

	private Paint				pFrame		= new Paint( Paint.ANTI_ALIAS_FLAG );
	private Paint				pFill		= new Paint( Paint.ANTI_ALIAS_FLAG );
	private Paint				pArc		= new Paint( Paint.ANTI_ALIAS_FLAG );
	private Paint				pDot		= new Paint( Paint.ANTI_ALIAS_FLAG );

	/**
	 * Time of the last setDegrees call; 0 until the first call, which keeps k at 1 in onDraw.
	 */
	private long				animation;
	/**
	 * Angle drawn by the latest onDraw; each new animation starts from it.
	 */
	private float				deg_pos;
	private float				deg_offset	= 0.0f;
	/**
	 * Start angle of the current animation; in_degrees is its target.
	 */
	private float				degrees		= 0.0f;
	private float				in_degrees	= 0.0f;

	/**
	 * Latest readings from each sensor, kept until both have reported at least once.
	 */
	private float[]	mLastAccelerometer		= new float[3];
	private float[]	mLastMagnetometer		= new float[3];
	private boolean	mLastAccelerometerSet	= false;
	private boolean	mLastMagnetometerSet	= false;

	private float[]	mR			= new float[9];
	private float[]	mOrientation= new float[3];
	/**
	 * Smoothed azimuth; unwrapping can move it outside 0 to 360.
	 */
	private float azimuthSaver	= 0.0f;

	private SensorManager	mSensorManager;
	private Sensor			mAccelerometer;
	private Sensor			mMagnetometer;

	public RadarView(Context context) {
        this( context, null, 0 );
    }

	public RadarView(Context context, AttributeSet attrs) {
		this( context, attrs, 0 );
	}

    public RadarView(Context context, AttributeSet attrs, int defStyle) {
        super( context, attrs, defStyle );

		pDot.setStyle( Paint.Style.FILL_AND_STROKE );
		pArc.setStyle( Paint.Style.FILL_AND_STROKE );
		pFill.setStyle( Paint.Style.FILL_AND_STROKE );
		pFrame.setStyle( Paint.Style.STROKE );

		pDot.setColor( getResources().getColor( R.color.radar_center ) );
		pArc.setColor( getResources().getColor( R.color.radar_direction ) );
		pFill.setColor( 0xa0F0F0F0 );
		pFrame.setColor( 0xa0404040 );

		mSensorManager = (SensorManager) context.getSystemService( Context.SENSOR_SERVICE );
		mAccelerometer = mSensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER );
		mMagnetometer = mSensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD );
    }

	/**
	 * Both sensors are registered at game rate; onPause must be called to stop the callbacks.
	 */
	public void onResume() {
		mSensorManager.registerListener( this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME );
		mSensorManager.registerListener( this, mMagnetometer, SensorManager.SENSOR_DELAY_GAME );
	}

	public void onPause() {
		mSensorManager.unregisterListener( this, mAccelerometer );
		mSensorManager.unregisterListener( this, mMagnetometer );
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor == mAccelerometer) {
			// Copies the values because the framework may reuse the event object.
			System.arraycopy( event.values, 0, mLastAccelerometer, 0, event.values.length );
			mLastAccelerometerSet = true;
		} else if (event.sensor == mMagnetometer) {
			System.arraycopy( event.values, 0, mLastMagnetometer, 0, event.values.length );
			mLastMagnetometerSet = true;
		}
		if (mLastAccelerometerSet && mLastMagnetometerSet) {
			// getRotationMatrix returns false when no usable matrix exists, and that reading is
			// then skipped.
			if (SensorManager.getRotationMatrix( mR, null, mLastAccelerometer, mLastMagnetometer )) {
				SensorManager.getOrientation( mR, mOrientation );
				// Converts radians to degrees in [0, 360); adding 360 before the modulo maps -90
				// to 270.
				float azimuth = ((float) (Math.toDegrees( mOrientation[0] ) + 360)) % 360;
				// Unwraps across 0/360. With saver 350 and azimuth 10 the gap is 340, so saver
				// becomes -10 and the filter moves it 20 degrees instead of sweeping back through
				// 180.
				if (Math.abs( azimuthSaver - azimuth ) > 180) {
					azimuthSaver += (azimuthSaver < azimuth) ? 360 : -360;
				}
				// low-pass filter to smooth the compass heading
				azimuthSaver = azimuthSaver * 0.94f + azimuth * 0.06f;
				// Each reading moves the heading 6% of the remaining gap, so about 0.94^n of an
				// old difference remains after n readings.
				setDegrees( -azimuthSaver );
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Added only at draw time, so a change to it is not animated.
	 */
	public void setDegreesOffset(float degreesOffset) {
		deg_offset = degreesOffset;
	}

	/**
	 * Sets the layout gravity from a position name, and only when the layout params are
	 * LinearLayout or FrameLayout params. Unknown names give CENTER.
	 */
	public void getCompassPosition(final String pos) {
		if (getLayoutParams() != null) {
			int gravity = Gravity.CENTER;
			switch (pos) {
				case "top_left":
					gravity = Gravity.LEFT | Gravity.TOP;
					break;
				case "top_right":
					gravity = Gravity.RIGHT | Gravity.TOP;
					break;
				case "bottom_left":
					gravity = Gravity.LEFT | Gravity.BOTTOM;
					break;
				case "bottom_right":
					gravity = Gravity.RIGHT | Gravity.BOTTOM;
					break;
				case "middle_left":
					gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
					break;
				case "middle_right":
					gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
					break;
				case "middle_top":
					gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
					break;
				case "middle_bottom":
					gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
					break;
				default:
					gravity = Gravity.CENTER;
					break;
			}
            if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) getLayoutParams()).gravity = gravity;
            } else if (getLayoutParams() instanceof FrameLayout.LayoutParams){
                ((FrameLayout.LayoutParams) getLayoutParams()).gravity = gravity;
            }
		}
	}

	public void setDegrees(float degrees) {
		// Animations start from the angle currently drawn, so a new target arriving mid-turn
		// continues smoothly.
		this.degrees = deg_pos;
		// Java % keeps the sign, so the target lies in (-360, 360).
		in_degrees = degrees % 360;
		// Takes the shorter way round. Drawn 350 with target -20 differs by 370, so the start
		// becomes -10 and the wedge turns 10 degrees.
		if (Math.abs( (this.degrees) - (in_degrees) ) > 180) {
			this.degrees = this.degrees < in_degrees ? this.degrees + 360 : this.degrees - 360;
		}
		animation = System.currentTimeMillis();
		postInvalidate();
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /* Get default dimensions */
    	int width_default_dimensions = getResources().getDisplayMetrics().widthPixels / 4;
		int height_default_dimensions = width_default_dimensions;
        /* Get size from specification */
        int widthMode = View.MeasureSpec.getMode( widthMeasureSpec );
        int widthSize = View.MeasureSpec.getSize( widthMeasureSpec );
        int heightMode = View.MeasureSpec.getMode( heightMeasureSpec );
        int heightSize = View.MeasureSpec.getSize( heightMeasureSpec );
        int width;
        int height;
        //Measure Width
        if (widthMode == View.MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min( width_default_dimensions, widthSize );
        } else {
            //Be whatever you want
            width = width_default_dimensions;
        }
        //Measure Height
        if (heightMode == View.MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min( height_default_dimensions, heightSize );
        } else {
            //Be whatever you want
            height = height_default_dimensions;
        }
        //MUST CALL THIS
        setMeasuredDimension( width, height );
    }

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout( changed, l, t, r, b );
		// With a 200 px view at density 2: stroke2 4, radius 98 (keeping the frame stroke inside
		// the bounds), iradius 96, dot half-size 2.
		float stroke2 = 2 * getResources().getDisplayMetrics().density;
		float stroke1 = 1 * getResources().getDisplayMetrics().density;
		float radius = (Math.min( getWidth(), getHeight() ) - stroke2) / 2.0f;
		float iradius = radius - stroke2 / 2.0f;
		int cx = getWidth() / 2;
		int cy = getHeight() / 2;
		pFrame.setStrokeWidth( stroke2 );
		rFrame.set( cx - radius, cy - radius, cx + radius, cy + radius );
		rOval.set( cx - iradius, cy - iradius, cx + iradius, cy + iradius );
		rDot.set( cx - stroke1, cy - stroke1, cx + stroke1, cy + stroke1 );
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw( canvas );
		float k = 1.0f;
		if (animation < 1) {
			k = 1.0f;
		} else {
			// Fraction of the 250 ms animation elapsed.
			k = (float) (System.currentTimeMillis() - animation) / anim_time;
		}
		if (k >= 1) {
			k = 1;
			// Animation finished: the start snaps to the target so later frames hold still.
			degrees = in_degrees;
		}
		// Linear interpolation: from 0 to 90 at 125 ms, k is 0.5 and deg_pos is 45.
		deg_pos = degrees * (1 - k) + in_degrees * k;
		canvas.drawOval( rOval, pFill );
		// Canvas angles start at 3 o'clock and run clockwise, so this 24-degree wedge is centred
		// on deg_pos - 90 and points straight up when deg_pos plus the offset is 0.
		canvas.drawArc( rOval, (deg_pos - 102 + deg_offset) % 360, 24, true, pArc );
		canvas.drawOval( rFrame, pFrame );
		canvas.drawOval( rDot, pDot );
		// Once animation is set it is never cleared, so frames continue every 20 ms from then on.
		if (animation > 0) {
			postInvalidateDelayed( 20 );
		}
	}
}
