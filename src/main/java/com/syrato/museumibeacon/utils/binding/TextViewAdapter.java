package com.syrato.museumibeacon.utils.binding;

import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.syrato.museumibeacon.utils.CaseText;

/**
 * Text binding adapters: HTML names and the case of a label.
 */
public class TextViewAdapter {

    /**
     * Renders the HTML of a name or body into the view in compact mode, as HtmlHelper.fromHtml
     * does, without the blank lines a closing block leaves at the end; null clears it.
     */
    @BindingAdapter("htmlName")
    public void setHtmlName(TextView view, String html) {
        if (html == null) {
            view.setText(null);
            return;
        }
        CharSequence text = Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                ? Html.fromHtml(html)
                : Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        view.setText(text.subSequence(0, end));
    }

    /**
     * Shows the text in one of CaseText's cases; any other value leaves it as it is.
     */
    @BindingAdapter("textCase")
    public void setTextCase(TextView view, int type) {
        CaseText.setTextCase(view, type);
    }
}
