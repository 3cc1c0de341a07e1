/*
 * Scrolls a layout made of a header image, a title and a web view, and lets the user pull the
 * header larger. While the content is at the top, downward drag distance builds up in incoffset.
 * Each step grows the image by that many pixels and fades the title. On release the image animates
 * back to its base size and the title turns opaque again. The base size is the display width by
 * two thirds of it and is worked out at the first layout.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.animations.ResizeAnimation;

import java.io.InputStream;
import java.net.URL;

public class ResizingScrollView extends ScrollView implements View.OnTouchListener, GestureDetector.OnGestureListener {

    private ImageView headImage;
    private int initialWidth = 0;
    private int initialHeight = 0;
    private TextView textHeader;
    /**
     * Kept so that init() can inflate the layout. Both constructors set it before calling init().
     */
    private Context context;

    GestureDetector gd;

    private WebView textContainer;

    /**
     * Pixels of downward drag built up at the top. Its value is added to both sides of the header
     * image.
     */
    int incoffset;

    public void init()
    {

        incoffset = 0;
        inflate(context, R.layout.custom_scroll_view_layout, this);
        headImage = (ImageView) findViewById(R.id.imageHead);
        textContainer = (WebView) findViewById(R.id.text_container);
        textHeader = (TextView) findViewById(R.id.imageTitle);

        // Starts the web view with empty HTML content.
        textContainer.loadData("", "text/html", "UTF-8");

        setOnTouchListener(this);
        // The GestureDetector gets every event except ACTION_UP and reports drags to onScroll.
        gd = new GestureDetector(this);
    }

    public void refresh()
    {
        initialWidth = this.getResources().getDisplayMetrics().widthPixels;
        // For a 1080 px wide display the base size is 1080x720. The integer arithmetic truncates,
        // so 1000 px gives 666.
        initialHeight = initialWidth*2/3;
    }

    public ResizingScrollView(Context containerContext) {
        super(containerContext);
        this.context = containerContext;
        this.init();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Once both sizes are non-zero, later layouts keep them; refresh() stays public for an
        // explicit recompute.
        if(initialHeight != 0 && initialWidth != 0) return;
        refresh();
        Log.i("refresh", "called");

    }

    public ResizingScrollView(Context containerContext, AttributeSet attrs) {
        super(containerContext, attrs);
        this.context = containerContext;
        this.init();
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_UP) {
            ResizeAnimation resizeAnim = new ResizeAnimation(headImage);
            // The enlarged and base sizes are handed to ResizeAnimation, which runs for 300 ms
            // before incoffset is zeroed.
            resizeAnim.setParams(initialHeight+incoffset, initialHeight, initialWidth+incoffset, initialWidth);
            resizeAnim.setDuration(300);
            headImage.startAnimation(resizeAnim);
            incoffset = 0;
            textHeader.setAlpha(1f);
            // Returning false lets the ScrollView handle the release as usual.
            return false;
        }
        else {
            // Every gesture callback here returns false, so the ScrollView's own scrolling still
            // receives each event.
            return gd.onTouchEvent(ev);
        }
    }

    private void previousSize(int changed)
    {
        ViewGroup.LayoutParams params = headImage.getLayoutParams();

        // Whatever changed is, the loop ends with the image set to the base size.
        while(changed > 0)
        {
            params.width = initialWidth+changed;
            params.height = initialHeight+changed;
            headImage.setLayoutParams(params);
            changed--;
        }

        params.width = initialWidth;
        params.height = initialHeight;
        headImage.setLayoutParams(params);
    }


    private void increaseImage(int change)
    {
        if (headImage != null)
        {
            ViewGroup.LayoutParams params = headImage.getLayoutParams();
            // Both sides grow by the same number of pixels, so 1080x720 with an offset of 60
            // becomes 1140x780.
            params.width = initialWidth+change;
            params.height = initialHeight+change;
            headImage.setLayoutParams(params);
        }

    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1)
    {
        if(motionEvent!=null && motionEvent1!=null) {
            Log.i("onScroll end", motionEvent.getAction() + " " + motionEvent1.getAction());
            // A negative distanceY means the finger moved down. The image grows only while the
            // content is scrolled to its very top.
            if (v1 < 0 && computeVerticalScrollOffset()==0) {
                // The compound assignment truncates to int, so 10 plus 3.7 becomes 13.
                incoffset += Math.abs(v1);
                // Alpha falls linearly with the offset: 51 gives 0.8, and 255 or more gives 0.
                textHeader.setAlpha(Math.max(0f, (255 - incoffset) / 255f));
                increaseImage(incoffset);
            }
            // Dragging back up shrinks the image by the same distance while an offset remains,
            // though it can go below zero by the last step.
            if (v1>0 && incoffset>0){
                incoffset -= Math.abs(v1);
                textHeader.setAlpha(Math.max(0f, (255 - incoffset) / 255f));
                increaseImage(incoffset);
            }
            Log.i("onScroll end", incoffset + " " + v1);
        }


        return false;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }



    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        /**
         * Opens the URL stream on the background thread and decodes it. On any exception it logs
         * and returns null, and onPostExecute then sets that null on the image view.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }

}
