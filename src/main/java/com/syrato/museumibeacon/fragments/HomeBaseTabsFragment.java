/*
 * Abstract base for home-screen fragments that shows the visitor's nearest site section in a
 * location banner and builds the home tab buttons in two layouts: a grid of panels for visitors
 * away from the museum and a vertical carousel for visitors inside it. The banner only works if a
 * subclass calls initSwitchSection before onViewCreated runs here, because onViewCreated creates
 * the broadcast receiver only when current_location is set. The section list comes from
 * WSSiteSection, whose callback siteSectionResponse feeds changeSection. onResume registers the
 * receiver for NEAREST_LEVEL broadcasts and onPause unregisters it. Every button and carousel row
 * carries its HomePageTabEntity as a view tag, and onClick or the carousel's centre listener opens
 * that tab.
 */
package com.syrato.museumibeacon.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.HomeBookmarksRowBinding;
import com.syrato.museumibeacon.entities.HomePageTabEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.entities.SiteSectionEntity;
import com.syrato.museumibeacon.fragments.explore.MapModeFragment;
import com.syrato.museumibeacon.fragments.virtual_tour.VirtualTourFragment;
import com.syrato.museumibeacon.utils.CaseText;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.widgets.PlayGifView;
import com.syrato.museumibeacon.widgets.listofbookmarks.ListOfBookmarksItemTransformation;
import com.syrato.museumibeacon.widgets.listofbookmarks.ListOfBookmarksLayoutManager;
import com.syrato.museumibeacon.widgets.listofbookmarks.ListOfBookmarksScrollListener;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSSiteSection;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public abstract class HomeBaseTabsFragment extends HomeBaseFragment implements WSSiteSection.WSSiteSectionResponse {
    /**
     * Set only by initSwitchSection; onViewCreated checks it to decide whether the location banner
     * and its receiver exist at all.
     */
    private TextView current_location;
    private TextView museum_location_text;

    /**
     * Id last applied by changeSection. Callers set it to -1 before calling changeSection so that
     * the section is read again even when the id has not changed.
     */
    private int current_section_id;
    /**
     * Section list from the web service. Only whether it is null is checked; when it is null,
     * onViewCreated starts a fetch.
     */
    private List<SiteSectionEntity> sections;
    private SiteSectionEntity current_section;
    /**
     * Non-null only when the banner was set up. onResume and onPause both check it, so registering
     * and unregistering stay paired.
     */
    private BroadcastReceiver mReceiver;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (current_location != null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The action is compared because the receiver is built for this one broadcast.
                    if (intent.getAction().contentEquals("com.syrato.museumibeacon.NEAREST_LEVEL")) {
                        // A missing extra gives -1. changeSection treats this like any
                        // non-positive id and shows the museum name instead of a section.
                        int ns = intent.getIntExtra("section_id", -1);
                        // Skips broadcasts that repeat the section already shown.
                        if (current_section_id != ns) {
                            changeSection(ns);
                        }
                    }
                }
            };
            // With sections already loaded, the closest section from MainActivity is shown at
            // once. Otherwise the async fetch later calls siteSectionResponse.
            if (sections != null) {
                changeSection(((MainActivity) getActivity()).getClosestHomeSectionLocationId());
            }else {
                new WSSiteSection(getActivity(), this).async();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the banner, the virtual tour button and the tab panels. Any other id
        // goes to the parent fragment.
        switch (v.getId()) {
            case R.id.museum_location: {
                // The map opens only when a section was resolved, but the home-sections event is
                // logged on every click.
                if (current_section != null) {
                    addPage(MapModeFragment.newInstance(current_section));
                }
                EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeSections);
            }
            break;
            case R.id.home_virtual_tour_button_root_view:
                addPage(VirtualTourFragment.newInstance());
                break;
            case R.id.left_panel:
            case R.id.middle_panel:
            case R.id.right_panel:
                // Panels get their entity tag in the private bingNotAtMuseumContent overload. The
                // instanceof check also skips a panel that has no tag.
                if (v.getTag() instanceof HomePageTabEntity) {
                    openHomePageTabEntity((HomePageTabEntity) v.getTag());
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Stores the banner text views and makes the given view clickable through onClick. Must run
     * before onViewCreated, or no receiver is created and the banner never updates.
     */
    protected void initSwitchSection(@NonNull View view) {
        current_location = view.findViewById(R.id.current_location);
        museum_location_text = view.findViewById(R.id.museum_location_text);
        CaseText.setTextCase(current_location, 0);
        view.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.syrato.museumibeacon.NEAREST_LEVEL");
            getActivity().registerReceiver(mReceiver, filter);
            // Resetting the id to -1 makes changeSection read the section again on every resume.
            // For example, if the nearest id stayed 5 while paused, the entity read before the
            // pause would otherwise stay in place.
            if (getActivity() != null && getActivity() instanceof MainActivity && museum_location_text != null) {
                current_section_id = -1;
                changeSection(((MainActivity)getActivity()).getClosestHomeSectionLocationId());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void siteSectionResponse(ArrayList<SiteSectionEntity> sections) {
        this.sections = sections;
        if (getActivity()!=null && getActivity() instanceof MainActivity) {
            current_section_id = -1;
            changeSection(((MainActivity)getActivity()).getClosestHomeSectionLocationId());
        }
    }

    /**
     * Updates the id and entity only when the id changes. Positive ids are read from
     * SiteSectionEntity and zero or negative ids clear the section. The banner text is refreshed
     * on every call either way.
     */
    private void changeSection(int database_id) {
        Log.i("baseHome", "nearestLevel "+database_id+" for "+MuseumApp.getAppId());
        if (current_section_id != database_id) {
            current_section_id = database_id;
            if (database_id > 0) {
                current_section = SiteSectionEntity.read(database_id);
            }else {
                current_section = null;
            }
            Log.i("baseHome", "nearestLevel "+current_section_id+" ->> "+(current_section!=null? current_section.getName():" ---- "));
        }
        if (getActivity() != null) {
            // The text update is posted to the UI thread, so this method can be called from any
            // thread and the label is still changed on the main thread.
            getActivity().runOnUiThread(() -> {
                if (current_section != null) {
                    museum_location_text.setText(current_section.getName());
                } else {
                    // With no section, the label falls back to the app's "name" parameter, and
                    // then to the bundled museum name string.
                    museum_location_text.setText(WSApp.getParametr("name", getString(R.string.museum_name)));
                }
            });
        }
    }

    protected void initTopButtons(@NonNull View view) {
        // A colour that resolves to 0 is treated as unset, and the buttons keep their own tint.
        int topButNormColor = getResources().getColor(R.color.def_home_top_accent);
        if (topButNormColor != 0) {
            ((ImageButton) view.findViewById(R.id.base_top_home)).setColorFilter(topButNormColor);
            ((ImageButton) view.findViewById(R.id.base_top_map)).setColorFilter(topButNormColor);
            ((ImageButton) view.findViewById(R.id.base_top_photo)).setColorFilter(topButNormColor);
            ((ImageButton) view.findViewById(R.id.base_top_heart)).setColorFilter(topButNormColor);
            ((ImageButton) view.findViewById(R.id.base_top_search)).setColorFilter(topButNormColor);
            ((ImageButton) view.findViewById(R.id.base_top_scan)).setColorFilter(topButNormColor);
        }
        // The menu button has its own colour resource and is tinted separately from the six accent
        // buttons.
        int topButMenuColor = getResources().getColor(R.color.def_home_top_menu);
        if (topButMenuColor != 0) {
            ((ImageButton) view.findViewById(R.id.base_top_menu)).setColorFilter(topButMenuColor);
        }
    }

    protected void createNotAtMuseumContent(LayoutInflater inflater, ViewGroup widget_buttons_list) {
        createNotAtMuseumContent(inflater, widget_buttons_list, WSApp.getHomePageNotAtMuseumTabs());
    }

    protected void createNotAtMuseumContent(LayoutInflater inflater, ViewGroup widget_buttons_list, ArrayList<HomePageTabEntity> tabs) {
        // The container is cleared first, so calling this again rebuilds the rows instead of
        // appending duplicates.
        widget_buttons_list.removeAllViews();
        if (!WSApp.getBooleanParametr("hide_virtual_tour")) {
            View view = inflater.inflate(R.layout.home_button_virtual_page, widget_buttons_list, false);
            String url = WSApp.getImageParametr("virtual_tour_photo_gif");
            // A GIF URL fills the button by itself, so the start icon, gradient and caption are
            // hidden. Any other image shows with those overlays.
            if (PlayGifView.isURLGif(url)) {
                view.findViewById(R.id.start_virtual_tour_button).setVisibility(View.GONE);
                view.findViewById(R.id.virtual_tour_button_gradient_view).setVisibility(View.GONE);
                view.findViewById(R.id.virtual_tour_button_text).setVisibility(View.GONE);
            }else  {
                view.findViewById(R.id.start_virtual_tour_button).setVisibility(View.VISIBLE);
                view.findViewById(R.id.virtual_tour_button_gradient_view).setVisibility(View.VISIBLE);
                view.findViewById(R.id.virtual_tour_button_text).setVisibility(View.VISIBLE);
            }
            ((PlayGifView) view.findViewById(R.id.button_image_content)).setFromURL(url);
            view.setContentDescription(getString(R.string.go_on_virtual_tour));
            view.findViewById(R.id.home_virtual_tour_button_root_view).setOnClickListener(this);
            widget_buttons_list.addView(view);

            // With the virtual tour shown, tabs fill rows of three, and unused slots in the last
            // row are hidden. Five tabs give rows (0,1,2) and (3,4) with the right panel gone. An
            // empty list adds only the tour button.
            for (int i = 0; i < tabs.size(); i += 3) {
                LinearLayout widget_buttons_item = (LinearLayout) inflater.inflate(R.layout.home_buttons_triple, widget_buttons_list, false);
                bingNotAtMuseumContent(tabs.get(i), widget_buttons_item.findViewById(R.id.left_panel), widget_buttons_item.findViewById(R.id.left_img), widget_buttons_item.findViewById(R.id.left_text));
                if (i + 1 < tabs.size()) {
                    bingNotAtMuseumContent(tabs.get(i + 1), widget_buttons_item.findViewById(R.id.middle_panel), widget_buttons_item.findViewById(R.id.middle_img), widget_buttons_item.findViewById(R.id.middle_text));
                }else  {
                    widget_buttons_item.findViewById(R.id.middle_panel).setVisibility(View.GONE);
                }
                if (i + 2 < tabs.size()) {
                    bingNotAtMuseumContent(tabs.get(i + 2), widget_buttons_item.findViewById(R.id.right_panel), widget_buttons_item.findViewById(R.id.right_img), widget_buttons_item.findViewById(R.id.right_text));
                } else {
                    widget_buttons_item.findViewById(R.id.right_panel).setVisibility(View.GONE);
                }
                widget_buttons_list.addView(widget_buttons_item);
            }
        } else {
            // Without the virtual tour, each row uses only the left and right panels. Five tabs
            // give (0,1), (2,3) and (4) with the right panel hidden.
            for (int i = 0; i < tabs.size(); i += 2) {
                LinearLayout widget_buttons_item = (LinearLayout) inflater.inflate(R.layout.home_buttons_triple, widget_buttons_list, false);
                bingNotAtMuseumContent(tabs.get(i), widget_buttons_item.findViewById(R.id.left_panel), widget_buttons_item.findViewById(R.id.left_img), widget_buttons_item.findViewById(R.id.left_text));

                widget_buttons_item.findViewById(R.id.middle_panel).setVisibility(View.GONE);
                if (i + 1 < tabs.size()) {
                    bingNotAtMuseumContent(tabs.get(i + 1), widget_buttons_item.findViewById(R.id.right_panel), widget_buttons_item.findViewById(R.id.right_img), widget_buttons_item.findViewById(R.id.right_text));
                } else {
                    widget_buttons_item.findViewById(R.id.right_panel).setVisibility(View.GONE);
                }
                widget_buttons_list.addView(widget_buttons_item);
            }
        }
    }

    /**
     * Binds the icon and label, then tags the panel with its entity and routes its click to
     * onClick.
     */
    private void bingNotAtMuseumContent(HomePageTabEntity entity, View panel, View imageView, View text) {
        bingNotAtMuseumContent(entity, (ImageView) imageView, (TextView) text);
        panel.setTag(entity);
        panel.setOnClickListener(this);
    }

    protected void bingNotAtMuseumContent(HomePageTabEntity entity, ImageView imageView, TextView text) {
        text.setText(entity.getName());
        // A server icon takes priority over the built-in drawables for the tab's code.
        if (!ResourceEntity.isEmpty(entity.getIcon())) {
            // The transparent drawable clears any image already in the view while Picasso loads
            // the URL.
            imageView.setImageResource(R.drawable.transparent);
            Picasso.get().load(entity.getIcon().getUrl()).into(imageView);
        } else {
            // Each known tab code maps to a bundled off-site drawable. Unknown codes leave the
            // image unchanged.
            switch (entity.getCode()) {
                case "maps":
                    imageView.setImageResource(R.drawable.not_at_map);
                    break;
                case "events":
                    imageView.setImageResource(R.drawable.not_at_cal);
                    break;
                case "tours":
                    imageView.setImageResource(R.drawable.not_at_tours);
                    break;
                case "games":
                    imageView.setImageResource(R.drawable.not_at_games);
                    break;
                case "take-photos":
                    imageView.setImageResource(R.drawable.not_at_photo);
                    break;
                case "augmented-reality":
                    imageView.setImageResource(R.drawable.not_at_ar);
                    break;
                case "to-wander":
                    imageView.setImageResource(R.drawable.not_at_wander);
                    break;
                case "exhibitions":
                    imageView.setImageResource(R.drawable.not_at_eye);
                    break;
                case "collections":
                    imageView.setImageResource(R.drawable.not_at_collection);
                    break;
                case "favorites":
                    imageView.setImageResource(R.drawable.not_at_heart);
                    break;
                case "infos":
                    imageView.setImageResource(R.drawable.not_at_info);
                    break;
                case "staff-picks":
                    imageView.setImageResource(R.drawable.not_at_staff);
                    break;
                case "nearby":
                    imageView.setImageResource(R.drawable.not_at_nearby);
                    break;
                case "announcements":
                    imageView.setImageResource(R.drawable.not_at_ann);
                    break;
                case "buy-tickets":
                    imageView.setImageResource(R.drawable.not_at_tickets);
                    break;
                case "hours":
                    imageView.setImageResource(R.drawable.not_at_hours);
                    break;
                case "videos":
                    imageView.setImageResource(R.drawable.not_at_video);
                    break;
                case "virtual-reality":
                    imageView.setImageResource(R.drawable.not_at_virtualreality);
                    break;
                case "treasure-hunt":
                    imageView.setImageResource(R.drawable.not_at_scav_hunt);
                    break;
                case "dining":
                    imageView.setImageResource(R.drawable.not_at_dine);
                    break;
                case "gifts":
                    imageView.setImageResource(R.drawable.not_at_gift);
                    break;
                case "today-activities":
                    imageView.setImageResource(R.drawable.not_at_todaysactivities);
                    break;
                case "forum":
                    imageView.setImageResource(R.drawable.not_at_forum);
                    break;
                case "donate":
                    imageView.setImageResource(R.drawable.not_at_donate);
                    break;
                case "scan-mode":
                    imageView.setImageResource(R.drawable.not_at_scan);
                    break;

                case "scavenger-hunt":
                    imageView.setImageResource(R.drawable.not_at_scahunt);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps tab codes to the on-site drawables used by the carousel. It covers the same codes as
     * the off-site mapping plus "scahunt". Unknown codes leave the image unchanged.
     */
    protected void bingAtMuseumContent(String code, ImageView imageView) {
        switch (code) {
            case "maps":
                imageView.setImageResource(R.drawable.home_maps);
                break;
            case "events":
                imageView.setImageResource(R.drawable.home_events);
                break;
            case "tours":
                imageView.setImageResource(R.drawable.home_tour);
                break;
            case "games":
                imageView.setImageResource(R.drawable.home_gamepag);
                break;
            case "take-photos":
                imageView.setImageResource(R.drawable.home_photo);
                break;
            case "augmented-reality":
                imageView.setImageResource(R.drawable.home_ar);
                break;
            case "to-wander":
                imageView.setImageResource(R.drawable.home_wander);
                break;
            case "exhibitions":
                imageView.setImageResource(R.drawable.home_onview);
                break;
            case "collections":
                imageView.setImageResource(R.drawable.home_collection);
                break;
            case "favorites":
                imageView.setImageResource(R.drawable.home_fav);
                break;
            case "infos":
                imageView.setImageResource(R.drawable.home_info);
                break;
            case "staff-picks":
                imageView.setImageResource(R.drawable.home_staff);
                break;
            case "nearby":
                imageView.setImageResource(R.drawable.home_nearby);
                break;
            case "announcements":
                imageView.setImageResource(R.drawable.home_ann);
                break;
            case "buy-tickets":
                imageView.setImageResource(R.drawable.home_tickets);
                break;
            case "hours":
                imageView.setImageResource(R.drawable.home_hours);
                break;
            case "videos":
                imageView.setImageResource(R.drawable.home_video);
                break;
            case "virtual-reality":
                imageView.setImageResource(R.drawable.home_virtualreality);
                break;
            case "treasure-hunt":
                imageView.setImageResource(R.drawable.home_scav_hunt);
                break;
            case "dining":
                imageView.setImageResource(R.drawable.home_dine);
                break;
            case "gifts":
                imageView.setImageResource(R.drawable.home_gift);
                break;
            case "today-activities":
                imageView.setImageResource(R.drawable.home_todaysactivities);
                break;
            case "forum":
                imageView.setImageResource(R.drawable.home_forum);
                break;
            case "donate":
                imageView.setImageResource(R.drawable.home_donate);
                break;
            case "scan-mode":
                imageView.setImageResource(R.drawable.home_scan);
                break;
            case "scavenger-hunt":
                imageView.setImageResource(R.drawable.home_chest);
                break;
            case "scahunt":
                imageView.setImageResource(R.drawable.home_scahunt);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the app's at-museum tab list from WSApp.
     */
    protected void initRecyclerView(LayoutInflater inflater, @NonNull RecyclerView recyclerView) {
        initRecyclerView(inflater, recyclerView, WSApp.getHomePageAtMuseumTabs());
    }

    /**
     * Builds the vertical carousel. It shows at most two items around the centre, and
     * MyPostLayoutListener scales, shifts, rotates and fades each child.
     */
    protected void initRecyclerView(LayoutInflater inflater, @NonNull RecyclerView recyclerView, ArrayList<HomePageTabEntity> tabs) {
        ListOfBookmarksLayoutManager layoutManager = new ListOfBookmarksLayoutManager(RecyclerView.VERTICAL, true);
        MenuAdapter adapter = new MenuAdapter(inflater, tabs);
        layoutManager.setPostLayoutListener(new MyPostLayoutListener());
        layoutManager.setMaxVisibleItems(2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ListOfBookmarksScrollListener());
        // The callback reads the entity that onBindViewHolder tagged on the reported row and opens
        // that tab. Rows without an entity tag are ignored.
        ListOfBookmarksLayoutManager.DefaultChildSelectionListener.initCenterItemListener((recyclerView1, listOfBookmarksLayoutManager, view) -> {
            if (view.getTag() != null) {
                if (view.getTag() instanceof HomePageTabEntity) {
                    openHomePageTabEntity((HomePageTabEntity) view.getTag());
                }
            }
        }, recyclerView, layoutManager);
    }

    /**
     * Adapter for the carousel rows. It keeps the given list as is, and a null list counts as zero
     * items.
     */
    private final class MenuAdapter extends RecyclerView.Adapter<BookmarkViewHolder> {
        private ArrayList<HomePageTabEntity> tab;
        private LayoutInflater inflater;

        MenuAdapter(LayoutInflater inflater, ArrayList<HomePageTabEntity> tab) {
            super();
            this.inflater = inflater;
            this.tab = tab;
        }

        @Override
        public int getItemViewType(int position) {
            // The "to-wander" tab gets view type 0 and all others get 1. onCreateViewHolder
            // ignores the type and inflates the same row either way.
            return "to-wander".contentEquals(tab.get(position).getCode()) ? 0 : 1;
        }

        @NonNull
        @Override
        public BookmarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BookmarkViewHolder(HomeBookmarksRowBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BookmarkViewHolder holder, int position) {
            if (holder instanceof BookmarkViewHolder) {
                HomePageTabEntity entity = tab.get(position);
                holder.mItemViewBinding.name.setText(entity.getName());
                // The root is tagged so the centre-item listener can find the entity of the row.
                holder.mItemViewBinding.getRoot().setTag(entity);
                // A server-provided at-museum icon is preferred. Without one, the image comes from
                // the built-in code mapping.
                if (ResourceEntity.isEmpty(entity.getAt_museum_icon())) {
                    bingAtMuseumContent(tab.get(position).getCode(), holder.mItemViewBinding.image);
                } else {
                    holder.mItemViewBinding.image.setImageResource(R.drawable.transparent);
                    Picasso.get().load(entity.getAt_museum_icon().getUrl()).into(holder.mItemViewBinding.image);
                }
            }
        }

        @Override
        public int getItemCount() {
            return tab == null ? 0 : tab.size();
        }
    }

    /**
     * Holds the row binding so onBindViewHolder can reach the name and image views.
     */
    private static class BookmarkViewHolder extends RecyclerView.ViewHolder {
        private final HomeBookmarksRowBinding mItemViewBinding;

        BookmarkViewHolder(@NonNull HomeBookmarksRowBinding binding) {
            super(binding.getRoot());
            this.mItemViewBinding = binding;
        }

    }

    /**
     * Turns a child's distance from the carousel centre into its scale, offset, rotation and
     * alpha.
     */
    public static class MyPostLayoutListener implements ListOfBookmarksLayoutManager.PostLayoutListener {

        @Override
        public ListOfBookmarksItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation) {
            // transition is 1 at the centre, because atan(1) is π/4, and falls toward 0 as the
            // distance grows. A distance of 1 gives about 0.59, and a distance of 2 gives about
            // 0.41.
            double transition = 2 * (1 - 2 * StrictMath.atan(Math.abs((double) itemPositionToCenterDiff) + 1.0) / Math.PI);
            float transitionF = (float) transition;
            // Maps transition into a scale above 0.5 and up to 1. A distance of 1 gives about
            // 0.80, and a distance of 2 gives about 0.70.
            float scale = 1 * (0.5f * (transitionF - 1) + 1);
            float dx = 0;
            float dy = 0;
            if (RecyclerView.VERTICAL == orientation) {
                // Shifts the shrunken child by half the height it lost, in the direction of its
                // offset. A vertical layout moves it along y.
                dy = Math.signum(itemPositionToCenterDiff) * (child.getMeasuredHeight() * (1 - scale) / 2f);
            } else {
                // In a horizontal layout the same half-lost-size shift is applied along x, using
                // the width.
                dx = Math.signum(itemPositionToCenterDiff) * (child.getMeasuredWidth() * (1 - scale) / 2f);
            }

            // Rotation grows by 5 per unit of distance and keeps its sign, so items above and
            // below the centre tilt opposite ways.
            final float rotation = itemPositionToCenterDiff * 5;

            float a = 1;
            // Items stay fully opaque while transition is above 0.5. Below that, alpha drops by 7
            // per unit of transition. At a distance of 2, alpha is 1 - 7 × 0.09, about 0.37.
            if (!(transitionF > 0.5f)) {
                a = 1 - 7 * (0.5f - transitionF);
            }
            // Alpha is clamped at 0 once transition falls below about 0.357, so far items are
            // fully transparent instead of negative.
            final float alpha = a < 0 ? 0 : a;
            return new ListOfBookmarksItemTransformation(scale, scale, dx, dy, rotation, alpha);
        }
    }
}
