/*
 * Builds a frame that stacks a full-size image under a centered text label pinned near its bottom
 * edge, with both children created from the frame's own XML attributes and style.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class HomeImageButton extends FrameLayout {

    private ImageView imagel;
    private TypefacedTextView text;

    public HomeImageButton(Context context) {
        super(context);
        init(null, 0);
    }

    public HomeImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public HomeImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Both children get the frame's attributes and style, so they would pick up the frame's
        // id, background and padding; the lines below reset those on each child.
        imagel = new ImageView(getContext(), attrs, defStyle);
        text = new TypefacedTextView(getContext(), attrs, defStyle);
        text.setGravity(Gravity.CENTER);
        // Clearing the id keeps lookups by that id from matching a child instead of the frame.
        imagel.setId(NO_ID);
        imagel.setBackgroundResource(0);
        imagel.setPadding(0, 0, 0, 0);
        text.setId(NO_ID);
        text.setBackgroundResource(0);
        text.setPadding(0, 0, 0, 0);

        addView(imagel, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // Converts 5 dp to pixels, truncating; for example, a density of 2.0 gives a 10 px margin.
        lp.bottomMargin = (int) (5 * getResources().getDisplayMetrics().density);
        addView(text, lp);
    }

}
