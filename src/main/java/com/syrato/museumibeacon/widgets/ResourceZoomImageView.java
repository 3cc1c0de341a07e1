package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that shows its drawable fitted and centred, and lets the user pinch to zoom (from
 * 1, the fitted size, up to the maximum zoom) and drag the zoomed image. The image never leaves a
 * gap at an edge it could cover; an image smaller than the view stays centred on that axis.
 * Every change of the image matrix and each new drawable is reported to the listener.
 */
public class ResourceZoomImageView extends AppCompatImageView {

    public interface OnImageChangeListener {
        void onImageMatrixChange(Matrix matrix);

        void onDrawableChange(Drawable draw);
    }

    private static final float MIN_ZOOM = 1f;

    /**
     * Set up in the constructor body rather than by initializers: the super constructor may
     * already call setImageDrawable, and these must still be null then.
     */
    private Matrix matrix;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnImageChangeListener listener;
    private float maxZoom;
    /**
     * Zoom relative to the fitted size, so 1 is the fitted image.
     */
    private float zoom;
    /**
     * A setZoom that came before the view had a size or a drawable; applied once it has both.
     * A pendingZoom of zero or less means none.
     */
    private float pendingZoom;
    private float pendingX;
    private float pendingY;

    public ResourceZoomImageView(Context context) {
        this(context, null);
    }

    public ResourceZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResourceZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        matrix = new Matrix();
        maxZoom = 3f;
        zoom = 1f;
        // The matrix set here is drawn as it is, with no scaling of the view's own.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are how far the finger went back, so the image moves the other
                // way.
                matrix.postTranslate(-distanceX, -distanceY);
                keepInBounds();
                applyMatrix();
                return true;
            }
        });
        fitImage();
    }

    public void setOnImageMatrixChangeListener(OnImageChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    /**
     * Back to the fitted, centred image.
     */
    public void resetZoom() {
        pendingZoom = 0;
        fitImage();
    }

    /**
     * Zooms to scale times the fitted size (held between 1 and the maximum zoom) and centres the
     * image point at focusX, focusY, given as fractions of the image's width and height: 0.5, 0.5
     * is the middle of the image.
     */
    public void setZoom(float scale, float focusX, float focusY) {
        Drawable d = getDrawable();
        if (matrix == null || d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0
                || getWidth() <= 0 || getHeight() <= 0) {
            pendingZoom = scale;
            pendingX = focusX;
            pendingY = focusY;
            return;
        }
        pendingZoom = 0;
        zoom = Math.max(MIN_ZOOM, Math.min(maxZoom, scale));
        float s = fitScale(d) * zoom;
        matrix.setScale(s, s);
        matrix.postTranslate(getWidth() / 2f - focusX * d.getIntrinsicWidth() * s,
                getHeight() / 2f - focusY * d.getIntrinsicHeight() * s);
        keepInBounds();
        applyMatrix();
    }

    /**
     * A matrix set from outside, such as a saved one, is taken as the current pan and zoom.
     */
    @Override
    public void setImageMatrix(Matrix m) {
        if (matrix == null) {
            super.setImageMatrix(m);
            return;
        }
        matrix.set(m);
        Drawable d = getDrawable();
        if (d != null && fitScale(d) > 0) {
            float[] values = new float[9];
            matrix.getValues(values);
            zoom = values[Matrix.MSCALE_X] / fitScale(d);
        }
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (matrix == null) {
            return;
        }
        // A new drawable starts fitted, unless a zoom is waiting for it.
        if (pendingZoom > 0) {
            setZoom(pendingZoom, pendingX, pendingY);
        } else {
            fitImage();
        }
        if (listener != null && drawable != null) {
            listener.onDrawableChange(drawable);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pendingZoom > 0) {
            setZoom(pendingZoom, pendingX, pendingY);
        } else {
            fitImage();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed in or pinching, a parent such as a pager must not take the gesture over.
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(zoom > MIN_ZOOM || event.getPointerCount() > 1);
        }
        return true;
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        float newZoom = Math.max(MIN_ZOOM, Math.min(maxZoom, zoom * factor));
        factor = newZoom / zoom;
        zoom = newZoom;
        matrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
        applyMatrix();
    }

    private void fitImage() {
        Drawable d = getDrawable();
        zoom = 1f;
        matrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            float s = fitScale(d);
            matrix.setScale(s, s);
            matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * s) / 2f, (getHeight() - d.getIntrinsicHeight() * s) / 2f);
        }
        applyMatrix();
    }

    /**
     * The scale at which the whole drawable fits the view; 0 before the view has a size.
     */
    private float fitScale(Drawable d) {
        if (d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return 0;
        }
        return Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
    }

    /**
     * On each axis an image larger than the view may move only until its edge meets the view's
     * edge; a smaller one is centred.
     */
    private void keepInBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        float[] values = new float[9];
        matrix.getValues(values);
        float contentW = d.getIntrinsicWidth() * values[Matrix.MSCALE_X];
        float contentH = d.getIntrinsicHeight() * values[Matrix.MSCALE_Y];
        float dx = boundedTranslation(values[Matrix.MTRANS_X], contentW, getWidth()) - values[Matrix.MTRANS_X];
        float dy = boundedTranslation(values[Matrix.MTRANS_Y], contentH, getHeight()) - values[Matrix.MTRANS_Y];
        matrix.postTranslate(dx, dy);
    }

    private static float boundedTranslation(float trans, float content, float view) {
        if (content <= view) {
            return (view - content) / 2f;
        }
        return Math.max(view - content, Math.min(0, trans));
    }

    private void applyMatrix() {
        super.setImageMatrix(matrix);
        invalidate();
        if (listener != null) {
            listener.onImageMatrixChange(matrix);
        }
    }
}
