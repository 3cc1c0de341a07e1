/*
 * Draws a bottom menu of up to five equal tab slots, each an icon with a label, with a rounded
 * highlight shape behind the active slot. addTab appends options. onLayout derives the slot width,
 * icon size and highlight path from the view bounds, and onDraw renders them. A tap handled in
 * onTouchEvent asks the SelectedOption listener, if one is set. If the tap is accepted, a 300 ms
 * animation starts, which onDraw advances by re-posting itself every 20 ms until selected equals
 * selected_to.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syrato.museumibeacon.R;

import java.util.ArrayList;

public class MainMenuView extends View {
    /**
     * Tabs in insertion order. The slot index equals the list index, and only the first five are
     * drawn.
     */
    private ArrayList<Option> oprions = new ArrayList<>();
    private Paint sel_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private SelectedOption listener;
    /**
     * selected is the slot drawn as active. selected_to is the target of the running or last
     * animation, and is -1 before any tap.
     */
    private int selected = 0;
    private int selected_to = -1;
    private int color_selected;
    private int color_normal;
    private float size;
    private float icon;
    private float height;
    private Path selected_path = new Path();
    private RectF rect = new RectF();
    private float path_size;
    private int touch_down = -1;
    private static final long animation_time = 300;
    /**
     * Start time in ms of the switch animation, or -1 when idle. onDraw treats any positive value
     * as animating.
     */
    private long start_animation = -1;

    public MainMenuView(Context context) {
        this(context,null,0);
    }

    public MainMenuView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MainMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(ContextCompat.getColor(getContext(),R.color.miniapp_menu_bg));
        color_normal = ContextCompat.getColor(getContext(),R.color.miniapp_menu_icon_normal);
        sel_paint.setColor(ContextCompat.getColor(getContext(),R.color.miniapp_menu_select_bg));
        color_selected = ContextCompat.getColor(getContext(),R.color.miniapp_menu_icon_selected);
        text.setColor(color_normal);
        float density = getResources().getDisplayMetrics().scaledDensity;
        text.setTextSize(density*10);
        text.setTypeface(TypefaceHelper.getTypeface(getContext(),getResources().getString(R.string.font_name_thin)));
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setOptionSelected(SelectedOption listener){
        this.listener = listener;
    }

    /**
     * Loads the drawable for res immediately and redraws. The feature string is what the listener
     * receives when this tab is tapped.
     */
    public void addTab(String name, String feature,int res){
        oprions.add(new Option(name,feature, res, getResources().getDrawable(res)));
        postInvalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed,left,top,right,bottom);
        // Each slot is a fifth of the width, however many tabs exist. For example, 1000 x 100 px
        // gives size 200, path_size (200+200)/2 = 200 and icon min(100,200)*0.6 = 60.
        height = bottom - top;
        size =(right - left) / 5.0f;
        path_size = (size + height*2)/2;
        icon = (int)(Math.min(height,path_size)*0.6);
        float rad = 0.1f * height;
        float push = 0.05f * height;
        // The highlight is built in local coordinates from x 0: a small rounded corner, the lower
        // half of an ellipse dipping to height minus 5 %, the opposite corner, then closed two
        // pixels above the top edge.
        selected_path.reset();
        selected_path.moveTo(0,0);
        rect.set(-rad,0,rad,2*rad);
        selected_path.arcTo(rect,270,90);
        rect.set(rad,rad-(height-push),path_size-rad,height-push);
        selected_path.arcTo(rect,178,-176);
        rect.set(path_size-rad,0,path_size+rad,2*rad);
        selected_path.arcTo(rect,180,90);
        selected_path.lineTo(path_size,-2);
        selected_path.lineTo(0,-2);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(start_animation>0){
            // Fraction of the 300 ms elapsed. For example, moving from slot 0 to slot 2 with size
            // 200 puts the highlight at 200 when p is 0.5, half way.
            float p = (System.currentTimeMillis()-start_animation)/(float)animation_time;
            if(p<1){
                float sc = selected_to*size*p + selected*size*(1-p);
                drawSelected(canvas,sc);
                for (int i = 0;i<oprions.size() && i<5;i++){
                    // pc fades the old slot out and the new one in, so the icon lift and colour
                    // cross over.
                    float pc = 0;
                    if(selected == i)
                        pc = (1-p);
                    else if(selected_to == i)
                        pc = p;
                    drawIcon(canvas,i,oprions.get(i).drawable,oprions.get(i).name,pc);
                }
            }else{
                start_animation=-1;
                // Commits the target once the time is up, then draws the settled state.
                drawSelected(canvas,size*(selected=selected_to));
                for (int i = 0;i<oprions.size() && i<5;i++){
                    drawIcon(canvas,i,oprions.get(i).drawable,oprions.get(i).name,selected == i?1:0);
                }
            }
            // Keeps frames coming while animating. The next frame sees start_animation -1 and
            // stops re-posting.
            postInvalidateDelayed(20);
        }else{
            drawSelected(canvas, selected * size);
            for (int i = 0;i<oprions.size() && i<5;i++){
                drawIcon(canvas,i,oprions.get(i).drawable,oprions.get(i).name,selected == i?1:0);
            }
        }
    }

    private void drawSelected(Canvas canvas, float start_draw) {
        canvas.save();
        // Shifts the path so its centre sits on the slot centre, since path_size may differ from
        // size.
        canvas.translate(start_draw - path_size/2 + size/2,0);
        canvas.drawPath(selected_path,sel_paint);
        canvas.restore();
    }

    private void drawIcon(Canvas canvas, int i, Drawable icon, String name,float p) {
        if(icon==null)
            return;
        int w = icon.getIntrinsicWidth();
        int h = icon.getIntrinsicHeight();
        int max = Math.max(w,h);
        // The half-extents below make the longer side 1.2 × this.icon, e.g. icon 60 and a 24 px
        // drawable give a scale of 2.5 and a 72 px wide icon.
        float scale = this.icon/max;
        float iw = scale*w*0.6f;
        float ih = scale*h*0.6f;
        float cx = (i+0.5f)*this.size;
        float cy = getHeight()/2.f;
        float top = cy-ih;
        // jump lifts the icon and label by up to 90 % of the gap above the icon. With height 100,
        // icon 60 and a square drawable, ih is 36, top is 14 and the lift at p 1 is 12.6 px.
        float jump = 0.9f*top*p;

        int color;
        // Interpolates each RGB channel linearly between the normal and selected colours; alpha is
        // forced to opaque.
        if(p<=0.0001){
            color = color_normal;
        }else if(p>0.9999){
            color = color_selected;
        }else{
            int nr = Color.red(color_normal);
            int sr = Color.red(color_selected);
            int ng = Color.green(color_normal);
            int sg = Color.green(color_selected);
            int nb = Color.blue(color_normal);
            int sb = Color.blue(color_selected);

            int r = (int)(nr*(1-p)+sr*(p));
            int g = (int)(ng*(1-p)+sg*(p));
            int b = (int)(nb*(1-p)+sb*(p));
            color = Color.argb(255,r,g,b);
        }
        // The tint is set on the drawable object itself, so it is reapplied on every draw for the
        // current progress.
        icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);


        icon.setBounds((int)(cx-iw),(int)(top-jump),(int)(cx+iw),(int)(cy+ih-jump));
        icon.draw(canvas);
        text.setColor(color);
        canvas.drawText(name,cx,getHeight()*0.97f-jump,text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        if(start_animation>0){
            super.onTouchEvent(event);
        }
        switch (action){
            // Remembers the pressed slot; the up event counts only if it lands in the same slot.
            case MotionEvent.ACTION_DOWN: touch_down = (int)(x/size);return true;
            case MotionEvent.ACTION_UP:
                int i = (int)(x/(size));
                if(touch_down>=0 && i == touch_down && touch_down < oprions.size()){
                    // A tap on the slot that is already the target only triggers a redraw.
                    if(selected_to != touch_down){
                        if(listener!=null && touch_down>=0 && touch_down < oprions.size()){
                            // The listener can refuse the switch by returning false, and the click
                            // sound still plays. Without a listener the switch is taken at once.
                            if(listener.selectedOption(oprions.get(touch_down).feature)) {
                                selected_to = touch_down;
                                start_animation = System.currentTimeMillis();
                            }
                        }else{
                            selected_to = touch_down;
                            start_animation = System.currentTimeMillis();
                        }
                        playSoundEffect(SoundEffectConstants.CLICK);
                        touch_down = -1;
                    }
                    postInvalidate();
                }
                return true;

        }
        return true;
    }

    /**
     * Returning true lets the menu animate to the tapped tab.
     */
    public interface SelectedOption{
        boolean selectedOption(String feature);
    }

    class Option{
        String feature;
        String name;
        int res;
        Drawable drawable;

        public Option(String name, String feature, int resource, Drawable icon) {
            this.name = name;
            this.feature = feature;
            res = resource;
            this.drawable = icon;
        }
    }

}
