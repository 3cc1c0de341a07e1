/*
 * Shows one image clipped to an oval inside a frame, with a spinner centred over it while a remote
 * image loads and an optional ring drawn around it. Image changes are posted to a Handler made on
 * the thread that built the view, so they apply in call order after the setter has returned.
 * loadedImageId records which entity's URL is loading or shown. Binding the same id again does
 * nothing, every other setter resets it to -1, and a Picasso callback applies its result only
 * while its id is still the current one.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.entities.SquareImageEntity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ResOvalImageView extends FrameLayout {

    protected FrameLayout.LayoutParams image_lp;
    protected RoundedImageView image;
    protected View progress;
    private Paint paintStroke = null;
    /**
     * Strong reference to the pending Picasso target, since Picasso holds targets only weakly and
     * could otherwise drop the request before any callback.
     */
    private Target target_imagte;
    private Handler helper = null;
    /**
     * Id of the entity whose URL was last requested and not since replaced, or -1 when no remote
     * image is bound.
     */
    private int loadedImageId = -1;

    public ResOvalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
	super(context, attrs, defStyleAttr);
	init();
    }

    public ResOvalImageView(Context context, AttributeSet attrs) {
	super(context, attrs);
	init();
    }


    public ResOvalImageView(Context context) {
	super(context);
	init();
    }

    private void init() {
	setWillNotDraw(false);
	// Handler() binds to the calling thread's Looper, so the view has to be built on a thread that
	// has one.
	helper = new Handler();
	image = new RoundedImageView(getContext());
	image_lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
	addView(image, image_lp);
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
	// The image is inset by the stroke width on every side so the ring drawn behind it stays
	// visible. The cast drops any fraction, so 2.5 becomes 2.
	image_lp.bottomMargin = image_lp.topMargin = image_lp.rightMargin = image_lp.leftMargin = (int) stroke;
	image.requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
	super.onLayout(changed, l, t, r, b);
	// The radius is the shorter side, for example 120 for a 200x120 view, so the corners round the
	// image off fully. It is recomputed on each layout and so follows size changes.
	image.setCornerRadius(Math.min(getWidth(), getHeight()));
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
	helper.post(() -> image.setImageURI(uri));
    }

    public void setImageBitmap(final Bitmap bitmap) {
	loadedImageId = -1;
	// The scale type changes at once, while the bitmap itself is posted.
	image.setScaleType(ImageView.ScaleType.CENTER_CROP);

	helper.post(() -> image.setImageBitmap(bitmap));
    }

    /**
     * The String argument is not read.
     */
    public void setImageResource(ResourceEntity entity, String c) {
	setImageResource(entity);
    }


    public void setImageUrl(String URL) {
	setImageResource(ResourceEntity.generatr(URL));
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
	    target_imagte = new Target() {
		@Override
		public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
		    hideProgress();
		    // If loadedImageId changed meanwhile, for example id 7 bound while id 5 was loading,
		    // the late bitmap for 5 is dropped.
		    if (loadedImageId == entity.getId()) image.setImageBitmap(bitmap);
		    // Clears the reference only if no newer target has replaced it, so a newer pending
		    // request keeps its strong reference.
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
	// Posted like the image setters, so visibility changes run on the Handler's thread in the
	// order they were requested.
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
	if (paintStroke != null) {
	    // Drawn before the children, so the inset image covers the middle. For a 100x80 view with
	    // stroke 4 the centre is (50,40) and the radius is 40-2=38, so the ring spans radius 36 to
	    // 40 and stays inside the view.
	    canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.min(getWidth(), getHeight()) / 2 - paintStroke.getStrokeWidth() / 2, paintStroke);
	}
	super.dispatchDraw(canvas);
    }

}
