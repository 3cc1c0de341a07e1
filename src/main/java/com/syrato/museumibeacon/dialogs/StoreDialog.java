/*
 * Full-screen message dialog with a close button and an optional show button, reporting which one
 * closed it through CloseStoreDialog. Each button notifies the listener before dismissing.
 */
package com.syrato.museumibeacon.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syrato.museumibeacon.R;

public class StoreDialog extends Dialog {

    /**
     * Result codes for closed: none comes from the close button, show from the show button.
     */
    public static final int close_result_none = 1;
    public static final int close_result_show = 2;

    public interface CloseStoreDialog{
        void closed(int result);
    }

    /**
     * When show is false the show button is hidden, so close_result_show is never reported.
     */
    public StoreDialog(Context context, final String message, final boolean show,
                        final CloseStoreDialog listener){
        super(context, R.style.full_screen_dialog);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_store);
        // Fullscreen flags and a match-parent size make the window cover the whole display, with
        // its animations taken from the dialog's own style.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        this.getWindow().getAttributes().windowAnimations = R.style.full_screen_dialog;

        TextView txtMessage 	= (TextView)this.findViewById(R.id.message);
        txtMessage.setText(message);

        if(show)
            this.findViewById(R.id.show).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.closed(close_result_show);

                    StoreDialog.this.dismiss();
                }
            });
        else
            this.findViewById(R.id.show).setVisibility(View.GONE);

        this.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.closed(close_result_none);

                StoreDialog.this.dismiss();
            }
        });
    }
}
