/*
 * Draws a six-piece jigsaw, two columns by three rows, over a bitmap that is fitted and centered
 * in the view. Each piece moves through its own entry in the state array: from a large colored
 * shape, to a shrunk colored shape with a hint bubble, to a shrunk image piece, and finally to the
 * full image. onDraw advances the animated states once a shared animation_start clock passes 700
 * ms, and it keeps redrawing itself while an animation runs. setImage and onLayout build the
 * fitted rectangle and the piece outlines, and touches are mapped to piece indexes reported
 * through PuzzleViewListener.
 */
package com.syrato.museumibeacon.fragments.explore.treasure_hunt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syrato.museumibeacon.R;

public class TreasureHuntPuzzleView extends View {

	private Paint color_puzzle_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint frame_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private TextPaint hintText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private Paint bpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint circleFrame = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint white = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Average piece dimension, which sets the tab sizes. For a 400x600 image rectangle the pieces
	 * are 200x200, so size = (200 + 200) / 2 = 200.
	 */
	private float size = 0;
	private RectF dst_image = new RectF();
	/**
	 * Scale pivot for each piece, filled by generatePuzzlePath.
	 */
	private PointF center[] = new PointF[6];

	private PuzzleViewListener listener;
	private Bitmap image;
	private Path paths[];

	/**
	 * The numeric order of these constants matters: isFounded and getOpenedPuzzleCount compare
	 * states with >=.
	 */
	public static final int state_big_color = 0;
	public static final int state_anim_to_small_color = 10;
	public static final int state_small_color = 20;
	public static final int state_anim_to_small_image = 30;
	public static final int state_small_image = 40;
	public static final int state_anim_to_big_image = 90;
	public static final int state_big_image = 100;

	/**
	 * generatePuzzlePath reads these as fractions of each piece's cell, while drawHint reads them
	 * as fractions of the whole image rectangle.
	 */
	private float[][] centerPosition = {
			{ 0.251f, 0.11f },
			{ 0.75f, 0.1f },
			{ 0.15f, 0.5f },
			{ 0.85f, 0.5f },
			{ 0.23f, 0.9f },
			{ 0.77f, 0.9f }
	};
	/**
	 * One entry per piece, indexed row by row: 0 and 1 are the top row and 4 and 5 the bottom.
	 */
	private int state[] = { state_big_color, state_big_color, state_big_color,
			state_big_color, state_big_color, state_big_color };
	private boolean completed = false;
	private boolean animate_to_big = false;
	private boolean can_draw = false;
	/**
	 * Piece under the last ACTION_DOWN, or -1 when that down landed outside the image.
	 */
	private int touch_position = -1;

	/**
	 * 0 means no animation is running; otherwise it is the millisecond time from which onDraw
	 * measures progress.
	 */
	private long animation_start = 0;
	private int puzzle_count = 0;

	private String hint_text;
	/**
	 * textDY moves the baseline so the text sits roughly centered on the bubble; the outer radius
	 * is 10% larger than the white disc, leaving a green ring.
	 */
	private float textDY, smallRadius, bigRadius;

	public TreasureHuntPuzzleView(Context context) {
		this(context, null);
	}

	public TreasureHuntPuzzleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TreasureHuntPuzzleView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		// Hint bubble
		circleFrame.setColor(0xFF5B994C);
		white.setColor(0xFFFFFFFF);

		hintText.setColor(0xFF000000);
		hintText.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
		hintText.setTextAlign(Paint.Align.CENTER);
		
		color_puzzle_paint.setColor(getResources().getColor(R.color.treasure_hunt_puzzle_color));
		color_puzzle_paint.setStyle(Paint.Style.FILL_AND_STROKE);
		frame_paint.setColor(0x80808080);
		frame_paint.setStyle(Paint.Style.STROKE);
		frame_paint.setStrokeWidth(getResources().getDisplayMetrics().density + 1);
		for (int i = 0; i < 6; i++){
			center[i] = new PointF();
		}
		
