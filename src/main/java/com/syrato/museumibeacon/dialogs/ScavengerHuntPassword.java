/*
 * Asks for a password and compares it with the expected one given to the constructor; back and
 * outside taps can't close the dialog. A match reports true with the typed text and closes. A
 * mismatch shakes the field and keeps the dialog open. Cancel reports false with null.
 */
package com.syrato.museumibeacon.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.syrato.museumibeacon.R;

public class ScavengerHuntPassword extends Dialog {

	public interface DialogResult {
		void dialogResult(boolean status, String password);
	}

	private DialogResult listener;
	private EditText password;
	private String src_password;

	public ScavengerHuntPassword(Context context, String password, DialogResult listener) {
		super(context, R.style.full_screen_dialog);		

		this.listener = listener;
		src_password = password;

		this.setContentView(R.layout.scavenger_hunt_password);
		this.setCancelable(false);

        this.password       = (EditText)findViewById(R.id.password);
        findViewById(R.id.save_button).setOnClickListener((v) -> save());
        findViewById(R.id.cancel).setOnClickListener((v) -> cancelDialog());
	}

	void save() {
		// The comparison is exact and case-sensitive, against the field's current text.
		if(src_password.contentEquals(password.getText())) {
			if(listener != null)
				listener.dialogResult(true, password.getText().toString());
			dismiss();
		}else {
			float density = getContext().getResources().getDisplayMetrics().density;
			// Shakes 10dp each way, 50 ms per pass, reversing for 10 repeats; at density 2 that is
			// -20 to 20 pixels.
			TranslateAnimation anim = new TranslateAnimation(-10*density, 10*density, 0, 0);
			anim.setDuration(50);
			anim.setRepeatMode(Animation.REVERSE);
			anim.setRepeatCount(10);
			password.startAnimation(anim);
		}
	}

	void cancelDialog(){
		if(listener != null)
			listener.dialogResult(false, null);
		dismiss();
	}
}
