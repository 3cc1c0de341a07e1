/*
 * A ScrollView that shifts registered views by a fraction of the scroll offset, fades a dark
 * overlay in over the first 300px, and lets a header ImageView stretch when the user drags past
 * the top. Overscroll and touch events pass through listener lists: setImageView or
 * setImageViewToParallax registers the internal onScroll and onTouched listeners and posts
 * setViewsBounds, which measures the header's resting height and its maximum stretched height once
 * the image has a drawable. onScroll grows or shrinks the header within those bounds and tracks an
 * alpha for an optional fading layer; on finger lift, onTouched animates the header back with
 * BackAnimation.
 */
package com.syrato.museumibeacon.effect;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.syrato.museumibeacon.R;

import java.util.ArrayList;

public class ParallaxScrollView extends ScrollView {
	/**
	 * A zoom ratio of 1 or less leaves the maximum stretched height at the drawable's height
	 * scaled to the view's width; see setViewsBounds.
	 */
	public static final double NO_ZOOM = 1;

	private static final int DEFAULT_PARALLAX_VIEWS = 1;

	private static final float DEFAULT_ALPHA_FACTOR = -1;
	private static final float DEFAULT_PARALLAX_FACTOR = 1.9f;
	private static final float DEFAULT_INNER_PARALLAX_FACTOR = 1.9f;

	private ArrayList<OnOverScrollByListener> mOnOverScrollByList = new ArrayList<OnOverScrollByListener>();
	private ArrayList<OnTouchEventListener> mOnTouchEventList = new ArrayList<OnTouchEventListener>();

	private ImageView mImageView;
	/**
	 * Both bounds stay -1 until setViewsBounds measures them; until then onScroll never stretches
	 * the header, because no height is at most -1.
	 */
	private int mDrawableMaxHeight = -1;
	private int mImageViewHeight = -1;

	private int numOfParallaxViews = DEFAULT_PARALLAX_VIEWS;
	private float innerParallaxFactor = DEFAULT_INNER_PARALLAX_FACTOR;
	private float parallaxFactor = DEFAULT_PARALLAX_FACTOR;
	private float alphaFactor = DEFAULT_ALPHA_FACTOR;

	private ArrayList<ParallaxedView> parallaxedViews = new ArrayList<ParallaxedView>();
	private View blackDarkWindow;
	private View alphaChangingView;
	/**
	 * Moved by onScroll in steps derived from deltaY and set to 100 after a snap-back; it is
	 * divided by 100 when applied to alphaChangingView.
	 */
	private int alpha = 100;
	private double mZoomRatio = NO_ZOOM;

	public void setAlphaChangingLayer(View alphaChangingViewLayout) {
		this.alphaChangingView = alphaChangingViewLayout;
	}

	public ParallaxScrollView(final Context context) {
		super(context);
		init(context, null);
	}

	public ParallaxScrollView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ParallaxScrollView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Falls back to the defaults when attrs is null or an attribute is absent; the zoom ratio
	 * comes from a separate styleable and stays NO_ZOOM without attributes.
	 */
	private void init(final Context context, final AttributeSet attrs) {
		// attribute indices within the ParallaxScroll styleable
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ParallaxScroll);
		parallaxFactor = a.getFloat(R.styleable.ParallaxScroll_parallax_factor,
				DEFAULT_PARALLAX_FACTOR);
		alphaFactor = a.getFloat(R.styleable.ParallaxScroll_alpha_factor,
				DEFAULT_ALPHA_FACTOR);
		innerParallaxFactor = a.getFloat(
				R.styleable.ParallaxScroll_inner_parallax_factor,
				DEFAULT_INNER_PARALLAX_FACTOR);
		numOfParallaxViews = a.getInt(
				R.styleable.ParallaxScroll_parallax_views_num,
				DEFAULT_PARALLAX_VIEWS);
		a.recycle();

