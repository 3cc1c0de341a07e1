package com.syrato.museumibeacon.utils.binding;

import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.syrato.museumibeacon.utils.CaseText;
import com.syrato.museumibeacon.utils.HtmlHelper;

/**
 * Text binding adapters: HTML names and the case of a label.
 */
public class TextViewAdapter {

    /**
     * Renders the HTML of a name or body into the view; null clears it.
     */
    @BindingAdapter("htmlName")
    public void setHtmlName(TextView view, String html) {
        view.setText(html == null ? null : HtmlHelper.fromHtmlTrimed(html));
    }

    /**
     * Shows the text in one of CaseText's cases; any other value leaves it as it is.
     */
    @BindingAdapter("textCase")
    public void setTextCase(TextView view, int type) {
        CaseText.setTextCase(view, type);
    }
}
