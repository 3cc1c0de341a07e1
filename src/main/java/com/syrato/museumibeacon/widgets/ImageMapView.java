/*
 * An Android map widget that stacks three full-size children: a zoomable base image, a second
 * image that follows the base image's matrix, and a transparent overlay that draws pins, markers,
 * a dashed route and an animated circle. The zoomable image reports each matrix change through a
 * listener, which copies the matrix to the second image and to the overlay so all three layers pan
 * and zoom together. Marker coordinates are given in a 600-unit map space; the overlay multiplies
 * them by a per-image scale and then by the current matrix. Touches on the zoomable image are also
 * passed to the overlay, which matches taps against the screen positions computed during its last
 * draw. Images load through Picasso, and when a load succeeds the widget either resets the zoom or
 * re-applies a remembered one.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.MuseumMapNode;
import com.syrato.museumibeacon.entities.PathEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the Picasso callback for both image loads, so a success on either layer triggers the
 * same refresh and zoom restore.
 */
public class ImageMapView extends FrameLayout implements Callback {

	private ItemView itemView;
	private ImageView mapImage;
	/**
	 * A value of -1 or less means no zoom is remembered, so onSuccess resets the zoom instead of
	 * applying zoom_s, zoom_x and zoom_y.
	 */
	private float zoom_s = -1;
	private float zoom_x;
	private float zoom_y;

	/**
	 * Created on the constructing thread; onSuccess posts its refresh through it.
	 */
	private Handler handler = new Handler();
	private ResourceZoomImageView zoomImage;

	public ImageMapView(Context context) {
		this(context, null);
	}

