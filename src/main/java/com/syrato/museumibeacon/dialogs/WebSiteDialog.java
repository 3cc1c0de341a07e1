/*
 * Shows a full-screen dialog with a WebView that displays either an HTML string or a URL, plus a
 * progress view and a close button. A WebViewClient hands tel:, mailto:, geo: and sms: links to
 * other apps through intents and loads every other link in the same WebView, showing the progress
 * view again. A WebChromeClient hides the progress view once loading passes 95 percent, so the two
 * clients share the progress field between them.
 */
package com.syrato.museumibeacon.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.widgets.ProgressView;

public class WebSiteDialog extends Dialog {

    /**
     * Read by both anonymous clients; each checks it for null before use.
     */
    ProgressView progress;

    /**
     * Either url or html may be null; if both are given, the HTML is loaded first and the URL load
     * is issued afterwards and replaces it.
     */
    public WebSiteDialog(final Context context, String url, String html) {
        super(context, R.style.full_screen_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_website);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.windowAnimations = R.style.normal_screen_dialog_witg_gradient;

        progress = (ProgressView) findViewById(R.id.progress);

        WebView webView = findViewById(R.id.webview);
        // set web view client
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer with the number filled in rather than calling
                // directly.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // When no app can handle the intent the failure is only logged, and true
                        // is still returned so the WebView stays on its current page.
                        Log.w("HtmlFragment", "No activity to handle " + url, e);
                    }
                    return true;
                } else if (url.startsWith("mailto:")) {
                    // Only the first mailto: prefix is removed, and the rest of the link, trimmed,
                    // is passed as the single recipient.
                    String emailAddress = url.replaceFirst("mailto:", "").trim();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // The message/rfc822 type asks for apps that send email.
                    intent.setType("message/rfc822")
                            .putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.w("HtmlFragment", "No activity to handle " + url, e);
                    }
                    return true;
                } else if (url.startsWith("geo:") || url.startsWith("sms:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.w("HtmlFragment", "No activity to handle " + url, e);
                    }
                    return true;

                }
                // Every other link loads in this same WebView, and the progress view is shown
                // again if the previous load had hidden it.
                view.loadUrl(url);
                if (progress != null && progress.getVisibility() == View.GONE) {
                    progress.setVisibility(View.VISIBLE);
                }
                // Returning true tells the WebView the link was handled here, so it does not load
                // it a second time.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("HtmlFragment", "on finish");
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i("HtmlFragment", "newProgress = " + newProgress);

                // Progress above 95 counts as done, so a page reporting 96 already hides the
                // progress view; it is shown again only by the next link click.
                if (newProgress > 95 && progress != null && progress.getVisibility() == View.VISIBLE) {
                    progress.setVisibility(View.GONE);
                }

                super.onProgressChanged(view, newProgress);
            }
        });

        // enable java script
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // With a wide viewport and overview mode, pages wider than the screen are zoomed out to
        // fit its width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Built-in zoom stays on for pinch gestures while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);


        //display html
        if (html != null) {
            // A null base URL means relative links in the HTML have nothing to resolve against.
            webView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null);
        }
        // load URL
        if (url != null) {
            webView.loadUrl(url);
        }
        findViewById(R.id.close).setOnClickListener(v -> dismiss());

    }




}
