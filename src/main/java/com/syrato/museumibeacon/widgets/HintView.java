/*
 * Shows a queue of one-time hints over the screen: a dimmed backdrop, a curved line from a point
 * of interest up to a rounded box with a bulb icon and wrapped text, and a close label near the
 * bottom. Callers queue hints with setEntry and then call showHint. onDraw runs a state machine
 * held in oper (-1 idle, 0 backdrop fade-in, 1 take the next hint, 2 draw-in animation, 3 waiting
 * for a tap, 4 and 5 fade-out, 6 backdrop fade-out) and redraws every 50 ms while a phase runs. A
 * tap in state 3 either moves on to the next queued hint or starts closing. Each hint's key is
 * stored in the "hint_file" preferences when it leaves the queue, so isShowed lets callers skip
 * hints already seen, even after a restart.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.syrato.museumibeacon.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class HintView extends View {
    /**
     * One queued hint: the key recorded once it is taken from the queue, the point (x, y) in this
     * view's coordinates where the line starts, and its text.
     */
    static class HintEntity {
        private String key;
        private int x;
        private int y;
        private String text;
        private int pos_x;
        private int pos_y;

        public HintEntity(String key, int x, int y, String text, int pos_x, int pos_y) {
            this.key = key;
            this.x = x;
            this.y = y;
            this.text = text;
            this.pos_x = pos_x;
            this.pos_y = pos_y;
        }

        public String getKey() {
            return key;
        }

        public String getText() {
            return text;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getPosX() {
            return pos_x;
        }

        public int getPosY() {
            return pos_y;
        }
    }

    /**
     * Phase boundaries in seconds since start_animation. In state 2 the line grows from 0.3 to
     * 0.8, the box from 0.8 to 1.2, and the text fades in from 1.2 to 1.4; the fades of states 0,
     * 4/5 and 6 each last 0.4.
     */
    private static final float BG_FADE_IN_TIME = 0.4f;
    private static final float LINE_START_TIME = 0.3f;
    private static final float BOX_START_TIME = 0.8f;
    private static final float TEXT_START_TIME = 1.2f;
    private static final float ANIM_END_TIME = 1.4f;
    private static final float HIDE_FADE_TIME = 0.4f;
    private static final float CLOSE_FADE_TIME = 0.4f;

    private Paint bg_color;
    private Paint lines;
    private Paint oval;
    private Paint oval_color;
    private Paint filled;
    private TextPaint text_line;
    private Drawable bulbhint;

    private RectF boxRect = new RectF();

    /**
     * Wall-clock start of the current phase; each phase sets it anew, and onDraw measures progress
     * from it.
     */
    private long start_animation = 0;
    private float dotx, doty;
    private float rectx, recty;
    private float rectw, recth;
    private int drw, drh;
    /**
     * texty is the baseline of the last wrapped line, and textb is how far that line reaches below
     * its baseline, plus any shift that centres the text against the icon.
     */
    private float textx, texty, textw, texth, textskip, textb;
    private int dotRadius = 0;
    private int cornerRadius = 10;
    private int bg_color_alpha;
    private int padding;

    private int oper = -1;
    private int count = 0;
    /**
     * Holds the wrapped lines of the current hint, growing when a hint needs more than ten; only
     * the first count entries are drawn.
     */
    private String[] text = new String[10];
    /**
     * 101 points sampled along the curve at t = 0, 0.01, … 1, running from the dot (index 0) to
     * the box (index 100).
     */
    private float[][] line_path = new float[101][2];
    /**
     * First-in, first-out queue of hints still to show; its head is removed when that hint's
     * animation starts.
     */
    private ArrayList<HintEntity> entry = new ArrayList<>();
    private Set<String> showedHints = new HashSet<>();
    private String close_hints;


    public HintView(Context context) {
        this(context, null);
    }

    public HintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Clears the queue only while idle, so a running hint sequence keeps its remaining hints.
     */
    public void cleanEntry() {
        if (oper == -1) entry.clear();
    }

    public void setEntry(String key, int x, int y, String text, int pos_x, int pos_y) {
        entry.add(new HintEntity(key, x, y, text, pos_x, pos_y));
    }

    public boolean isShowed(String key) {
        return showedHints.contains(key);
    }

    /**
     * The stored int is never read back; only the presence of the key counts, since init loads the
     * key set.
     */
    private void wasShowed(String key) {
        showedHints.add(key);
        getPrefs().edit().putInt(key, 0).apply();
    }

    /**
     * Starts from the backdrop fade only when idle or while fading out (states 4 to 6). A call
     * during states 0 to 3, or one with an empty queue, is ignored; bringToFront lifts the view
     * above its siblings.
     */
    public void showHint() {
        if (oper == -1 || oper >= 4) {
            if (entry.size() > 0) {
                setVisibility(VISIBLE);
                bringToFront();
                oper = 0;
                start_animation = System.currentTimeMillis();
                postInvalidate();
            }
        }
    }

    /**
     * Hides at once with no fade and drops any queued hints. Returns whether a hint was showing,
     * so that Back closes the hint and nothing else.
     */
    public boolean hideHint() {
        if (oper != -1) {
            oper = -1;
            entry.clear();
            setVisibility(GONE);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only events with no mouse button in the low byte count. Events are consumed in every
        // state, so nothing under the overlay gets touches, but only state 3 reacts. The action is
        // not checked, so the first event of a gesture acts, and later events find oper past 3.
        if ((event.getButtonState() & 0xff) == 0) {
            if (oper == 3) {
                // A tap above the bottom 15%, the band where the close label is drawn at 95% of
                // the height, moves to the next hint (state 4). A tap inside that band, or any tap
                // when the queue is empty, starts closing (state 5).
                if (entry.size() > 0 && event.getY() < getHeight() * 0.85f) {
                    start_animation = System.currentTimeMillis();
                    oper = 4;
                    playSoundEffect(SoundEffectConstants.CLICK);
                    postInvalidate();
                } else {
                    start_animation = System.currentTimeMillis();
                    oper = 5;
                    playSoundEffect(SoundEffectConstants.CLICK);
                    postInvalidate();
                }
            }
        }
        return true;
    }

    private SharedPreferences getPrefs() {
        return getContext().getSharedPreferences("hint_file", Context.MODE_PRIVATE);
    }

    /**
     * Loads every stored key as already shown and sizes the text, dot, corners and padding from
     * display density; for example, at density 2 the dot radius is 10 px and the padding 16 px.
     */
    private void init() {
        showedHints.clear();
        showedHints.addAll(getPrefs().getAll().keySet());
        bulbhint = getResources().getDrawable(R.drawable.bulbhint);
        if (bulbhint != null) {
            drw = bulbhint.getIntrinsicWidth();
            drh = bulbhint.getIntrinsicHeight();
        }
        bg_color = new Paint(Paint.ANTI_ALIAS_FLAG);
        bg_color.setColor(0xff101010);
        bg_color.setStyle(Paint.Style.FILL_AND_STROKE);
        bg_color_alpha = 110;
        oval_color = new Paint(Paint.ANTI_ALIAS_FLAG);
        oval_color.setColor(0xff404040);
        oval_color.setStyle(Paint.Style.FILL_AND_STROKE);
        lines = new Paint(Paint.ANTI_ALIAS_FLAG);
        lines.setColor(0xffffffff);
        lines.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
        lines.setStyle(Paint.Style.STROKE);
        oval = new Paint(Paint.ANTI_ALIAS_FLAG);
        oval.setColor(0xffffffff);
        oval.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
        oval.setStyle(Paint.Style.STROKE);
        filled = new Paint(Paint.ANTI_ALIAS_FLAG);
        filled.setColor(0xffffffff);
        filled.setStyle(Paint.Style.FILL_AND_STROKE);
        text_line = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        text_line.setColor(0xffffffff);
        text_line.setStyle(Paint.Style.FILL_AND_STROKE);
        texth = 18 * getResources().getDisplayMetrics().scaledDensity;
        textskip = texth * 1.1f;
        text_line.setTextSize(texth);
        text_line.setTextAlign(Paint.Align.CENTER);
        text_line.setTypeface(TypefaceHelper.getTypeface(getContext(), TypefaceHelper.TypefaceName.tf_regular));

        dotRadius = (int) (getResources().getDisplayMetrics().density * 5);
        cornerRadius = (int) (getResources().getDisplayMetrics().density * 6);
        padding = (int) (getResources().getDisplayMetrics().density * 8);
        close_hints = getResources().getString(R.string.close_hints);
    }

    /**
     * Takes the next hint and restarts the clock for the draw-in animation. The queue must not be
     * empty here, which showHint and the state-3 tap check both ensure.
     */
    private void initAnim() {
        initDraw();
        start_animation = System.currentTimeMillis();
        oper = 2;
    }

    private void initDraw() {
        HintEntity hintEntity = entry.get(0);
        entry.remove(0);
        // The hint counts as shown as soon as it is taken, even if the view is closed before its
        // animation ends.
        wasShowed(hintEntity.getKey());
        calcText(hintEntity.getText());
        dotx = hintEntity.getX();
        doty = hintEntity.getY();
        // The curve ends at the horizontal centre, 120 dp above the dot, and the box sits on that
        // end point.
        float startx = getWidth() / 2.0f;
        float starty = doty - getResources().getDisplayMetrics().density * 120.0f;
        // Both control points lie halfway up; horizontally, each is 90% of the way toward its own
        // end. This makes the curve leave the dot and meet the box almost vertically.
        float ctrly = (doty + starty) / 2.0f;
        float ctrlx1 = (9 * dotx + startx) / 10.0f;
        float ctrlx2 = (dotx + 9 * startx) / 10.0f;
        // cubic Bezier curve from the dot up to the hint box
        for (int i = 0; i <= 100; i++) {
            float t = i / 100.0f;
            line_path[i][0] = dotx * (1 - t) * (1 - t) * (1 - t) + 3 * ctrlx1 * t * (1 - t) * (1 - t)
                    + 3 * ctrlx2 * t * t * (1 - t) + startx * t * t * t;
            line_path[i][1] = doty * (1 - t) * (1 - t) * (1 - t) + 3 * ctrly * t * (1 - t) * (1 - t)
                    + 3 * ctrly * t * t * (1 - t) + starty * t * t * t;
        }
        rectx = startx;
        recty = starty + getResources().getDisplayMetrics().density * 2.0f;
        // Text is drawn centred (Align.CENTER) to the right of the box centre by half of the icon
        // width plus padding, using integer division, which leaves the left part of the box for
        // the bulb.
        textx = rectx + (drw + padding) / 2;
        texty = recty - padding - textb;
    }

    /**
     * Wraps the text to 60% of the screen width, then sizes the box. Its width is the text width
     * plus the icon plus 2.5 paddings; its height is the taller of the text block and the icon,
     * plus 2 paddings. For example, with padding 16, a 60 px icon and one 36 px line, recth is 92
     * and textb grows by 12, which centres the line against the icon.
     */
    private void calcText(String str) {
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.6f);
        float w = text_line.measureText(str);
        textw = 0;
        if (w > width) {
            count = 0;
            int start = 0;
            int end = str.length();
            int pos;
            while (start <= end) {
                pos = nextBreak(str, start, end, width);
                // Once the lines fill the array, it doubles; an eleventh line, for example, grows
                // it from 10 to 20 entries.
                if (count == text.length) text = Arrays.copyOf(text, count * 2);
                text[count++] = str.substring(start, pos);
                // Skips the space the line broke at; the loop ends once a break lands at end,
                // because start then passes it.
                start = pos + 1;
            }
        } else {
            text[0] = str;
            textw = w;
            count = 1;
        }
        Rect t2 = new Rect();
        text_line.getTextBounds(text[count - 1], 0, text[count - 1].length(), t2);
        textb = t2.bottom;
        rectw = textw + drw + padding * 2.5f;
        float txth = texth + textskip * (count - 1);
        if (drh > txth) {
            textb += (drh - txth) / 2;
            recth = drh + padding * 2;
        } else {
            recth = txth + padding * 2;
        }
    }

    /**
     * Returns the end of the longest run of whole words from start that fits in width. It adds a
     * word while the text so far is narrower than width, and widens textw to the widest run that
     * fitted.
     */
    private int nextBreak(String str, int start, int end, int width) {
        int next = str.indexOf(" ", start + 1);
        if (next < 0) next = end;
        float w = text_line.measureText(str, start, next);
        int prev = start;
        while (width > w && prev < end) {
            int n = str.indexOf(" ", next + 1);
            if (n < 0) n = end;
            if (w > textw) textw = w;
            w = text_line.measureText(str, start, n);
            prev = next;
            next = n;
        }
        // prev is the end of the last run of words that fit; a first word wider than width takes
        // a line of its own.
        if (prev == start) {
            if (w > textw) textw = w;
            return next;
        }
        return prev;
    }

    /**
     * The if blocks run in order within one call, so state 1 falls through into state 2 and draws
     * its first frame at once. Frames repeat every 50 ms through postInvalidateDelayed until state
     * 3 or -1 stops posting.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (oper == 0) {
            float curime = (System.currentTimeMillis() - start_animation) / 1000.0f;
            // For example, 0.2 s in, the alpha is 110 * 0.2 / 0.4 = 55.
            bg_color.setAlpha(oper == 0 && curime < BG_FADE_IN_TIME ? (int) (bg_color_alpha * curime / BG_FADE_IN_TIME) : bg_color_alpha);
            canvas.drawRect(0, 0, width, height, bg_color);
            if (!(curime <= BG_FADE_IN_TIME)) {
                initAnim();
                postInvalidate();
                return;
            } else {
                postInvalidateDelayed(50);
            }
        }
        if (oper == 1) {
            initAnim();
        }
        if (oper == 2) {
            float curime = (System.currentTimeMillis() - start_animation) / 1000.0f;
            bg_color.setAlpha(bg_color_alpha);
            lines.setAlpha(255);
            filled.setAlpha(255);
            text_line.setAlpha(255);
            oval_color.setAlpha(255);
            canvas.drawRect(0, 0, width, height, bg_color);
            if (curime >= LINE_START_TIME) {
                canvas.drawCircle(dotx, doty, dotRadius, filled);
                // Percentage of the curve to draw. At 0.55 s it is about (0.55 - 0.3) * 100 / 0.5
                // = 50, so only segments ending before point 50 appear.
                int 插值 = 100;
                if (curime < BOX_START_TIME)
                    插值 = (int) ((curime - LINE_START_TIME) * 100 / (BOX_START_TIME - LINE_START_TIME));
                canvas.drawLine(line_path[0][0], line_path[0][1], line_path[1][0], line_path[1][1], lines);
                // Each segment joins point i-2 to point i, so consecutive segments overlap by one
                // step.
                for (int i = 2; i < 101; i++) {
                    if (i < 插值)
                        canvas.drawLine(line_path[i - 2][0], line_path[i - 2][1], line_path[i][0], line_path[i][1], lines);
                }
            }
            if (curime >= BOX_START_TIME) {
                // The box scales from 0 to full size around its bottom centre; for example, it is
                // at half size at 1.0 s.
                float koff = 1.0f;
                if (curime < TEXT_START_TIME) {
                    koff = (curime - BOX_START_TIME) / (TEXT_START_TIME - BOX_START_TIME);
                }
                float rw = rectw * koff;
                float rw2 = rw / 2;
                float rh = recth * koff;
                boxRect.set(rectx - rw2, recty - rh, rectx + rw2, recty);
                canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, oval_color);
                if (rw > 4 && rh > 4) {
                    int rx = (int) (rectx - rw2 + 2);
                    int ry = (int) (recty - rh + 2);
                    int trh = (int) (rh - 4);
                    int trw = (int) (rw - 4);
                    int img_width = trh * drw / drh;
                    int img_height = trw * drh / drw;
                    // Once the box is taller than the icon plus 4 px, the icon is drawn at full
                    // size, one padding in from the left and centred vertically. Before that, it
                    // is shrunk to the box's inner height and never drawn larger than its own
                    // size.
                    if (rh > drh + 4) {
                        int indent = (int) ((rh - drh) / 2);
                        bulbhint.setBounds(rx + padding, ry + indent, rx + drw + padding, ry + drh + indent);
                        bulbhint.draw(canvas);
                    } else {
                        if (img_height > trh) {
                            img_height = drh * img_width / drw;
                        }
                        if (img_height > drh) {
                            img_width = drw;
                            img_height = drh;
                        }
                        int indent = img_width > rw - padding * 2 ? 0
                                : (int) ((rw - padding * 2 - img_width) / 2);
                        bulbhint.setBounds((int) (rectx - img_width / 2) - indent, ry,
                                (int) (rectx + img_width / 2) - indent, ry + img_height);
                        bulbhint.draw(canvas);
                    }
                }
            }
            if (curime >= TEXT_START_TIME) {
                int a = 255;
                if (curime < ANIM_END_TIME) {
                    // For example, at 1.3 s the alpha is 0.1 * 255 / 0.2 = 127.
                    a = (int) ((curime - TEXT_START_TIME) * 255 / (ANIM_END_TIME - TEXT_START_TIME));
                }
                text_line.setAlpha(a);
                oval.setAlpha(a);
                for (int i = 0; i < count; i++) {
                    // Lines are drawn from the last one upward, each textskip (1.1 text heights)
                    // above the one below it.
                    canvas.drawText(text[count - i - 1], textx, texty - textskip * i, text_line);
                }

                canvas.drawText(close_hints, getWidth() / 2, getHeight() * 0.95f + textskip * 0.4f, text_line);
            }
            // No redraw is posted after the final frame; state 3 repaints only when the system
            // asks for it.
            if (!(curime <= ANIM_END_TIME)) {
                oper = 3;
                return;
            } else {
                postInvalidateDelayed(50);
            }
        }
        if (oper == 3) {
            bg_color.setAlpha(bg_color_alpha);
            oval.setAlpha(255);
            lines.setAlpha(255);
            filled.setAlpha(255);
            text_line.setAlpha(255);
            oval_color.setAlpha(255);
            canvas.drawRect(0, 0, width, height, bg_color);
            canvas.drawCircle(dotx, doty, dotRadius, filled);
            canvas.drawLine(line_path[0][0], line_path[0][1], line_path[1][0], line_path[1][1], lines);
            for (int i = 2; i < 101; i++) {
                if (i < 101)
                    canvas.drawLine(line_path[i - 2][0], line_path[i - 2][1], line_path[i][0], line_path[i][1], lines);
            }
            boxRect.set(rectx - rectw / 2, recty - recth, rectx + rectw / 2, recty);
            canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, oval_color);
            // The bulb keeps the bounds set in the last frame of state 2.
            bulbhint.draw(canvas);
            for (int i = 0; i < count; i++) {
                canvas.drawText(text[count - i - 1], textx, texty - textskip * i, text_line);
            }

            canvas.drawText(close_hints, getWidth() / 2, getHeight() * 0.95f + textskip * 0.4f, text_line);
        }
        if (oper == 4 || oper == 5) {
            float curime = (System.currentTimeMillis() - start_animation) / 1000.0f;
            bg_color.setAlpha(bg_color_alpha);
            canvas.drawRect(0, 0, width, height, bg_color);

            // The line, dot, box and close label fade from 255 to 0 over HIDE_FADE_TIME while the
            // backdrop stays. The dot is drawn with text_line so it fades with them, and boxRect
            // keeps its last size.
            int a = 0;
            if (curime < HIDE_FADE_TIME) {
                a = (int) ((HIDE_FADE_TIME - curime) * 255 / HIDE_FADE_TIME);
            }
            lines.setAlpha(a);
            filled.setAlpha(a);
            text_line.setAlpha(a);
            oval_color.setAlpha(a);

            canvas.drawCircle(dotx, doty, dotRadius, text_line);
            for (int i = 1; i < 101; i++) {
                canvas.drawLine(line_path[i - 1][0], line_path[i - 1][1], line_path[i][0], line_path[i][1], lines);
            }
            canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, oval_color);
            canvas.drawText(close_hints, getWidth() / 2, getHeight() * 0.95f + textskip * 0.4f, text_line);

            if (curime > HIDE_FADE_TIME) {
                // A next-hint tap goes to state 1, which takes the next hint on the following
                // frame; a close tap goes on to fade out the backdrop.
                oper = oper == 4 ? 1 : 6;
                start_animation = System.currentTimeMillis();
            }
            postInvalidateDelayed(50);

        }
        if (oper == 6) {
            float curime = (System.currentTimeMillis() - start_animation) / 1000.0f;
            int a = 0;
            if (curime < CLOSE_FADE_TIME) {
                // The backdrop alpha falls from 110 to 0, for example to 55 at 0.2 s; after that
                // the view is hidden and idle, and the redraw already posted draws nothing.
                a = (int) ((CLOSE_FADE_TIME - curime) * bg_color_alpha / CLOSE_FADE_TIME);
            }
            bg_color.setAlpha(a);
            canvas.drawRect(0, 0, width, height, bg_color);
            postInvalidateDelayed(50);
            if (curime > CLOSE_FADE_TIME) {
                setVisibility(GONE);
                oper = -1;
            }
        }
    }

}
