/*
 * Base class for home screens that reacts to whether the user is at the museum and sends taps and
 * home-page tab entries to destination screens. onCreate builds a broadcast receiver; onResume
 * calls changeInOut right away, then registers the receiver for four actions; onPause unregisters
 * it. View clicks pass through a short debounce in onClick and then reach onClickItem. Tab entries
 * go through openHomePageTabEntity, either to the openHomePageByTarget hook or to menuByCode,
 * which asks BranchConfig first and falls back to a switch on the code string. A static flag makes
 * the update-available check run once per process, not once per fragment.
 */
package com.syrato.museumibeacon.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.syrato.museumibeacon.MainActivity;
import com.syrato.museumibeacon.OpenListDetailHelper;
import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.config.BranchConfig;
import com.syrato.museumibeacon.entities.HomePageTabEntity;
import com.syrato.museumibeacon.fragments.events.EventsFragment;
import com.syrato.museumibeacon.fragments.events.TodaysFragment;
import com.syrato.museumibeacon.fragments.explore.ExploreFragment;
import com.syrato.museumibeacon.fragments.explore.SectionsFragment;
import com.syrato.museumibeacon.fragments.explore.treasure_hunt.TreasureHuntFlowFragment;
import com.syrato.museumibeacon.fragments.forum.ForumThreadsListFragment;
import com.syrato.museumibeacon.fragments.games.GamesFragment;
import com.syrato.museumibeacon.fragments.games.ScavengerHuntsFragment;
import com.syrato.museumibeacon.fragments.infos.AnnouncementsFragment;
import com.syrato.museumibeacon.fragments.infos.ArDetailsFragment;
import com.syrato.museumibeacon.fragments.infos.AugmentedRealityListFragment;
import com.syrato.museumibeacon.fragments.infos.CollectionFragment;
import com.syrato.museumibeacon.fragments.infos.DineGiftsFragment;
import com.syrato.museumibeacon.fragments.infos.ExhibitsFragment;
import com.syrato.museumibeacon.fragments.infos.InfoFragment;
import com.syrato.museumibeacon.fragments.infos.OpenHoursFragment;
import com.syrato.museumibeacon.fragments.infos.StaffPickFragment;
import com.syrato.museumibeacon.fragments.infos.favorities.MyFavoritiesFragment;
import com.syrato.museumibeacon.fragments.infos.panorama.PanoramaListFragment;
import com.syrato.museumibeacon.fragments.photo_frame.PhotoFrame2Fragment;
import com.syrato.museumibeacon.fragments.tours.ToursFragment;
import com.syrato.museumibeacon.utils.AppUtils;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.ws.WSApp;

