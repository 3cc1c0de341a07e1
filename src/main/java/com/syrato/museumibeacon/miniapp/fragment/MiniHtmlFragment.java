/*
 * Shows a web address in a WebView, under a title bar that belongs to the fragment's own layout.
 * newInstanceFromUrl logs the opening and packs the title and URL into the arguments. onCreate
 * reads them back and turns off BaseFragment's header. createContentView binds the layout, sets
 * the title, configures the WebView and starts the load.
 */
package com.syrato.museumibeacon.miniapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.MiniHtmlFragmentBinding;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.EventLog;

/**
 * Mini-app web page, such as the events calendar: its own top bar with the title, and the page in
 * a WebView. Without a title the page's own title is shown once it has loaded.
 */
public class MiniHtmlFragment extends BaseFragment {

    /**
     * Null until createContentView has run.
     */
    private MiniHtmlFragmentBinding binding;
    private String title, url;

    /**
     * The system recreates fragments through this no-argument constructor, so the data travels in
     * the arguments set by newInstanceFromUrl.
     */
    public MiniHtmlFragment() {}

    public static MiniHtmlFragment newInstanceFromUrl(String title, String url) {
        // A null URL is neither logged nor loaded.
        if (url != null) {
            EventLog.sendLog(MuseumApp.getAppContext(), EventLog.LogEventType.WebPageOpen, EventLog.LogParamName.Url, url);
        }
        // Arguments survive the fragment being recreated; plain fields do not.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        MiniHtmlFragment fragment = new MiniHtmlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title");
            url = getArguments().getString("url");
        }
        // The layout has its own top bar, so BaseFragment's header and row title are switched off.
        showHeader = false;
        showRowTitle = false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.mini_html_fragment, container, false);

        binding.topTitle.setText(title);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // An empty title is treated like a missing one, so the page's own title replaces
                // it.
                if (binding != null && (title == null || title.length() < 1)) {
                    binding.topTitle.setText(view.getTitle());
                }
            }
        });
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport together with overview mode scales a page laid out wider than the screen
        // down to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Without a URL the WebView stays blank.
        if (url != null) {
            binding.webView.loadUrl(url);
        }
        return binding.getRoot();
    }
}
