/*
 * Asks for a username and checks it with WSCheckUsername, then reports the accepted name, or null
 * on cancel, to a DialogResult. Back and outside taps can't close the dialog. UI changes from the
 * check's callback go through mHandler, which is created in the constructor on the thread that
 * builds the dialog, so messages and shakes run there.
 */
package com.syrato.museumibeacon.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.ws.WSCheckUsername;

public class ScavengerHuntName extends Dialog {

	public interface DialogResult {
		void dialogResult(String username);
	}

    private TextView comment;
	private DialogResult listener;
	private EditText name;

	Handler mHandler;

	public ScavengerHuntName(Context context, DialogResult listener){
		super(context, R.style.full_screen_dialog);		

		this.listener = listener;

        setContentView(R.layout.scavenger_hunt_name);
		this.setCancelable(false);

        name        = (EditText)findViewById(R.id.name);
        comment     = (TextView)findViewById(R.id.comment);

        findViewById(R.id.save_button).setOnClickListener((v) -> save());
        findViewById(R.id.cancel).setOnClickListener((v) -> cancelDialog());

		mHandler    = new Handler();
	}
	
	/**
	 * An empty field only shakes. Otherwise the name is sent for checking, and a reply of ok or
	 * null counts as accepted. not_allowed_username and username_exists each show their own
	 * message and shake the field. Any other reply leaves the dialog open and unchanged.
	 */
	void save() {
		if(name.getText().length() > 0) {
            String username = name.getText().toString();
            new WSCheckUsername(getContext(), username, (s, _list) -> {

                if(s != null && !"ok".contentEquals(s)){
                    if("not_allowed_username".contentEquals(s)){
                        mHandler.post(() -> {
                            comment.setText(R.string.username_not_allowed);
                            comment.setVisibility(View.VISIBLE);
                            shake(name);
                        });
                    }
                }else {
                    // Reports the name that was sent for the check.
                    if(listener != null) { listener.dialogResult(username); }
                    dismiss();
                }

                if(s != null && "username_exists".contentEquals(s)){
                    mHandler.post(() -> {
                        comment.setText(R.string.username_exists);
                        comment.setVisibility(View.VISIBLE);
                        shake(name);
                    });
                }
            }).async();
        } else{
		    mHandler.post(() -> shake(name));
        }
	}

	void shake(View v){
		float density = getContext().getResources().getDisplayMetrics().density;
		// Shakes sideways by 10dp each way, reversing every 50 ms for 10 repeats, about 550 ms in
		// all; at density 2 that is -20 to 20 pixels.
		TranslateAnimation anim = new TranslateAnimation(-10*density, 10*density, 0, 0);
		anim.setDuration(50);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(10);
		v.startAnimation(anim);
	}
	void cancelDialog(){
		if(listener != null)
			listener.dialogResult(null);
		dismiss();
	}
}
