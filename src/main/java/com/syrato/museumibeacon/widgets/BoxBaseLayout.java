/*
 * Shows a bar-shaped layout inside a parent and removes it after a timeout or on hide(), reporting
 * how it closed to a BarDialogMessageListener. Every show and hide path posts messages to
 * local_handler: what 1 shows the bar, and any other value removes it and maps the code to a
 * callback (2 canceled, 3 dismiss, 5 yes, 6 no, 7 and 8 don't-show true/false). After
 * showByInsideAnimation, showing and hiding slide the bar vertically by height over 600 ms; in
 * every other case they happen at once.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class BoxBaseLayout extends LinearLayout {
    /**
     * No-op implementation of the listener, so a caller can override only the callbacks it needs.
     */
    public static class BarDialogMessageEvent implements BarDialogMessageListener {
        @Override
        public void dismiss() {     }

        @Override
        public void canceled() {    }

        @Override
        public void pushYes(){  }

        @Override
        public void pushNo(){   }

        @Override
        public void donsShow(boolean not){ }
    }

    public interface BarDialogMessageListener {
        void dismiss();
        void canceled();
        void pushYes();
        void pushNo();
        void donsShow(boolean not);
    }

    /**
     * Each show method schedules a message 2 after this many seconds. It ends in canceled() if the
     * bar is still attached at that point.
     */
    protected int hide_after_seconds = 10;
    /**
     * The slide distance is a fixed 250 dp, not the measured height of the bar.
     */
    protected int height;
    protected BarDialogMessageListener listener;
    /**
     * Set only by showByInsideAnimation; it picks animated or immediate handling for every later
     * message.
     */
    protected boolean inside_animation;
    /**
     * A Handler built without a Looper uses the creating thread's looper, so messages are handled
     * on the thread that created this view.
     */
    protected Handler local_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(inside_animation) {
                // what 1 means show; every other code means hide, and that code is later reported
                // to the listener.
                if (msg.what != 1)
                    startHidingAnimation(msg.what);
                else
                    startShowingAnimation();
            } else {
                if ( msg.what != 1)
                    startHidingWithoutAnimation(msg.what);
                else
                    setVisibility(View.VISIBLE);
            }
        }
    };

    public BoxBaseLayout(Context context, BarDialogMessageListener listener) {
        super(context);
        this.listener = listener;
        height = (int)(250*getResources().getDisplayMetrics().density);
    }

    /**
     * Only schedules the auto-hide; the view is not added to any parent here, so the caller must
     * attach it.
     */
    public void show() {
        local_handler.sendEmptyMessageDelayed( 2, hide_after_seconds * 1000);
    }

    public void showByOutsideAnimation( LinearLayout layout) {
        // Added at index 0, at the top of the LinearLayout, and visible at once because no show
        // message is sent.
        layout.addView( this, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        local_handler.sendEmptyMessageDelayed( 2, hide_after_seconds * 1000);
    }

    public void showByOutsideAnimation( RelativeLayout layout) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_START);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layout.addView( this, 0, params);
        // With inside_animation false, message 1 only sets VISIBLE.
        local_handler.sendEmptyMessage( 1 );
        local_handler.sendEmptyMessageDelayed( 2, hide_after_seconds * 1000);
    }

    public void showByInsideAnimation( FrameLayout layout) {
        inside_animation = true;
        // Starts GONE so that message 1 can slide it in from above.
        setVisibility( GONE );
        // This addView overload takes a width and a height, so the bar fills the frame's width and
        // wraps its content.
        layout.addView( this, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT );
        local_handler.sendEmptyMessage( 1 );
        local_handler.sendEmptyMessageDelayed( 2, hide_after_seconds * 1000);
    }

    public void hide(){
        // Hiding with code 2 ends in canceled(). The timeout message posted by show stays queued.
        local_handler.sendEmptyMessage(2);
    }

    private void startShowingAnimation() {
        // Slides from -height (above its spot) down to 0 while made visible.
        startAnimation(setTranslateAnimation(-height, 0, null));
        setVisibility(View.VISIBLE);
    }

    private void startHidingAnimation( final int what){
        Animation hideAnimation = setTranslateAnimation(0, -height, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal and the callback happen only if the bar still has a parent when the
                // animation ends.
                if(getParent()!=null && getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(BoxBaseLayout.this);

                    // Codes 4, 1 and any unknown value remove the bar without notifying the
                    // listener.
                    switch (what) {
                        case 2:
                            if (listener != null)
                                listener.canceled();
                            break;
                        case 3:
                            if (listener != null)
                                listener.dismiss();
                            break;
                        case 5:
                            if (listener != null)
                                listener.pushYes();
                            break;
                        case 6:
                            if (listener != null)
                                listener.pushNo();
                            break;
                        case 7:
                            if( listener != null )
                                listener.donsShow(true);
                            break;
                        case 8:
                            if( listener != null )
                                listener.donsShow(false);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {     }
        });
        startAnimation(hideAnimation);
    }

    private void startHidingWithoutAnimation( int what){
        // Once the bar has been removed this does nothing, so a timeout that fires after an
        // earlier hide reports no second callback.
        if(getParent()!=null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(BoxBaseLayout.this);

            switch (what) {
                case 2:
                    if (listener != null)
                        listener.canceled();
                    break;
                case 3:
                    if (listener != null)
                        listener.dismiss();
                    break;
                case 5:
                    if (listener != null)
                        listener.pushYes();
                    break;
                case 6:
                    if (listener != null)
                        listener.pushNo();
                    break;
                case 7:
                    if (listener != null)
                        listener.donsShow(true);
                    break;
                case 8:
                    if( listener != null )
                        listener.donsShow(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a 600 ms translation on the Y axis only; the listener is attached only when one is
     * given.
     */
    protected Animation setTranslateAnimation(int fromY, int toY, Animation.AnimationListener lis) {
        Animation translate = new TranslateAnimation(0, 0, fromY, toY);
        translate.setDuration(600);
        if( lis != null )
            translate.setAnimationListener(lis);
        return translate;
    }
}
