/*
 * Vertical placeholder shown when a screen has no content or a web-service call timed out. The
 * constructor builds an image, a title and a text from styled attributes, and the view starts
 * hidden. showNoContent restores the configured content, while timeoutException swaps in a
 * no-connection image and a reload message and turns on click-to-refresh. hideAll hides the view,
 * and all three methods run their changes through ThreadUtils.runOnUiThread. timeout_content marks
 * the timeout state, so onClick calls the OnRefreshListener only while that message is showing.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.vr.cardboard.ThreadUtils;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.ws.WSBase;

public class NoContentView extends LinearLayout implements WSBase.WSTimeoutException, OnClickListener {

    private CharSequence no_content_text=null;
    private CharSequence no_content_title=null;
    /**
     * True only between timeoutException and the next showNoContent or hideAll.
     */
    private boolean timeout_content =false;
    private ImageView img;
    private OnRefreshListener onRefreshListener=null;

    public interface OnRefreshListener{
        void onRefresh();
    }

    private TypefacedTextView title,text;
    private Drawable no_content_src;


    public NoContentView(Context context) {
        this(context, null, 0);
    }

    public NoContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoContentView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(LinearLayout.VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NoContentView);

        no_content_src=a.getDrawable(R.styleable.NoContentView_noContentSrc);
        no_content_text=a.getString(R.styleable.NoContentView_noContentText);
        no_content_title=a.getString(R.styleable.NoContentView_noContentTitle);

        a.recycle();

        // Each child gets 20dp side margins and 3dp top and bottom margins, and the image is given
        // a 100dp maximum height.
        int m1= (int) (getResources().getDisplayMetrics().density*20);
        int m2= (int) (getResources().getDisplayMetrics().density*3);

        int mh=(int) (getResources().getDisplayMetrics().density*100);

        img=new ImageView(context);
        img.setMaxHeight(mh);
        LayoutParams imgParam=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        imgParam.setMargins(m1,m2,m1,m2);
        addView(img,imgParam);
        // With no configured drawable the image row is hidden.
        if(no_content_src!=null)
            img.setImageDrawable(no_content_src);
        else img.setVisibility(GONE);

        title=new TypefacedTextView(context);
        title.setGravity(Gravity.CENTER);

        title.setTextAppearance(R.style.NoContentTitle);
        LayoutParams titleParam=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        titleParam.setMargins(m1,m2,m1,m2);
        addView(title,titleParam);
        if(no_content_title!=null)
            title.setText(no_content_title);
        else title.setVisibility(GONE);

        text=new TypefacedTextView(context);
        text.setGravity(Gravity.CENTER);

        text.setTextAppearance(R.style.NoContentText);
        LayoutParams textParam=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        textParam.setMargins(m1,m2,m1,m2);
        addView(text,textParam);
        // The text view stays visible even with no configured text, unlike the image and title.
        if(no_content_text!=null)
            text.setText(no_content_text);

        // Hidden until one of the show methods runs.
        setVisibility(GONE);
    }

    public final void setText(CharSequence text) {
        if (this.text != null) {
            // Kept so that showNoContent puts this text back after a timeout message replaced it.
            no_content_text=text;
            this.text.setText(text);
        }
    }

    public void showNoContent(){
        // Only the title is set back to VISIBLE here; the image and text keep their current
        // visibility unless their content is null.
        ThreadUtils.runOnUiThread(()-> {
            if (no_content_src != null)
                img.setImageDrawable(no_content_src);
            else img.setVisibility(GONE);

            if (no_content_title != null) {
                title.setText(no_content_title);
                title.setVisibility(VISIBLE);
            } else title.setVisibility(GONE);

            if (no_content_text != null)
                text.setText(no_content_text);
            else
                text.setVisibility(GONE);

            setVisibility(VISIBLE);
            timeout_content = false;
            // Removing the listener makes clicks do nothing outside the timeout state.
            setOnClickListener(null);
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Both checks are needed: the listener may be unset, and clicks outside the timeout state
        // are ignored.
        if(timeout_content && onRefreshListener!=null){
            ThreadUtils.runOnUiThread(()-> onRefreshListener.onRefresh());
        }
    }

    @Override
    public void timeoutException() {
        ThreadUtils.runOnUiThread(()-> {
            img.setImageResource(R.drawable.noconnection);
            img.setVisibility(VISIBLE);
            title.setVisibility(GONE);
            // The title is hidden, and the timeout and reload strings are joined by a blank line.
            text.setText(String.format("%s\n\n%s", getResources().getString(R.string.no_timeout), getResources().getString(R.string.no_timeout_reload)));
            text.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
            timeout_content = true;
            // Registering the view as its own click listener turns the whole area into a reload
            // button.
            setOnClickListener(this);
        });
    }

    public void hideAll(){
        ThreadUtils.runOnUiThread(()-> {
            setVisibility(GONE);
            timeout_content = false;
            setOnClickListener(null);
        });
    }


}
