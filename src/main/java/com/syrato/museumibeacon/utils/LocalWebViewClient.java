package com.syrato.museumibeacon.utils;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client for web views that show an HTML body from the app's content. The body stays in place:
 * a tapped link never loads inside the view. Phone, mail, map and SMS links go to the apps that
 * handle them; any other link is sent as a SHOW_URL broadcast, on which the app opens it as a page
 * of its own.
 */
public class LocalWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent;
        if (url.startsWith("tel:")) {
            // Opens the dialer with the number; no call is placed.
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        } else if (url.startsWith("mailto:")) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
        } else if (url.startsWith("geo:") || url.startsWith("sms:")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else {
            view.getContext().sendBroadcast(new Intent("com.syrato.museumibeacon.SHOW_URL").putExtra("url", url));
            return true;
        }
        view.getContext().startActivity(intent);
        return true;
    }
}
