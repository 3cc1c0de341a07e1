/*
 * Shows a bitmap on a sphere through SphereRenderer and steers the view from touch and from the
 * rotation-vector sensor. A pinch changes the renderer's vertical field of view, kept between 40
 * and 120, and the value is kept only when a finger lifts. In manual mode a one-finger drag turns
 * the sphere; otherwise each sensor event is remapped to the screen rotation, smoothed and passed
 * to the renderer. Touch and sensor input share one flag: turning manual mode on makes sensor
 * events return at once and clears the renderer's rotation.
 */
package com.syrato.museumibeacon.fragments.infos.panorama;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

public class SphereSurface extends GLSurfaceView implements SensorEventListener {


    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private boolean manualMethod = false;

    private int mode = NONE;
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist = 1f;

    private float inOrientMatrix[]  = new float[16];
    private float outOrientMatrix[] = new float[16];

    /**
     * Screen rotation, read once in the constructor; onSensorChanged uses it to pick the axis
     * remap, so a later rotation change is not seen.
     */
    private int mRotoation = 0;

    private SphereRenderer mRenderer;
    private float fovy = 70;

    /**
     * Drag pixels are multiplied by this to give rotation amounts: 200 units across the full
     * screen width, set in the constructor.
     */
    private float rotationAspect = 1.0f;

    /**
     * Smoothed orientation, a 4x4 matrix stored as 16 floats; it starts as the identity matrix and
     * is handed to the renderer on each sensor update.
     */
    private float mLastOrient[] = new float[]{
            1,0,0,0, 0,1,0,0, 0,0,1,0, 0,0,0,1
    };

    /**
     * False until the first sensor reading, which is copied straight into mLastOrient instead of
     * blended.
     */
    private boolean init = false;

    /**
     * Blend weight of each new sensor reading: 5% new and 95% previous per element.
     */
    private float mAccOrient = 0.05f;

    // constructor
    public SphereSurface(Context context)
    {
        super(context);

        // mRotation
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        mRotoation = display.getRotation();

        mRenderer = new SphereRenderer();
        setRenderer(mRenderer);
        setRenderMode(RENDERMODE_CONTINUOUSLY);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: at 1080 pixels wide this is about 0.185, so a 100-pixel drag gives about 18.5.
        rotationAspect = 200.0f / metrics.widthPixels;
      }

    /**
     * Turning manual mode on passes null to the renderer's setRotate, and onSensorChanged then
     * ignores events; turning it off leaves the rotation alone until the next sensor event.
     */
    public void setManualMethod(boolean manualMethod) {
        this.manualMethod = manualMethod;
        if(manualMethod) {
            mRenderer.setRotate(null);
        }
    }

    public boolean isManualMethod() {
        return manualMethod;
    }

    public void setBitmap(Bitmap bitmap) {
        mRenderer.setBitmap(bitmap);
    }

    /** Determine the space between the first two fingers */
     private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    /** Calculate the mid point of the first two fingers */
     private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The mask removes the pointer index from the action, so a second finger arrives as
        // ACTION_POINTER_DOWN.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Pinch mode starts only when the two fingers are more than 10 pixels apart;
                // otherwise the gesture stays a drag.
                if (oldDist > 10f)
                {
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(mode == ZOOM)
                {
                    float newDist = spacing(event);
                    // The scale is measured against the spacing at pinch start and applied to the
                    // saved fovy, not to the last preview. Example: 200 to 400 pixels gives 0.5,
                    // so 70 becomes 35, which is clamped to 40.
                    float scale = oldDist / newDist;

                    float newFovy = scale * fovy;
                    newFovy = newFovy > 120f ? 120f : (newFovy < 40f ? 40f : newFovy);
                    mRenderer.setFovy(newFovy);
                }
                else if(mode == DRAG && manualMethod)
                {
                    // Screen y drives the first angle and x the second; finger movement up or left
                    // gives positive values.
                    mRenderer.setRotate(
                            (start.y - event.getY()) * rotationAspect,
                            (start.x - event.getX()) * rotationAspect
                    );
                    // Moving the start point makes each move event apply only the movement since
                    // the last event.
                    start.set(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == ZOOM) {
                    float newDist = spacing(event);
                    float scale = oldDist / newDist;

                    float newFovy = scale * fovy;
                    newFovy = newFovy > 120f ? 120f : (newFovy < 40f ? 40f : newFovy);
                    // The field of view is saved only here, so the next pinch builds on this final
                    // value.
                    fovy = newFovy;
                    mRenderer.setFovy(newFovy);
                }
                // After a finger lifts, no more drag or zoom happens until a new ACTION_DOWN.
                mode = NONE;
                break;
        }

        // Returning true for every event keeps the later MOVE and POINTER events of the gesture
        // coming to this view.
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if(manualMethod) return;
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR)
        {
            SensorManager.getRotationMatrixFromVector(inOrientMatrix, sensorEvent.values);
            // Each display rotation has its own axis pair so the sensor matrix follows the screen
            // axes; ROTATION_0 and any other value keep the axes as they are.
            switch (mRotoation)
            {
                case Surface.ROTATION_90:
                    SensorManager.remapCoordinateSystem(
                            inOrientMatrix,
                            SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X,
                            outOrientMatrix
                    );
                    break;
                case Surface.ROTATION_180:
                    SensorManager.remapCoordinateSystem(
                            inOrientMatrix,
                            SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y,
                            outOrientMatrix
                    );
                    break;
                case Surface.ROTATION_270:
                    SensorManager.remapCoordinateSystem(
                            inOrientMatrix,
                            SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X,
                            outOrientMatrix
                    );
                    break;
                default:
                    SensorManager.remapCoordinateSystem(
                            inOrientMatrix,
                            SensorManager.AXIS_X, SensorManager.AXIS_Y,
                            outOrientMatrix);
                    break;
            }

            if(init) {
                for(int i = 0; i < 16; i++) {
                    // Exponential smoothing. Example: an element at 0 whose new reading is 1
                    // becomes 0.05, then 0.0975 after a second equal reading.
                    mLastOrient[i] = mLastOrient[i] * (1f - mAccOrient) + outOrientMatrix[i] * mAccOrient;
                }
            }
            else {
                for(int i = 0; i < 16; i++) {
                    mLastOrient[i] = outOrientMatrix[i];
                }
                init = true;
            }

            mRenderer.setRotate(mLastOrient);
            float oriented_values[] = new float[]{
                    0f, 0f, 0f
            };

            SensorManager.getOrientation(outOrientMatrix, oriented_values);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
