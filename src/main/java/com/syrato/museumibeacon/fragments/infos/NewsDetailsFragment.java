/*
 * Shows one news item: a parallax header image and title, an HTML description in a WebView, and a
 * button that opens the item's URL in an HtmlFragment. newInstance logs the open event and stores
 * the entity in the arguments, onCreate reads it back, and createContentView builds the page from
 * it. The WebView is hidden in onPause and shown again in onResume.
 */
package com.syrato.museumibeacon.fragments.infos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.effect.ParallaxScrollView;
import com.syrato.museumibeacon.effect.PicassoCallback;
import com.syrato.museumibeacon.entities.NewsEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.HtmlFragment;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class NewsDetailsFragment extends BaseFragment implements View.OnClickListener {

    WebView description;
    Button moreDetailButton;
    FrameLayout moreButtonLayout;
    ParallaxScrollView parallaxScrollView;
    ImageView newsDetailsImage;
    TypefacedTextView newsDetailsTitle;
    NewsEntity entity;

    public static final NewsDetailsFragment newInstance(NewsEntity entity) {

        // The open is logged only for a non-null entity, and only when the fragment is created,
        // not each time the page is shown.
        if (entity != null) {
            EventLog.sendObjectIdLog(MuseumApp.getAppContext(), EventLog.LogEventType.NewsOpen, entity.getId());
        }
        NewsDetailsFragment fragment = new NewsDetailsFragment();
        Bundle bundle = new Bundle();
        // The entity is passed as a Serializable argument so it is kept if the fragment is
        // recreated; onCreate reads it back with the same key.
        bundle.putSerializable("News_Bundle_key", entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.news);
        // Without arguments entity stays null, and createContentView reads it without a check, so
        // callers must use newInstance with a non-null entity.
        if (getArguments() != null)
             entity = (NewsEntity) getArguments().getSerializable("News_Bundle_key");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_news_details, container, false);
        newsDetailsTitle = root.findViewById(R.id.newsTitle);
        moreDetailButton = root.findViewById(R.id.more_info);
        moreButtonLayout = root.findViewById(R.id.more_info_layout);
        parallaxScrollView = root.findViewById(R.id.parallexNewsDetails);
        newsDetailsImage = root.findViewById(R.id.newsImage);
        description = root.findViewById(R.id.newsDetailsWebView);
        // The WebView is set up before the team-colored HTML description is loaded into it.
        HtmlHelper.initVebView(description);
        HtmlHelper.addTeamColor(description, entity.getDescription());
        if(entity.getDefault_image() != null && entity.getDefault_image().getUrl() != null){
            // Skipping the memory cache makes each open reload the image; the callback passes the
            // load result to the parallax scroll view.
            Picasso.get().load(entity.getDefault_image().getUrl()).memoryPolicy(MemoryPolicy.NO_CACHE).into(newsDetailsImage,new PicassoCallback(parallaxScrollView));
        }
        // These calls tell the scroll view which layers fade, darken and move as the page scrolls.
        parallaxScrollView.setAlphaChangingLayer(root.findViewById(R.id.alphaChangingAreaNewDetails));
        parallaxScrollView.addAlphaDarkingView(root.findViewById(R.id.alphaDarkingLayer));
        parallaxScrollView.addViewToParallax(newsDetailsTitle);
        parallaxScrollView.setImageViewToParallax(newsDetailsImage);
        newsDetailsTitle.setText(entity.getTitle());
        moreDetailButton.setOnClickListener(this);
        // The more-info button is shown only for a non-empty URL, so onClick is reached only when
        // there is a URL to open.
        if (entity.getUrl() == null || entity.getUrl().isEmpty()) {
            moreButtonLayout.setVisibility(View.GONE);
        } else {
            moreButtonLayout.setVisibility(View.VISIBLE);
        }
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding the WebView while paused, and showing it again in onResume, keeps it off screen
        // whenever the fragment is not in front.
        description.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        description.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        addPage(HtmlFragment.newInstance(entity.getUrl()));
    }
}
