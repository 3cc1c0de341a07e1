/*
 * Abstract binding type for the news detail layout, exposing its five named views as final fields
 * set by the subclass constructor. Overloads without a component fetch DataBindingUtil's default
 * component and forward to the deprecated ones. Those give R.layout.mini_news_detail_fragment to
 * the library to inflate a new tree or wrap an existing view.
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
import com.syrato.museumibeacon.widgets.TypefacedTextView;

/**
 * View holder for R.layout.mini_news_detail_fragment: the news picture under a parallax scroll
 * view, its title and text, and the back button.
 */
public abstract class MiniNewsDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final NResImageView headerImage;

  @NonNull
  public final ParallaxScrollView parallexContents;

  @NonNull
  public final TypefacedTextView title;

  @NonNull
  public final WebView webView;

  /**
   * Views arrive in parameter order, which the subclass supplies from its mapped slots rather than
   * in layout order.
   */
  protected MiniNewsDetailFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, NResImageView headerImage,
      ParallaxScrollView parallexContents, TypefacedTextView title, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.headerImage = headerImage;
    this.parallexContents = parallexContents;
    this.title = title;
    this.webView = webView;
  }

  @NonNull
  public static MiniNewsDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniNewsDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout parameters; with true the inflated
    // root is also added to it.
    return ViewDataBinding.<MiniNewsDetailFragmentBinding>inflateInternal(inflater, R.layout.mini_news_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MiniNewsDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniNewsDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root to a container.
    return ViewDataBinding.<MiniNewsDetailFragmentBinding>inflateInternal(inflater, R.layout.mini_news_detail_fragment, null, false, component);
  }

  @NonNull
  public static MiniNewsDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MiniNewsDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout rather than creating a new tree.
    return (MiniNewsDetailFragmentBinding)bind(component, view, R.layout.mini_news_detail_fragment);
  }
}
