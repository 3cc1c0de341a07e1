/*
 * Full-screen, non-cancelable prompt that compares the typed text with a given password. A match
 * reports true with the text and closes the dialog, a mismatch shakes the field and keeps it open,
 * and the back control reports false with null.
 */
package com.syrato.museumibeacon.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.syrato.museumibeacon.R;

public class GamePassword extends Dialog {

    public interface DialogResult{
        void dialogResult(boolean result, String password);
    }

    private DialogResult listener;
    private EditText password;
    private String src_password;

    public GamePassword(Context context, String src_password, DialogResult listener){
        super(context, R.style.full_screen_dialog);

        this.listener = listener;
        this.src_password = src_password;

        setContentView(R.layout.game_password);
        setCancelable(false);

        password = findViewById(R.id.password);
        findViewById(R.id.save_button).setOnClickListener(v-> save());
        findViewById(R.id.base_fragment_back).setOnClickListener(v-> cancelDialog());
    }

    void save(){
        // Exact comparison of the typed characters, so case and spaces matter.
        if(src_password.contentEquals(password.getText())){
            if(listener != null){
                listener.dialogResult(true, password.getText().toString());
            }
            dismiss();
        } else {
            // Shakes 10 dp each way, 50 ms per leg and reversing; the first run plus 10 repeats
            // gives about 550 ms in total.
            float px = 10 * getContext().getResources().getDisplayMetrics().density;
            TranslateAnimation shake = new TranslateAnimation(-px, px, 0,0);
            shake.setDuration(50);
            shake.setRepeatMode(Animation.REVERSE);
            shake.setRepeatCount(10);
            password.startAnimation(shake);
        }
    }

    void cancelDialog(){
        if(listener != null){
            listener.dialogResult(false, null);
        }

        dismiss();
    }
}
