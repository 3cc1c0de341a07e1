/*
 * Shows one image with corners of a fixed radius inside a frame, with an optional tinted overlay
 * that has the same corners, a centred spinner while a remote image loads, and an optional rounded
 * outline. The radius and the overlay flag come from the ResImageView attributes. Image changes
 * are posted to a Handler made on the building thread and apply in call order. loadedImageId
 * tracks the bound remote entity, so repeat binds are skipped and late Picasso results for a
 * replaced entity are dropped.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.entities.SquareImageEntity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ResRoundRectImageView extends FrameLayout {

    protected FrameLayout.LayoutParams image_lp;
    protected RoundedImageView image;
    protected View progress;
    protected View gradient;
    private Paint paintStroke = null;
    /**
     * Corner radius in pixels, 0 by default. It is used for the image, the overlay and the
     * outline.
     */
    protected int mCorner = 0;
    /**
     * Read only in init(), so the overlay view exists only if this is true at construction.
     */
    protected boolean bGradient = false;
    private Target target_imagte;
    private int loadedImageId = -1;
    private Handler helper = null;

    public ResRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
	super(context, attrs, defStyleAttr);

	// With a null AttributeSet, as passed by the one-argument constructor, the defaults 0 and
	// false are kept.
	TypedArray a = getContext().obtainStyledAttributes(
		attrs,
		R.styleable.ResImageView);


	// The corner and gradient must be read before init(), which uses both values.
	mCorner = a.getDimensionPixelOffset(R.styleable.ResImageView_resCorner, mCorner);
	bGradient = a.getBoolean(R.styleable.ResImageView_resGradient, bGradient);

	a.recycle();

	init();
    }

    public ResRoundRectImageView(Context context, AttributeSet attrs) {
	// Delegates with defStyleAttr 0, so every construction path reads the attributes and runs
	// init() once.
	this(context, attrs, 0);
    }


    public ResRoundRectImageView(Context context) {
	this(context, null, 0);
    }

    private void init() {
	setWillNotDraw(false);
	helper = new Handler();
	image = new RoundedImageView(getContext());
	image_lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
	addView(image, image_lp);

	// The overlay is added after the image and before the spinner, so it tints the image while the
	// spinner stays on top.
	if (bGradient) {
	    gradient = new View(getContext());
	    GradientDrawable gd = new GradientDrawable();
	    gd.setShape(GradientDrawable.RECTANGLE);

	    // Eight values, an x and a y radius for each of the four corners, all equal to mCorner so
	    // the overlay matches the image.
	    gd.setCornerRadii(new float[]{mCorner, mCorner, mCorner, mCorner, mCorner, mCorner, mCorner, mCorner});
	    gd.setColor(getResources().getColor(R.color.def_image_filter));

	    gradient.setBackgroundDrawable(gd);
	    addView(gradient, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
	progress = new ProgressView(getContext());
	progress.setVisibility(View.GONE);
	addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void drawStroke(int color, float stroke) {
	paintStroke = new Paint();
	paintStroke.setColor(color);
	paintStroke.setAntiAlias(true);
	paintStroke.setStrokeWidth(stroke);
	paintStroke.setStyle(Paint.Style.STROKE);

	// The image is inset by the stroke width on every side so the outline drawn behind it stays
	// visible. The cast truncates the width to whole pixels.
	image_lp.bottomMargin = image_lp.topMargin = image_lp.rightMargin = image_lp.leftMargin = (int) stroke;
	image.requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
	super.onLayout(changed, l, t, r, b);
	// Reapplied on each layout, so a radius from setCorner reaches the image at the next layout
	// pass.
	image.setCornerRadius(mCorner);
    }

    public void clear() {
	loadedImageId = -1;
	// Forgets the id, so binding the same entity later loads it again.
	helper.post(() -> image.setImageResource(android.R.color.transparent));
    }

    public void disableStroke() {
	paintStroke = null;
    }

    public void setScaleType(ImageView.ScaleType type) {
        image.setScaleType(type);
    }

    public void setCorner(int mCorner) {
	// Only stores the value. The image picks it up in onLayout and the outline at the next draw.
	this.mCorner = mCorner;
    }

    public void setImageResource(int res) {
	loadedImageId = -1;
	helper.post(() -> image.setImageResource(res));
    }

    public void setImageDrawable(final Drawable drawable) {
	loadedImageId = -1;
	helper.post(() -> image.setImageDrawable(drawable));
    }

    public void setImageUri(final Uri uri) {
	loadedImageId = -1;
	helper.post(new Runnable() {
	    @Override
	    public void run() {
		image.setImageURI(uri);
		// Unlike the other setters, this one also hides the spinner once the URI is set.
		hideProgress();
	    }
	});
    }

    public void setImageBitmap(final Bitmap bitmap) {
	loadedImageId = -1;
	// The scale type changes at once, while the bitmap itself is posted.
	image.setScaleType(ImageView.ScaleType.CENTER_CROP);

	helper.post(() -> image.setImageBitmap(bitmap));
    }

    public void setImageResource(String url) {
	// Binds the URL through the entity path below, so the repeat check and stale-result handling
	// apply to it as well.
	setImageResource(ResourceEntity.generatr(url));
    }

    /**
     * The String argument is not read.
     */
    public void setImageResource(ResourceEntity entity, String c) {
	setImageResource(entity);
    }

    public void setImageResource(final ResourceEntity entity) {
	// A repeat bind of the id already loading or shown returns before the spinner or any request.
	if (entity != null && loadedImageId == entity.getId()) return;
	showProgress();
	loadedImageId = -1;
	image.setScaleType(ImageView.ScaleType.CENTER_CROP);

	// With a null entity or a null URL no request starts and loadedImageId stays -1.
	if (entity != null && entity.getUrl() != null) {
	    loadedImageId = entity.getId();
	    // Held in a field because Picasso references a Target only weakly. Cleared by its own
	    // callback while it is still the current one.
	    target_imagte = new Target() {
		@Override
		public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
		    hideProgress();
		    // If loadedImageId changed meanwhile, for example id 7 bound while id 5 was loading,
		    // the late bitmap for 5 is dropped.
		    if (loadedImageId == entity.getId()) image.setImageBitmap(bitmap);
		    if (target_imagte == this) target_imagte = null;
		}

		@Override
		public void onBitmapFailed(Exception e, Drawable errorDrawable) {
		    hideProgress();
		    // A failed load forgets its id, so binding the same entity again retries it.
		    if (loadedImageId == entity.getId()) {
			image.setImageDrawable(errorDrawable);
			loadedImageId = -1;
		    }
		    if (target_imagte == this) target_imagte = null;
		}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
		}
	    };
	    // NO_CACHE skips the memory-cache lookup, so the bitmap is decoded again rather than
	    // reused from memory.
	    Picasso.get()
		    .load(entity.getUrl())
		    .memoryPolicy(MemoryPolicy.NO_CACHE)
		    .into(target_imagte);
	}
    }

    /**
     * Prefers the square variant and falls back to the full one. When square is null or both
     * variants are null, the view is left unchanged.
     */
    public void setImageSquare(SquareImageEntity square) {
	if (square != null) {
	    if (square.getSquare() != null) {
		setImageResource(square.getSquare());
	    } else if (square.getFull() != null) {
		setImageResource(square.getFull());
	    }
	}
    }

    private void showProgress() {
	// Posted like the image setters, so visibility changes run on the Handler's thread in request
	// order.
	helper.post(new Runnable() {
	    @Override
	    public void run() {
		progress.setVisibility(View.VISIBLE);
	    }
	});
    }

    private void hideProgress() {
	helper.post(new Runnable() {
	    @Override
	    public void run() {
		progress.setVisibility(View.GONE);
	    }
	});
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
	// Drawn before the children, so the inset image covers the middle and only the band outside it
	// shows.
	if (paintStroke != null) {
	    // A rounded rectangle inset by half the stroke, following mCorner.
	    float half = paintStroke.getStrokeWidth() / 2;
	    // For a 100x60 view with stroke 4 and mCorner 8, the rectangle runs from (2,2) to (98,58)
	    // with radius 10, so the stroke's outer edge lies on the view bounds.
	    canvas.drawRoundRect(new RectF(half, half, getWidth() - half, getHeight() - half), mCorner + half, mCorner + half, paintStroke);
	}
	super.dispatchDraw(canvas);
    }

}