		// The hint is measured once here, so the bubble radii stay fixed afterwards.
		hint_text = getResources().getString(R.string.hint).toUpperCase();
		float width = hintText.measureText(hint_text);
		textDY = hintText.getTextSize() * 0.4f;
		smallRadius = width * 0.55f;
		bigRadius = smallRadius * 1.1f;
	}

	/**
	 * Drawing stays off until resizePuzzle runs again with a non-null image.
	 */
	public void release() {
		can_draw = false;
		image = null;
	}

	public void setImage(Bitmap b) {
		image = b;
		// Before the first layout the size is still zero, so onLayout performs the resize instead.
		if (getWidth() > 0 && getHeight() > 0 && image != null) {
			resizePuzzle();
		}
	}

	public void setPuzzleTouchListener(PuzzleViewListener listener) {
		this.listener = listener;
	}

	public boolean isAnimationInProgress() {
		return animation_start > 0;
	}

	public void animToSmall() {
		// set all puzzles to state_anim_to_small_color
		for (int i = 0; i < state.length; i++) {
			state[i] = state_anim_to_small_color;
		}

		// The start lies 600 ms ahead, so onDraw sees a negative t and keeps r at 1; the pieces
		// stay full size for 600 ms and then shrink over 700 ms. isAnimationInProgress already
		// reports true during that delay.
		animation_start = System.currentTimeMillis() + 600;
		postInvalidate();
	}

	/**
	 * Sets the state without animating or invalidating. An index outside 0..5 throws.
	 */
	public void setAsHide(int number) {
		state[number] = state_small_color;
	}

	public void setAsFounded(int number) {
		state[number] = state_small_image;
	}

	/**
	 * True for state_small_image, state_anim_to_big_image and state_big_image.
	 */
	public boolean isFounded(int number) {
		return state[number] >= state_small_image;
	}

	/**
	 * Starts only from state_small_color and only when no animation is running, so at most one
	 * piece reveals at a time. The listener is told the count on every call either way.
	 */
	public void showPuzzle(int number) {
		if (state[number] == state_small_color && animation_start <= 0) {
			state[number] = state_anim_to_small_image;
			animation_start = System.currentTimeMillis();
			postInvalidate();
		}
		
		if (listener != null) {
			listener.puzzleCounted(getOpenedPuzzleCount(), state.length);
		}
	}
	
	/**
	 * Overrides any running animation and restarts the clock from now.
	 */
	public void showAll() {
		for (int i = 0; i < state.length; i++) {
			state[i] = state_anim_to_big_image;
		}
		
		animate_to_big = true;
		animation_start = System.currentTimeMillis();
		postInvalidate();
	}

	/**
	 * Counts pieces whose reveal has begun, so a piece still animating already counts.
	 */
	public int getOpenedPuzzleCount() {
		puzzle_count = 0;
		for (int i = 0; i < state.length; i++) {
			if (state[i] >= state_anim_to_small_image) {
				puzzle_count++;
			}
		}
		
		return puzzle_count;
	}
	
	public boolean isCorrect() {
		return getOpenedPuzzleCount() == state.length;
	}

	/**
	 * can_draw is cleared first so onDraw skips any frame where the bounds or paths could be
	 * stale.
	 */
	private void resizePuzzle() {
		can_draw = false;
		
		if (image != null) {
			configureBoundsForImage();
			generatePuzzlePath();
			
			can_draw = true;
			postInvalidate();
		}
	}

	private void configureBoundsForImage() {
		int dwidth = image.getWidth();
		int dheight = image.getHeight();

		int vwidth = getWidth();
		int vheight = getHeight();

		int left, top;

		if (dheight >= 1 && dwidth >= 1) {
			// Cross-multiplying compares the aspect ratios without division. Image 100x200 in a
			// 400x400 view: 40000 < 80000, so the width becomes 100*400/200 = 200, left = 100, and
			// the rectangle is (100, 0, 300, 400).
			if (dwidth * vheight < vwidth * dheight) {
				left = (vwidth - dwidth * vheight / dheight) / 2;
				top = 0;
				dst_image.set(left, top, vwidth - left, vheight);
			} else {
				left = 0;
				top = (vheight - dheight * vwidth / dwidth) / 2;
				dst_image.set(left, top, vwidth, vheight - top);
			}
		}
	}

	private void generatePuzzlePath() {
		float x = dst_image.left;
		float y = dst_image.top;
		float width = dst_image.width();
		float height = dst_image.height();

		// horizontal[i][k] is the tab direction on the vertical edge at column line k of row i,
		// where k = 0 and k = 2 are borders. vertical[i][j] is the tab direction on the horizontal
		// edge above row i, where rows 0 and 3 are borders.
		int horizontal[][] = { { 0, +1, 0 }, { 0, -1, 0 }, { 0, +1, 0 } };
		int vertical[][] = { { 0, 0 }, { +1, -1 }, { +1, +1 }, { 0, 0 } };
		paths = new Path[6];
		
		size = (width / 2f + height / 3f) / 2;
		for (int i = 0; i < 3; i++) {
			float y0 = y + i * height / 3f;
			float y1 = y + (i + 1) * height / 3f;
			for (int j = 0; j < 2; j++) {
				float x0 = x + j * width / 2f;
				float x1 = x + (j + 1) * width / 2f;

				Path p = new Path();
				p.moveTo(x0, y0);
				addToPath(p, x0, y0, x1, y0, vertical[i][j]);
				addToPath(p, x1, y0, x1, y1, horizontal[i][j + 1]);
				// A shared edge is traced in opposite directions by its two pieces, so the bottom
				// and left sides negate the direction and both pieces get the same curve.
				addToPath(p, x1, y1, x0, y1, -vertical[i + 1][j]);
				addToPath(p, x0, y1, x0, y0, -horizontal[i][j]);
				
				// Row-major index, matching getPuzzleTouch and the state array.
				int index = j + i * 2;
				paths[index] = p;
				center[index].set(x0 + (x1 - x0) * centerPosition[index][0], y0 + (y1 - y0) * centerPosition[index][1]);
			}
		}
	}

	/**
	 * A nonzero dir replaces the straight edge with a tab. The path runs to size/10 before the
	 * midpoint, bulges out with two cubics to a tip size/3 off the edge, returns to size/10 past
	 * the midpoint, then continues to the end.
	 */
	void addToPath(Path path, float x0, float y0, float x1, float y1, int dir) {
		float dx = x1 - x0;
		float dy = y1 - y0;

		if (dir == 0) {
			path.lineTo(x1, y1);
		} else {

			float size2 = (float) Math.sqrt(dx * dx + dy * dy);

			// Vector with length 1 in direction (dx,dy)
			float x2 = dx / size2;
			float y2 = dy / size2;

			// Vector with length size/10 along the edge
			float sx = x2 * size / 10;
			float sy = y2 * size / 10;

			// Vector with length size/3 (dir = {-1,+1} for out/inside)
			float dx2 = y2 * dir * size / 3;
			float dy2 = x2 * dir * size / 3;

			// center point
			float cx = (x0 + x1) / 2;
			float cy = (y0 + y1) / 2;

			path.lineTo(cx - sx, cy - sy);
			// Control points reach 2*sx along the edge, so the knob bulges wider than its neck.
			path.cubicTo(cx + - sx*1 + dx2*0.5f, cy + - sy*1 + dy2*0.5f, cx + - sx*2 + dx2*0.95f, cy + - sy*2 + dy2*0.95f, cx + dx2, cy + dy2);
			path.cubicTo(cx + sx*2 + dx2*0.95f, cy + sy*2 + dy2*0.95f, cx + sx*1 + dx2*0.5f, cy + sy*1 + dy2*0.5f, cx + sx, cy + sy);
			path.lineTo(x1, y1);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The fitted rectangle and paths are rebuilt on every layout, so a size change keeps the
		// pieces aligned.
		resizePuzzle();
	}
	
	/**
	 * Uses rectangular cells, not the tab outlines. The caller must check that the point lies
	 * inside dst_image. A point in the right half of the middle third gives 1 + 2 = 3.
	 */
	private int getPuzzleTouch(float x, float y) {
		int pos = 0;
		if (x < dst_image.centerX()) {
			pos = 0;
		} else {
			pos = 1;
		}

		float dy = dst_image.height() / 3f;

		if (y < dst_image.top + dy) {

		} else if (y < dst_image.top + dy * 2) {
			pos += 2;
		} else {
			pos += 4;
		}
		
		return pos;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touch_position = -1;
			if (dst_image.contains(event.getX(), event.getY())) {
				touch_position = getPuzzleTouch(event.getX(), event.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dst_image.contains(event.getX(), event.getY())) {
				// puzzleTouched fires only when down and up land on the same piece. touch_position
				// is cleared on every down, so an up after an outside down matches no piece.
				if (touch_position == getPuzzleTouch(event.getX(), event.getY()) && listener != null) {
					listener.puzzleTouched(touch_position);
				}
			} 
			break;
		}
		
		
		// Consuming every event keeps ACTION_UP coming to this view after a down.
		return true;
	}
	
	/**
	 * The caller has already scaled the canvas, so the bubble shrinks together with its piece. The
	 * white disc is drawn over the green one, leaving only a ring visible.
	 */
	void drawHint(Canvas canvas, int position, int alpha) {
		float cx = dst_image.left + centerPosition[position][0] * dst_image.width();
		float cy = dst_image.top + centerPosition[position][1] * dst_image.height();
		
		circleFrame.setAlpha(alpha);
		white.setAlpha(alpha);
		canvas.drawCircle(cx, cy, bigRadius, circleFrame);
		canvas.drawCircle(cx, cy, smallRadius, white);
		canvas.drawText(hint_text, cx, cy + textDY, hintText);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (!can_draw) {
			return;
		}
		
		// t runs from 0 to 1 over 700 ms, and r runs from 1 to 0.
		float t = animation_start > 0? (System.currentTimeMillis() - animation_start) / 700f: 0;
		float r = t > 0 ? (1 - t): 1;

		// r was computed before this clamp, so during animToSmall's delay r stays 1.
		if (t < 0) {
			t = 0;
		}

		if (t > 1) {
			if (animate_to_big) {
				for (int i = 0; i < 6; i++) {
					state[i] = state_big_image;
				}

				completed = true;
				if (true) {
					if (listener != null) {
						listener.imageShowed();
					}
				}

				animation_start = 0;
			} else {
				// Holds the piece that just finished revealing; showPuzzle's guard allows only one
				// at a time.
				int number = -1;
				for (int i = 0; i < 6; i++) {
					if (state[i] == state_anim_to_small_color) {
						state[i] = state_small_color;
					} else if (state[i] == state_anim_to_small_image) {
						state[i] = state_small_image;
						number = i;
					}
				}
				animation_start = 0;

				if (number >= 0 && listener != null) {
					listener.puzzleShowed(number, getOpenedPuzzleCount(), state.length);
				}
			}
			// This frame then draws the settled states at their rest scales.
			t = 0;
			r = 1;
		}

		if (completed) {
			canvas.drawBitmap(image, null, dst_image, bpaint);
		} else {
			for (int i = 0; i < 6; i++) {
				// Other cases change this alpha, so it is reset for each piece.
				bpaint.setAlpha(255);

				switch (state[i]) {
				case state_big_color:
					canvas.drawPath(paths[i], color_puzzle_paint);
					break;
				case state_small_color:
					canvas.save();
					canvas.scale(.6f, .6f, center[i].x, center[i].y);
					canvas.drawPath(paths[i], color_puzzle_paint);
					drawHint(canvas, i, 255);
					canvas.restore();
					break;
				case state_anim_to_small_color:
					{
					// Shrinks from 1.0 to 0.6 as r falls, ending at state_small_color's scale.
					float scale = 0.6f + 0.4f * r;
					canvas.save();
					canvas.scale(scale, scale, center[i].x, center[i].y);
					canvas.drawPath(paths[i], color_puzzle_paint);
					drawHint(canvas, i, 255);
					canvas.restore();
					}
					break;
				case state_small_image:
					canvas.save();
					canvas.scale(.7f, .7f, center[i].x, center[i].y);
					// REPLACE swaps the clip for the scaled piece outline, so the bitmap shows
					// only inside the piece; restore undoes both the clip and the scale.
					canvas.clipPath(paths[i], Region.Op.REPLACE);
						canvas.drawBitmap(image, null, dst_image, bpaint);
					canvas.drawPath(paths[i], frame_paint);
					canvas.restore();
					break;

				// animate from colored piece to image
				case state_anim_to_small_image:
					{
					// The scale grows from 0.6 to 0.7. During the first 40% the colored piece
					// fades out while the image fades in; at t = 0.2 both alphas are 127.
					float scale = 0.6f + 0.1f * t;
					canvas.save();
					canvas.scale(scale, scale, center[i].x, center[i].y);
					if (t < .4) {
						color_puzzle_paint.setAlpha((int) ((.4 - t) / .4 * 255));
						canvas.drawPath(paths[i], color_puzzle_paint);
						drawHint(canvas, i, (int) ((.4 - t) / .4 * 255));
						color_puzzle_paint.setAlpha(255);
						bpaint.setAlpha((int) (t / .4 * 255));
					} else {
						bpaint.setAlpha(255);
					}

					canvas.clipPath(paths[i], Region.Op.REPLACE);
						canvas.drawBitmap(image, null, dst_image, bpaint);
					canvas.drawPath(paths[i], frame_paint);
					bpaint.setAlpha(255);
					canvas.restore();
					}
					break;

				case state_anim_to_big_image:
					{
					// Grows from 0.7 to full size, so the pieces meet as the whole image.
					float scale = 0.7f + 0.3f * t;
					canvas.save();
					canvas.scale(scale, scale, center[i].x, center[i].y);
					canvas.clipPath(paths[i], Region.Op.REPLACE);
						canvas.drawBitmap(image, null, dst_image, bpaint);
					canvas.drawPath(paths[i], frame_paint);
					canvas.restore();
					bpaint.setAlpha(255);
					}
					break;

				case state_big_image:
					// draw image
					canvas.clipPath(paths[i], Region.Op.REPLACE);
					canvas.drawBitmap(image, null, dst_image, bpaint);
					canvas.drawPath(paths[i], frame_paint);
					break;
				}
			}
		}

		// Keeps frames coming every 10 ms, including during a start delay.
		if (animation_start > 0) {
			postInvalidateDelayed(10);
		}
	}

	/**
	 * puzzleShowed fires when a piece's reveal ends, imageShowed fires when showAll finishes, and
	 * puzzleCounted fires on every showPuzzle call.
	 */
	public static interface PuzzleViewListener {
		public void puzzleTouched(int position);

		public void puzzleShowed(int position, int counter, int max);

		public void imageShowed();
		
		public void puzzleCounted(int counter, int max);
	}

}
