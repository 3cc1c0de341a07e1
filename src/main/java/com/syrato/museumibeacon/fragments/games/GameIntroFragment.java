/*
 * Shows a game's intro as swipeable ViewPager pages: one per intro page, plus a trailing video
 * page when the game has a video, with progress dots and a swapping background image. Every page
 * selection goes through pageChange. It records the position and decides whether this is the last
 * page, then after 200 ms swaps in that page's background and sets the next button's label. On the
 * last page, the next button stores "intro"+id in the "TriviaTests" preferences and broadcasts the
 * NextPage action for the hosting game fragment. The same broadcast is sent when the user accepts
 * the skip prompt for an intro already watched. The page position and the current background are
 * saved across recreation.
 */
package com.syrato.museumibeacon.fragments.games;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.AppVideoEntity;
import com.syrato.museumibeacon.entities.GameEntity;
import com.syrato.museumibeacon.entities.IntroPagesEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.widgets.BoxBaseLayout;
import com.syrato.museumibeacon.widgets.PagerProgressDots;
import com.syrato.museumibeacon.widgets.ResImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;

import java.util.HashMap;
import java.util.Map;

public class GameIntroFragment extends BaseFragment {

    private GameEntity entity;

    private ViewPager viewPager;
    private PagerProgressDots progressDots;

    /**
     * Two stacked image views that trade roles in switchImage; backgroundImage1 is the one most
     * recently given an image.
     */
    private ResImageView backgroundImage1;
    private ResImageView backgroundImage2;

