/*
 * Shows a colored message box by inflating the info_box_dialog layout and then filling or hiding
 * its parts. Every constructor chains into the last one. A non-zero color_resource overrides the
 * color chosen by Type, and Type adds MESSAGE_PENDING. Each field whose text is null or empty is
 * set to GONE, so it takes no space. The buttons post the same handler codes as BoxMessage: cancel
 * 2, yes 5, no 6.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrato.museumibeacon.R;

public class BoxNewMessage extends BoxBaseLayout {

    public BoxNewMessage(Context context, String title, String message, int hide_after_seconds, String left_button,
            String right_button, BarDialogMessageListener listener) {
        this(context, Type.MESSAGE_DIALOG, title, message, hide_after_seconds, left_button, right_button, false,
                listener);
    }

    public BoxNewMessage(Context context, Type type, String title, String message, int hide_after_seconds,
            String left_button, String right_button, boolean show_dont_show_again, BarDialogMessageListener listener) {
        // Passes 0 as color_resource, which makes the full constructor pick the color from type.
        this(context, type, 0, title, message, hide_after_seconds, left_button, right_button, show_dont_show_again,
                listener);
    }

    public BoxNewMessage(Context context, int color_resource, String title, String message, int hide_after_seconds,
            String left_button, String right_button, boolean show_dont_show_again, BarDialogMessageListener listener) {
        // Pins the type to MESSAGE_DIALOG; since color_resource is expected to be non-zero here,
        // the type is ignored. If 0 is passed, the info color is used.
        this(context, Type.MESSAGE_DIALOG, color_resource, title, message, hide_after_seconds, left_button,
                right_button, show_dont_show_again, listener);
    }

    public BoxNewMessage(Context context, Type type, int color_resource, String title, String message,
            int hide_after_seconds, String left_button, String right_button, boolean show_dont_show_again,
            BarDialogMessageListener listener) {
        super(context, listener);

        this.hide_after_seconds = hide_after_seconds;

        // Despite its name, this is the only padding used in every branch: 2dp, for example 4px at
        // density 2.
        int pad_warn = (int) (2 * getResources().getDisplayMetrics().density);

        setOrientation(LinearLayout.VERTICAL);
        // A non-zero color_resource wins over type; for example, passing R.color.color_pending
        // with MESSAGE_ERROR still gives the pending color.
        if (color_resource != 0) {
            setBackgroundColor(ContextCompat.getColor(getContext(), color_resource));
            setPadding(pad_warn, pad_warn, pad_warn, pad_warn);
        } else {
            switch (type) {
                case MESSAGE_DIALOG:
                    setBackgroundColor(ContextCompat.getColor(getContext(), R.color.def_info_color));
                    setPadding(pad_warn, pad_warn, pad_warn, pad_warn);
                    break;

                case MESSAGE_WARNING:
                    setBackgroundColor(ContextCompat.getColor(getContext(), R.color.def_warning_color));
                    setPadding(pad_warn, pad_warn, pad_warn, pad_warn);
                    break;

                case MESSAGE_ERROR:
                    setBackgroundColor(ContextCompat.getColor(getContext(), R.color.def_error_color));
                    setPadding(pad_warn, pad_warn, pad_warn, pad_warn);
                    break;

                case MESSAGE_PENDING:
                    setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_pending));
                    setPadding(pad_warn, pad_warn, pad_warn, pad_warn);
                    break;
            }
        }

        setGravity(Gravity.TOP);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as the parent but attachToRoot false lets the XML layout params
        // resolve against a LinearLayout. The explicit addView then replaces them with
        // match_parent width and wrap_content height.
        final View item = inflater.inflate(R.layout.info_box_dialog, this, false);
        addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The layout must contain every id looked up here, or findViewById returns null and the
        // call throws NullPointerException.
        if (title != null && title.length() > 0) {
            ((TextView) item.findViewById(R.id.title)).setText(title);
        } else {
            item.findViewById(R.id.title).setVisibility(View.GONE);
        }
        if (message != null && message.length() > 0) {
            ((TextView) item.findViewById(R.id.message)).setText(message);
        } else {
            item.findViewById(R.id.message).setVisibility(View.GONE);
        }
        if (left_button != null && left_button.length() > 0) {
            ((TextView) item.findViewById(R.id.yes_button)).setText(left_button);
            // The yes and no buttons get click listeners only when they have text; hidden buttons
            // are left unwired.
            item.findViewById(R.id.yes_button)
                    .setOnClickListener(v -> local_handler.sendEmptyMessage(5));
        } else {
            item.findViewById(R.id.yes_button).setVisibility(View.GONE);
        }
        if (right_button != null && right_button.length() > 0) {
            ((TextView) item.findViewById(R.id.no_button)).setText(right_button);
            item.findViewById(R.id.no_button)
                    .setOnClickListener(v -> local_handler.sendEmptyMessage(6));
        } else {
            item.findViewById(R.id.no_button).setVisibility(View.GONE);
        }

        // The cancel button is always wired and never hidden, so the box can always be dismissed
        // through code 2.
        item.findViewById(R.id.cancel_button).setOnClickListener(v -> local_handler.sendEmptyMessage(2));
        if (show_dont_show_again) {
            // The dont_show_again view must be a TypefacedCheckBox in the layout, or this cast
            // throws ClassCastException.
            final TypefacedCheckBox cb = (TypefacedCheckBox) item.findViewById(R.id.dont_show_again);
            cb.setText(R.string.dont_show_again);
            cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (listener != null) {
                    listener.donsShow(isChecked);
                }
            });
        } else {
            item.findViewById(R.id.dont_show_again).setVisibility(View.GONE);
        }
    }

    public enum Type {
        MESSAGE_DIALOG, MESSAGE_WARNING, MESSAGE_ERROR, MESSAGE_PENDING
    }

}