public abstract class HomeBaseFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Value the constructor stores in the inherited mFragmentTag, so every subclass instance
     * carries the same tag.
     */
    public static final int FRAGMENT_TAG = 1;


    /**
     * Created once in onCreate and reused, because unregisterReceiver in onPause must get the same
     * object that onResume registered.
     */
    private BroadcastReceiver mOnMuseumReceiver;
    private DialogFragment mMenuDialogFragment;

    public HomeBaseFragment() {
        // Required empty public constructor
        super();
        mFragmentTag = FRAGMENT_TAG;
    }

    protected int app_id = 49;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver ignores the intent's action and extras and re-reads onMuseum(), so all four
        // registered actions trigger the same refresh.
        mOnMuseumReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changeInOut(onMuseum());
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The flag is static and is cleared before the comparison, so the check runs only on the
        // first home fragment's view creation in this process. It is not repeated when no update
        // is found or the dialog is dismissed.
        if (checkVersion) {
            checkVersion = false;
            // A missing "android_version" parameter falls back to "0". Both sides go through
            // AppUtils.parseToDouble, so the dialog shows only when the server value parses to a
            // larger number than the built-in one.
            if (AppUtils.parseToDouble(WSApp.getParametr("android_version", "0")) > AppUtils.parseToDouble("4.0.1")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.there_is_a_new_version);
                builder.setTitle(R.string.update_available);
                builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The store link is built from the running package name at click time, so
                        // getActivity() must still be attached when the button is pressed.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                        startActivity(browserIntent);
                    }
                });
                // The dialog has no negative button; back or an outside tap is the only way to
                // dismiss it without opening the store.
                builder.setCancelable(true);
                builder.create().show();
            }
        }
    }

    private static boolean checkVersion = true;

    @Override
    public void onResume() {
        super.onResume();

        // Refreshing here, before registering, makes the screen show the current state. Broadcasts
        // sent while paused are not received, because the receiver is unregistered then.
        changeInOut(onMuseum());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syrato.museumibeacon.MUSEUM_ENTERED");
        intentFilter.addAction("com.syrato.museumibeacon.MUSEUM_EXITED");
        intentFilter.addAction("com.syrato.museumibeacon.GEOFENCE");
        intentFilter.addAction("com.syrato.museumibeacon.LOCATION");
        // Must stay paired with the unregister in onPause. Without it the receiver leaks with the
        // activity. Unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        getActivity().registerReceiver(mOnMuseumReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mOnMuseumReceiver);
    }

    /**
     * Subclasses update their UI for inside or outside the museum. With registerReceiver and no
     * handler, broadcast calls arrive on the main thread, as do the onResume calls.
     */
    protected abstract void changeInOut(boolean onMuseum);

    /**
     * Time in milliseconds of the last tap that was passed on. It starts at 0, so the first tap
     * always goes through.
     */
    private long last_tap = 0;


    @Override
    public void onClick(View v) {
        // Only accepted taps move last_tap. With taps at 1000, 1150 and 1210 ms, the first is
        // accepted, the second is dropped (150 < 200), and the third is accepted (210 ≥ 200).
        if (System.currentTimeMillis() - last_tap < 200) return;   // Fix tap many times
        last_tap = System.currentTimeMillis();
        onClickItem(v.getId());
    }

    /**
     * A target takes priority only when its name is non-null and its id is positive. An id of 0 or
     * less falls back to the entry's code.
     */
    protected void openHomePageTabEntity(HomePageTabEntity entity) {
        if (entity.getTarget_name() != null && entity.getTarget_id() > 0) {
            openHomePageByTarget(entity.getTarget_name(), entity.getTarget_id(), entity.getName());
        } else {
            menuByCode(entity.getCode(), entity.getName());
        }
    }

    /**
     * Default hook that does nothing, so target-based entries open nothing unless a subclass
     * overrides it.
     */
    protected void openHomePageByTarget(String target_name, int target_id, String name) {
    }

    /**
     * A non-null fragment from BranchConfig wins over every built-in case. The switch runs only
     * when it returns null, and homecode must then be non-null, since switching on a null String
     * throws NullPointerException. An unknown code leaves c null, so nothing opens and no event is
     * logged.
     */
    protected void menuByCode(String homecode, String name) {
        BaseFragment c = BranchConfig.getFragmentByCode(getActivity(), homecode, name);
        if (c == null) {
            switch (homecode) {
                case "maps": {
                    // Falls back to null when "map_mode_name" is not configured.
                    c = SectionsFragment.newInstance("MapModeFragment", WSApp.getParametr("map_mode_name", null));
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeSections);
                    break;
                }
                case "events":
                    c = EventsFragment.newInstance();
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeEvents);
                    break;
                case "tours":
                    c = ToursFragment.newInstance();
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeTours);
                    break;
                case "games":
                    c = GamesFragment.newInstance();
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeGames);
                    break;
                case "exhibitions":
                    c = ExhibitsFragment.newInstance();
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeExhibits);
                    break;
                case "collections":
                    c = new CollectionFragment();
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeCatalog);
                    break;
                case "favorites":
                    c = new MyFavoritiesFragment();
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeFavorites);
                    break;
                case "infos":
                    c = new InfoFragment();
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeInfo);
                    break;
                case "take-photos":
                    c = new PhotoFrame2Fragment();
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomePhotoFrame);
                    break;
                case "augmented-reality":
                    c = AugmentedRealityListFragment.newInstance();
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeAR);
                    break;
                case "staff-picks":
                    c = StaffPickFragment.newInstance();
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeStaffPick);
                    break;
                case "nearby":
                    // The nearby screen opens only when hosted by MainActivity, but the event is
                    // logged either way.
                    if(isMainActivity()) getMainActivity().openNearby(name);
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeNearby);
                    break;
                case "to-wander":
                    // At the museum this code shows the nearby screen and logs Nearby. Elsewhere
                    // it opens the explore fragment and logs Explore.
                    if(onMuseum()){
                        getMainActivity().openNearby(name);
                        EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeNearby);
                    }else {
                        c = ExploreFragment.newInstance();
                        EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeExplore);
                    }
                    break;
                case "announcements":
                    c = AnnouncementsFragment.newInstance();
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeAnn);
                    break;
                case "buy-tickets":
                    // A non-empty entry name becomes the web view title; otherwise the built-in
                    // buy-tickets string is used.
                    if (name != null && name.length() > 0) {
                        showWebView(name, WSApp.getParametr("buy_tickets_url"));
                    } else {
                        showWebView(R.string.buy_tickets, WSApp.getParametr("buy_tickets_url"));
                    }
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeTickets);
                    break;
                case "hours":
                    c = OpenHoursFragment.newInstance();
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeHours);
                    break;
                case "videos":
                    c = VideoListFragment.newInstance();
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeVideos);
                    break;
                case "virtual-reality":
                    c = PanoramaListFragment.newInstance();
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeVR);
                    break;
                case "dining":
                    // Dining and gifts open through the helper directly and leave c null, so the
                    // title and addPage steps below are skipped.
                    OpenListDetailHelper.openDineGifts(getActivity(), name,"dine");
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeDine);
                    break;
                case "gifts":
                    OpenListDetailHelper.openDineGifts(getActivity(), name,"gift");
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeGift);
                    break;
                case "today-activities":
                    c = TodaysFragment.newInstance();
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeTodays);
                    break;
                case "forum":
                    c = ForumThreadsListFragment.newInstance();
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeForum);
                    break;
                case "treasure-hunt":
                    c = TreasureHuntFlowFragment.newInstance();
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeTreasure);
                    break;
                case "scavenger-hunt":
                    c = ScavengerHuntsFragment.newInstance();
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeScavanger);
                    break;
                case "donate":
                    if (name != null && name.length() > 0) {
                        // The same title choice as buy-tickets, using the donation URL parameter.
                        showWebView(name, WSApp.getParametr("donation_url"));
                    } else {
                        showWebView(R.string.donate, WSApp.getParametr("donation_url"));
                    }
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeDonate);
                    break;
                case "scan-mode":
                    c = ArDetailsFragment.newInstance();
                    EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeScanMode);
                    break;
            }
        }
        // This also applies to fragments from BranchConfig. An empty or null name keeps whatever
        // title the fragment sets itself.
        if (c != null) {
            if (name != null && name.length() > 0) {
                c.setArgTitle(name);
            }
            addPage(c);
        }
    }

    /**
     * Maps clicked view ids to screens. Ids not listed here are ignored. Unlike menuByCode, no
     * BranchConfig override is consulted and no title is set.
     */
    protected void onClickItem(int code) {
        switch (code) {
            case R.id.menu:
                showMenu();
                break;
            case R.id.menu_explore:
                addPage(new ExploreFragment());
                EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeExplore);
                break;
            case R.id.menu_ticket:
                // The single-argument showWebView gets no title, unlike the buy-tickets path in
                // menuByCode.
                showWebView(WSApp.getParametr("buy_tickets_url"));
                EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeTickets);
                break;
            case R.id.menu_announce:
                addPage(AnnouncementsFragment.newInstance());
                EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeNews);
                break;

            case R.id.menu_video:
                addPage(VideoListFragment.newInstance());
                break;
            case R.id.menu_staff_picks:
                addPage(new StaffPickFragment());
                EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeStaffPick);
                break;
            case R.id.menu_augmented_reality:
                addPage(AugmentedRealityListFragment.newInstance());
                EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeAR);
                break;
            case R.id.menu_catalog:
                addPage(new CollectionFragment());
                EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeCatalog);
                break;
            case R.id.menu_tours:
                addPage(new ToursFragment());
                EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeTours);
                break;
            case R.id.menu_gallery:
                addPage(new MyFavoritiesFragment());
                EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeFavorites);
                break;
            case R.id.menu_info:
                addPage(new InfoFragment());
                EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeInfo);
                break;
            case R.id.menu_exchibits:
                addPage(new ExhibitsFragment());
                EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeExhibits);
                break;
            case R.id.menu_events:
                // Events and today's activities go through eventsPage, so a configured calendar
                // URL replaces both fragments.
                eventsPage(EventsFragment.class);
                EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeCalendar);
                break;

            case R.id.menu_dine_gifts:
                addPage(new DineGiftsFragment());
                EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeDineGift);
                break;

            case R.id.menu_todays:
                eventsPage(TodaysFragment.class);
                EventLog.sendHomeType(getActivity(), EventLog.HomeSubtype.HomeTodays);
                break;
        }
    }


    // Opens the calendar URL if one is configured, otherwise the given fragment class
    protected void eventsPage(Class fragmentClass){
        // Any non-empty "calendar_url" sends the user to the web view, whatever fragment class was
        // requested.
        String calendar_url = WSApp.getParametr("calendar_url");
        if (calendar_url.length() > 0) {
            showWebView(calendar_url);
        } else {
            try {
                // Reflection needs a public no-argument constructor and a BaseFragment subclass.
                // Any failure is only printed, so nothing opens in that case.
                addPage((BaseFragment) fragmentClass.newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    protected void showMenu() {
        // Showing the menu is left to MainActivity; under any other host activity a menu tap does
        // nothing.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showMenu();
            return;
        }
    }

}
