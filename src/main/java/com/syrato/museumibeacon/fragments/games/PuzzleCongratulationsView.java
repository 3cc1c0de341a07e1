/*
 * Draws a full-size background and a steady shower of rotating particle images falling from above
 * the view. On each draw, new particles are added to the head of a singly linked list at fixed
 * intervals of wall-clock time, each one moves along a path that bends downward, and those that
 * leave the area are unlinked. The margins set in onLayout come from the largest particle size, so
 * particles appear and vanish off-screen. onDraw schedules the next redraw after 15 ms, which
 * keeps the animation running.
 */
package com.syrato.museumibeacon.fragments.games;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.syrato.museumibeacon.R;

public class PuzzleCongratulationsView extends View{


    public PuzzleCongratulationsView(Context context) {
        this(context,null,0);
    }

    public PuzzleCongratulationsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Extra downward travel in pixels that grows with the square of progress, reaching 600.6 px
     * when progress reaches 1.
     */
    static final float velocity = 600.6f;
    static final int onScreen = 7;
    /**
     * Time in milliseconds, 7000, for a particle's progress to go from 0 to 1.
     */
    static final long speed = 1000*onScreen;
    /**
     * Milliseconds between two new particles, so 7000 / 50 = 140 particles start in each fall
     * period.
     */
    static final long steps = 50;
    /**
     * Start time of the next particle to create; 0 means none has been created yet.
     */
    private long lastInitTime;

    private int size;
    private Rect temp = new Rect();
    private Drawable bg4;




    private ParticleAnimation[] visible;
    ParticleAnimation items;
    private int top;
    private int left;
    private int right;
    private int bottom;
    private int height;
    private int width;
    private Rect[] rect_p;
    private Drawable[] particle;
    private int maxph;
    int position = 0;

    public PuzzleCongratulationsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        bg4 = getResources().getDrawable(R.drawable.bg4);

        rect_p = new Rect[4];
        particle = new Drawable[4];

        particle[0] = getResources().getDrawable(R.drawable.particle1);
        particle[1] = getResources().getDrawable(R.drawable.particle2);
        particle[2] = getResources().getDrawable(R.drawable.particle3);
        particle[3] = getResources().getDrawable(R.drawable.particle4);
        maxph = 0;
        for ( int i = 0 ; i < 4; i++) {
            // The bounds are centred on the origin, so the translate and rotate in draw place and
            // spin each image around its centre.
            particle[i].setBounds(-particle[i].getIntrinsicWidth()/2, -particle[i].getIntrinsicHeight()/2,particle[i].getIntrinsicWidth()/2, particle[i].getIntrinsicHeight()/2);
            maxph = Math.max(maxph, Math.max(particle[i].getIntrinsicWidth(), particle[i].getIntrinsicHeight()));
        }
        visible = new ParticleAnimation[100];
        for (int i = 0; i < 100; i++) {
            visible[i] = new ParticleAnimation();
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Skipped until the view has a width, since particle start positions and margins depend on
        // it.
        if (getWidth()>0) {
            width = getWidth();
            height = getHeight();

            // New particles start two maximum particle sizes above the view and are dropped one
            // size below it or beyond either side.
            this.top = -maxph*2;
            this.bottom = height+maxph;

            this.left = -maxph;
            this.right = width+maxph;
            // Uses the onLayout parameters rather than the fields, so size equals the view height.
            size = bottom - top;
            bg4.setBounds(0,0,width, height);
        }
    }


    private void updateParcel() {
        long time = System.currentTimeMillis();
        if (lastInitTime == 0) {
            // On the first frame the clock is set one fall period back, so 140 particles at every
            // stage of their fall are created at once and the screen does not start empty.
            lastInitTime = time-speed;
        }

        // Catches up by one particle for each 50 ms that has passed, with each new one pushed at
        // the head of the list.
        while (lastInitTime < time) {
            items = new ParticleAnimation(items, lastInitTime);
            lastInitTime += steps;
        }
        update(items, time);

    }







    @Override
    protected void onDraw(Canvas canvas) {


        bg4.draw(canvas);

            updateParcel();
            for ( ParticleAnimation i = items; i != null;) {
                i.draw(canvas);
                i = i.next;
            }

        // Asks for the next frame 15 ms later, which keeps onDraw running in a loop.
        postInvalidateDelayed(15);
    }


    // drops particles that left the visible area from the list
    void update (ParticleAnimation i, long time) {
        // The head is updated but not removed; only the nodes after it are unlinked when update
        // returns false.
        if (i != null) {
            i.update(time);
            while (i.next != null) {
                ParticleAnimation item = i.next;
                if (!item.update(time))
                    i.next = item.next;
                else
                    i = item;
            }
        }
    }






    class ParticleAnimation {
        long time;
        boolean visible = false;
        int id;
        int dx;
        int start_x;
        int rotate;
        int rotate_start;

        float pos_x;
        float pos_y;
        float pos_r;

        ParticleAnimation() {
        }
        ParticleAnimation(ParticleAnimation next, long time) {
            this.next = next;
            init(time);
        }

        ParticleAnimation init(long time) {
            this.time = time;
            // Picks one of the four images, a start x across the width, a sideways drift between
            // minus and plus the width, a total turn of 400 to 1199 degrees and a start angle of 0
            // to 199.
            id = (int)(Math.random()*4);
            start_x = (int)(Math.random()*width);
            dx = (int)(((Math.random()-0.5)*2)*width);
            rotate = (int)(Math.random()*800+400);
            rotate_start = (int)(Math.random()*200);
            visible = true;
            return this;
        }

        ParticleAnimation next;

        boolean isVisible() {
            return visible;
        }


        boolean update(long time) {
            // With top -80, size 1000 and k 0.5, pos_y is -80 + 500 + 150.15, which becomes 570
            // after the int cast.
            float k = ((float)(time-this.time))/speed;
            pos_x = (int)(start_x+dx*k);
            pos_y = (int)(top+size*k+velocity*k*k);
            pos_r = (int)(rotate_start+rotate*k);
            // The top is not checked, because every particle starts above the view.
            boolean visible = pos_x>left&&pos_y<bottom&&pos_x<right;
            this.visible = visible;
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


}
