/*
 * Builds a colored message box entirely in code and stacks three parts vertically. The first is a
 * header with an optional title and a close icon. The second is a row with the message text and,
 * when needed, a column of up to two buttons. The third is an optional "don't show again"
 * checkbox. Taps on the close icon, left button and right button are posted as empty messages 2, 5
 * and 6 to the inherited local_handler, while the checkbox reports straight to the listener. The
 * Type only picks the background color and the side padding.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.TypefaceHelper.TypefaceName;

public class BoxMessage extends BoxBaseLayout {

	/**
	 * Short form: always an info-colored MESSAGE_DIALOG with no checkbox.
	 */
	public BoxMessage(Context context, String title, String message, int hide_after_seconds, String left_button, String right_button, BarDialogMessageListener listener) {
		this(context, Type.MESSAGE_DIALOG, title, message, hide_after_seconds, left_button, right_button, false, listener);
	}

	public BoxMessage(Context context, Type type, String title, String message, int hide_after_seconds, String left_button, String right_button, boolean show_dont_show_again, BarDialogMessageListener listener) {
		super(context, listener);

		// This runs only after super(...) returns, so nothing the base constructor does can see
		// the caller's value.
		this.hide_after_seconds = hide_after_seconds;

		// Converts dp to pixels and truncates toward zero. For example, at density 1.5 pad is 7
		// (from 7.5) and h_button is 60; at density 3 pad is 15 and pad_warn is 45.
		int mar = (int) (2 * getResources().getDisplayMetrics().density);
		int pad = (int) (5 * getResources().getDisplayMetrics().density);
		int pad_warn = (int) (15 * getResources().getDisplayMetrics().density);
		int w_button = (int) (50 * getResources().getDisplayMetrics().density);
		int h_button = (int) (40 * getResources().getDisplayMetrics().density);

		setOrientation(LinearLayout.VERTICAL);

		// Warnings and errors get wider horizontal padding (15dp) than dialogs (5dp). A null type
		// makes this enum switch throw NullPointerException.
		switch (type) {
			case MESSAGE_DIALOG:
				setBackgroundColor(ContextCompat.getColor(getContext(), R.color.def_info_color));
				setPadding(pad, pad, pad, pad);
				break;

			case MESSAGE_WARNING:
				setBackgroundColor(ContextCompat.getColor(getContext(), R.color.def_warning_color));
				setPadding(pad_warn, pad, pad_warn, pad);
				break;

			case MESSAGE_ERROR:
				setBackgroundColor(ContextCompat.getColor(getContext(), R.color.def_error_color));
				setPadding(pad_warn, pad, pad_warn, pad);
				break;
		}

		setGravity(Gravity.TOP);

		FrameLayout fl = new FrameLayout(getContext());
		TypefacedTextView tv;

		// A null or empty title adds no title view, but the close icon below is still added, so
		// the header row always exists.
		if (title != null && title.length() > 0) {
			tv = new TypefacedTextView(context);
			tv.setText(title);
			tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			tv.setPadding(pad, pad, pad, pad);
			tv.setSingleLine(true);
			tv.setTextColor(Color.DKGRAY);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			tv.setTypefaceName(TypefaceName.tf_bold);
			fl.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}

		ImageView iv = new ImageView(getContext());
		iv.setBackgroundColor(Color.TRANSPARENT);
		iv.setPadding(pad, pad, pad, pad);
		iv.setImageResource(R.drawable.x_in_circle);
		// Both children share one FrameLayout, so the icon is drawn over the right end of the
		// full-width title instead of taking its own column.
		fl.addView(iv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));

		// Code 2 goes to the handler; the other taps here use 5 (left) and 6 (right).
		iv.setOnClickListener(v -> local_handler.sendEmptyMessage(2));

		addView(fl, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		LinearLayout ll_msg = new LinearLayout(getContext());
		ll_msg.setOrientation(LinearLayout.HORIZONTAL);
		ll_msg.setGravity(Gravity.CENTER);

		tv = new TypefacedTextView(context);
		tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		tv.setTextColor(Color.DKGRAY);
		tv.setText(message);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		tv.setTypefaceName(TypefaceName.tf_thin);

		// With a 2px base width and weight 1, the text takes whatever width the button column
		// leaves in the row.
		ll_msg.addView(tv, new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		// The button column is built only if at least one label is non-empty, and each button is
		// added only for its own non-empty label.
		if ((left_button != null && left_button.length() > 0) || (right_button != null && right_button.length() > 0)) {
			boolean left = (left_button != null && left_button.length() > 0);
			boolean right = (right_button != null && right_button.length() > 0);
			LinearLayout ll = new LinearLayout(getContext());
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setGravity(Gravity.CENTER);
			ll.setPadding(mar, mar, mar, mar);
			if (left) {
				// RoundRectShape takes eight radii, an x/y pair for each corner; all are pad, so
				// every corner is equally rounded, with no inner cutout.
				ShapeDrawable rectShapeDrawable = new ShapeDrawable(new RoundRectShape(new float[] { pad, pad, pad, pad, pad, pad, pad, pad }, null, null));
				rectShapeDrawable.getPaint().setColor(Color.parseColor("#AAAAAA"));
				TypefacedButton bt = new TypefacedButton(getContext());
				bt.setBackground(rectShapeDrawable);
				bt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				bt.setPadding(mar, mar, mar, mar);
				bt.setTextColor(Color.DKGRAY);
				bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				bt.setTypefaceName(TypefaceName.tf_bold);
				bt.setText(left_button);
				bt.setMinimumWidth(w_button);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, h_button);
				layoutParams.setMargins(0, pad, 0, pad);
				ll.addView(bt, layoutParams);

				bt.setOnClickListener(v -> local_handler.sendEmptyMessage(5));

			}
			if (right) {
				ShapeDrawable rectShapeDrawable = new ShapeDrawable(new RoundRectShape(new float[] { pad, pad, pad, pad, pad, pad, pad, pad }, null, null));
				// Uses the same gray as the left button but with alpha 0x80, so the right button
				// looks lighter; it is also set in the regular typeface instead of bold.
				rectShapeDrawable.getPaint().setColor(Color.parseColor("#80AAAAAA"));
				TypefacedButton bt = new TypefacedButton(getContext());
				bt.setBackground(rectShapeDrawable);
				bt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				bt.setPadding(mar, mar, mar, mar);
				bt.setTextColor(Color.DKGRAY);
				bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				bt.setTypefaceName(TypefaceName.tf_regular);
				bt.setText(right_button);
				bt.setMinimumWidth(w_button);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, h_button);
				layoutParams.setMargins(0, pad, 0, pad);
				ll.addView(bt, layoutParams);

				bt.setOnClickListener(v -> local_handler.sendEmptyMessage(6));

			}

			ll_msg.addView(ll, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		addView(ll_msg, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (show_dont_show_again) {
			TypefacedCheckBox cb = new TypefacedCheckBox(getContext());
			cb.setPadding(mar, mar, mar, mar);
			cb.setTextColor(Color.DKGRAY);
			cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			cb.setTypefaceName(TypefaceName.tf_regular);
			cb.setText(R.string.dont_show_again);
			addView(cb, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The listener is called on every toggle with the new checked state, and a null
			// listener is skipped rather than dereferenced.
			cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
				if (listener != null) {
					listener.donsShow(isChecked);
				}
			});
		}
	}

	public enum Type {
		MESSAGE_DIALOG, MESSAGE_WARNING, MESSAGE_ERROR;
	}

}
