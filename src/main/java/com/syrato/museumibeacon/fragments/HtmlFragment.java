/*
 * Shows web content in a WebView built in code, loaded from either a URL or an HTML string passed
 * as arguments. The factory methods put title, url or html into a Bundle, and the URL ones also
 * log a page-open event. createContentView reads those arguments, sets the title, configures the
 * WebView and starts loading. Its WebViewClient hands tel, mailto, geo and sms links to other apps
 * and loads every other link in place. It shows the progress view when a link starts loading and
 * hides it in onPageFinished.
 */
package com.syrato.museumibeacon.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.utils.EventLog;

public class HtmlFragment extends BaseFragment {

    /**
     * title comes only from arguments; when it is missing or empty, onPageFinished fills the
     * screen title from the page.
     */
    String url, html, title;
    WebView webView;


    /**
     * The open event is logged when the fragment is created, and only for a non-null URL.
     */
    public static HtmlFragment newInstance(final String url) {

        if (url != null) {
            EventLog.sendLog(MuseumApp.getAppContext(), EventLog.LogEventType.WebPageOpen, EventLog.LogParamName.Url, url);
        }

        HtmlFragment fragment = new HtmlFragment();

        Bundle bundle = new Bundle();
        bundle.putString("url", url);

        fragment.setArguments(bundle);

        return fragment;
    }

    public static HtmlFragment newInstance(final String title, final String url) {
        if (url != null) {
            EventLog.sendLog(MuseumApp.getAppContext(), EventLog.LogEventType.WebPageOpen, EventLog.LogParamName.Url, url);
        }

        HtmlFragment fragment = new HtmlFragment();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * No page-open event is logged for HTML content.
     */
    public static HtmlFragment newInstanceFromHtml(final String title, final String html) {

        HtmlFragment fragment = new HtmlFragment();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("html", html);

        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The progress view stays visible until onPageFinished hides it.
        View progress = getProgress();
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }



        if (getArguments() != null && getArguments().containsKey("title")) {
            title = getArguments().getString("title");
            setTitle(title);
        }

        if (getArguments() != null && getArguments().containsKey("url")) {
            url = getArguments().getString("url");
        }

        if (getArguments() != null && getArguments().containsKey("html")) {
            html = getArguments().getString("html");
        }


        webView = new WebView(inflater.getContext());
        WebViewClient mWebViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {

                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.w("HtmlFragment", "No activity to handle " + url, e);
                    }

                    return true;
                } else if (url.startsWith("mailto:")) {

                    String email = url.replaceFirst("mailto:", "").trim();

                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    // The message/rfc822 type narrows the matching activities to ones that handle
                    // mail messages.
                    intent.setType("message/rfc822")
                            .putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.w("HtmlFragment", "No activity to handle " + url, e);
                    }

                    return true;
                } else if (url.startsWith("geo:") || url.startsWith("sms:")) {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException e) {
                        Log.w("HtmlFragment", "No activity to handle " + url, e);
                    }

                    return true;
                }

                // Loads the link in the same view and shows the progress view again if it was
                // hidden.
                view.loadUrl(url);
                View progress = getProgress();
                if (progress != null && progress.getVisibility() == View.GONE) {
                    progress.setVisibility(View.VISIBLE);
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("HtmlFragment", "on finish");

                View progress = getProgress();
                if (progress != null && progress.getVisibility() == View.VISIBLE) {
                    progress.setVisibility(View.GONE);
                }

                // The page title is used only when no title argument was given; the getActivity
                // check skips this once the fragment is detached.
                if (getActivity() != null && (title == null || title.length() < 1)) {
                    setTitle(view.getTitle());
                }

            }
        };

        webView.setWebViewClient(mWebViewClient);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode zooms the page out so its full width fits the
        // screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);

        webSettings.setBuiltInZoomControls(true);

        // enabling third party cookies
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later third-party cookies are allowed for this WebView; older versions
            // only enable general cookie acceptance.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }


        // If both html and url are present, the HTML load is started first and the URL load then
        // replaces it.
        if (html != null) {
            webView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null);
        }
        if (url != null) {
            webView.loadUrl(url);
        }

        return webView;
    }

}
