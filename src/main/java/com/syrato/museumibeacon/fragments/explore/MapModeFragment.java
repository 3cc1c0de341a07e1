/*
 * Shows one site section as a map with markers for its child sections, items and 360 photos, plus
 * a list of the same entries below the map. The section passed to newInstance arrives through the
 * arguments, and the fragment draws a first screen from it. It then asks WSSiteSection for the
 * section detail, and singleSectionResponse rebuilds everything from that detail through
 * initInThisSection. A broadcast receiver, registered only between onResume and onPause, feeds
 * beacon and position updates into section-switch prompts, nearby filtering and the user-location
 * circle. Map taps and the directions button pick a target, and findPath turns the target into a
 * route once WSMuseumMaps has produced a path finder.
 */
package com.syrato.museumibeacon.fragments.explore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.adapters.SectionsMapPathAdapter;
import com.syrato.museumibeacon.databinding.FragmentInformedBinding;
import com.syrato.museumibeacon.databinding.InformedItemCellBinding;
import com.syrato.museumibeacon.dialogs.TutorialDialog;
import com.syrato.museumibeacon.entities.ItemEntity;
import com.syrato.museumibeacon.entities.LocationEntity;
import com.syrato.museumibeacon.entities.MuseumMap;
import com.syrato.museumibeacon.entities.PathEntity;
import com.syrato.museumibeacon.entities.PhotoEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.entities.SectionDetailEntity;
import com.syrato.museumibeacon.entities.SiteSectionEntity;
import com.syrato.museumibeacon.entities.TutorialEntity;
import com.syrato.museumibeacon.fragments.explore.get_directions_dialog.GetDirectionsDialogFragment;
import com.syrato.museumibeacon.fragments.infos.panorama.PanoramaDetailFragment;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.utils.MuseumPathFinder;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.utils.TriangulationHelper;
import com.syrato.museumibeacon.widgets.BoxBaseLayout;
import com.syrato.museumibeacon.widgets.ImageMapView;
import com.syrato.museumibeacon.widgets.TintableImageView;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSAppVideo;
import com.syrato.museumibeacon.ws.WSMuseumMaps;
import com.syrato.museumibeacon.ws.WSSendFavoriteItem;
import com.syrato.museumibeacon.ws.WSSiteSection;
import com.syrato.museumibeacon.ws.WSTutorial;

import java.util.ArrayList;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Single fragment that acts as its own listener for pager pages, section and museum-map responses,
 * map marker taps and the get-directions dialog, so each callback works on the shared fields
 * below.
 */
public class MapModeFragment extends BaseExploreFrag implements ViewPager.OnPageChangeListener, WSSiteSection.WSSingleSectionResponse, ImageMapView.OnPointTapped, WSAppVideo.WSAppVideoResponse, WSMuseumMaps.WSMuseumMapsResponse, GetDirectionsDialogFragment.GetDirectionsDialogFragmentCallback {

    private FragmentInformedBinding binding;
    /**
     * Last page reported by onPageSelected; it is kept in the saved instance state.
     */
    private int p_item_pos;
    /**
     * Id of the section this screen shows, or -1 until the arguments or a response set it; only
     * item locations whose site section equals this id get markers.
     */
    private int this_section = -1;
    /**
     * Closest section reported by MainActivity, or -1 when unknown. findPath asks the user for a
     * start section while it is negative.
     */
    private int nearest_section_id = -1;
    /**
     * Route drawn on the map, or null when no route is active; it is handed to every setMuseumMap
     * call.
     */
    private PathEntity current_path = null;
    /**
     * Built only by museumMapsResponse from a valid map set; while it is null, findPath does
     * nothing and the see-directions button stays hidden.
     */
    private MuseumPathFinder path_finder;
    /**
     * Section whose map image is currently drawn. While a route is being stepped through it can
     * differ from this_section, and triangulation is looked up for it.
     */
    private int current_section = -1;
    /**
     * Last section of the active route, or -1 when there is none. While it is positive,
     * changeSection ignores beacon switches to any other section.
     */
    private long destination_section = -1L;
    /**
     * Start coordinates for routing taken from beacons or from a chosen section. Both stay -1 when
     * unknown, which the get-directions dialog is told about.
     */
    private int nearest_section_map_x = -1;
    private int nearest_section_map_y = -1;
    /**
     * App parameter that decides whether the triangulation broadcast is listened to and the user
     * circle is drawn.
     */
    private boolean show_user_location = false;
    /**
     * Read from the arguments. When true, the list and the markers show only entries the beacons
     * report as near.
     */
    private boolean nearby_mode = false;
    private TintableImageView tutorial_button;
    /**
     * Forces the next beaconseAclculation to rebuild the list even when the near sets did not
     * change; it starts true and is set again on each mode switch.
     */
    private boolean need_refresh = true;
    /**
     * Indices into detail's items and children (not ids) of entries near the user. Both lists
     * exist only in nearby mode, where they feed the adapter and pointsOnMap.
     */
    private ArrayList<Integer> items;
    private ArrayList<Integer> sections;
    /**
     * Map view state written in onPause, restored in onResume and carried through the saved
     * instance state.
     */
    private Bundle state;
    /**
     * Last tapped section and item. pointTapped sets one and clears the other, and findPath and
     * moreInfo act on whichever is set.
     */
    private SiteSectionEntity tabbed_section;
    private ItemEntity tabbed_item;
    private boolean animation_done = false;
    private boolean made_zoom = false;
    /**
     * Radius of the user circle in map units, derived from the section's user area radius and its
     * map scale.
     */
    private int radar_size;
    /**
     * Pending 5-second search timeout; it is non-null only while the searching indicator is
     * running.
     */
    private Timer timer;
    private BroadcastReceiver mReceiver;
    private ItemAdapter mAdapter;
    /**
     * True when the section has closed text; the list is then hidden and no markers are drawn.
     */
    private boolean section_closed = false;
    /**
     * Whether the list and the markers show child sections (true) or items (false).
     */
    private boolean show_subsection = false;
    private boolean show_hint = true;

    public MapModeFragment() {
        mFragmentTag = 100;
    }

