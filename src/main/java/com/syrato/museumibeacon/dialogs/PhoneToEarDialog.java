/*
 * Full-screen, title-less dialog that shows the phone-to-ear layout and closes when its close view
 * is tapped; the window flags and size are applied after the content is set, so the dialog fills
 * the display.
 */
package com.syrato.museumibeacon.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.syrato.museumibeacon.R;

public class PhoneToEarDialog extends Dialog {

	public PhoneToEarDialog(Context context) {
		super(context, R.style.full_screen_dialog);		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_phone_to_ear);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

		this.getWindow().getAttributes().windowAnimations = R.style.full_screen_dialog;

        this.findViewById(R.id.close).setOnClickListener((v1) -> { dismiss(); });

	}
}
