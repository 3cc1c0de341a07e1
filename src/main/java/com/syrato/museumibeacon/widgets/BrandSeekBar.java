/*
 * A SeekBar whose thumb and track are drawn in code from two colors, a bar color and a dot color.
 * The colors come from XML attributes when the view is inflated, or later from color ints or color
 * resources. Each call rebuilds and replaces both the thumb and the progress drawable.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.syrato.museumibeacon.R;

public class BrandSeekBar extends AppCompatSeekBar {
	public BrandSeekBar(Context context) {
		this(context, null);
	}

	public BrandSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BrandSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		int defaultDotColor = ContextCompat.getColor(context, R.color.audio_progress_dot);
		// Missing values fall back to white and audio_progress_dot.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BrandSeekBar);
		// attribute 0: bar color, attribute 1: dot color
		initColorBar(a.getColor(R.styleable.BrandSeekBar_brandBarColor, Color.WHITE), a.getColor(R.styleable.BrandSeekBar_brandDotColor, defaultDotColor));
		// Returns the TypedArray to the system pool; it must not be read after this point.
		a.recycle();
	}

	/**
	 * Resolves two color resource ids to color ints and delegates to initColorBar; an unknown id
	 * makes getColor throw Resources.NotFoundException.
	 */
	public void initResourceColorBar(int progress_drawable_color, int progress_drawable_dot_color) {
		Resources res = getResources();
		initColorBar(res.getColor(progress_drawable_color), res.getColor(progress_drawable_dot_color));
	}

	/**
	 * The dot color is used for both the round thumb and the filled part of the track, so the
	 * played portion matches the thumb.
	 */
	public void initColorBar(int progress_drawable_color, int progress_drawable_dot_color) {
		float dip = getResources().getDisplayMetrics().density;
		ShapeDrawable ovalShapeDrawable = new ShapeDrawable(new OvalShape());
		ovalShapeDrawable.getPaint().setColor(progress_drawable_dot_color);
		// A 14dp circle, for example 42px at density 3; setting its intrinsic size is what gives
		// the thumb its size.
		int s = (int) (14 * dip);
		ovalShapeDrawable.setIntrinsicWidth(s);
		ovalShapeDrawable.setIntrinsicHeight(s);
		setThumb(ovalShapeDrawable);

		Drawable[] layers = new Drawable[2];
		GradientDrawable bkgDrawable = new GradientDrawable();
		bkgDrawable.setShape(GradientDrawable.RECTANGLE);
		// Each corner gets a 1dp radius, as an x/y pair for each of the four corners.
		bkgDrawable.setCornerRadii(new float[] { dip, dip, dip, dip, dip, dip, dip, dip });
		bkgDrawable.setColor(progress_drawable_color);
		layers[0] = bkgDrawable;

		GradientDrawable dwGradientDrawable = new GradientDrawable();
		dwGradientDrawable.setShape(GradientDrawable.RECTANGLE);
		dwGradientDrawable.setCornerRadii(new float[] { dip, dip, dip, dip, dip, dip, dip, dip });
		dwGradientDrawable.setColor(progress_drawable_dot_color);
		// ProgressBar sets this ClipDrawable's level from the current progress (0 to 10000).
		// Anchored at the left, it reveals a matching share of the bar, for example half the width
		// at 50% progress.
		ClipDrawable dwDrawable = new ClipDrawable(dwGradientDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
		layers[1] = dwDrawable;

		LayerDrawable layerDrawable = new LayerDrawable(layers);
		// These ids let ProgressBar find the background layer and the progress layer; without
		// android.R.id.progress, the clip level would not follow the progress.
		layerDrawable.setId(0, android.R.id.background);
		layerDrawable.setId(1, android.R.id.progress);
		setProgressDrawable(layerDrawable);
	}
}
