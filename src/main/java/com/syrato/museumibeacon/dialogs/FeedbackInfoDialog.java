/*
 * Builds an info dialog whose data-bound layout shows an optional title, a message, an OK or error
 * image and a button label chosen by type. The caller's CloseInfoDialogListener, if one is given,
 * is called from the layout's close or retry action before the dialog dismisses itself.
 */
package com.syrato.museumibeacon.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.FeedbackInfoDialogBinding;

public class FeedbackInfoDialog extends Dialog{

    public static final int OK_TYPE = 1;
    public static final int ERROR_TYPE = 2;

    /**
     * View model bound into the layout. The button uses the close string for OK_TYPE and the
     * resend string for any other type, and an unknown type gets a transparent image.
     */
    public static class FeedbackMessageItem{
        public String title;
        public String message;
        public String nameBtnOk;
        public int type;
        public int image;

        public FeedbackMessageItem(Context context, String title, String message, int type){
            this.title = title;
            this.message = message;
            this.type = type;
            nameBtnOk = context.getString(type == OK_TYPE ? R.string.close : R.string.resend);

            switch (type){
                case OK_TYPE:
                    image = R.drawable.ok_msg;
                    break;
                case ERROR_TYPE:
                    image = R.drawable.bad_msg;
                    break;
                default:
                    image = android.R.color.transparent;
                    break;
            }
        }
    }

    public interface CloseInfoDialogListener {
        void onCloseButton();
        void onRetryButton();
    }

    private FeedbackMessageItem item;
    private FeedbackInfoDialog.CloseInfoDialogListener parentListener;

    /**
     * Passes a null title; the listener may also be null, in which case the buttons only dismiss
     * the dialog.
     */
    public FeedbackInfoDialog(Context context, int type, String message, FeedbackInfoDialog.CloseInfoDialogListener parentListener){
        this(context, type, null, message, parentListener);
    }

    public FeedbackInfoDialog( Context context, int type, String title, String message, FeedbackInfoDialog.CloseInfoDialogListener parentListener){
        super(context);
        this.parentListener = parentListener;
        item = new FeedbackMessageItem(context, title, message, type);
        // Must run before any content is set, which happens later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, since setContentView attaches the root to the dialog window.
        FeedbackInfoDialogBinding binding = FeedbackInfoDialogBinding.inflate(LayoutInflater.from(getContext()), null, false);

        binding.setItem(item);
        binding.setListener(new CloseInfoDialogListener(){
            @Override
            public void onCloseButton() {
                // Close forwards to the parent listener, then dismisses. Retry does the same with
                // the parent's onRetryButton.
                if(parentListener != null){
                    parentListener.onCloseButton();
                }
                dismiss();
            }

            @Override
            public void onRetryButton() {
                if(parentListener != null){
                    parentListener.onRetryButton();
                }
                dismiss();
            }
        });
        setContentView(binding.getRoot());

        if(getWindow() != null) {
            // Transparent, so the layout's own shape shows instead of the default dialog frame.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
