/*
 * Shows a full-width, non-cancellable choice between picking a gallery photo, taking a photo or
 * cancelling, and reports the chosen button to an optional listener. The three buttons in the
 * layout all route to one click handler, which maps the view id to a BUTTON value, notifies the
 * listener and then closes the dialog.
 */
package com.syrato.museumibeacon.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.syrato.museumibeacon.R;

public class ChoosePhotoDialog extends Dialog implements View.OnClickListener {
    public  static final int GET_PHOTO_FROM_GALLERY = 3385;
    public  static final int TAKE_PHOTO = 3386;
    public enum BUTTON {
        PICK_A_PHOTO,
        TAKE_A_PHOTO,
        CANCEL
    }

    public interface ChooseDialogListener{
        void onButtonClick(BUTTON bt);
    }
    /**
     * Null when the single-argument constructor is used, and then a click only dismisses the
     * dialog.
     */
    ChooseDialogListener listener = null;
    public ChoosePhotoDialog(@NonNull Context context) {
        super(context, R.style.InfoDialog);
    }
    public ChoosePhotoDialog(@NonNull Context context, ChooseDialogListener l) {
        super(context, R.style.InfoDialog);
        listener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView (R.layout.choose_photo_dialog);

        // The transparent window background lets the layout's own shape show, and MATCH_PARENT
        // stretches the window to the full screen width.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        // With cancelling disabled, back presses and outside touches do nothing, so one of the
        // three buttons is the only way to close the dialog.
        setCancelable(false);

        findViewById(R.id.pick_a_photo).setOnClickListener(this);
        findViewById(R.id.take_a_photo).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The listener hears the choice before dismiss() runs, and a view id other than the three
        // buttons falls through with no effect.
        switch (v.getId()){
            case R.id.take_a_photo:
                if(listener != null) listener.onButtonClick(BUTTON.TAKE_A_PHOTO);
                dismiss();
                break;
            case R.id.cancel:
                if(listener != null) listener.onButtonClick(BUTTON.CANCEL);
                dismiss();
                break;
            case R.id.pick_a_photo:
                if(listener != null) listener.onButtonClick(BUTTON.PICK_A_PHOTO);
                dismiss();
                break;
        }
    }

}
