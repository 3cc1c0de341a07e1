/*
 * Gives typed access to the three id'd views of the mini_html_fragment layout, a LinearLayout top
 * bar, an AutofitTextView title and a WebView, plus the static factories that create or attach a
 * binding for that layout. Each inflate overload ends in inflateInternal with this layout id, and
 * each bind overload ends in the library's bind. The forms without a component argument fill in
 * the default binding component.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.autofit.AutofitTextView;

public abstract class MiniHtmlFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout topBar;
    @NonNull
    public final AutofitTextView topTitle;
    @NonNull
    public final WebView webView;

    /**
     * Only a subclass calls this, passing views it has already found; the fields are final, so
     * these views stay fixed for the life of the binding.
     */
    protected MiniHtmlFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout topBar,
            AutofitTextView topTitle, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        this.topTitle = topTitle;
        this.webView = webView;
    }
    @NonNull
    public static MiniHtmlFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MiniHtmlFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @NonNull Object component) {
        // Inflates the layout under root and attaches it only when attachToRoot is true; root may
        // be null, in which case nothing is attached.
        return ViewDataBinding.<MiniHtmlFragmentBinding>inflateInternal(inflater, R.layout.mini_html_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static MiniHtmlFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MiniHtmlFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passing a null root and false inflates the view with no parent, so the caller must add
        // the returned root to a hierarchy itself.
        return ViewDataBinding.<MiniHtmlFragmentBinding>inflateInternal(inflater, R.layout.mini_html_fragment, null, false, component);
    }
    @NonNull
    public static MiniHtmlFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MiniHtmlFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view's tree was inflated from mini_html_fragment, because the
        // library picks the binding class by that layout id.
        return (MiniHtmlFragmentBinding)bind(component, view, R.layout.mini_html_fragment);
    }
}
