/*
 * Shows one info entry: its title, its HTML description in a WebView, and an optional header photo
 * that a ParallaxScrollView scrolls with a parallax effect. newInstance stores the entity in the
 * arguments, onCreate reads it back, and createContentView builds the views from it.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.effect.ParallaxScrollView;
import com.syrato.museumibeacon.effect.PicassoCallback;
import com.syrato.museumibeacon.entities.InfoEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.utils.LocalWebViewClient;
import com.syrato.museumibeacon.widgets.ProgressDrawable;
import com.squareup.picasso.Picasso;

public class InfoDetailsFragment extends BaseFragment {

    private ImageView imageView;
    private WebView webview;
    private InfoEntity infoEntity;
    private ParallaxScrollView parallaxScrollView;

    public static InfoDetailsFragment newInstance(InfoEntity infoEntity) {
        Bundle args = new Bundle();
        // This key must match the one onCreate reads.
        args.putSerializable("Info_Entity", infoEntity);
        InfoDetailsFragment fragment = new InfoDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entity and the title come only from the arguments that newInstance sets.
        if (getArguments() != null) {
            infoEntity = (InfoEntity) getArguments().getSerializable("Info_Entity");
            setTitle(infoEntity.getTitle());
        }

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_details, container, false);
        parallaxScrollView = (ParallaxScrollView) view.findViewById(R.id.parallexInfoDetails);
        imageView = (ImageView) view.findViewById(R.id.HeadinfoImage);
        webview = (WebView) view.findViewById(R.id.webView);
        webview.setWebViewClient(new LocalWebViewClient());
        HtmlHelper.initVebView(webview);
        HtmlHelper.addTeamColor(webview, infoEntity.getDescription());
        // With a photo URL, Picasso loads it behind a 100 dp spinner; at density 2.0 that is 200
        // px. The callback receives the scroll view.
        if (infoEntity.getDetails_photo() != null && infoEntity.getDetails_photo().getUrl() != null) {
            float density = getResources().getDisplayMetrics().density;
            int size = (int) (100 * density);
            ProgressDrawable spinner = new ProgressDrawable(size);
            Picasso.get().load(infoEntity.getDetails_photo().getUrl())
                    .placeholder(spinner)
                    .into(imageView,new PicassoCallback(parallaxScrollView));
            spinner.start();
        }else{
            // Without a photo, the header keeps half its laid-out height.
            if (imageView.getLayoutParams() != null)
                imageView.getLayoutParams().height = imageView.getLayoutParams().height/2;
        }

        parallaxScrollView.setImageViewToParallax(imageView);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is hidden while paused and shown again in onResume.
        webview.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        webview.setVisibility(View.VISIBLE);
    }
}
