/*
 * Full-screen, non-cancelable prompt for a game user name that checks uniqueness with
 * WSCheckUsername before accepting it. An empty name only shakes the field. Otherwise the check
 * runs asynchronously, and its status decides whether the name is reported and the dialog closed,
 * or a message is shown along with a shake. Back reports null to the listener.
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

public class GameUserName extends Dialog {

    public interface DialogResult{
        void dialogResult(String name);
    }
    private DialogResult listener;
    private EditText name;
    private TextView comment;

    /**
     * Bound to the looper of the thread that constructs the dialog; view changes made in the
     * check's callback are posted through it.
     */
    private Handler mHandler = new Handler();

    public GameUserName(Context context, DialogResult listener){
        super(context, R.style.full_screen_dialog);

        this.listener = listener;

        setContentView(R.layout.game_username);
        setCancelable(false);

        name = findViewById(R.id.name);
        comment = findViewById(R.id.comment);

        findViewById(R.id.save_button).setOnClickListener(v-> save());
        findViewById(R.id.base_fragment_back).setOnClickListener(v-> cancelDialog());
    }


    void save(){
        if(name.getText().length() > 0){
            final String str_name = name.getText().toString();
            // Check if name is unique
            WSCheckUsername checkUsername = new WSCheckUsername(getContext(), str_name, (status, error) -> {

                // A null status is accepted the same as ok; a status other than the three checked
                // here leaves the dialog open with no message.
                if(status == null || "ok".contentEquals(status)) {
                    //Saisie validé
                    if (listener != null) {
                        listener.dialogResult(str_name);
                    }

                    dismiss();
                } else if("not_allowed_username".contentEquals(status)) {

                    mHandler.post(()-> {
                        comment.setText(R.string.username_not_allowed);
                        comment.setVisibility(View.VISIBLE);
                        shake(name);
                    });

                } else if("username_exists".contentEquals(status)) {
                    mHandler.post(()-> {
                        comment.setText(R.string.username_exists);
                        comment.setVisibility(View.VISIBLE);
                        shake(name);
                    });
                }
            });

            checkUsername.async();
        } else {


            // Empty input sends no request.
            mHandler.post(()-> shake(name));
        }
    }

    void shake(View v){

        // Shakes 10 dp each way, 50 ms per leg, reversing through 10 repeats, about 550 ms in
        // total.
        float px = 10 * getContext().getResources().getDisplayMetrics().density;
        TranslateAnimation shake = new TranslateAnimation(-px, px, 0,0);
        shake.setDuration(50);
        shake.setRepeatMode(Animation.REVERSE);
        shake.setRepeatCount(10);
        v.startAnimation(shake);
    }

    void cancelDialog(){
        if(listener != null){
            // Null tells the listener the user backed out without choosing a name.
            listener.dialogResult(null);
        }

        dismiss();
    }
}
