/*
 * Home tab page that cross-fades between an at-museum layout and a not-at-museum layout, and can
 * play a seasonal Lottie animation fetched from a web service. onViewCreated picks the layout from
 * onMuseum() and requests the animation only when none is cached. seasonalHomePageResponse stores
 * the JSON and starts it on the UI thread if the fragment is resumed. onResume starts the
 * animation and onPause cancels it. The animationLoaded and loadedAnimation fields are the state
 * these callbacks and lifecycle methods share.
 */
package com.syrato.museumibeacon.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSSeasonalHomePage;

public class HomeTabsFragment extends HomeBaseTabsFragment implements WSSeasonalHomePage.WSSeasonalHomePageResponse {

    public static HomeTabsFragment newInstance() {
        return new HomeTabsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeader = false;
        showRowTitle = false;

        // Sets the inherited app_id field from the application-wide id.
        app_id = MuseumApp.getAppId();
    }


    private View home_at_museum;
    private View home_not_at_museum;

    private LottieAnimationView animation;

    @Override
    public View createContentView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.home_tabs_fragment, container, false);

        view.findViewById(R.id.base_top_home).setVisibility(View.GONE);

        home_at_museum = view.findViewById(R.id.home_at_museum);
        home_not_at_museum = view.findViewById(R.id.home_not_at_museum);

        animation = view.findViewById(R.id.animation);

        initSwitchSection(view.findViewById(R.id.museum_location));
        initTopButtons(view.findViewById(R.id.home_top_bar));
        // Not-at-museum buttons are placed inside that layout's button_content container.
        ViewGroup button_content = home_not_at_museum.findViewById(R.id.button_content);


        createNotAtMuseumContent(inflater, button_content);


        initRecyclerView(inflater, view.findViewById(R.id.bookmarks_list));

        TextView target_home_name = view.findViewById(R.id.target_home_name);
        // Uses the "name" parameter from the app config, or the app_name string when that
        // parameter is absent.
        target_home_name.setText(WSApp.getParametr("name", getString(R.string.app_name)));

        hideTopBarIcon(view);

        return view;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        changeInOut(onMuseum());

        // loadedAnimation is an instance field, so if the view is recreated on the same instance
        // after a successful load, no new request is sent.
        if (animation != null) {
            if (loadedAnimation == null) {
                WSSeasonalHomePage wsSeasonalHomePage = new WSSeasonalHomePage(getActivity(), this);
                wsSeasonalHomePage.async();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        startAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels only after a successful load, the same condition startAnimation needs before
        // playing.
        if (animationLoaded)
            animation.cancelAnimation();
    }

    @Override
    protected void changeInOut(boolean ON_MUSEUM) {
        if (ON_MUSEUM) {
            showByAlpha(home_at_museum);
            hideByAlpha(home_not_at_museum);

        } else {
            showByAlpha(home_not_at_museum);
            hideByAlpha(home_at_museum);
        }
    }

    private boolean animationLoaded = false;
    private String loadedAnimation = null;

    @Override
    public void seasonalHomePageResponse(String animation) {
        animationLoaded = false;
        loadedAnimation = null;
        // Accepts only text shaped like a JSON object: longer than 2 characters, starting with {
        // and ending with }. "{}" is rejected. Any rejected response also clears the previously
        // stored animation.
        if (animation != null && animation.length() > 2 && animation.startsWith("{") && animation.endsWith("}")) {
            animationLoaded = true;
            loadedAnimation = animation;
        }

        // The response may arrive off the UI thread, so playback is posted to it. When the
        // fragment is not resumed, onResume starts the animation later instead.
        if (isResumed() && getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startAnimation();
                }
            });
    }

    protected void startAnimation() {
        if (animationLoaded && loadedAnimation != null) {

            // Parsing or playback errors are caught and printed, so malformed animation JSON does
            // not crash the page.
            try {
                animation.setAnimationFromJson(loadedAnimation, "lottie_animation");
                animation.setVisibility(View.VISIBLE);
                animation.bringToFront();
                animation.setProgress(0);
                // Restarts from frame 0 and loops indefinitely until onPause cancels it.
                animation.setRepeatCount(LottieDrawable.INFINITE);
                animation.playAnimation();
                animation.requestLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
