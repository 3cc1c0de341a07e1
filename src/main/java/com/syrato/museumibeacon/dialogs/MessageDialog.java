/*
 * Full-screen yes/no dialog that shows a message and reports BUTTON_YES or BUTTON_NO to an
 * optional listener. Both buttons notify the listener first and then dismiss, so the listener runs
 * while the dialog is still showing.
 */
package com.syrato.museumibeacon.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syrato.museumibeacon.R;

public class MessageDialog extends Dialog {

	/**
	 * Result codes passed to closeMessageDialog.
	 */
	public static final int BUTTON_NO 	= 0;
	public static final int BUTTON_YES 	= 1;
	
	public interface CloseMessageDialog{
		void closeMessageDialog(int result);
	}

	public MessageDialog(Context context, final String message,
			final CloseMessageDialog listener) {
		super(context, R.style.normal_screen_dialog_witg_gradient);		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_message);
        // The window is made full screen and stretched to fill the display once the content view
        // is set.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        
		// The window animations are taken from the same style the dialog is themed with.
		this.getWindow().getAttributes().windowAnimations = R.style.normal_screen_dialog_witg_gradient;

        TextView txtMessage 	= (TextView)this.findViewById(R.id.message);
		txtMessage.setText(message);
		
		this.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null)
					listener.closeMessageDialog(MessageDialog.BUTTON_YES);
				
				MessageDialog.this.dismiss();
			}
		});
		this.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null)
					listener.closeMessageDialog(MessageDialog.BUTTON_NO);
				
				MessageDialog.this.dismiss();
			}
		});
	}
}
