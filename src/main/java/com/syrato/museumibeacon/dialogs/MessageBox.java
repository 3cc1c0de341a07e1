/*
 * Builds a message dialog with an optional title, optional content and up to two buttons, all
 * given as resource ids, and reports the pressed button to a MessageBoxResult. Each shown button
 * has its view id replaced by its string resource id. That lets onClick tell the buttons apart,
 * and the listener receives that string id as result_id.
 */
package com.syrato.museumibeacon.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TypefacedButton;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public class MessageBox extends Dialog implements View.OnClickListener {
    public interface MessageBoxResult
    {
        void result(MessageBox caller, int result_id);
    }

    private MessageBoxResult listener;
    private int btn1, btn2;

    public MessageBox(Context context, int title, int content, MessageBoxResult listener) {
        // The short form shows a single OK button and no second button.
        this(context, title, content, R.string.ok, 0, listener);
    }

    public MessageBox(Context context, int title, int content, int btn1, int btn2, MessageBoxResult listener) {
        super(context, R.style.normal_screen_dialog);

        this.listener = listener;

        setContentView(R.layout.message_box);

        // A resource id of zero or below hides the matching view instead of setting its text.
        if(title > 0)
            ((TypefacedTextView)findViewById(R.id.title)).setText(title);
        else
            findViewById(R.id.title).setVisibility(View.GONE);
        if(content > 0)
            ((TypefacedTextView)findViewById(R.id.content)).setText(content);
        else
            findViewById(R.id.content).setVisibility(View.GONE);

        if(btn1 > 0){
            TypefacedButton b = ((TypefacedButton)findViewById(R.id.btn1));
            this.btn1 = btn1;
            // Reassigning the view id is what makes the click result equal the button's label id,
            // for example R.string.ok.
            b.setId(btn1);
            b.setText(btn1);
            b.setOnClickListener(this);
        }else
            findViewById(R.id.btn1).setVisibility(View.GONE);

        if(btn2 > 0){
            TypefacedButton b = ((TypefacedButton)findViewById(R.id.btn2));
            this.btn2 = btn2;
            b.setId(btn2);
            b.setText(btn2);
            b.setOnClickListener(this);
        }else
            findViewById(R.id.btn2).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == btn1 || v.getId() == btn2){

            // With a listener the dialog stays open, so the listener decides whether to dismiss
            // caller; without one, the click just closes it.
            if(listener != null)
                listener.result(this, v.getId());
            else
                dismiss();

        }
    }
}
