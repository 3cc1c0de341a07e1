/*
 * Exposes the six views of the mini_event_detail_fragment layout as final public fields: an
 * ImageView, an NResImageView, a ParallaxScrollView, a RoundedFrameLayout, a TypefacedTextView and
 * a WebView. Instances come from the inflate overloads, which inflate
 * R.layout.mini_event_detail_fragment, or from bind, which wraps views already inflated from it.
 * Each overload without a component argument forwards with DataBindingUtil.getDefaultComponent().
 * The protected constructor only stores the views; the concrete subclass calls it with the views
 * it has located.
 */
package com.syrato.museumibeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.effect.ParallaxScrollView;
import com.syrato.museumibeacon.widgets.NResImageView;
import com.syrato.museumibeacon.widgets.RoundedFrameLayout;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

public abstract class MiniEventDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final NResImageView headerImage;

  @NonNull
  public final ParallaxScrollView parallexContents;

  @NonNull
  public final RoundedFrameLayout resizing;

  @NonNull
  public final TypefacedTextView title;

  @NonNull
  public final WebView webView;

  /**
   * The superclass receives the binding component, root and local field count before any view is
   * stored. The view fields are never reassigned afterward.
   */
  protected MiniEventDetailFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, NResImageView headerImage,
      ParallaxScrollView parallexContents, RoundedFrameLayout resizing, TypefacedTextView title,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.headerImage = headerImage;
    this.parallexContents = parallexContents;
    this.resizing = resizing;
    this.title = title;
    this.webView = webView;
  }

  @NonNull
  public static MiniEventDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Example: inflate(inflater, parent, false) becomes inflate(inflater, parent, false,
    // defaultComponent). That call applies parent's layout params but leaves the root unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MiniEventDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MiniEventDetailFragmentBinding>inflateInternal(inflater, R.layout.mini_event_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MiniEventDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MiniEventDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, no parent layout params are applied, and the caller must attach the root
    // itself.
    return ViewDataBinding.<MiniEventDetailFragmentBinding>inflateInternal(inflater, R.layout.mini_event_detail_fragment, null, false, component);
  }

  public static MiniEventDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MiniEventDetailFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which layout the given view came from; the result is cast to
    // this type.
    return (MiniEventDetailFragmentBinding)bind(component, view, R.layout.mini_event_detail_fragment);
  }
}