	public ImageMapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The order of addView sets the drawing order: the zoomable image at the bottom, mapImage in
	 * the middle, and the overlay on top. The overlay is a plain, non-clickable View, so touches
	 * fall through to zoomImage.
	 */
	public ImageMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		zoomImage = new ResourceZoomImageView(getContext());
		addView(zoomImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

		mapImage = new ImageView(getContext());
		addView(mapImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		// MATRIX scale type is required so the matrix copied from zoomImage positions this image
		// exactly as it positions the base image.
		mapImage.setScaleType(ImageView.ScaleType.MATRIX);

		itemView = new ItemView(getContext());
		addView(itemView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		zoomImage.setMaxZoom(8f);
		// The overlay sees every touch on zoomImage first; its onTouch returns false, so zoomImage
		// still handles panning and zooming.
		zoomImage.setOnTouchListener(itemView);

		zoomImage.setOnImageMatrixChangeListener(new ResourceZoomImageView.OnImageChangeListener() {
			@Override
			public void onImageMatrixChange(Matrix matrix) {
				// Both layers get the same matrix, so mapImage and the drawn markers stay aligned
				// with the base image.
				mapImage.setImageMatrix(matrix);
				itemView.setMatrix(matrix);
			}

			@Override
			public void onDrawableChange(Drawable draw) {
				// A new drawable changes the image size, so the overlay recomputes its
				// map-to-image scale.
				itemView.baseDrawable(draw);
			}
		});
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		super.requestDisallowInterceptTouchEvent(disallowIntercept);
		getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
	}

	/**
	 * The type constants match TextPoint.type. position is the pos value given when the point was
	 * added, and x and y are the touch coordinates in view pixels.
	 */
	public interface OnPointTapped {

		public static final int type_item = 0;
		public static final int type_section = 1;
		public static final int type_photo360 = 2;

		void pointTapped(int type, int position, int x, int y);
	}

	public void setOnPointTapped(OnPointTapped onPointTapped) {
		itemView.setOnPointTapped(onPointTapped);
	}

	/**
	 * Uses the local file when it exists and skips both reading and writing Picasso's memory
	 * cache; otherwise it loads the URL and skips only the memory-cache read. A null image or URL
	 * leaves the current image in place.
	 */
	public void setImageResource(ResourceEntity image) {
		if (image != null && image.getUrl() != null) {

			File responseImage = image.getPathFromUrl(getContext());
			RequestCreator creator;
			if (responseImage.exists()) {
				creator = Picasso.get().load(responseImage);
				creator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
			} else {
				creator = Picasso.get().load(image.getUrl());
				creator.memoryPolicy(MemoryPolicy.NO_CACHE);
			}
			creator.into(zoomImage, this);
		}
	}

	/**
	 * Same loading rules as setImageResource, but the target is the middle layer that follows the
	 * base image's matrix.
	 */
	public void setImageMap(ResourceEntity image) {
		if (image != null && image.getUrl() != null) {
			File responseImage = image.getPathFromUrl(getContext());
			RequestCreator creator;
			if (responseImage.exists()) {
				creator = Picasso.get().load(responseImage);
				creator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
			} else {
				creator = Picasso.get().load(image.getUrl());
				creator.memoryPolicy(MemoryPolicy.NO_CACHE);
			}
			creator.into(mapImage, this);
		}
	}

	@Override
	public void onSuccess() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				zoomImage.invalidate();
				mapImage.invalidate();
				itemView.invalidate();

				if (zoomImage.getDrawable() != null) {
					itemView.baseDrawable(zoomImage.getDrawable());
				}
				if (zoom_s <= 0) {
					zoomImage.resetZoom();
				} else {
					zoomImage.setZoom(zoom_s, zoom_x, zoom_y);
				}
			}
		});
	}

	@Override
	public void onError(Exception e) {

	}

	/**
	 * Hides every pin, item marker, person and position marker, and swaps both images for a
	 * transparent drawable. The route, the triangulation circle and the remembered zoom are left
	 * untouched.
	 */
	public void clear() {
		itemView.clear();
		zoomImage.setImageResource(R.drawable.transparent);
		mapImage.setImageResource(R.drawable.transparent);
	}

	public void clearPoints() {
		itemView.clearPoints();
	}

	/**
	 * Setting zoom_s to -1 makes the next successful load reset the zoom instead of restoring the
	 * old one.
	 */
	public void clearZoom() {
		zoomImage.resetZoom();
		zoom_s = -1;
	}

	/**
	 * Like every adder below, this drops coordinates whose sum is not positive. (0, 0) is ignored,
	 * and so is (5, -5), but (-1, 5) gets through.
	 */
	public void setHuman(int x, int y) {
		if (x + y > 0) {
			itemView.setHuman(x, y);
		}
	}

	public void setPosition(int x, int y) {
		if (x + y > 0) {
			itemView.setPosition(x, y);
		}
	}

	public void addItemPosition(int x, int y) {
		if (x + y > 0) {
			itemView.addItemPosition(x, y);
		}
	}

	public void addPoint(int pos, int x, int y, String text) {
		if (x + y > 0) {
			itemView.addPoint(pos, x, y, text);
		}
	}

	public void addPoint(int pos, int x, int y, boolean placeOfInterest, String text) {
		if (x + y > 0) {
			itemView.addPoint(pos, x, y, placeOfInterest, text);
		}
	}

	public void addSection(int pos, int x, int y, String text) {
		if (x + y > 0) {
			itemView.addSection(pos, x, y, false, text);
		}
	}

	public void addSection(int pos, int x, int y, boolean placeOfInterest, String text) {
		if (x + y > 0) {
			itemView.addSection(pos, x, y, placeOfInterest, text);
		}
	}

	public void add360Photo(int pos, int x, int y) {
		if (x + y > 0) {
			itemView.add360Photo(pos, x, y);
		}
	}

	/**
	 * Because of the sum guard, the overlay's clearing branch for x < 0 is reached from here only
	 * when y is greater than -x, for example (-1, 5).
	 */
	public void setTriangulation(int x, int y, int radius_meters) {
		if (x + y > 0) {
			itemView.setTriangulation(x, y, radius_meters);
		}
	}

	/**
	 * Zooms to a point given in map coordinates, where 600 units span the image.
	 */
	public void zoomToPosition(int x, int y, float scale) {
		// The stored values let onSuccess reapply this zoom after a later image load. For example,
		// (300, 150) becomes the fractions 0.5 and 0.25 of the map.
		zoomImage.setZoom(zoom_s = scale, zoom_x = x / 600f, zoom_y = y / 600f);
	}

	/**
	 * The overlay draws only the nodes of the path whose section id equals path_section.
	 */
	public void setMuseumMap(PathEntity path, long path_section) {
		itemView.setMuseumMap(path, path_section);
	}

	/**
	 * Stores the zoom matrix as its nine values, then stores the overlay's scale in the same
	 * bundle.
	 */
	public void onSaveInstanceState(Bundle data) {
		float[] matrix_values = new float[9];
		zoomImage.getImageMatrix().getValues(matrix_values);
		data.putFloatArray("map_on_image_matrix", matrix_values);
		itemView.onSaveInstanceState(data);
	}

	/**
	 * Nothing is restored unless the matrix key is present, and the overlay's scale is restored
	 * only together with the matrix.
	 */
	public void onRestoreInstanceState(Bundle data) {
		if (data.containsKey("map_on_image_matrix")) {
			float[] matrix_values = data.getFloatArray("map_on_image_matrix");
			Matrix mMatrix = new Matrix();
			mMatrix.setValues(matrix_values);
			zoomImage.setImageMatrix(mMatrix);
			itemView.onRestoreInstanceState(data);
		}
	}

	/**
	 * Transparent overlay that converts map coordinates to screen pixels on each draw and
	 * hit-tests taps against the results.
	 */
	static class ItemView extends View implements View.OnTouchListener {
		private OnPointTapped pointTapped;
		/**
		 * Converts map units to image pixels. It is set from the drawable size in baseDrawable and
		 * stays 1 until a drawable arrives.
		 */
		private float scale = 1f;

		/**
		 * Holds a location in the 600-unit map space, not in screen pixels.
		 */
		private class Point {
			int x;
			int y;

			Point(int x, int y) {
				this.x = x;
				this.y = y;
			}
		}

		/**
		 * sx and sy hold the screen position computed by the last draw, and onTouch hit-tests
		 * against them; they stay 0 until the point is drawn once. selected picks the fill colour
		 * of a numbered circle.
		 */
		private class TextPoint extends Point {
			int sx, sy;
			int pos;
			String text;
			int type;
			boolean selected;

			TextPoint(int pos, int type, int x, int y, String text) {
				super(x, y);
				this.pos = pos;
				this.type = type;
				this.text = text;
			}

			TextPoint(int pos, int type, int x, int y, String text, boolean placeOfInterest) {
				super(x, y);
				this.pos = pos;
				this.type = type;
				this.text = text;
				selected = placeOfInterest;
			}
		}

		/**
		 * Points are drawn in list order, so later ones appear on top. On an exact distance tie,
		 * the hit test keeps the earlier one.
		 */
		private List<TextPoint> points = new ArrayList<>();
		private List<Point> item_pos = new ArrayList<>();
		private Rect bounds = new Rect();
		private RectF rect = new RectF();
		private float img_w, img_h;

		/**
		 * A value of -1 means the marker is hidden; onDraw draws it only when its x is 0 or more.
		 */
		private int human_x = -1, human_y = -1;
		private int position_x = -1, position_y = -1;
		/**
		 * For the circle animation, the _dest values are the target, the _from values are where
		 * the animation started, and the _anim values are the current interpolated position.
		 * triangulation_anim holds the start time in milliseconds, 0 when cleared, and -1 once the
		 * animation has finished.
		 */
		private int radius_dest = -1;
		private int radius_anim = -1;
		private int radius_from = -1;
		private int tr_dest_x = -1;
		private int tr_anim_x = -1;
		private int tr_from_x = -1;
		private int tr_dest_y = -1;
		private int tr_anim_y = -1;
		private int tr_from_y = -1;
		private long triangulation_anim = 0;
		/**
		 * While this is false, onDraw sends every point that is not a 360 photo to drawNum.
		 */
		private boolean showBeacons = false;

		/**
		 * The drawable fields are initialised before this body runs, so they can be tinted here.
		 * Each optional colour is looked up by name and applied only when it exists; lookup
		 * failures are swallowed, so the drawables keep their own colours.
		 */
		public ItemView(Context context) {
			super(context);
			try {
				int color_id = getResources().getIdentifier("on_map_section_color", "color", getContext().getPackageName());
				if (color_id > 0) {
					section_pin.setColorFilter(getResources().getColor(color_id), PorterDuff.Mode.SRC_ATOP);
				}
			} catch (Exception e) {
			}
			try {
				int color_id = getResources().getIdentifier("on_map_info_pin", "color", getContext().getPackageName());
				if (color_id > 0) {
					int tint_beacons_human = getResources().getColor(color_id);
					d_beacon.setColorFilter(tint_beacons_human, PorterDuff.Mode.SRC_ATOP);
					d_human.setColorFilter(tint_beacons_human, PorterDuff.Mode.SRC_ATOP);
					d_position.setColorFilter(tint_beacons_human, PorterDuff.Mode.SRC_ATOP);
					d_item.setColorFilter(tint_beacons_human, PorterDuff.Mode.SRC_ATOP);
				}
			} catch (Exception e) {
			}
			try {
				int color_id = getResources().getIdentifier("on_map_section_pin", "color", getContext().getPackageName());
				if (color_id > 0) {
					section_pin.setColorFilter(getResources().getColor(color_id), PorterDuff.Mode.SRC_ATOP);
				}
			} catch (Exception e) {
			}
			// A 15 dp radius around each drawn point counts as a hit for a tap.
			tapsize = 15f * getResources().getDisplayMetrics().density;

			// Stores half-sizes, so the beacon can be placed centred on its point.
			bw = d_beacon.getIntrinsicWidth() / 2;
			bh = d_beacon.getIntrinsicHeight() / 2;
			human_w = d_human.getIntrinsicWidth();
			human_h = d_human.getIntrinsicHeight();
			position_w = d_position.getIntrinsicWidth();
			position_h = d_position.getIntrinsicHeight();
			item_w = d_item.getIntrinsicWidth();
			item_h = d_item.getIntrinsicHeight();

			photo360_w = photo360.getIntrinsicWidth();
			photo360_h = photo360.getIntrinsicHeight();

			paint_num = new TextPaint();
			paint_num.setTextSize(getResources().getDimensionPixelSize(R.dimen.numbers_on_map));
			paint_num.setTextAlign(Paint.Align.CENTER);
			paint_num.setColor(getResources().getColor(R.color.on_map_circle_text));
			paint_num.setTypeface(TypefaceHelper.getTypeface(getContext(), TypefaceHelper.TypefaceName.tf_bold));
			paint_num_selected = new Paint();
			paint_num_selected.setColor(getResources().getColor(R.color.on_map_circle_selected_color));
			// Measuring "99" sizes the circle for two-digit labels. text_size is the larger of its
			// width and height, and the circle radius used later is padding + text_size / 2.
			paint_num.getTextBounds("99", 0, 2, bounds);
			int txt_w = bounds.width();
			text_h = bounds.height();
			text_size = Math.max(txt_w, text_h);
			try {
				// Stays null when the frame colour is not defined, and then numbered circles get
				// no outline.
				paint_num_frame = null;
				int color_id = getResources().getIdentifier("on_map_circle_frame_color", "color", getContext().getPackageName());
				if (color_id > 0) {
					int c = getResources().getColor(color_id);
					paint_num_frame = new Paint();
					paint_num_frame.setColor(c);
					paint_num_frame.setStyle(Paint.Style.STROKE);
					paint_num_frame.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
				}
			} catch (Exception e) {
			}
			paint_num_showed = new Paint();
			paint_num_showed.setColor(getResources().getColor(R.color.on_map_circle_showed_color));

			float lineSize = 3f * getResources().getDisplayMetrics().scaledDensity;
			path_line = new Paint(Paint.ANTI_ALIAS_FLAG);
			path_line.setColor(Color.BLACK);
			path_line.setStrokeWidth(lineSize);
			path_line.setStyle(Paint.Style.STROKE);
			// The dash and the gap are each as long as the line is wide.
			path_line.setPathEffect(new DashPathEffect(new float[]{lineSize, lineSize}, 0));

			triangulation_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			triangulation_paint.setColor(0xFF39638B);
			triangulation_paint.setStrokeWidth(1f * getResources().getDisplayMetrics().scaledDensity);

			padding = getResources().getDimensionPixelSize(R.dimen.numbers_on_map_padding);
			startHereIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_start);
		}
		/**
		 * Saving the scale keeps marker placement consistent with the restored matrix before the
		 * image reloads.
		 */
		public void onSaveInstanceState(Bundle data) {
			data.putFloat("point_scale", scale);
		}

		public void onRestoreInstanceState(Bundle data) {
			if (data.containsKey("point_scale")) {
				scale = data.getFloat("point_scale");
			}
		}
		public void setOnPointTapped(OnPointTapped onPointTapped) {
			pointTapped = onPointTapped;
		}

		/**
		 * An identity matrix is normalised to null, and Matrix.set(null) resets mMatrix to
		 * identity. The overlay redraws only when the matrix actually changes.
		 */
		public void setMatrix(Matrix matrix) {
			if (matrix != null && matrix.isIdentity()) {
				matrix = null;
			}
			if ((matrix == null && !mMatrix.isIdentity()) || (matrix != null && !mMatrix.equals(matrix))) {
				mMatrix.set(matrix);
				invalidate();
			}
		}

		/**
		 * The scale maps the longer image side onto 600 units. A 1200×900 image gives max(2, 1.5)
		 * = 2, so map point (300, 150) lands on image pixel (600, 300). A width of 0 or less, as
		 * reported by drawables without an intrinsic size, falls back to 1.
		 */
		public void baseDrawable(Drawable drawable) {
			img_w = drawable.getIntrinsicWidth();
			img_h = drawable.getIntrinsicHeight();
			if (img_w > 0) {
				scale = Math.max(img_w / 600f, img_h / 600f);
			} else {
				scale = 1f;
			}
		}

		/**
		 * Unlike clearPoints, this also hides the person and position markers. Neither method
		 * requests a redraw.
		 */
		public void clear() {
			item_pos.clear();
			points.clear();
			position_x = position_y = -1;
			human_x = human_y = -1;
		}

		public void clearPoints() {
			points.clear();
			item_pos.clear();
		}

		public void setHuman(int x, int y) {
			human_x = x;
			human_y = y;
		}

		public void setPosition(int x, int y) {
			position_x = x;
			position_y = y;
		}

		private int bw, bh;
		private Paint paint_num;
		private Paint paint_num_selected;
		private Paint paint_num_showed;
		private Paint paint_num_frame;
		private Paint path_line;
		private Paint triangulation_paint;
		private PointF start = new PointF();
		private Drawable d_beacon = getResources().getDrawable(R.drawable.beacon);
		private Drawable d_human = getResources().getDrawable(R.drawable.human);
		private Drawable d_position = getResources().getDrawable(R.drawable.dgarrow);
		private Drawable d_item = getResources().getDrawable(R.drawable.team_x);
		private Drawable section_pin = getResources().getDrawable(R.drawable.section_pin);
		private Drawable photo360 = getResources().getDrawable(R.drawable.virtual_tour_pin_photo_360);
		private int human_w, human_h, position_w, position_h, item_w, item_h, photo360_w, photo360_h;
		private int text_size;
		private int text_h;
		private int padding;
		private float tapsize;
		/**
		 * Finger movement under 18 dp on both axes between down and up counts as a tap rather than
		 * a drag.
		 */
		private float click_area_radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
		private Path canvas_path = new Path();
		private PathEntity path = null;
		private long path_section;
		private Bitmap startHereIcon;
		/**
		 * Refilled from mMatrix at the start of each onDraw; every draw helper reads the matrix
		 * values from here.
		 */
		float[] matrix_values = new float[9];
		private Matrix mMatrix = new Matrix();

		/**
		 * A new target animates from the circle's current animated position and radius. When no
		 * circle has been shown yet, tr_anim_x is -1, so the from-values are negative and
		 * drawTriangulation jumps straight to the target. The x < 0 branch clears the circle.
		 */
		public void setTriangulation(int x, int y, int radius_meters) {
			if (x < 0) {
				tr_dest_y = tr_dest_x = tr_from_y = tr_from_x = -1;
				radius_dest = radius_from = 0;
				triangulation_anim = 0;
				postInvalidate();
			} else {
				tr_dest_x = x;
				tr_dest_y = y;

				tr_from_x = tr_anim_x;
				tr_from_y = tr_anim_y;

				radius_dest = radius_meters;
				radius_from = radius_anim;

				triangulation_anim = System.currentTimeMillis();
				postInvalidate();
			}
		}

		/**
		 * Unlike the other adders, this does not request a redraw; the marker appears on the next
		 * draw.
		 */
		public void addItemPosition(int x, int y) {
			item_pos.add(new Point(x, y));
		}

		/**
		 * Without a placeOfInterest flag, the point is drawn in the selected colour.
		 */
		public void addPoint(int pos, int x, int y, String text) {
			points.add(new TextPoint(pos, OnPointTapped.type_item, x, y, text, true));
			postInvalidate();
		}

		public void addPoint(int pos, int x, int y, boolean placeOfInterest, String text) {
			points.add(new TextPoint(pos, OnPointTapped.type_item, x, y, text, placeOfInterest));
			postInvalidate();
		}

		public void addSection(int pos, int x, int y, boolean placeOfInterest, String text) {
			points.add(new TextPoint(pos, OnPointTapped.type_section, x, y, text, placeOfInterest));
			postInvalidate();
		}

		/**
		 * 360-photo pins carry no label and are never marked selected.
		 */
		public void add360Photo(int pos, int x, int y) {
			points.add(new TextPoint(pos, OnPointTapped.type_photo360, x, y, "", false));
			postInvalidate();
		}

		public void setMuseumMap(PathEntity path, long path_section) {
			this.path = path;
			this.path_section = path_section;
			postInvalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			mMatrix.getValues(matrix_values);

			for (TextPoint p : points) {
				if (p.type == OnPointTapped.type_photo360) {
					drawPhoto(canvas, p);
				} else if (showBeacons && p.type != OnPointTapped.type_section) {
					drawBeaconNum(canvas, p);
				} else {
					drawNum(canvas, p);
				}
			}
			for (Point p : item_pos) {
				setBoundsAndDraw(d_item, canvas, p.x, p.y, item_w, item_h, false);
			}
			if (human_x >= 0) {
				setBoundsAndDraw(d_human, canvas, human_x, human_y, human_w, human_h, true);
			}
			if (position_x >= 0) {
				setBoundsAndDraw(d_position, canvas, position_x, position_y, position_w, position_h, true);
			}
			if (path != null) {
				drawPath(path, canvas);
			}
			drawTriangulation(canvas);
		}

		/**
		 * Each marker is mapped as the matrix times (x·scale, y·scale). sy is lifted by half the
		 * icon height and the bounds extend another half above it, so the pin's bottom sits on the
		 * point while sy, used by the hit test, is the icon's centre.
		 */
		private void drawPhoto(Canvas canvas, TextPoint p) {
			int w = photo360_w / 2;
			int h = photo360_h / 2;
			p.sx = (int) (matrix_values[Matrix.MSCALE_X] * p.x * scale + matrix_values[Matrix.MSKEW_X] * p.y * scale + matrix_values[Matrix.MTRANS_X]);
			p.sy = (int) (matrix_values[Matrix.MSKEW_Y] * p.x * scale + matrix_values[Matrix.MSCALE_Y] * p.y * scale + matrix_values[Matrix.MTRANS_Y]) - h;

			photo360.setBounds(p.sx - w, p.sy - h, p.sx + w, p.sy + h);
			photo360.draw(canvas);
		}

		/**
		 * With xy_bottom_center the drawable's bottom-middle rests on the point, as for the person
		 * and position markers; otherwise it is centred, as for item markers.
		 */
		private void setBoundsAndDraw(Drawable draw, Canvas canvas, int rx, int ry, int w, int h, boolean xy_bottom_center) {
			int drawable_x = (int) (matrix_values[Matrix.MSCALE_X] * rx * scale + matrix_values[Matrix.MSKEW_X] * ry * scale + matrix_values[Matrix.MTRANS_X]);
			int drawable_y = (int) (matrix_values[Matrix.MSKEW_Y] * rx * scale + matrix_values[Matrix.MSCALE_Y] * ry * scale + matrix_values[Matrix.MTRANS_Y]);
			if (xy_bottom_center) {
				bounds.set(drawable_x - w / 2, drawable_y - h, drawable_x + w / 2, drawable_y);
			} else {
				bounds.set(drawable_x - w / 2, drawable_y - h / 2, drawable_x + w / 2, drawable_y + h / 2);
			}
			draw.setBounds(bounds);
			draw.draw(canvas);
		}

		/**
		 * The label baseline is shifted down by half the text height so the digits sit centred on
		 * the point. A section pin's half-side is paddeRadius + padding / 2; with padding 8 and
		 * text_size 20 that is 18 + 4 = 22, giving a 44-pixel square. Other types draw nothing
		 * here.
		 */
		private void drawNum(Canvas canvas, TextPoint p) {
			p.sx = (int) (matrix_values[Matrix.MSCALE_X] * p.x * scale + matrix_values[Matrix.MSKEW_X] * p.y * scale + matrix_values[Matrix.MTRANS_X]);
			p.sy = (int) (matrix_values[Matrix.MSKEW_Y] * p.x * scale + matrix_values[Matrix.MSCALE_Y] * p.y * scale + matrix_values[Matrix.MTRANS_Y]);

			int paddeRadius = padding + text_size / 2;
			int draw_text_x = p.sx;
			int draw_text_y = p.sy + text_h / 2;
			switch (p.type) {
				case OnPointTapped.type_section:
					int px = (int) (paddeRadius + 0.5 * padding);
					section_pin.setBounds(p.sx - px, p.sy - px, p.sx + px, p.sy + px);
					section_pin.draw(canvas);
					canvas.drawText(p.text, draw_text_x, draw_text_y, paint_num);
					break;
				case OnPointTapped.type_item:
					rect.set(p.sx - paddeRadius, p.sy - paddeRadius, p.sx + paddeRadius, p.sy + paddeRadius);
					canvas.drawOval(rect, p.selected ? paint_num_selected : paint_num_showed);
					if (paint_num_frame != null) {
						canvas.drawOval(rect, paint_num_frame);
					}
					canvas.drawText(p.text, draw_text_x, draw_text_y, paint_num);
					break;
			}
		}

		/**
		 * The label circle sits to the right of the beacon, and moves to the left when its right
		 * edge would pass the view width.
		 */
		private void drawBeaconNum(Canvas canvas, TextPoint p) {
			p.sx = (int) (matrix_values[Matrix.MSCALE_X] * p.x * scale + matrix_values[Matrix.MSKEW_X] * p.y * scale + matrix_values[Matrix.MTRANS_X]);
			p.sy = (int) (matrix_values[Matrix.MSKEW_Y] * p.x * scale + matrix_values[Matrix.MSCALE_Y] * p.y * scale + matrix_values[Matrix.MTRANS_Y]);

			int paddeRadius = padding + text_size / 2;
			int text_x, text_y;
			if (showBeacons) {
				d_beacon.setBounds(p.sx - bw, p.sy - bh, p.sx + bw, p.sy + bh);
				d_beacon.draw(canvas);
				text_x = p.sx + paddeRadius + bw;
				text_y = p.sy + text_h / 2;
				// Place the label on the left of the beacon if it would run off the right edge
				if (text_x + paddeRadius < getWidth()) {
					rect.set(p.sx + bw, p.sy - paddeRadius, p.sx + paddeRadius * 2 + bw, p.sy + paddeRadius);
				} else {
					text_x = p.sx - paddeRadius - bw;
					rect.set(p.sx - paddeRadius * 2 - bw, p.sy - paddeRadius, p.sx - bw, p.sy + paddeRadius);
				}
			} else {
				text_x = p.sx;
				text_y = p.sy + text_h / 2;
				rect.set(p.sx - paddeRadius, p.sy - paddeRadius, p.sx + paddeRadius, p.sy + paddeRadius);
			}
			canvas.drawOval(rect, p.selected ? paint_num_selected : paint_num_showed);
			canvas.drawText(p.text, text_x, text_y, paint_num);
		}

		/**
		 * Only nodes in path_section are joined. A node from another section ends the current run,
		 * so the next matching node starts a new subpath and gets its own start icon. For sections
		 * A, A, B, A with path_section A, nodes 0 and 1 are joined and node 3 starts fresh. The
		 * path object is reset on every draw.
		 */
		private void drawPath(PathEntity path, Canvas canvas) {
			if (path != null && path.getNodes() != null && path.getNodes().size() > 0) {
				canvas_path.reset();
				boolean lp_started = true;
				for (int i = 0; i < path.getNodes().size(); i++) {
					MuseumMapNode n = path.getNodes().get(i);
					if (n.getSiteSectionId() == path_section) {
						int p_x = (int) (matrix_values[Matrix.MSCALE_X] * n.getX() * scale + matrix_values[Matrix.MSKEW_X] * n.getY() * scale
								+ matrix_values[Matrix.MTRANS_X]);
						int p_y = (int) (matrix_values[Matrix.MSKEW_Y] * n.getX() * scale + matrix_values[Matrix.MSCALE_Y] * n.getY() * scale
								+ matrix_values[Matrix.MTRANS_Y]);
						if (lp_started) {
							canvas_path.moveTo(p_x, p_y);
							lp_started = false;
							canvas.drawBitmap(startHereIcon, p_x - startHereIcon.getWidth() / 2, p_y - startHereIcon.getHeight() / 2, new Paint());
						} else {
							canvas_path.lineTo(p_x, p_y);
						}
					} else {
						lp_started = true;
					}
				}
				canvas.drawPath(canvas_path, path_line);
			}
		}

		/**
		 * Position and radius move linearly over 3000 ms, with a redraw every 100 ms until then.
		 * At 1500 ms, going from (100, 100) radius 20 to (200, 100) radius 40 gives (150, 100)
		 * radius 30. The radius goes to drawCircle without the scale or matrix, so it is in screen
		 * pixels and does not grow with zoom. The circle is drawn as a translucent fill, then an
		 * opaque outline.
		 */
		private void drawTriangulation(Canvas canvas) {
			if (tr_dest_x >= 0 && tr_dest_y >= 0 && radius_dest >= 0) {
				if (triangulation_anim > 0) {
					long time = System.currentTimeMillis() - triangulation_anim;
					double time_k = 3000f;
					float k = time < time_k ? time / (float) time_k : 1f;
					if (tr_from_x >= 0 && tr_from_y >= 0) {
						tr_anim_x = (int) (tr_dest_x * k + tr_from_x * (1f - k));
						tr_anim_y = (int) (tr_dest_y * k + tr_from_y * (1f - k));
						radius_anim = (int) (radius_dest * k + radius_from * (1f - k));
					} else {
						tr_anim_x = tr_dest_x;
						tr_anim_y = tr_dest_y;
						radius_anim = radius_dest;
					}
					if (time < time_k) {
						postInvalidateDelayed(100);
					} else {
						triangulation_anim = -1;
					}
				}

				int drawable_x = (int) (matrix_values[Matrix.MSCALE_X] * tr_anim_x * scale + matrix_values[Matrix.MSKEW_X] * tr_anim_y * scale +
						matrix_values[Matrix.MTRANS_X]);
				int drawable_y = (int) (matrix_values[Matrix.MSKEW_Y] * tr_anim_x * scale + matrix_values[Matrix.MSCALE_Y] * tr_anim_y * scale +
						matrix_values[Matrix.MTRANS_Y]);
				int radius = radius_anim;
				triangulation_paint.setAlpha(70);
				triangulation_paint.setStyle(Paint.Style.FILL_AND_STROKE);
				canvas.drawCircle(drawable_x, drawable_y, radius, triangulation_paint);
				triangulation_paint.setAlpha(255);
				triangulation_paint.setStyle(Paint.Style.STROKE);
				canvas.drawCircle(drawable_x, drawable_y, radius, triangulation_paint);
			}
		}

		/**
		 * ACTION_DOWN records the start. ACTION_UP counts as a tap only if the finger moved less
		 * than click_area_radius on both axes, and then picks the nearest point closer than
		 * tapsize, using the screen positions from the last draw. With tapsize 30 px, points 20
		 * and 25 px away both qualify and the 20 px one wins. Returning false leaves the gesture
		 * to zoomImage.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					start.set(event.getX(), event.getY());
					break;
				case MotionEvent.ACTION_UP:
					int x = (int) Math.abs(event.getX() - start.x);
					int y = (int) Math.abs(event.getY() - start.y);
					if (x < click_area_radius && y < click_area_radius) {
						if (pointTapped != null) {
							float[] xy = new float[]{event.getX(), event.getY()};

							// Nearest point within tapsize of the touch
							int p = -1;
							double min_dist = tapsize;
							for (int i = 0; i < points.size(); i++) {
								TextPoint tp = points.get(i);
								double l = (xy[0] - tp.sx) * (xy[0] - tp.sx) + (xy[1] - tp.sy) * (xy[1] - tp.sy);
								l = Math.sqrt(l);
								if (min_dist > l) {
									min_dist = l;
									p = i;
								}
							}
							if (p >= 0) {
								playSoundEffect(SoundEffectConstants.CLICK);
								pointTapped.pointTapped(points.get(p).type, points.get(p).pos, (int) event.getX(), (int) event.getY());
							}
						}
					}
					break;
			}
			return false;
		}
	}
}
