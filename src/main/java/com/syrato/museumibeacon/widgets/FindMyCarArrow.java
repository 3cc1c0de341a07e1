/*
 * Draws one drawable centred in the view and rotated by the angle last passed to setDegree. While
 * visible, each draw schedules another about 100 ms later, so a new angle appears without any
 * explicit invalidate.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.syrato.museumibeacon.R;

/**
 * A custom View that works as a find my car arrow indication.
 */
public class FindMyCarArrow extends View {
	private Drawable img;
	
	private Rect bounds = new Rect();
	private float degree=0;
	
	public FindMyCarArrow(Context context) {
		super(context);
		init();
	}

	public FindMyCarArrow(Context context,  AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FindMyCarArrow( Context context,  AttributeSet attrs, int defStyleAttrs) {
		super(context, attrs, defStyleAttrs);
		init();
	}

	
	private void init(){
		this.setBackgroundColor(0xFFFFFF);
		img = this.getContext().getResources().getDrawable(R.drawable.big_nav);
		this.setClickable(true);
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
    	if (this.getVisibility() != VISIBLE) return;
    	
        super.onDraw(canvas);
        
        canvas.save();
        
        canvas.getClipBounds( bounds);
        // The image is centred on the middle of the current clip bounds.
        int w2 = (bounds.left + bounds.right) / 2;
        int h2 = (bounds.top + bounds.bottom) / 2;
        
        int w = img.getIntrinsicWidth();
        int h = img.getIntrinsicHeight();
        
        // Rotating the canvas about the same centre the image is placed on spins it in place, and
        // save/restore keep the rotation out of later drawing.
        canvas.rotate(degree, w2, h2);
        img.setBounds(w2 - w/2 , h2 - h/2, w2 + w/2, h2+h/2);
        img.draw(canvas);
	    
        System.err.println(degree);
	    
        canvas.restore();

	    if (this.getVisibility() == VISIBLE) {
	        // This re-arms the redraw loop; once the view stops being visible, onDraw returns
	        // early and no further frame is posted.
	        this.postInvalidateDelayed(100);
	    }

    }

	public void setDegree(float degree) {
		this.degree = degree;
	}
    
}