		if (attrs != null) {
			TypedArray attributes = context.getTheme().obtainStyledAttributes(
					attrs, R.styleable.ParallaxScrollView, 0, 0);
			mZoomRatio = attributes.getFloat(
	                  R.styleable.ParallaxScrollView_zoomRatio, (float)NO_ZOOM);
			attributes.recycle();
		}

	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
			int maxOverScrollY, boolean isTouchEvent) {
		boolean returnVal = false;
		// Every listener is called, in order, and returnVal ends true if any of them returned
		// true, since once set the || keeps it set; a true result consumes the overscroll and
		// skips ScrollView's own handling.
		for (int i = 0; i < mOnOverScrollByList.size(); i++) {

			if (mOnOverScrollByList.get(i).overScrollBy(deltaX, deltaY ,
					scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
					maxOverScrollY, isTouchEvent)
					|| returnVal) {

				returnVal = true;
			} else {
				returnVal = false;
			}
		}
		if (!returnVal) {
			return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
					scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
					isTouchEvent);
		} else {
			return true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Listeners see each event before ScrollView handles it and cannot consume it; the result
		// is ScrollView's own.
		int i = 0;
        for (; i < mOnTouchEventList.size();) {
            mOnTouchEventList.get(i).onTouchEvent(ev);
         i++;
        }
		return super.onTouchEvent(ev);
	}

	/**
	 * Registers the stretch and snap-back listeners without adding the image to the parallax list;
	 * bounds are measured in a posted runnable so the image view has been laid out first.
	 */
	public void setImageView(final ImageView v) {
		mImageView = v;
        addOnScrolledListener(onScroll);
        addOnTouchListener(onTouched);
        post(new Runnable() {
            @Override
            public void run() {
                setViewsBounds(mZoomRatio);
            }
        });
	}

	/**
	 * Measuring only happens while a bound is still -1, so this takes effect when the drawable was
	 * missing on an earlier attempt, as when an image finishes loading later.
	 */
	public void refreshBounds() {
		post(new Runnable() {
			@Override
			public void run() {
				setViewsBounds(mZoomRatio);
			}
		});
	}

	public void setImageViewToParallax(final ImageView v) {
		setImageViewToParallax(v, parallaxFactor);
	}

	/**
	 * Like setImageView, but the image also moves with the scroll at the given factor.
	 */
	public void setImageViewToParallax(final ImageView v, float parallaxFactor) {
		mImageView = v;
		addOnScrolledListener(onScroll);
        addOnTouchListener(onTouched);
		parallaxedViews.add(new ScrollViewParallaxedItem(v, parallaxFactor));
		post(new Runnable() {
			@Override
			public void run() {
				setViewsBounds(mZoomRatio);
			}
		});
	}

	public void addViewToParallax(final View v) {
		addViewToParallax(v, parallaxFactor);
	}

	/**
	 * The view moves by the scroll offset divided by parallaxFactor; a factor of 0 or less makes
	 * onScrollChanged use the view-wide parallaxFactor instead.
	 */
	public void addViewToParallax(final View v, float parallaxFactor) {
		parallaxedViews.add(new ScrollViewParallaxedItem(v, parallaxFactor));
	}

	public void addAlphaDarkingView(View blackDarkWindow) {
		this.blackDarkWindow = blackDarkWindow;
	}

	private void addOnScrolledListener(final OnOverScrollByListener listener) {
		mOnOverScrollByList.add(listener);
	}

	private void addOnTouchListener(final OnTouchEventListener listener) {
		mOnTouchEventList.add(listener);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
        for (ParallaxedView view : parallaxedViews) {
            float parallaxFactor = view.getParallaxFactor() > 0 ? view.getParallaxFactor() : ParallaxScrollView.this
                    .parallaxFactor;
            // With t = 190 and a factor of 1.9 the view is offset by 100px, moving about half as
            // fast as the content.
            float yOffset = t / parallaxFactor;
            // The overlay's alpha rises from 0 to 1 over the first 300px of scroll and stays at 1
            // beyond that.
            if (blackDarkWindow != null) {
                blackDarkWindow.setAlpha(Math.min(t, 300) / 300f);
            }
            view.setOffset(yOffset);
            view.animateNow();
        }

	}

	/**
	 * The resting height is the image view's current height; the maximum is the drawable's height
	 * scaled to the view's width, times zoomRatio when it exceeds 1. Example: a 1000x800 drawable
	 * in a 500px-wide view gives a proportion of 2 and a scaled height of 400, and a zoom ratio of
	 * 1.5 makes the maximum 600. With no drawable nothing is set, so a later call can retry.
	 */
	public void setViewsBounds(double zoomRatio) {
        if (mImageViewHeight < 0 || mDrawableMaxHeight < 0) {
            if (mImageView != null && mImageView.getDrawable() != null) {
                mImageViewHeight = mImageView.getHeight();
                int mImageViewWidth = mImageView.getWidth();
                double sizeProportion = mImageView.getDrawable() == null ? 0 : (double) mImageView
                        .getDrawable().getIntrinsicWidth() / mImageViewWidth;
                mDrawableMaxHeight = (int) ((mImageView == null || mImageView
                        .getDrawable() == null ? 0 : mImageView.getDrawable()
                        .getIntrinsicHeight() / sizeProportion * (zoomRatio > 1.0 ? zoomRatio : 1)));

            }
        }
	}

	/**
	 * Same computation from a supplied drawable rather than the image view's own; it runs only
	 * while the resting height is -1.
	 */
	public void setViewsBounds(double zoomRatio, Drawable drawable) {
        if (mImageViewHeight == -1 && mImageView != null) {
            mImageViewHeight = mImageView.getHeight();
            int mImageViewWidth = mImageView.getWidth();
            double sizeProportion = (double) drawable.getIntrinsicWidth() / mImageViewWidth;
            mDrawableMaxHeight = (int) ((double) drawable
                    .getIntrinsicHeight()
                    / sizeProportion * (zoomRatio > 1.0 ? zoomRatio : 1));
        }
	}

	protected class ScrollViewParallaxedItem extends ParallaxedView {

		public ScrollViewParallaxedItem(final View v, float parallaxFactor) {
			super(v);
			setParallaxFactor(parallaxFactor);
		}

		@Override
		protected void translatePreICS(View mView, float yOffset) {
			// offsetTopAndBottom shifts by a delta, so the offset applied last time is subtracted
			// before storing the new one; fractional offsets are truncated.
			int value = (int) yOffset;
			mView.offsetTopAndBottom(value - lastOffset);
			lastOffset = value;
		}
	}

	/**
	 * Acts only at the top (scrollY 0 or less) and only for touch-driven overscroll while the
	 * header is within its maximum height. A negative deltaY, dragging down past the top, grows
	 * the header up to mDrawableMaxHeight, lowers alpha and returns false, so ScrollView still
	 * handles the overscroll. A positive deltaY shrinks a stretched header down to its resting
	 * height, raises alpha and returns true, consuming the scroll so the content stays put while
	 * the header collapses.
	 */
	private OnOverScrollByListener onScroll = new OnOverScrollByListener() {
		@Override
		public boolean overScrollBy(int deltaX, int deltaY, int scrollX,
				int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			if (scrollY > 0) {
				return false;
			}
			boolean b = false;
			if (mImageView.getHeight() <= mDrawableMaxHeight && isTouchEvent) {
				if (deltaY < 0) {
					if (mImageView.getHeight() - (deltaY/ 2) >= mImageViewHeight) {
						mImageView.getLayoutParams().height = (mImageView
								.getHeight() - deltaY) < mDrawableMaxHeight ? mImageView
								.getHeight() - deltaY : mDrawableMaxHeight;
						if (alpha > 0) {
							// Integer division truncates toward zero: a deltaY of -20 lowers alpha
							// by 5, while -3 leaves it unchanged.
							alpha = alpha + deltaY / 4;
						} else {
							// The clamp applies only on the call after alpha has already dropped
							// to 0 or below.
							alpha = 0;
						}
						if (alphaChangingView != null) {
							alphaChangingView.setAlpha(alpha / (float) 100);
						}

						mImageView.requestLayout();
					}
				} else {
					if (mImageView.getHeight() > mImageViewHeight) {
						mImageView.getLayoutParams().height = (mImageView
								.getHeight() - deltaY) > mImageViewHeight ? mImageView
								.getHeight() - deltaY : mImageViewHeight;
						if (alpha < 100) {
							// Rises by half of deltaY, so a deltaY of 10 adds 5; the clamp to 100
							// applies only once alpha has reached 100.
							alpha = alpha + deltaY / 2;
						} else {
							alpha = 100;
						}
						if (alphaChangingView != null) {
							alphaChangingView.setAlpha(alpha / (float) 100);
						}
						mImageView.requestLayout();
						b = true;
					}
				}
			}
			return b;
		}

	};

	private OnTouchEventListener onTouched = new OnTouchEventListener() {

		@Override
		public void onTouchEvent(MotionEvent ev) {
			// On finger lift, animates the header to its resting height over 300ms and the fading
			// layer back to full opacity, then resets alpha to 100; if the resting height is
			// unknown or the header is shorter than it, alpha is left at 1.
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				alpha = 1;
				// True whenever the resting height is known and the height is at least it, so this
				// also runs when the header isn't stretched.
				if (mImageViewHeight >= 0 && mImageViewHeight - 1 < mImageView.getHeight()) {
					BackAnimation anim = new BackAnimation(mImageView,
							mImageViewHeight, false);
					anim.setDuration(300);
					mImageView.startAnimation(anim);

					if (alphaChangingView != null) {
						AlphaAnimation a = new AlphaAnimation(
								alphaChangingView.getAlpha(), 1.0f);
						a.setDuration(300);
						// Fill-after keeps the faded-in state when the animation ends, and the
						// view's own alpha is set to 1 to match it.
						a.setFillAfter(true);
						alphaChangingView.startAnimation(a);
						alphaChangingView.setAlpha(1.0f);
					}
					alpha = 100;

				}
			}

		}
	};

}
