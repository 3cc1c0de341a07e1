/*
 * Shows one news item that arrives as a serialized argument: its title, its HTML description in a
 * web view and, when it has one, a header image tied to a parallax container. onCreate reads the
 * entity and createContentView fills the views from it, so the argument has to be in place before
 * the view is built. The back button calls the inherited back().
 */
package com.syrato.museumibeacon.miniapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.MiniNewsDetailFragmentBinding;
import com.syrato.museumibeacon.effect.PicassoCallback;
import com.syrato.museumibeacon.entities.NewsEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.HtmlHelper;

public class MiniNewsDetailFragment extends BaseFragment {

    private MiniNewsDetailFragmentBinding binding;
    /**
     * Stays null when the fragment has no arguments, but createContentView reads it without a
     * check, so it must be supplied through newInstance.
     */
    private NewsEntity news ;

    public MiniNewsDetailFragment() {}

    public static MiniNewsDetailFragment newInstance(NewsEntity mParam1) {
        Bundle args = new Bundle();
        // This key has to match the one read in onCreate, or news stays null.
        args.putSerializable("News_Bundle_key", mParam1);
        MiniNewsDetailFragment fragment = new MiniNewsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            news = (NewsEntity) getArguments().getSerializable("News_Bundle_key");
        }
        // Clears the inherited header and row-title flags before the content view is created.
        showHeader = false;
        showRowTitle = false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.mini_news_detail_fragment, container, false);

        binding.parallexContents.setImageViewToParallax(binding.headerImage);

        // Init Title
        binding.title.setText(news.getTitle());

        // Init WebView
        HtmlHelper.initVebView(binding.webView);
        // The description is loaded only after initVebView has set up the web view.
        HtmlHelper.addTeamColor(binding.webView, news.getDescription());

        // Init Image
        if (news.getDefault_image() != null && news.getDefault_image().getUrl() != null) {
            // The image loads only when both the resource and its URL are non-null; otherwise the
            // header keeps its layout default.
            binding.headerImage.setImageResource(news.getDefault_image(), new PicassoCallback(binding.parallexContents));
        }
        binding.back.setOnClickListener(v -> back());

        return binding.getRoot();
    }

}
