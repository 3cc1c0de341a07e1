package com.syrato.museumibeacon.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client for web views that show an HTML body from the app's content. The body stays in place:
 * a tapped link never loads inside the view, it opens as AppLinkMovementMethod opens text links.
 */
public class LocalWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLinkMovementMethod.openLink(view.getContext(), url);
        return true;
    }
}