    private TypefacedTextView next_text;
    private PagePagerAdapter adapter;
    private int pageCount = 0;
    private int pagePosition = 0;
    /**
     * True when the game has a video, which adds one page after the intro pages.
     */
    private boolean video_page = false;
    private Handler handler;
    /**
     * Set by pageChange; decides whether the next button moves the pager forward or ends the
     * intro.
     */
    private boolean last_page = false;
    /**
     * Background of the most recent page that had a non-empty image; it is saved so that
     * recreation restores it instead of the default drawable.
     */
    private ResourceEntity bgImage;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment GameIntroFragment.
     */
    public static GameIntroFragment newInstance(GameEntity entity) {
        GameIntroFragment fragment = new GameIntroFragment();
        Bundle args = new Bundle();
        args.putSerializable("game_entity", entity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment GameIntroFragment.
     */
    public static GameIntroFragment newInstance(GameEntity entity, String title) {
        GameIntroFragment fragment = new GameIntroFragment();
        Bundle args = new Bundle();
        args.putSerializable("game_entity", entity);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }


    public GameIntroFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("game_entity")) {
                this.entity = (GameEntity) getArguments().getSerializable("game_entity");
            }
        }
        // A title argument sets showRowTitle to true; without one it is false.
        if (getArguments() != null && getArguments().containsKey("title")) {
            setTitle(getArguments().getString("title"));
            showRowTitle = true;
        } else showRowTitle = false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_intro, container, false);
        // Without an entity nothing can be shown, so back() is called and the views below stay
        // unset, which is why onViewCreated checks entity again.
        if (this.entity == null) {
            back();
        } else {
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey("pagePosition")) {
                    pagePosition = savedInstanceState.getInt("pagePosition");
                }
                if (savedInstanceState.containsKey("bgImage")) {
                    bgImage = (ResourceEntity) savedInstanceState.getSerializable("bgImage");
                }
            }
            // The entity name replaces any title set from the arguments in onCreate.
            setTitle(entity.getName());
            // Example: 3 intro pages and a video give pageCount 3 and an adapter count of 4, with
            // the video page at index 3.
            pageCount = entity != null && entity.getIntro_pages() != null ? entity.getIntro_pages().size() : 0;
            video_page = !AppVideoEntity.isEmpty(entity.getVideo());
            viewPager = (ViewPager) view.findViewById(R.id.viewPager);
            progressDots = (PagerProgressDots) view.findViewById(R.id.progressDots);
            backgroundImage1 = (ResImageView) view.findViewById(R.id.backgroundImage1);
            backgroundImage2 = (ResImageView) view.findViewById(R.id.backgroundImage2);
            // Restores the saved background if there is one; otherwise it shows the default game
            // background.
            if (bgImage != null) {
                backgroundImage1.setImageResource(bgImage);
                backgroundImage1.setVisibility(View.VISIBLE);
            }
            else {
                backgroundImage1.setImageResource(R.drawable.bggame);
                backgroundImage1.setVisibility(View.VISIBLE);
            }
            adapter = new PagePagerAdapter(inflater);
            viewPager.setAdapter(adapter);
            View next_button = view.findViewById(R.id.next);
            next_text = (TypefacedTextView) next_button.findViewById(R.id.next_text);
            next_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On the last page the intro is marked as watched and the host is told to move
                    // on; elsewhere the pager moves forward one page with animation and never goes
                    // past the final page.
                    if (last_page) {
                        getActivity().getSharedPreferences("TriviaTests", Context.MODE_PRIVATE).edit().putBoolean("intro" + entity.getId(), true).apply();
                        getActivity().sendBroadcast(new Intent("com.syrato.museumibeacon.Game.NextPage"));
                    } else {
                        int new_page = viewPager.getCurrentItem() + 1;
                        if (new_page < adapter.getCount()) {
                            viewPager.setCurrentItem(new_page, true);
                        }
                    }
                }
            });
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {

                    pageChange(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The dots start at 0; onViewCreated then moves them to the restored position through
            // pageChange.
            progressDots.setPosAndCount(0, adapter.getCount());
            // pageChange posts to this handler, so it must exist before onViewCreated first calls
            // pageChange.
            handler = new Handler();
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the position and background that createContentView reads back after recreation.
        outState.putInt("pagePosition", pagePosition);
        outState.putSerializable("bgImage", bgImage);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // pageChange needs the views and handler, which createContentView sets up only when there
        // is an entity.
        if (entity != null) {
            pageChange(pagePosition);
        }
        // A stored "intro"+id key means this intro was finished before. The bar prompt offers a
        // skip, and accepting it sends the same NextPage broadcast that finishing would.
        if (entity != null && getActivity().getSharedPreferences("TriviaTests", Context.MODE_PRIVATE).contains("intro" + entity.getId())) {
            showBarDialogMessage(R.string.intro_already_watched, R.string.intro_watched_text,
                    20, R.string.skip, new BoxBaseLayout.BarDialogMessageEvent() {
                        @Override
                        public void pushYes() {
                            getActivity().sendBroadcast(new Intent("com.syrato.museumibeacon.Game.NextPage"));
                        }
                    });
        }
    }

    /**
     * Example: 3 intro pages plus a video make 4 pages; position 3 gives 3+1 >= 4, so last_page is
     * true and the button shows the start label. Without a video, position 2 is the last page.
     */
    private void pageChange(int position) {
        pagePosition = position;
        last_page = position + 1 >= (video_page ? pageCount + 1 : pageCount);
        progressDots.setPosition(position);
        // The delayed update runs after 200 ms. The video page, whose index is past the intro
        // pages, and pages with an empty image keep the current background.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (entity.getIntro_pages() != null && position < entity.getIntro_pages().size()) {
                    ResourceEntity new_bgImage = entity.getIntro_pages().get(position).getImage();
                    if (!ResourceEntity.isEmpty(new_bgImage)) {
                        switchImage(bgImage = new_bgImage);
                    }
                }
                next_text.setText(last_page ? R.string.start_game : R.string.next);
            }
        }, 200);
    }

    /**
     * Swaps the two views so the new image loads into the one that was behind, then shows it by
     * alpha and hides the other.
     */
    private void switchImage(ResourceEntity image) {
        ResImageView subst = backgroundImage1;
        backgroundImage1 = backgroundImage2;
        backgroundImage2 = subst;
        backgroundImage1.setImageResource(image);
        showByAlpha(backgroundImage1);
        hideByAlpha(backgroundImage2);
    }

    /**
     * Builds each page view on demand: index pageCount is the video page, and lower indexes are
     * intro pages. Attached views are kept in pages by position.
     */
    private class PagePagerAdapter extends PagerAdapter {

        LayoutInflater inflater;
        Map<Integer, View> pages = new HashMap<>();
        int size;

        public PagePagerAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
            size = (int) (160 * getResources().getDisplayMetrics().density);
        }

        @Override
        public int getCount() {
            return video_page ? pageCount + 1 : pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its root view, so a view matches only itself.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reached only when getCount includes the video page, since otherwise indexes stay
            // below pageCount.
            if (position == pageCount) {
                View root = getActivity().getLayoutInflater().inflate(R.layout.game_intro_video_page, container, false);
                final AppVideoEntity video = entity.getVideo();
                TypefacedTextView title = (TypefacedTextView) root.findViewById(R.id.title);
                ResImageView image = (ResImageView) root.findViewById(R.id.image);
                title.setText(video.getName());
                image.setImageResource(video.getImage());
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playVideo(video);
                    }
                });
                container.addView(root);
                pages.put(position, root);
                return root;
            } else {
                View root = getActivity().getLayoutInflater().inflate(R.layout.game_intro_page, container, false);
                IntroPagesEntity page = entity.getIntro_pages().get(position);
                TypefacedTextView title = (TypefacedTextView) root.findViewById(R.id.title);
                TypefacedTextView content = (TypefacedTextView) root.findViewById(R.id.content);
                title.setText(page.getName());
                // Descriptions are parsed as HTML, so any markup in them is rendered as styled
                // text.
                content.setText(Html.fromHtml(page.getDescription()));
                container.addView(root);
                pages.put(position, root);
                return root;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem and drops it from the pages map.
            container.removeView((View) object);
            pages.remove(position);
        }
    }

}
