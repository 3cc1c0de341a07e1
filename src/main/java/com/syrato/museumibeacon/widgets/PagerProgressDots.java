/*
 * Draws a horizontally centered row of count dots, painting the dot at index pos in selectedColor
 * and the rest in dotColor. The position and count setters request a redraw; setColors does not,
 * so new colors appear on the next draw.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PagerProgressDots extends View {

    private Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius=0;
    private float padding=0;
    private int pos=0;
    private int count=0;
    private int dotColor;
    private int selectedColor ;

    public PagerProgressDots(Context context) {
        this(context, null, 0);
    }

    public PagerProgressDots(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerProgressDots(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        paint.setColor(0xFFFFFFFF);
        dotColor=0x64FFFFFF;
        selectedColor =0xFFFFFFFF;
        // Dot radius is 5dp, and the gap between neighbouring dot edges is 8dp.
        radius=5*getResources().getDisplayMetrics().density;
        padding=8*getResources().getDisplayMetrics().density;
    }

    public void setColors( int dotColor, int selectedColor){
        this.dotColor=dotColor;
        this.selectedColor =selectedColor;
    }

    public void setPosition(int pos){
        this.pos=pos;
        postInvalidate();
    }
    public void setPosAndCount(int pos,int count){
        this.pos=pos;
        this.count=count;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w=getWidth();
        // Integer division, so an odd height rounds down.
        float y=getHeight()/2;
        // left offset that centers the row of dots horizontally
        float mt=((w-((count-1)*((radius*2)+padding)))/2);
        // Example at density 1 with width 100 and count 3: mp is 18 and mt is (100 - 36) / 2 = 32,
        // so the centres fall at 32, 50 and 68.
        float mp=padding+(radius*2);
        for(int i=0;i<count;i++){
            // A pos outside 0 to count-1 leaves every dot in dotColor.
            paint.setColor(i==pos?selectedColor:dotColor);
            canvas.drawCircle(mt+(i*mp),y,radius,paint);
        }
    }
}
