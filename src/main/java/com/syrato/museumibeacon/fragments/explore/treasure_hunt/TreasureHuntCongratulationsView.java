/*
 * Draws an endless falling-particle animation over a background drawable that fills the view.
 * Particles are kept in a singly linked list, newest first, starting at items. Each one picks one
 * of four drawables, a random start column, a random horizontal drift and a random spin. Every
 * onDraw spawns one particle per steps milliseconds since the previous spawn. It then moves each
 * particle according to its age, unlinks those that left the padded bounds, draws the rest and
 * schedules the next frame 15 ms later. The bounds computed in onLayout are shared with every
 * particle's update.
 */
package com.syrato.museumibeacon.fragments.explore.treasure_hunt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.syrato.museumibeacon.R;

public class TreasureHuntCongratulationsView extends View {

    private Drawable background;
    private Rect temp = new Rect();

    private Drawable[] particle;
    private Rect[] rect_p;
    /**
     * Largest intrinsic width or height among the four particle drawables. It pads the travel area
     * so particles enter and leave fully off-screen.
     */
    private int maxph;
    private int width;
    private int height;
    private int top;
    private int size;
    private int left;
    private int right;

    private int bottom;

    /**
     * velocity adds a quadratic fall: at period 1 it adds 600.6 px to y. speed is the age in ms at
     * which period reaches 1. steps is the spawn interval in ms.
     */
    private static float velocity = 600.6f;
    private static long speed = 7000;
    private static long steps = 50;
    private static int onScreen = 7;

    /**
     * Time of the next spawn. Zero means no frame has run yet.
     */
    private long lastInitTime;
    ParticleAnimation items;
    private ParticleAnimation[] visible = new ParticleAnimation[100];
    int position = 0;

    public TreasureHuntCongratulationsView(Context context) {
        this(context, null, 0);
    }

    public TreasureHuntCongratulationsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TreasureHuntCongratulationsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        background = getResources().getDrawable(R.drawable.bgtt);

        rect_p = new Rect[4];
        particle = new Drawable[4];

        particle[0] = getResources().getDrawable(R.drawable.particle1);
        particle[1] = getResources().getDrawable(R.drawable.particle2);
        particle[2] = getResources().getDrawable(R.drawable.particle3);
        particle[3] = getResources().getDrawable(R.drawable.particle4);

        maxph = 0;

        for (int i=0; i<4; i++) {
            // Centres each drawable on the origin so draw() can translate to the particle position
            // and rotate around the particle's centre. For example, a 40x30 drawable gets the
            // bounds (-20,-15,20,15).
            particle[i].setBounds(-particle[i].getIntrinsicWidth()/2, -particle[i].getIntrinsicHeight()/2, particle[i].getIntrinsicWidth()/2, particle[i].getIntrinsicHeight()/2);
            maxph = Math.max(maxph, Math.max(particle[i].getIntrinsicWidth(), particle[i].getIntrinsicHeight()));
        }

        for (int i=0; i<100; i++) visible[i] = new ParticleAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Skips layouts before the view has a size. Until the first sized layout, width is 0, so
        // particles spawned earlier get start_x 0 and dx 0.
        if (getWidth() > 0) {
            width = getWidth();
            height = getHeight();

            // Particles start two maxph above the top edge and are dropped one maxph past the
            // other edges. For example, with height 1000 and maxph 40: top -80, bottom 1040, size
            // 1120.
            this.top = -maxph*2;
            this.bottom = height + maxph;
            this.left = -maxph;
            this.right = width + maxph;
            size = this.bottom - this.top;

            background.setBounds(0, 0, width, height);
        }
    }

    private void updateParcel() {
        long pos = System.currentTimeMillis();

        // On the first frame the start is backdated by speed. The loop then creates 7000/50 = 140
        // particles of staggered ages, so the screen starts full instead of empty.
        if (lastInitTime == 0) lastInitTime = pos - speed;

        // spawn one particle per step since the last spawn
        while (lastInitTime < pos) {
            // Each new particle becomes the head, so the list runs from newest to oldest.
            items = new ParticleAnimation(items, lastInitTime);
            lastInitTime += steps;
        }
        update(items, pos);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        background.draw(canvas);

        updateParcel();
        ParticleAnimation item = items;
        while (item != null) {
            item.draw(canvas);
            item = item.next;
        }

        // Keeps the animation running: each invalidation triggers onDraw again, which spawns and
        // advances particles based on wall-clock time.
        postInvalidateDelayed(15);
    }

    class ParticleAnimation {

        boolean visible = false;

        int id;
        int start_x;
        int dx;
        int rotate_start;
        int rotate;
        long time;

        int pos_x;
        float pos_y;
        float pos_r;

        ParticleAnimation next;

        ParticleAnimation() {
        }

        ParticleAnimation(ParticleAnimation next, long pos) {
            this.next = next;
            init(pos);
        }

        ParticleAnimation init(long pos) {
            time = pos;
            // id is 0..3; start_x is in [0,width); dx is the total horizontal drift at period 1,
            // between -width and width; rotate is 400..1199 degrees per period; rotate_start is
            // 0..199.
            id = (int)(Math.random()*particle.length);
            start_x = (int) (Math.random() * width);
            dx = (int) ((Math.random() - 0.5) * 2 * width);
            rotate = (int) ((Math.random() * 800) + 400);
            rotate_start = (int) ((Math.random() * 200));
            visible = true;
            return this;
        }

        boolean isVisible() {
            return visible;
        }

        boolean update(long pos) {
            // Age as a fraction of speed. For example, 3500 ms old gives 0.5. With top -80 and
            // size 1120, y = -80 + 560 + 600.6*0.25 = 630.15, truncated to 630.
            float period = (((float)(pos - time)) / speed);

            pos_x = (int)(start_x + dx*period);
            pos_y = (int)(top + size*period + velocity*period*period);
            pos_r = (int)(rotate_start + rotate*period);

            // No check against top is needed, because y only grows from top. x moves linearly, so
            // a particle that fails this test never becomes visible again.
            visible = pos_y < bottom && pos_x > left && pos_x < right;
            return visible;
        }

        void draw(Canvas canvas) {
            canvas.save();
            canvas.translate(pos_x, pos_y);
            canvas.rotate(pos_r);
            particle[id].draw(canvas);
            canvas.restore();
        }

    }

    // updates all particles and unlinks the ones that left the screen (the head is always kept)
    void update(ParticleAnimation last, long pos) {
        if (last != null) {
            last.update(pos);

            while (last.next != null) {
                // last advances only past kept nodes, so runs of consecutive removed particles are
                // all unlinked without skipping any.
                if (last.next.update(pos)) last = last.next;
                else last.next = last.next.next;
            }
        }
    }

}