    /**
     * Logs a section-open event only when a section is given, then stores the section under the
     * key createContentView reads back.
     */
    public static MapModeFragment newInstance(SiteSectionEntity section){
        if(section != null) EventLog.sendObjectIdLog(MuseumApp.getAppContext(), EventLog.LogEventType.SiteSectionOpen, section.getId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("SiteSectionEntity_KEY", section);
        MapModeFragment mapMode = new MapModeFragment();
        mapMode.setArguments(bundle);
        return mapMode;
    }

    /**
     * Same as above, but the nearby flag is stored only when true; an absent key reads back as
     * false.
     */
    public static MapModeFragment newInstance(SiteSectionEntity section, boolean nearby_mode){
        if(section != null) EventLog.sendObjectIdLog(MuseumApp.getAppContext(), EventLog.LogEventType.SiteSectionOpen, section.getId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("SiteSectionEntity_KEY", section);
        if(nearby_mode) bundle.putBoolean("nearby_mode", true);
        MapModeFragment mapMode = new MapModeFragment();
        mapMode.setArguments(bundle);
        return mapMode;
    }

    public static MapModeFragment newInstanceNearby(SiteSectionEntity section){
        return newInstance(section, true);
    }

    /**
     * Restores saved state, reads the arguments, then builds the list and the first screen from
     * the argument section before any detail has arrived.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_informed, container, false);
        // Read here so that onResume can decide whether to listen for triangulation updates.
        show_user_location = WSApp.getBooleanParametr("show_user_location", false);
        if(savedInstanceState != null){
            p_item_pos = savedInstanceState.getInt("p_item_pos", 0);
            state = savedInstanceState.getBundle("state");
        }
        if(getArguments() != null) {
            if(getArguments().containsKey("SiteSectionEntity_KEY")){
                section = (SiteSectionEntity)getArguments().getSerializable("SiteSectionEntity_KEY");
                this_section = section.getId();
            }
            // Any fragment created without the flag runs in the full mode that shows every child
            // and item.
            nearby_mode = getArguments().containsKey("nearby_mode") ? getArguments().getBoolean("nearby_mode") : false;
        }
        if(nearby_mode){
            // Empty lists, so startSearch's size checks and the adapter's copy work before the
            // first beacon update.
            items = new ArrayList<>();
            sections = new ArrayList<>();
            binding.toSeeAllItems.setOnClickListener(this);
        }
        binding.itemList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // The adapter must be attached before initScreen, because initMap casts the adapter to
        // ItemAdapter and calls showGrid on it.
        binding.itemList.setAdapter(mAdapter = new ItemAdapter(inflater));
        initScreen(inflater);
        binding.hideSectionsList.setOnClickListener(this);
        binding.mapInfoSeeDirections.setOnClickListener(this);
        binding.mapInfoMoreDetail.setOnClickListener(this);
        binding.hideMapInfo.setOnClickListener(this);
        binding.sectionsOption.setOnClickListener(this);
        binding.itemsOption.setOnClickListener(this);
        binding.hideMapInfo.setOnClickListener(this);
        return binding.getRoot();
    }

    /**
     * Requests the section detail unless it is already present, and requests museum maps once for
     * routing. It builds the broadcast receiver but leaves its registration to onResume.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showTitle();
        if(detail == null) new WSSiteSection(getActivity(), section.getId(), this).async(getProgress());
        else initInThisSection();

        if(path_finder == null){
            new WSMuseumMaps(getActivity(), this).async(getProgress());
        }

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Visible-item updates are used only in nearby mode, to refilter the list.
                if(intent.getAction().contentEquals("com.syrato.museumibeacon.VISIBLE_ITEMS") && nearby_mode) {
                    beaconseAclculation();
                }
                // Nearest-beacon updates store the closest section and its map point, which later
                // serve as the routing start.
                if(intent.getAction().contentEquals("com.syrato.museumibeacon.NEAREST_BEACONS") && getActivity() instanceof MainActivity) {
                    nearest_section_id = ((MainActivity)getActivity()).getClosestSiteSectionId();
                    nearest_section_map_x = intent.getIntExtra("map_x_dimension", -1);
                    nearest_section_map_y = intent.getIntExtra("map_y_dimension", -1);
                    // Prompts a switch when a positive nearest section differs from the shown one,
                    // or equals the route destination. Example: showing 5, nearest 7, no route:
                    // changeSection(7) runs and applies its own gates.
                    if(nearest_section_id > 0 && (this_section != nearest_section_id || nearest_section_id == destination_section)) {
                        changeSection(nearest_section_id);
                    }
                }
                if(intent.getAction().contentEquals("com.syrato.museumibeacon.TRIANGULATION_UPDATED")) {
                    showTriangulation();
                }
            }
        };

        addInformedButton(this);
        tutorial_button = addTutorialButton(this);
        // Stays hidden until initInThisSection knows whether a matching tutorial exists.
        tutorial_button.setVisibility(View.GONE);
        if(section.isWayfinding_enabled()) {
            addGetDirectionsButton(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("p_item_pos", p_item_pos);
        outState.putBundle("state", state);
    }

    /**
     * Registers only the actions this screen uses, restores the map state, and in nearby mode
     * starts the search indicator and refilters right away, since beacons may already be known.
     */
    @Override
    public void onResume() {
        super.onResume();
        nearest_section_id = ((MainActivity) getActivity()).getClosestSiteSectionId();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.syrato.museumibeacon.NEAREST_BEACONS");
        if(nearby_mode) filter.addAction("com.syrato.museumibeacon.VISIBLE_ITEMS");
        if(show_user_location) filter.addAction("com.syrato.museumibeacon.TRIANGULATION_UPDATED");
        // Paired with the unregisterReceiver call in onPause, so the receiver is registered only
        // while the fragment is resumed.
        getActivity().registerReceiver(mReceiver, filter);
        if(state != null){
            binding.map.onRestoreInstanceState(state);
        }
        binding.radar.onResume();
        if(nearby_mode) {
            startSearch();
            beaconseAclculation();
        }
    }

    /**
     * Unregisters the receiver and captures the map state into a fresh bundle, which onResume and
     * onSaveInstanceState reuse.
     */
    @Override
    public void onPause() {
        getActivity().unregisterReceiver(mReceiver);
        state = new Bundle();
        binding.map.onSaveInstanceState(state);
        binding.radar.onPause();
        super.onPause();
    }

    /**
     * Static, so the cooldown is shared by every instance of this fragment. It holds the time in
     * milliseconds before which no switch prompt may appear.
     */
    private static long last_change_section = 0;
    /**
     * Gates run in order: the user setting, then an active route to a different section, then the
     * cooldown. A passing call sets a 12 s cooldown and shows the prompt. Yes restarts the 12 s
     * and loads the section, No extends the cooldown to 24 s. Example: a prompt at t=0 blocks
     * until 12000 ms, and No at t=3000 blocks until 27000 ms.
     */
    protected void changeSection(final int section_id){
        if(SettingsManager.getShowSectionSwitch() == false) return;
        Log.i("changeSection", "last_s:" + last_change_section + "  in:" + section_id + "   destination:" + destination_section);

        if(destination_section > 0 && destination_section != section_id) return;

        if(last_change_section > System.currentTimeMillis()){
            Log.i("changeSection", "changeSection wait");
            return;
        }

        // Set before the prompt appears, so repeated beacon broadcasts cannot stack prompts while
        // one is visible.
        last_change_section = System.currentTimeMillis() + 12000L;
        // Falls back to an empty name when the section is not found locally.
        SiteSectionEntity section = SiteSectionEntity.read(section_id);
        SectionSwitchBox mess = new SectionSwitchBox(getActivity(), section != null ? section.getName() : "", new BoxBaseLayout.BarDialogMessageEvent() {
            @Override
            public void pushYes() {
                made_zoom = false;
                new WSSiteSection(getActivity(), section_id, MapModeFragment.this).async(getProgress());
                last_change_section = System.currentTimeMillis() + 12000L;
                // Reaching the route destination closes the route panel, and hideMap resets
                // destination_section.
                if(destination_section > 0) hideMap();
            }

            @Override
            public void pushNo() {
                last_change_section = System.currentTimeMillis() + 24000L;
            }

            @Override
            public void donsShow(boolean value) {
                // The checkbox means "don't show", so the stored setting is its inverse.
                SettingsManager.setShowSectionSwitch(!value);
            }
        });
        showBoxBaseLayout(mess);

    }

    /**
     * Prompt view for a section switch. Its buttons do not call the event directly; each one only
     * posts its own message code to the inherited local_handler.
     */
    class SectionSwitchBox extends BoxBaseLayout{
        SectionSwitchBox(Context context, String name, BarDialogMessageEvent message_event){
            super(context, message_event);
            // Twelve seconds, matching the 12000 ms cooldown changeSection sets.
            hide_after_seconds = 12;
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.section_switch_dialog, this, true);

            TextView tw = (TextView)v.findViewById(R.id.title);
            tw.setText(replace_section(getString(R.string.section_changed_text)));

            String message = getString(R.string.section_changed_msg) + " " +name;
            tw = (TextView)v.findViewById(R.id.message);
            tw.setText(message);

            View button = v.findViewById(R.id.yes_button);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    local_handler.sendEmptyMessage(5);
                }
            });
            button = v.findViewById(R.id.no_button);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    local_handler.sendEmptyMessage(2);
                }
            });

            View dont_show = v.findViewById(R.id.dont_show);
            dont_show.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    local_handler.sendEmptyMessage(7);
                }
            });
        }
    }

    /**
     * Prefers the detail name, then the argument section's name, and falls back to a fixed title
     * without a name. The prefix line is "nearby" in nearby mode, the level label when the detail
     * has children, and the section label otherwise, each overridable through WSApp parameters.
     */
    void showTitle(){
        String name = "";
        if(detail != null) name = detail.getName();
        else if(section != null) name = section.getName();
        else {
            if(nearby_mode) setTitle(R.string.whats_nearby);
            else setTitle(R.string.informed);
            return;
        }
        String prefix = "";
        if(nearby_mode) prefix = getString(R.string.nearby) + "\n";
        else if(detail != null && detail.getChildren() != null && detail.getChildren().size() > 0) prefix = WSApp.getParametr("level_name", getString(R.string.level)) + "\n";
        else prefix = WSApp.getParametr("section_name", getString(R.string.section)) + "\n";
        setTitle(prefix + name);
    }

    /**
     * Sets the texts and the map from the argument section and sets up the radar. The radar stays
     * only when the absolute sum of latitude and longitude exceeds 0.01, so 0,0 counts as unset.
     */
    private void initScreen(LayoutInflater inflater){
        binding.discoverSearching.setText(replace_items(getString(R.string.discover_searching)));
        binding.walkAround.setText(replace_items(getString(R.string.discover_walk_around)));
        binding.toSeeAllItems.setOnClickListener(this);
        initMap(section.isDo_not_display_map(), section.getMap_image(), section.getSection_closed_text(), section.isDisplay_3_column_items());

        binding.map.setOnPointTapped(this);

        if(Math.abs(section.getLatitude() + section.getLongitude()) > 0.01){
            try{
                double my_lat = Double.parseDouble(getString(R.string.museum_lat));
                double my_lon = Double.parseDouble(getString(R.string.museum_lon));
                float[] answer = new float[3];
                // Measures from the museum coordinates kept as string resources to the section.
                // answer[2] is the final bearing that Location.distanceBetween writes, and it
                // becomes the radar's degree offset.
                Location.distanceBetween(my_lat, my_lon, section.getLatitude(), section.getLongitude(), answer);
                binding.radar.setDegreesOffset(answer[2]);
                binding.radar.getCompassPosition(section.getCompass_position());
            }catch (Exception ex){
                binding.radar.setVisibility(View.GONE);
            }
        } else {
            binding.radar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the map, then chooses between the closed message and the list. An open
     * section gets either a three-column grid filling the height or a one-row horizontal list of
     * fixed height, and the adapter's cell width is switched to match.
     */
    private void initMap(boolean do_not_display_map, ResourceEntity resource, String section_closed_text, boolean display_3_column_items){
        if(do_not_display_map){
            binding.mapLayout.setVisibility(View.GONE);
        } else {
            binding.mapLayout.setVisibility(View.VISIBLE);
            binding.map.setImageResource(resource);
        }
        // Any non-empty closed text marks the section closed; null and "" both leave it open.
        section_closed = !TextUtils.isEmpty(section_closed_text);
        if(section_closed){
            binding.walkAround.setText(section_closed_text);
            binding.walkAround.setVisibility(View.VISIBLE);
            binding.inThisSection.setVisibility(View.VISIBLE);
            binding.itemList.setVisibility(View.GONE);
        } else {
            binding.itemList.setVisibility(View.VISIBLE);
            if(display_3_column_items) {
                binding.itemList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                ((ItemAdapter)binding.itemList.getAdapter()).showGrid(true);
                binding.itemList.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                binding.itemList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                ((ItemAdapter)binding.itemList.getAdapter()).showGrid(false);
                binding.itemList.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.item_list_height);
            }
        }
    }

    /**
     * Rebuilds the whole screen from detail, overriding the settings drawn from the argument
     * section. It chooses the tutorial button, shows the purchase dialog or the video, sets the
     * map and the mode options, then refreshes the list, markers and counts and computes the
     * circle size.
     */
    private void initInThisSection(){
        if(detail != null){
            showTitle();
            initToSeeAllItems(detail.getName());

            // Sections mode is the default whenever children exist, which matches the sections
            // option being checked below.
            show_subsection = detail.getChildren() != null && detail.getChildren().size() > 0;
            if(show_subsection) {
                if(WSTutorial.hasTutorial(TutorialEntity.AppPageType.parent_section)) tutorial_button.setVisibility(View.VISIBLE);
                else tutorial_button.setVisibility(View.GONE);
            } else {
                if(WSTutorial.hasTutorial(TutorialEntity.AppPageType.child_section)) tutorial_button.setVisibility(View.VISIBLE);
                else tutorial_button.setVisibility(View.GONE);
            }

            // The video is shown only when showPurchaseDialog returns false.
            if(!showPurchaseDialog(detail.isIn_app_purchase())){
                showVideo(detail.getYoutube_id(), detail.getId());
            }

            initMap(detail.isDo_not_display_map(), detail.getMap_image(), detail.getSection_closed_text(), detail.isDisplay_3_column_items());

            binding.map.clearPoints();

            if(!section_closed) {
                int radio_sec = 0;
                // Mode Children
                if (detail.getChildren() != null && detail.getChildren().size() > 0) {
                    radio_sec++;
                    binding.sectionsOption.setVisibility(View.VISIBLE);
                    binding.sectionsOption.setChecked(true);
                } else {
                    binding.sectionsOption.setVisibility(View.GONE);
                    binding.itemsOption.setChecked(true);
                }
                // Mode Items
                if (detail.getItems() != null && detail.getItems().size() > 0) {
                    radio_sec++;
                    binding.itemsOption.setVisibility(View.VISIBLE);
                } else {
                    binding.itemsOption.setVisibility(View.GONE);
                }

                // The options panel is shown only when both children and items exist (radio_sec ==
                // 2).
                if (radio_sec > 1) {
                    binding.optionsPanel.setVisibility(View.VISIBLE);
                }
            }
            binding.map.setMuseumMap(current_path, detail.getId());
            if(nearby_mode) beaconseAclculation();
            else mAdapter.refresh();
            pointsOnMap();
            showNumbers();
            // Scale is the map distance between the two control points divided by their real
            // distance. Example: points 200 apart with a distance of 50 give a scale of 4, so a
            // user area radius of 3 gives radar_size 12.
            double radius = detail.getFirst_control_point().distanceTo(detail.getSecond_control_point());
            double scale = radius / detail.getDistance();

            radar_size = (int)(detail.getUser_area_radius() * scale);
            current_section = detail.getId();
        }
    }

    /**
     * Fills the {{screen}}, {{item}} and {{section}} placeholders, using WSApp parameters with
     * string-resource defaults.
     */
    private void initToSeeAllItems(String name){
        String str = getString(R.string.go_to_s_to_see_all_s_in_s);
        String screen = WSApp.getParametr("map_mode_name", getString(R.string.map_mode));
        String items = WSApp.getParametr("item_name_plural", getString(R.string.items));
        str = str.replace("{{screen}}", screen).replace("{{item}}", items).replace("{{section}}", name);
        binding.toSeeAllItems.setText(str);
    }

    /**
     * Nearby filter. For children and for items it collects the positions whose id is in
     * MainActivity's near set and compares them with the previous list. It rebuilds the list only
     * when the current mode's list changed or a refresh is forced, and always redraws the markers.
     * Example: child ids [10,11,12] with near {12,99} give [2].
     */
    private void beaconseAclculation() {
        if(detail == null) return;
        // A closed section shows a count of 0 and no markers, whatever the beacons report.
        if(section_closed){
            showNumbers();
            binding.map.clearPoints();
            return;
        }

        boolean sections_changed = false;
        if(detail.getChildren() != null && detail.getChildren().size() > 0) {
            Set<Integer> near = null;
            if(getActivity() != null && getActivity() instanceof  MainActivity) near = ((MainActivity) getActivity()).getSectionNearMe();
            ArrayList<Integer> changed = new ArrayList<>();
            if(near != null && detail.getChildren() != null){
                for(int n = 0; n < detail.getChildren().size();n++){
                    if(near.contains(detail.getChildren().get(n).getId())) changed.add(n);
                }
            }
            // Only refresh if list is different
            sections_changed = !changed.equals(sections);
            if(sections_changed) sections = changed;
        }

        boolean items_changed = false;
        if(detail.getItems() != null && detail.getItems().size() > 0) {
            Set<Integer> near = null;
            if(getActivity() != null && getActivity() instanceof  MainActivity) near = ((MainActivity) getActivity()).getItemsNearMe();
            ArrayList<Integer> changed = new ArrayList<>();
            if(near != null && detail.getItems() != null){
                for(int n = 0; n < detail.getItems().size();n++){
                    if(near.contains(detail.getItems().get(n).getId())) changed.add(n);
                }
            }
            items_changed = !changed.equals(items);
            if(items_changed) items = changed;
        }

        if(show_subsection) {
            if (sections_changed || need_refresh) {
                need_refresh = false;
                // Something found ends the search. Nothing found and no timer pending goes
                // straight to the walk-around prompt.
                if (sections.size() > 0) endSearch();
                else if (items.size() == 0 && timer == null) startWalkComment();
                mAdapter.refresh();
                showNumbers();
            }
        } else {
            if (items_changed || need_refresh) {
                need_refresh = false;
                if (items.size() > 0) endSearch();
                else if(items.size() == 0 && timer == null) startWalkComment();
                mAdapter.refresh();
                showNumbers();
            }
        }
        pointsOnMap();
    }

    /**
     * Clears and redraws the markers. Nearby mode draws only the near entries of the current mode;
     * otherwise all children, all items and all 360 photos are drawn. Sections get letters ('A' +
     * index, so index 2 is C). Items show their map item id or index+1. Sections with both
     * coordinates at 0 or below are skipped.
     */
    private void pointsOnMap(){
        binding.map.clearPoints();
        if(nearby_mode){
            if(show_subsection){
                if(sections != null){
                    for(int n = 0; n < sections.size();n++){
                        int id = sections.get(n);
                        String num = String.valueOf((char)('A'+id));
                        SiteSectionEntity section = detail.getChildren().get(id);
                        if (section.getMap_x_dimension() > 0 || section.getMap_y_dimension() > 0) {
                            binding.map.addSection(id, section.getMap_x_dimension(), section.getMap_y_dimension(), num);
                        }
                    }
                }
            } else {
                if(items != null){
                    for(int n = 0; n < items.size();n++){
                        int id = items.get(n);
                        String num = Integer.toString(id+1);
                        ItemEntity item = detail.getItems().get(id);
                        if(item.getLocations() != null){
                            for(LocationEntity location : item.getLocations()){
                                // An item can have locations in several sections; only those in
                                // the shown section get markers.
                                if(location.getSite_section_id() == this_section) {
                                    binding.map.addPoint(id, location.getMap_x_dimension(), location.getMap_y_dimension(),
                                            item.getMap_item_id() != null && item.getMap_item_id().length() > 0 ? item.getMap_item_id() : num);
                                }
                            }
                        }
                    }
                }
            }

        } else {
            if (detail.getChildren() != null && detail.getChildren().size() > 0) {
                for (int n = 0; n < detail.getChildren().size(); n++) {
                    String num = String.valueOf((char) ('A' + n));
                    SiteSectionEntity section = detail.getChildren().get(n);
                    if (section.getMap_x_dimension() > 0 || section.getMap_y_dimension() > 0) {
                        binding.map.addSection(n, section.getMap_x_dimension(), section.getMap_y_dimension(), num);
                    }
                }
            }
            if (detail.getItems() != null && detail.getItems().size() > 0) {
                for (int n = 0; n < detail.getItems().size(); n++) {
                    String num = Integer.toString(n+1);
                    ItemEntity i = detail.getItems().get(n);
                    if(i.getLocations() != null){
                        for(LocationEntity location : i.getLocations()){
                            if(location.getSite_section_id() == this_section) binding.map.addPoint(n, location.getMap_x_dimension(), location.getMap_y_dimension(), i.getMap_item_id() != null && i.getMap_item_id().length() > 0 ? i.getMap_item_id(): num);
                        }
                    }
                    if(i.getPhotos() != null){
                        for(int np = 0; np < i.getPhotos().size(); np++){
                            PhotoEntity photo = i.getPhotos().get(np);
                            // The photo marker id packs item and photo as n*100+np (item 3, photo
                            // 2 gives 302), and pointTapped splits it back with / and %. It stays
                            // unique only while an item has fewer than 100 photos.
                            if(photo.is360() && (photo.getMap_x_dimension() > 0 || photo.getMap_y_dimension() > 0)) binding.map.add360Photo((n*100) + np, photo.getMap_x_dimension(), photo.getMap_y_dimension());
                        }
                    }
                }
            }
        }

    }

    /**
     * Shows the walk-around prompt on the UI thread, since it can be reached from non-UI callers.
     */
    private void startWalkComment(){
        if(getActivity() != null) getActivity().runOnUiThread(() -> {

            binding.searchItems.setVisibility(View.GONE);
            binding.walkAround.setVisibility(View.VISIBLE);
            binding.toSeeAllItems.setVisibility(View.VISIBLE);
        });

    }

    /**
     * Starts only when no timer is pending and nothing has been found. It shows the searching
     * indicator, and after 5000 ms the timer thread clears the field and posts the switch to the
     * walk-around prompt onto the UI thread.
     */
    private void startSearch(){
        if(timer != null || items.size() > 0 || sections.size() > 0) return;
        binding.searchItems.setVisibility(View.VISIBLE);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer = null;
                if(getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.searchItems.setVisibility(View.GONE);
                        binding.walkAround.setVisibility(View.VISIBLE);
                        binding.toSeeAllItems.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 5 * 1000);
    }

    /**
     * Cancels any pending timeout so it cannot reopen the prompt, then hides the indicator and
     * both prompts.
     */
    private void endSearch(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        binding.searchItems.setVisibility(View.GONE);
        binding.walkAround.setVisibility(View.GONE);
        binding.toSeeAllItems.setVisibility(View.GONE);
    }

    /**
     * Rebuilds fully for the section already loaded. For another route section it swaps in that
     * section's image and path overlay, recomputes radar_size from its own scale, records it as
     * current_section and redraws the user position.
     */
    void showSectionMap(SiteSectionEntity section){
        if(detail != null && section.getId() == detail.getId()){
            initInThisSection();
        } else {
            setTitle("\n" + section.getName());
            binding.map.clear();
            binding.map.setImageResource(section.getMap_image());
            binding.map.setMuseumMap(current_path, section.getId());
            double radius = section.getFirst_control_point().distanceTo(section.getSecond_control_point());
            double scale = radius / section.getDistance();

            radar_size = (int) (section.getUser_area_radius() * scale);
            current_section = section.getId();
            showTriangulation();
        }
    }

    /**
     * Count comes from the adapter, so in nearby mode it counts only near entries; a closed
     * section shows 0. The label picks the singular form only for exactly one entry.
     */
    void showNumbers(){
        if(getActivity() != null) getActivity().runOnUiThread(() -> {
            if(section_closed){
                binding.numItemValue.setText("0");
                binding.numItemText.setText(WSApp.getParametr("item_name_plural"));
            } else {
                int size = mAdapter.getItemCount();
                if (show_subsection) {
                    binding.numItemValue.setText(String.valueOf(size));
                    if (size == 1) binding.numItemText.setText(sub_sections_single);
                    else binding.numItemText.setText(sub_sections_plural);
                } else if (size == 0) {
                    binding.numItemValue.setText(String.valueOf(size));
                    if(size == 1) binding.numItemText.setText(WSApp.getParametr("item_single"));
                    else binding.numItemText.setText(WSApp.getParametr("item_name_plural"));
                }
                else {
                    binding.numItemValue.setText(String.valueOf(size));
                    if(size == 1) binding.numItemText.setText(WSApp.getParametr("item_single"));
                    else binding.numItemText.setText(WSApp.getParametr("item_name_plural"));
                }
            }
        });
    }

    /**
     * In nearby mode need_refresh makes beaconseAclculation rebuild even though the near lists did
     * not change. Otherwise the adapter reloads the full list directly.
     */
    private void showSections(){
        show_subsection = true;
        if(nearby_mode) {
            need_refresh = true;
            beaconseAclculation();
        } else {
            mAdapter.refresh();
            showNumbers();
        }
    }

    private void showItems(){
        show_subsection = false;
        if(nearby_mode) {
            need_refresh = true;
            beaconseAclculation();
        } else {
            mAdapter.refresh();
            showNumbers();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Only the selected page is recorded; scrolling callbacks are ignored.
     */
    @Override
    public void onPageSelected(int position) {
        p_item_pos = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Directions dialog callback. The chosen section becomes the target and routing starts at
     * once.
     */
    @Override
    public void selectedSiteSectionEntity(SiteSectionEntity section) {
        tabbed_section = section;
        findPath();
    }

    /**
     * The user names their own section, so its zoom point becomes the start position for findPath.
     */
    @Override
    public void selectedSiteSectionAsCurrentLocation(SiteSectionEntity section) {
        nearest_section_map_x = section.getMap_zoom_x();
        nearest_section_map_y = section.getMap_zoom_y();
        nearest_section_id = section.getId();
        findPath();
    }

    /**
     * Dispatches every click this fragment listens for; unknown ids go to the base class.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.map_info_see_directions:
                findPath();
                break;
            case R.id.map_info_more_detail:
                moreInfo();
                break;
            case R.id.hide_map_info:
                hideMap();
                break;
            case R.id.tutorial_button:
                if(show_subsection){
                    ArrayList<TutorialEntity> data = WSTutorial.getTutorial(TutorialEntity.AppPageType.parent_section);
                    if(data != null && data.size() > 0) TutorialDialog.create(data).show(getFragmentManager(), "Tutorial-Dialog");
                }  else {
                    ArrayList<TutorialEntity> data = WSTutorial.getTutorial(TutorialEntity.AppPageType.child_section);
                    if(data != null && data.size() > 0) TutorialDialog.create(data).show(getFragmentManager(), "Tutorial-Dialog");
                }
                break;
            case R.id.sections_map_path_row:
                if(view.getTag() != null && view.getTag() instanceof SiteSectionEntity){
                    SiteSectionEntity section = (SiteSectionEntity)view.getTag();
                    showSectionMap(section);
                }
                break;
            // Closing the route list drops the route and its destination, then redraws the section
            // without the path.
            case R.id.hide_sections_list:
                current_path = null;
                destination_section = -1;
                hideByAlpha(binding.sectionsListContent);
                initInThisSection();
                break;
            case R.id.item_cell:
                // List cells carry their entity as the tag; an item opens its detail page, and a
                // section opens a new screen in the same mode.
                if(view.getTag() instanceof ItemEntity) addItemDetailPage((ItemEntity)view.getTag());
                if(view.getTag() instanceof SiteSectionEntity) addPage(newInstance((SiteSectionEntity)view.getTag(), nearby_mode));
                break;
            case R.id.to_see_all_items:
                // Opens a full-mode screen for the same section, built from detail.
                if(detail != null) addPage(newInstance(new SiteSectionEntity(detail)));
                break;
            case R.id.items_option:
                showItems();
                break;
            case R.id.sections_option:
                showSections();
                break;
            case R.id.get_directions_top_button:
                // With children, the dialog picks a target and is told whether a beacon start
                // point is known. Without children, the route goes to the argument section itself.
                if(detail != null && detail.getChildren() != null && detail.getChildren().size() > 0)
                    GetDirectionsDialogFragment.newInstance(detail, nearest_section_map_x != -1 && nearest_section_map_y != -1).setCallback(this).show(getFragmentManager(), "dialog");
                else {
                    tabbed_section = section;
                    findPath();
                }
                break;
            default:
                super.onClick(view);

        }
    }


    @Override
    public void museumMapsResponse(MuseumMap maps) {
        if(maps != null && maps.isValid()) {
            path_finder = new MuseumPathFinder(maps);
        }
    }

    private void startAlphaAnim(View view, float from, float to, int delay, int duration){
        AlphaAnimation alpha = new AlphaAnimation(from, to);
        alpha.setDuration(duration);
        alpha.setStartOffset(delay);
        view.startAnimation(alpha);
        // Visibility is set as soon as the animation starts; a target alpha of 0.001 or less ends
        // as GONE.
        view.setVisibility(to <= 0.001 ? View.GONE : View.VISIBLE);
    }


    /**
     * List of children or items. tab holds positions into detail's lists, either all of them or a
     * copy of the nearby selection, and the same position gives the label shared with the map
     * marker.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder>{
        private LayoutInflater inflater;
        private ArrayList<Integer> tab;
        private int width;

        public ItemAdapter(LayoutInflater inflater){
            this.inflater = inflater;
            width = getResources().getDimensionPixelSize(R.dimen.item_size);
        }

        /**
         * Grid cells take a third of the screen width minus one pixel (1080 px gives 359); rows
         * use the fixed item size.
         */
        public void showGrid(boolean grid) {
            if(grid){
                width = getResources().getDisplayMetrics().widthPixels / 3 - 1;
            } else {
                width = getResources().getDimensionPixelSize(R.dimen.item_size);
            }
            notifyDataSetChanged();
        }

        void refresh(){
            if(nearby_mode){
                // A copy, so later reassignments of items or sections do not change the shown list
                // until the next refresh.
                tab = new ArrayList<>(show_subsection ? sections : items);
                notifyDataSetChanged();
            } else {
                tab = new ArrayList<>();
                if(show_subsection){
                    if(detail != null && detail.getChildren() != null) for(int n = 0; n < detail.getChildren().size();n++) tab.add(n);
                }
                else {
                    if(detail != null && detail.getItems() != null) for(int n = 0; n < detail.getItems().size();n++) tab.add(n);
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return tab != null ? tab.size() : 0;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(InformedItemCellBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            // Width is applied on every bind, because showGrid can change it after holders exist.
            holder.binding.getRoot().getLayoutParams().width = width;
            if (show_subsection) {
                holder.bind(detail.getChildren().get(tab.get(position)), tab.get(position));
            } else {
                holder.bind(detail.getItems().get(tab.get(position)), tab.get(position));
            }
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            InformedItemCellBinding binding;

            public ItemHolder(InformedItemCellBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            void bind(ItemEntity item, int n){
                binding.num.setVisibility(View.VISIBLE);
                binding.numS.setVisibility(View.GONE);
                // Same label rule as the map markers: the map item id when present, otherwise
                // position+1.
                String num = item.getMap_item_id() != null && item.getMap_item_id().length() > 0 ? item.getMap_item_id() : Integer.toString(n+1);
                binding.num.setText(num);
                binding.name.setText(item.getName());
                binding.imageItem.setImageResource(item.getImage().getSquare());
                binding.arIcon.setVisibility(item.isHas_ar_sdks() ? View.VISIBLE : View.GONE);
                binding.itemCell.setTag(item);
                binding.itemCell.setOnClickListener(MapModeFragment.this);
            }

            void bind(SiteSectionEntity section, int n){
                binding.num.setVisibility(View.GONE);
                binding.numS.setVisibility(View.VISIBLE);
                // Same letter as the map marker for this child, 'A' + position.
                binding.numS.setText(String.valueOf((char)('A'+n)));
                binding.name.setText(section.getName());
                binding.imageItem.setImageResource(section.getImage());
                binding.arIcon.setVisibility(View.GONE);
                binding.itemCell.setTag(section);
                binding.itemCell.setOnClickListener(MapModeFragment.this);
                try {
                    // The pin colour resource is looked up by name at runtime; if none is found
                    // the id is 0 and the default background stays, and any lookup exception is
                    // ignored.
                    int resource_id = MapModeFragment.this.getResources().getIdentifier("on_map_section_pin", "color", binding.numS.getContext().getPackageName());
                    if (resource_id > 0) {
                        int color = MapModeFragment.this.getResources().getColor(resource_id);
                        binding.numS.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void pointTapped(int type, int id, int marker_x, int marker_y) {
        // type: 0 - item, 1 - section, 2 - 360 photo
        if(type == ImageMapView.OnPointTapped.type_photo360){
            // Reverses the packing from pointsOnMap: 302 gives item 3, photo 2, and both are
            // range-checked before use.
            int item = id / 100;
            int photo = id % 100;
            if(detail.getItems() != null && item >= 0 && item < detail.getItems().size()){
                ItemEntity info = detail.getItems().get(item);
                if(info.getPhotos() != null && photo >= 0 && photo < info.getPhotos().size()){
                    addPage(PanoramaDetailFragment.newInstance(info.getPhotos().get(photo)));
                }
            }
        }  else if(type == ImageMapView.OnPointTapped.type_item) {
            if(id >= 0 && id < detail.getItems().size()) {
                tabbed_section = null;
                tabbed_item = detail.getItems().get(id);
                if(onMuseum() && tabbed_item.getMap_x_dimension() > 0 && tabbed_item.getMap_y_dimension() > 0) {
                    binding.mapInfoName.setText(tabbed_item.getName());
                    binding.mapInfoIcon.setImageResource(tabbed_item.getImage().getSquare());
                    binding.mapInfoIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    showInfo(marker_x, marker_y);
                } else {
                    addItemDetailPage(tabbed_item);
                }
            }
        } else if(type == ImageMapView.OnPointTapped.type_section) {
            if(id >=0 && id < detail.getChildren().size()){
                tabbed_section = detail.getChildren().get(id);
                tabbed_item = null;
                if(onMuseum()) {
                    binding.mapInfoName.setText(tabbed_section.getName());
                    binding.mapInfoIcon.setImageResource(tabbed_section.getImage());
                    binding.mapInfoIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    showInfo(marker_x, marker_y);
                } else {
                    addPage(newInstance(tabbed_section, nearby_mode));
                }
            }
        }
    }

    /**
     * Places the popup next to the marker inside the map view. Its height is derived from its
     * width at 115:220, so 440 px gives 230. Example: width 1000 and box 440, marker x 300 anchors
     * at the start with left margin 300, and marker x 800 anchors at the end with right margin
     * 200.
     */
    private void showInfo(int marker_x, int marker_y){
        int width = binding.map.getWidth();
        int height = binding.map.getHeight();

        int box_width = binding.mapInfoWindow.getWidth();
        int box_height = box_width * 115 / 220;
        FrameLayout.LayoutParams frame_params = (FrameLayout.LayoutParams)binding.mapInfoWindow.getLayoutParams();
        frame_params.gravity = 0;
        if(marker_x < width / 2){
            frame_params.gravity += Gravity.START;
            if(width - marker_x > box_width) {
                frame_params.leftMargin = marker_x;
            } else {
                frame_params.leftMargin = width - box_width;
            }
            frame_params.rightMargin = 0;
        } else {
            frame_params.gravity += Gravity.END;
            frame_params.leftMargin = 0;
            if(marker_x > box_width) {
                frame_params.rightMargin = width - marker_x;
            } else {
                frame_params.rightMargin = width - box_width;
            }
        }
        if(marker_y < height / 2){
            frame_params.gravity += Gravity.TOP;
            frame_params.topMargin = marker_y;
            frame_params.bottomMargin = 0;
            // Top-anchored boxes that would run past the bottom are moved up by the overflow;
            // bottom-anchored ones are adjusted the same way below.
            if(frame_params.topMargin + box_height > height)
                frame_params.topMargin -= (frame_params.topMargin + box_height) - height;
        } else {
            frame_params.gravity += Gravity.BOTTOM;
            frame_params.topMargin = 0;
            frame_params.bottomMargin = height - marker_y ;
            if(frame_params.bottomMargin + box_height > height)
                frame_params.bottomMargin -= (frame_params.bottomMargin + box_height) - height;
        }

        // Directions are offered only once a path finder exists.
        binding.mapInfoSeeDirections.setVisibility(path_finder != null ? View.VISIBLE : View.GONE);
        binding.mapInfoWindow.requestLayout();
        binding.mapInfoWindow.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the popup and the route list, clears the destination, then opens the page of whatever
     * was tapped.
     */
    private void moreInfo(){
        binding.mapInfoWindow.setVisibility(View.GONE);
        hideByAlpha(binding.sectionsListContent);
        destination_section = -1;
        if(tabbed_section != null) addPage(newInstance(tabbed_section, nearby_mode));
        if(tabbed_item != null) addItemDetailPage(tabbed_item);
    }

    private void hideMap(){
        binding.mapInfoWindow.setVisibility(View.GONE);
        hideByAlpha(binding.sectionsListContent);
        destination_section = -1;
    }

    /**
     * Target is the tapped item's section with its coordinates, else the tapped section with -1
     * coordinates, else the dialog chooses. Start is MainActivity's triangulated position. Without
     * one, it is the beacon-nearest section when that differs from both the shown section and the
     * target. An unknown nearest section opens the dialog, and every other case only warns.
     */
    private void findPath(){
        binding.mapInfoWindow.setVisibility(View.GONE);
        if(path_finder != null){
            int section_to_find = -1;
            int map_x_dimension = -1;
            int map_y_dimension = -1;

            if(tabbed_item != null && tabbed_item.getSection() > 0) {
                section_to_find = tabbed_item.getSection();
                map_x_dimension = tabbed_item.getMap_x_dimension();
                map_y_dimension = tabbed_item.getMap_y_dimension();
            } else if(tabbed_section != null) {
                section_to_find = tabbed_section.getId();
            } else {
                GetDirectionsDialogFragment.newInstance(detail, true).setCallback(this).show(getFragmentManager(), "dialog");
                return;
            }

            TriangulationHelper.TrinagulationPosition position = ((MainActivity)getActivity()).getTriangulation();
            if(position != null) {
                current_path = path_finder.findPathFromPos(position.sec, position.x, position.y, section_to_find, map_x_dimension, map_y_dimension);
            }
            else if(nearest_section_id < 0){
                if(detail != null && detail.getChildren() != null && detail.getChildren().size() > 0) GetDirectionsDialogFragment.newInstance(detail, false).setCallback(this).show(getFragmentManager(), "dialog");
                return;
            } else if(nearest_section_id > 0 && nearest_section_id != this_section && nearest_section_id != section_to_find){
                current_path = path_finder.findPathFromPos(nearest_section_id, nearest_section_map_x, nearest_section_map_y, section_to_find, map_x_dimension, map_y_dimension);
            } else {
                if(nearest_section_id > 0){
                    showWarningMessage(R.string.map_mode_fragment_no_location_sorry, R.string.map_mode_fragment_no_location_message);
                } else {
                    showWarningMessage(R.string.map_mode_fragment_no_location_sorry, R.string.map_mode_fragment_no_location_message);
                }
                return;
            }

            binding.map.setMuseumMap(current_path, this_section);

            if(current_path != null){
                // The target is appended when the list is empty or ends elsewhere, so its last
                // entry is always the target. The Integer compares to the int by value through
                // unboxing. Example: [3,7] with target 9 becomes [3,7,9] and destination_section
                // becomes 9.
                ArrayList<Integer> sections = current_path.getPathSections();
                if(sections.size() > 0) {
                    if(sections.get(sections.size()-1) != section_to_find) sections.add(section_to_find);
                }
                else sections.add(section_to_find);
                if(sections.size() > 0) {
                    showByAlpha(binding.sectionsListContent);
                    SectionsMapPathAdapter adapter = new SectionsMapPathAdapter(binding.sectionsList, sections, current_path, this);
                    // The map jumps to the route's first section, and the adapter shows the rest
                    // as steps.
                    showSectionMap(adapter.getItem(0));
                }
                else hideByAlpha(binding.sectionsListContent);
                if(sections.size() > 0) destination_section = sections.get(sections.size()-1);
                else destination_section = -1;
            }
            else {
                // No route found: the overlay is cleared, the destination reset and a warning
                // shown.
                binding.map.setMuseumMap(current_path, this_section);
                hideByAlpha(binding.sectionsListContent);
                destination_section = -1;
                showWarningMessage(R.string.map_mode_fragment_no_location_sorry, R.string.map_mode_fragment_no_location_message);
            }
        }
    }

    /**
     * Proceeds only when path_finder finds a route between the two ids. The list is then built
     * from current_path and shown when it spans more than one section.
     */
    private void findPathBetweenSections(int from_section_id, int target_section) {
        if(path_finder != null && path_finder.findPathBetweenSections(from_section_id, target_section) != null){
            ArrayList<Integer> sections = current_path.getPathSections();
            if(sections.size() > 1){
                showByAlpha(binding.sectionsListContent);
                SectionsMapPathAdapter adapter = new SectionsMapPathAdapter(binding.sectionsList, sections, current_path, this);
                showSectionMap(adapter.getItem(0));
            }
        }
    }

    /**
     * Also runs after a section switch is accepted. Detail and this_section are stored before the
     * activity check, so a detached fragment still keeps the data.
     */
    @Override
    public void singleSectionResponse(SectionDetailEntity detail) {
        this.detail = detail;
        this_section = this.detail.getId();
        if(getActivity() == null) return;

        // Favourite flags come from the local WSSendFavoriteItem store before anything is drawn.
        if(this.detail.getItems() != null) for(ItemEntity item :this.detail.getItems()){
            item.setFavorite(WSSendFavoriteItem.isFavorite(item.getId()));
        }
        // View work is posted to the UI thread, and the activity is checked again there because it
        // may detach in between.
        getActivity().runOnUiThread(() -> {
            if(getActivity() != null) {
                showTitle();
                if (!this.detail.isDo_not_display_map())
                    binding.map.setImageResource(this.detail.getMap_image());
                initInThisSection();
            }
        });
    }

    /**
     * Draws the user circle for the currently drawn section; the radius grows as the type drops.
     * Example: radar_size 12 gives 12 for type 3 or more, 18 for type 2 and 24 below that. With no
     * position it passes -1, -1, 0.
     */
    void showTriangulation(){
        if(show_user_location && getActivity() != null && getActivity() instanceof  MainActivity){
            TriangulationHelper.TrinagulationPosition position = ((MainActivity) getActivity()).getTriangulation(current_section);
            if(position != null){
                binding.map.setTriangulation(position.x, position.y, position.type >= 3 ? radar_size : (position.type == 2 ? (int)((double)radar_size*1.5) : radar_size * 2));
            } else {
                binding.map.setTriangulation(-1, -1, 0);
            }
        }
    }
}
