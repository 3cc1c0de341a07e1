/*
 * Runs a 3×3 sliding-tile puzzle built from a downloaded image: the image's centred square is cut
 * into nine source tiles, and positions maps each screen cell to the tile drawn there, with -1 for
 * the single empty cell. A reset puts the board in solved order, and onDraw then plays 100 random
 * legal slides of the empty cell, twenty per frame, so a shuffled board can always be solved.
 * Touches pick a tile next to the gap and drag or tap it. onDraw finishes a timed slide, swaps the
 * two entries in positions, counts the step and tests for the solved order. Results go out through
 * PuzzleViewResult.
 */
package com.syrato.museumibeacon.fragments.games;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.widgets.MultilineTextDrawer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class PuzzleView extends View {

	/**
	 * Receives progress: stepCount gets 0 on every reset and the new total after each slide that
	 * moved a tile, and showCongratulations fires when a finished slide leaves the board solved.
	 */
	interface PuzzleViewResult {

		void showCongratulations();

		void stepCount(int nCount);
	};

	private Bitmap bmp = null;
	private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint p_bmp = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Paint shadow_paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private float stepSize;
	private float titleSize;
	private int stepPosX;
	private int stepPosY;
	private int titlePosX;
	private int titlePosY;
	private int titleWidth;

	/**
	 * Shuffle walk state: shuffle_x/y is the gap's cell, shuffle_nx/ny the chosen neighbour, and
	 * shuffle_lx/ly the cell the gap held one step before.
	 */
	private int shuffle_lx;
	private int shuffle_ly;
	private int shuffle_nx;
	private int shuffle_ny;
	private int shuffle_x;
	private int shuffle_y;
	private int shuffle_count = 0;

	private int downX;
	private int downY;
	private int moveX;
	private int moveY;
	/**
	 * Index of the cell whose tile is being dragged or animated; -1 means none, and onDraw offsets
	 * only this cell.
	 */
	private int downId = -1;
	/**
	 * Direction to the gap found by clacDirection: 1 left, 2 up, 3 right, 4 down, or -1 when no
	 * neighbour is empty.
	 */
	private int moveType;
	private int destId;
	/**
	 * Pixel offset from the pressed cell's centre to the gap's centre; after a drag is released it
	 * is replaced by the distance still to cover.
	 */
	private int distX;
	private int distY;

	private boolean animMove = false;
	private boolean isCorrect = false;
	/**
	 * Start time of the running slide in milliseconds; 0 means no slide, and touches are ignored
	 * while it is non-zero.
	 */
	private long animTime = 0 ;
	private static final float time_of_animation = 250;

	private Drawable restart;
	private PuzzleViewResult listener;
	private MultilineTextDrawer title = null;
	private String titleStr = null;
	private int step_count;
	private final float click_ditance;
	private int gridSize = 3;
	private int cellCount = gridSize * gridSize;

	private Rect temp = new Rect();
	private Rect srcThumbs = new Rect();
	private Rect dstThumbs = new Rect();
	private Rect[] srcRect = new Rect[cellCount];
	private Rect[] dstRect = new Rect[cellCount];
	/**
	 * positions[cell] is the tile index drawn in that cell, and exactly one entry is -1 (the gap);
	 * tile 8 is never placed because its cell starts empty.
	 */
	private int[] positions = new int[cellCount];

	private int shadow_size;

	public PuzzleView(Context context) {
		this(context, null, 0);
	}

	public PuzzleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		for (int i = 0; i < cellCount; i++) {
			srcRect[i] = new Rect();
			dstRect[i] = new Rect();
		}

		restart = getResources().getDrawable(R.drawable.restart);

		// A press and release closer together than 7 dp count as a tap rather than a drag.
		click_ditance = 7 * getResources().getDisplayMetrics().density;

		shadow_size = (int) (5 * getResources().getDisplayMetrics().density);
		shadow_paint.setShadowLayer(shadow_size - 2, 1, 1, 0xFF303030);
		// A software layer lets the shadow layer set on shadow_paint draw under the plain tile
		// rectangles.
		setLayerType(View.LAYER_TYPE_SOFTWARE, shadow_paint);

		linePaint.setStyle(Paint.Style.STROKE);
		textPaint.setColor(getResources().getColor(R.color.def_text));
		textPaint.setTextAlign(Paint.Align.CENTER);
		stepSize = 20 * getResources().getDisplayMetrics().scaledDensity;
		titleSize = 22 * getResources().getDisplayMetrics().scaledDensity;
	}

	public void setImage(String name, ResourceEntity images) {
		titleStr = name;
		Picasso.get().load(images.getUrl()).into(loadTarget);
		// Before the first layout titleWidth is 0, so the title is built in onLayout from titleStr
		// instead.
		if (titleWidth > 0) title = new MultilineTextDrawer(textPaint, name, titlePosX, titlePosY, titleWidth, 3, false);
	}

	public void setPuzzleViewResult(PuzzleViewResult listener) {
		this.listener = listener;
	}

	private Target loadTarget = new Target() {
		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			Log.e("Picasso","onBitmapLoaded");

			bmp = bitmap;
			if (bmp != null) {
				// The bitmap is cut before shuffling so onDraw has source rectangles for every
				// tile it draws.
				calcBmpSrc();
				initShufflePuzzles();
				postInvalidate();
			}
		}

		@Override
		public void onBitmapFailed(Exception e, Drawable errorDrawable) {
			Log.e("Picasso","onBitmapFailed");

		}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
			Log.e("Picasso","onPrepareLoad");
		}
	};

	public void shufflePuzzles() {
		initShufflePuzzles();
		postInvalidate();
	}

	private void initShufflePuzzles() {
		step_count = 0;
		if (listener != null)
			listener.stepCount(0);

		// init position buffer
		shuffle_y = shuffle_ny = shuffle_x = shuffle_nx = gridSize - 1;
		// shuffle_lx/ly start on the gap itself, which no candidate neighbour can equal, so no
		// first step is excluded.
		shuffle_lx = shuffle_ly = gridSize - 1;
		for (int i = 0; i < cellCount; i++) {
			positions[i] = i;
		}
		positions[cellCount - 1] = -1;
		// onDraw consumes these 100 random slides, 20 per frame, and touches are ignored until
		// they are done.
		shuffle_count = 100;
		isCorrect = false;
	}

	/**
	 * Performs one random legal slide: the gap swaps with a horizontal or vertical neighbour, each
	 * axis chosen with equal odds, and an edge leaves only the inward choice. The loop rejects the
	 * cell the gap just left, so no step undoes the previous one.
	 */
	private void stepShufflePuzzles() {
		// pick a random neighbour of the empty cell, never moving straight back
		do {
			if (Math.random() < 0.5) {
				shuffle_ny = shuffle_y;
				if (shuffle_x == 0) {
					shuffle_nx = shuffle_x + 1;
				} else if (shuffle_x + 1 >= gridSize) {
					shuffle_nx = shuffle_x - 1;
				} else {
					if (Math.random() < 0.5)
						shuffle_nx = shuffle_x + 1;
					else
						shuffle_nx = shuffle_x - 1;
				}
			} else {
				shuffle_nx = shuffle_x;
				if (shuffle_y == 0) {
					shuffle_ny = shuffle_y + 1;
				} else if (shuffle_y + 1 >= gridSize) {
					shuffle_ny = shuffle_y - 1;
				} else {
					if (Math.random() < 0.5)
						shuffle_ny = shuffle_y + 1;
					else
						shuffle_ny = shuffle_y - 1;
				}
			}
		} while (shuffle_lx == shuffle_nx && shuffle_ly == shuffle_ny);

		positions[shuffle_y * gridSize + shuffle_x] = positions[shuffle_ny
				* gridSize + shuffle_nx];
		positions[shuffle_ny * gridSize + shuffle_nx] = -1;
		shuffle_lx = shuffle_x;
		shuffle_ly = shuffle_y;
		shuffle_x = shuffle_nx;
		shuffle_y = shuffle_ny;
	}

	/**
	 * Cuts the centred square of side 6*box_size into a 3×3 grid of squares of side 2*box_size; a
	 * 1200×900 image gives box_size 150 and tiles 300 px wide centred at x 300, 600 and 900.
	 * srcThumbs is the whole square, shown as the preview.
	 */
	private void calcBmpSrc() {
		int bw = bmp.getWidth();
		int bh = bmp.getHeight();
		int box_size = Math.min(bw, bh) / 6;
		int bx = bw / 2;
		int by = bh / 2;
		int ss = 2 * box_size;
		for (int y = 0; y < gridSize; y++) {
			int _y = by + ss * (y - 1);
			for (int x = 0; x < gridSize; x++) {
				int _x = bx + ss * (x - 1);
				srcRect[y * gridSize + x].set(_x - box_size, _y - box_size,
						_x + box_size, _y + box_size);
			}
		}
		srcThumbs.set(bx - box_size * 3, by - box_size * 3, bx + box_size * 3,
				by + box_size * 3);
	}

	/**
	 * Places the preview in the top-left quarter of the width, the restart icon at the top-right,
	 * the title between them and the grid centred below, all inset by shadow_size so shadows stay
	 * inside the view.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
							int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int w = getWidth() - (shadow_size * 2);
		int h = getHeight() - (shadow_size * 2);
		int margin = (int) (8 * getResources().getDisplayMetrics().density);

		int thumb_width = w / 4;
		dstThumbs.set(0, 0, thumb_width, thumb_width);
		restart.setBounds(w - margin - restart.getIntrinsicWidth(), margin, w
				- margin, margin + restart.getIntrinsicHeight());

		titleWidth = w - thumb_width - margin - restart.getIntrinsicWidth();

		h -= thumb_width;

		// puzzle size
		int puzzle_size = Math.min(w, (int) (h - stepSize * 1.4)) / 6;
		int ss = 2 * puzzle_size;
		int bx = w / 2;
		int by = h / 2 + thumb_width;
		for (int y = 0; y < gridSize; y++) {
			int _y = shadow_size + by + ss * (y - 1);
			for (int x = 0; x < gridSize; x++) {
				int _x = shadow_size + bx + ss * (x - 1);
				dstRect[y * gridSize + x].set(_x - puzzle_size, _y
						- puzzle_size, _x + puzzle_size, _y + puzzle_size);
			}
		}
		stepPosX = bx;
		// The step text baseline sits just above the grid's top edge at by - 3*puzzle_size.
		stepPosY = (int) (by - puzzle_size * 3 - stepSize * 0.2F);
		titlePosX = thumb_width + titleWidth / 2;
		titlePosY = thumb_width;
		textPaint.setTextSize(titleSize);
		if (titleStr != null)
			title = new MultilineTextDrawer(textPaint, titleStr, titlePosX, titlePosY, titleWidth, 3, false);
	}

	/**
	 * Checks the four neighbours of downId for the gap; at most one test can match since only one
	 * cell is -1. With no gap beside it the press is dropped by resetting downId, otherwise
	 * distX/distY hold the centre-to-centre offset and the drag starts at zero.
	 */
	private void clacDirection() {

		moveType = -1;
		destId = -1;

		int downIdX = downId % gridSize;
		int downIdY = downId / gridSize;
		int maxIndex = gridSize - 1;
		if (downIdX > 0 && positions[downId - 1] < 0) {
			destId = downId - 1;
			moveType = 1;
		}
		if (downIdY > 0 && positions[downId - gridSize] < 0) {
			destId = downId - gridSize;
			moveType = 2;
		}
		if (downIdX < maxIndex && positions[downId + 1] < 0) {
			destId = downId + 1;
			moveType = 3;
		}
		if (downIdY < maxIndex && positions[downId + gridSize] < 0) {
			destId = downId + gridSize;
			moveType = 4;
		}
		if (moveType < 0) {
			downId = -1;
		} else {
			distX = dstRect[destId].centerX() - dstRect[downId].centerX();
			distY = dstRect[destId].centerY() - dstRect[downId].centerY();
			moveX = moveY = 0;
		}
	}

	/**
	 * Only the first eight cells are tested: with tiles 0 to 7 in place, the last cell must hold
	 * the gap.
	 */
	private void checkItIsCorrect() {
		isCorrect = true;
		for (int i = 0; i < cellCount - 1; i++) {
			isCorrect &= positions[i] == i;
		}
		if (isCorrect && listener != null) {
			listener.showCongratulations();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches are swallowed while a slide animates or the shuffle runs, so positions then
		// changes only in onDraw.
		if (animTime > 0 || shuffle_count > 0)
			return true;
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			downId = -1;
			if (restart.getBounds().contains(x, y)) {
				shufflePuzzles();
				playSoundEffect(SoundEffectConstants.CLICK);
				return true;
			}
			// A solved board reacts only to the restart icon.
			if (isCorrect)
				return true;
			for (int i = 0; i < cellCount; i++) {
				if (dstRect[i].contains(x, y)) {
					downId = i;
					downX = x;
					downY = y;

					clacDirection();

					return true;
				}
			}
		} else if (action == MotionEvent.ACTION_UP) {
			// A release within click_ditance of the press counts as a
			// tap. It animates the whole slide from offset 0.
			if (Math.pow(Math.abs(downX - x), 2.0)
					+ Math.pow(Math.abs(downY - y), 2.0) < click_ditance * click_ditance) {
				// click
				if (downId >= 0 && dstRect[downId].contains(x, y)) {
					// The release must also land inside the pressed cell; onDraw does the swap
					// when the 250 ms run ends.
					animMove = true;
					animTime = System.currentTimeMillis();
					postInvalidate();
				}
			} else if (downId >= 0 && moveType > 0) {
				// released after a drag: finish the move or snap back
				int nowX = this.moveX;
				int nowY = this.moveY;
				int allX = this.distX;
				int allY = this.distY;
				// Only one axis offset is non-zero, so rate is the fraction of the way dragged;
				// moveX -120 of distX -200 gives 0.6.
				float rate = (float) (nowX + nowY) / (float) (allX + allY);
				// Past halfway the slide completes: distX/distY become the remaining distance and
				// animTime is backdated by rate*250 ms, so for 0.6 it starts 150 ms in and ends
				// about 100 ms later.
				if (rate > 0.5) {
					distX = allX - nowX;
					distY = allY - nowY;
					animTime = System.currentTimeMillis()
							- (int) (rate * time_of_animation);
				} else {

					// Otherwise the tile returns to its cell; setting destId to downId makes the
					// final swap a no-op that onDraw does not count as a step.
					distX = -nowX;
					distY = -nowY;
					animTime = System.currentTimeMillis()
							- (int) ((1.0f - rate) * time_of_animation);

					destId = downId;
				}
				animMove = true;
				postInvalidate();
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			// The drag follows only the axis and sign toward the gap and is clamped at the full
			// distance, so a tile cannot pass the gap; motion the other way keeps the last offset.
			switch (moveType) {
				case 1:
					if (downX > x) {
						moveX = x - downX;
						if (moveX < distX)
							moveX = distX;
					}
					break;
				case 2:
					if (downY > y) {
						moveY = y - downY;
						if (moveY < distY)
							moveY = distY;
					}
					break;
				case 3:
					if (downX < x) {
						moveX = x - downX;
						if (moveX > distX)
							moveX = distX;
					}
					break;
				case 4:
					if (downY < y) {
						moveY = y - downY;
						if (moveY > distY)
							moveY = distY;
					}
					break;
			}

			postInvalidate();
		}
		return true;
	}

	/**
	 * Draws the preview, restart icon, step text and title, then finishes any slide and draws the
	 * tiles with two outline strokes each. It also drives the shuffle and slide loops by asking
	 * for another frame.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (bmp == null)
			return;

		canvas.drawBitmap(bmp, srcThumbs, dstThumbs, p_bmp);
		restart.draw(canvas); // Restart button

		// Draw step count
		String txt = "Step : " + step_count;
		textPaint.setTextSize(stepSize);
		canvas.drawText(txt, stepPosX, stepPosY, textPaint);
		textPaint.setTextSize(titleSize);
		if (title != null)  title.drawText(canvas);

		// pos is the fraction of the slide elapsed; when idle animTime is 0, so pos is far above 1
		// and this branch only resets it.
		float pos = (System.currentTimeMillis() - animTime) / time_of_animation;
		if (pos > 1.0f) {
			pos = 0;
			animTime = 0;
			if (animMove) {
				// A snapped-back drag has destId equal to downId, so the swap changes nothing and
				// no step is counted.
				if (destId != downId) {
					step_count++;
					if (listener != null)
						listener.stepCount(step_count);
				}
				int destTile = positions[destId];
				positions[destId] = positions[downId];
				positions[downId] = destTile;
				animMove = false;
				downId = -1;
				checkItIsCorrect();
			}
		}

		// Shadows for all tiles are drawn first, so the later bitmaps sit on top of every shadow.
		for (int i = 0; i < cellCount; i++) {
			if (positions[i] < 0)
				continue;

			temp.set(dstRect[i]);

			if (downId == i) {
				temp.offset(moveX + (int) (animMove ? distX * pos : 0), moveY
						+ (int) (animMove ? distY * pos : 0));
			}
			canvas.drawRect(temp, shadow_paint);
		}

		for (int i = 0; i < cellCount; i++) {
			int td = positions[i];
			if (td < 0)
				continue;

			temp.set(dstRect[i]);

			if (downId == i) {
				temp.offset(moveX + (int) (animMove ? distX * pos : 0), moveY
						+ (int) (animMove ? distY * pos : 0));
			}
			canvas.drawBitmap(bmp, srcRect[td], temp, p_bmp);

			linePaint.setColor(0x90808080);
			canvas.drawRect(temp, linePaint);
			linePaint.setColor(0x50808080);
			temp.inset(1, 1);
			canvas.drawRect(temp, linePaint);
		}

		// Twenty shuffle steps run per frame with a 1 ms redraw request until the count is spent;
		// a slide redraws every 3 ms until pos passes 1.
		if (shuffle_count > 0) {
			for (int i = 0; i < 20 && shuffle_count > 0; i++) {
				shuffle_count--;
				stepShufflePuzzles();
			}
			postInvalidateDelayed(1);
		} else if (animTime > 0) {
			postInvalidateDelayed(3);
		}
	}
}
