/*
 * Builds a rounded search bar in code: a text field between a magnifier icon on the left and a
 * clear button on the right, inside an inner frame with equal margins. Each text change fades the
 * clear button in or out as needed and passes the text to the edit listener. The search action,
 * Enter or D-pad centre passes the whole query to the enter listener. The clear button empties the
 * field and reports an empty query to that listener.
 */
package com.syrato.museumibeacon.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrato.museumibeacon.R;

public class SearchView extends FrameLayout {

    private ImageView glass;
    private ImageView clear;
    private TypefacedEditText edit;
    private OnSearchListener enter_listener;
    private OnSearchListener edit_listener;
    private FrameLayout frame;
    private int dx;

    public interface OnSearchListener {

        void searchEnter(String query);

        void searchEdit(String query);

    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchView(Context context) {
        super(context);
        init();
    }

    public void setOnSearchEnterListener(OnSearchListener enter_listener) {
        this.enter_listener = enter_listener;
    }

    public void setOnSearchEditListener(OnSearchListener edit_listener) {
        this.edit_listener = edit_listener;
    }

    /**
     * setText runs the text watcher, so the edit listener is told of the new query and the clear
     * button's visibility follows it.
     */
    public void setQuery(String query) {
        edit.setText(query);
    }

    public String getQuery() {
        return edit.getText().toString();
    }

    /**
     * Sizes are in dp converted to pixels; at density 2, icons are 80px square, the outer margin
     * is 16px and the bar is 84px tall.
     */
    private void init() {
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (density * 40f);
        int base_margin = (int) (density * 8f);
        int height = (int) (density * 42f);

        frame = new FrameLayout(getContext());
        frame.setBackgroundResource(R.drawable.gray_roundrect);

        edit = new TypefacedEditText(getContext());
        edit.setTypefaceName(TypefaceHelper.TypefaceName.tf_regular);
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        edit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Transparent, so the inner frame's rounded background shows through the field.
        edit.setBackgroundColor(0);
        edit.setTextColor(0xFF707070);
        edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        edit.setGravity(Gravity.CENTER_VERTICAL);
        edit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edit.setHint(R.string.search_hint);
        LayoutParams edit_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Side margins equal to the icon size keep the text from running under the magnifier and
        // the clear button.
        edit_params.setMargins(size, 0, size, 0);
        frame.addView(edit, edit_params);

        glass = new ImageView(getContext());
        glass.setScaleType(ImageView.ScaleType.CENTER);
        glass.setImageResource(R.drawable.magn_glass_white);
        frame.addView(glass, new LayoutParams(size, size, Gravity.LEFT | Gravity.CENTER_VERTICAL));

        clear = new ImageView(getContext());
        clear.setScaleType(ImageView.ScaleType.CENTER);
        clear.setImageResource(R.drawable.white_x);
        clear.setVisibility(GONE);
        frame.addView(clear, new LayoutParams(size, size, Gravity.RIGHT | Gravity.CENTER_VERTICAL));

        LayoutParams total_params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        total_params.setMargins(base_margin, base_margin, base_margin, base_margin);
        addView(frame, total_params);

        initListeners();
    }

    private void initListeners() {
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text also fires the text watcher, which hides the clear button and
                // sends an empty edit to the edit listener.
                edit.setText("");
                edit.clearFocus();
                if (enter_listener != null)
                    enter_listener.searchEnter("");
            }
        });

        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (enter_listener != null)
                        enter_listener.searchEnter(edit.getText().toString());
                    return true;
                }
                return false;
            }
        });

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The fade runs only when the text switches between empty and non-empty. Typing
                // "a" shows the button, and then typing "ab" leaves it as it is.
                if (TextUtils.isEmpty(s)) {
                    if (clear.getVisibility() == View.VISIBLE) {
                        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
                        animation.setDuration(500);
                        clear.setVisibility(View.GONE);
                        clear.startAnimation(animation);
                    }
                } else {
                    if (clear.getVisibility() == View.GONE) {
                        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                        animation.setDuration(500);
                        clear.setVisibility(View.VISIBLE);
                        clear.startAnimation(animation);
                    }
                }
                if (edit_listener != null)
                    edit_listener.searchEdit(s.toString());
            }
        });

        // Consumes the search action only when an enter listener is set; with none, returning
        // false leaves the action to the text view's default handling.
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (enter_listener != null) {
                        enter_listener.searchEnter(edit.getText().toString());
                        return true;
                    }
                }
                return false;
            }
        });

        edit.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event is handled, so one press of Enter reports the query once
                // rather than on both down and up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            if (enter_listener != null) {
                                enter_listener.searchEnter(edit.getText().toString());
                                return true;
                            }
                            return false;
                    }
                }
                return false;
            }
        });
    }

}
