/*
 * Hosts the museum mini app. A bottom menu of up to five features swaps root pages in one content
 * container, and every other page is pushed onto the fragment back stack. A BeaconHelper tracks
 * nearby beacons: it is fed the beacon positions fetched at creation, initialised and ticked every
 * second while the activity is resumed, paused and saved on pause, and disconnected on destroy.
 * Fragments ask this activity for location checks, video playback and new pages, and it answers by
 * delegating to the helper or the fragment manager. A search overlay turns typed words into a LIKE
 * filter over item id and name and shows the matches in a grid, while a keypad dialog and a
 * non-exported URL broadcast each open a page directly.
 */
package com.syrato.museumibeacon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.syrato.museumibeacon.databinding.ActivityMiniAppBinding;
import com.syrato.museumibeacon.databinding.FavoriteGridCellBinding;
import com.syrato.museumibeacon.dialogs.KeypadDialog;
import com.syrato.museumibeacon.dialogs.MessageBox;
import com.syrato.museumibeacon.entities.AppVideoEntity;
import com.syrato.museumibeacon.entities.BeaconsEntity;
import com.syrato.museumibeacon.entities.ItemDetailEntity;
import com.syrato.museumibeacon.entities.ItemInfoEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.HtmlFragment;
import com.syrato.museumibeacon.fragments.VideoFragment;
import com.syrato.museumibeacon.fragments.infos.PanoramaVideoPlayerFragment;
import com.syrato.museumibeacon.interfaces.AppAddPage;
import com.syrato.museumibeacon.interfaces.AppBeacons;
import com.syrato.museumibeacon.interfaces.AppVideoPlayer;
import com.syrato.museumibeacon.interfaces.GetProgress;
import com.syrato.museumibeacon.miniapp.dialogs.AcceptTearmsDialog;
import com.syrato.museumibeacon.miniapp.fragment.MiniHomeFragment;
import com.syrato.museumibeacon.miniapp.fragment.MiniHtmlFragment;
import com.syrato.museumibeacon.miniapp.fragment.MiniItemDetailFragment;
import com.syrato.museumibeacon.miniapp.fragment.MiniMapFragment;
import com.syrato.museumibeacon.miniapp.fragment.MiniMoreFragment;
import com.syrato.museumibeacon.miniapp.fragment.events.MiniEventsFragment;
import com.syrato.museumibeacon.miniapp.fragment.tours.MiniToursFragment;
import com.syrato.museumibeacon.utils.BeaconHelper;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.utils.StringUtils;
import com.syrato.museumibeacon.widgets.ProgressView;
import com.syrato.museumibeacon.widgets.SearchView;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSBase;
import com.syrato.museumibeacon.ws.WSBeacon;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class MiniAppActivity extends ARActivity implements AppVideoPlayer, AppAddPage, GetProgress, AppBeacons, SearchView.OnSearchListener, WSBeacon.WSBeaconResponse, View.OnClickListener {
    protected static final String TAG = "MiniAppActivity";

    /**
     * Feature keys loaded from resources in onCreate. initMenu shows only the first five, and a
     * key that matches no case in the feature switches below gets icon 0 and an empty title.
     */
    String[] features;
    private BeaconHelper beaconHelper;
    private BroadcastReceiver mReceiver;

    private ActivityMiniAppBinding binding;
    private ItemsInfoAdapter mAdapter;

    /**
     * Calls beaconHelper.updateByTimer once a second while the activity is resumed. It is rebuilt
     * in onResume and cancelled and nulled in onPause.
     */
    private Timer bluetoothTimer;

    /**
     * Size tier 1, 2 or 3, set by mainInit from the screen width. It is static so fragments can
     * read it through getImageSize, and it keeps the last value written by any instance.
     */
    private static int image_size = 1;

    /*** This is a shared variable in all fragments ***/
    public static int getImageSize() {
        return image_size;
    }

    /**
     * Name of the back stack entry that onBackPressed pops back to; while it is null, each back
     * press pops only the top entry.
     */
    public String back_name = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        features = getResources().getStringArray(R.array.miniapp_menu);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_mini_app);

        // Offline mode is handed to the web-service layer before the beacon request below is
        // built.
        WSBase.setOfflineMode(SettingsManager.getOfflineMode());

        beaconHelper = new BeaconHelper(this);

        // Sets the size tier before the first page is opened below.
        mainInit();

        initMenu();
        initSearch();
        // Opening home also records it in last_feature, so tapping the home tab again does nothing
        // until another feature has been chosen.
        openFeature("home");

        // The receiver is only built here. It is registered in onResume and unregistered in
        // onPause, so URLs broadcast while the activity is paused are not shown.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the SHOW_URL action is handled, and only when the intent carries a url
                // extra; that URL becomes an HtmlFragment pushed onto the back stack.
                if (intent.getAction().contentEquals("com.syrato.museumibeacon.SHOW_URL")) {
                    if (intent.hasExtra("url"))
                        addPage(HtmlFragment.newInstance(intent.getStringExtra("url")));
                }
            }
        };

        // get beacon positions
        WSBeacon beacon = new WSBeacon(this, this);
        // This activity is the WSBeacon callback, so the result arrives in beaconResponse and is
        // passed on to beaconHelper.
        beacon.async();

        // ask to accept tearms if needed
        AcceptTearmsDialog.showIfNeeded(getSupportFragmentManager());
    }

    protected void onResume() {
        super.onResume();

        // register broad cast
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.syrato.museumibeacon.SHOW_URL");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // App data is requested again on every resume until MuseumApp reports it loaded, using
        // this activity's ProgressView for progress.
        if(!MuseumApp.isWsAppLoaded()) {
            WSApp wsApp = new WSApp(this);
            wsApp.async(getProgress());
        }

        // The helper is initialised before the timer is scheduled; the first tick comes after a
        // one second delay and then repeats every second.
        beaconHelper.initBeaconManager();
        //start timer
        if (bluetoothTimer != null) bluetoothTimer.cancel();
        // Any timer left over is cancelled just above, so only one update loop runs at a time.
        bluetoothTimer = new Timer();
        bluetoothTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // java.util.Timer runs this on its own background thread, not on the main thread.
                beaconHelper.updateByTimer();
            }
        }, 1000, 1000);
    }

    protected void onPause() {
        super.onPause();

        // send the pending logs
        EventLog.sendBeforeClose(this);
        // Pending logs are sent and the close point is saved on every pause, not only when the app
        // closes.
        EventLog.saveClosePoint(this);

        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws, so the two calls must stay balanced.
        unregisterReceiver(mReceiver);
        // Beacon scanning is paused and its state saved before the timer is stopped.
        if (beaconHelper != null) beaconHelper.pause();
        if (beaconHelper != null) beaconHelper.saveState(this);
        //stop timer
        if (bluetoothTimer != null) {
            bluetoothTimer.cancel();
            bluetoothTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The helper is disconnected before the superclass tears the activity down.
        if (beaconHelper != null) beaconHelper.disconnect();
        super.onDestroy();
    }

    @Override
    public void beaconResponse(ArrayList<BeaconsEntity> data) {
        // Null data from the beacon request is ignored, which leaves the helper's beacons
        // unchanged.
        if (beaconHelper != null)
            if (data != null) beaconHelper.updateBeacons(data);
    }

    @Override
    public void recreateActivity() {
        super.recreateActivity();

        // restart the app from the splash screen
        finish();
        Intent i = new Intent(this, SplashActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    void mainInit() {
        // set icon size
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Width tiers: under 640 px gives 1, 640 to 959 px gives 2, and 960 px or more gives 3. A
        // 720 px wide screen therefore gets 2.
        image_size = screenWidth < 640 ? 1 : screenWidth < 960 ? 2 : 3;
    }

    @Override
    public void onClick(View view) {
        // Routes clicks from the back button, the top search icon and the keypad search; any other
        // view id is ignored.
        switch (view.getId()) {
            case R.id.base_fragment_back:
                onBackPressed();
                break;
            case R.id.base_top_search:
                showSearch();
                break;
            case R.id.keypad_search:
                showKeypad();
                break;
        }
    }

    ///////////////////////////////
    //  /features/  by menu
    //////////////////////////////

    String last_feature = "";

    // get miniapp icon by name
    protected int getIconFromFeature(String feature) {
        // A key that matches no case returns 0.
        int ret = 0;
        switch (feature) {
            case "home": //menu_home
                ret = R.drawable.miniapp_icon_home;
                break;
            case "map": // menu_map
                ret = R.drawable.miniapp_icon_map;
                break;
            case "tours": //menu_tours
                ret = R.drawable.miniapp_icon_touts;
                break;
            case "events": //menu_events
                ret = R.drawable.miniapp_icon_calendar;
                break;
            case "more": //menu_more
                ret = R.drawable.miniapp_icon_more;
                break;
            case "keypad": //menu_keypad
                ret = R.drawable.miniapp_icon_numpad;
                break;
        }
        return ret;
    }

    // get miniapp title by name
    protected String getNameFromFeature(String feature) {
        // A key that matches no case returns an empty title.
        String ret = "";
        switch (feature) {
            case "home": //menu_home
                ret = getString(R.string.home);
                break;
            case "map": // menu_map
                ret = getString(R.string.map);
                break;
            case "tours": //menu_tours
                ret = getString(R.string.tours);
                break;
            case "events": //menu_events
                ret = getString(R.string.events);
                break;
            case "more": //menu_more
                ret = getString(R.string.more);
                break;
            case "keypad": //menu_keypad
                ret = getString(R.string.keypad);
                break;
        }
        return ret;
    }

    // open feature page
    protected boolean openFeature(String feature) {
        // Selecting the current feature again returns true without rebuilding its page. Because
        // last_feature starts empty, the first call always opens a page.
        if (last_feature != null && last_feature.contentEquals(feature)) return true;
        switch (feature) {
            case "home": //menu_home
                setPage(MiniHomeFragment.newInstance());
                break;
            case "map": // menu_map
                setPage(MiniMapFragment.newInstance());
                break;
            case "tours": //menu_tours
                setPage(MiniToursFragment.newInstance());
                break;
            case "events": //menu_events
                // The events tab shows the native events list when the calendar_url app parameter
                // is empty, and otherwise loads that URL in a MiniHtmlFragment.
                if (StringUtils.isEmpty(WSApp.getParametr("calendar_url")))
                    setPage(MiniEventsFragment.newInstance());
                else
                    setPage(MiniHtmlFragment.newInstanceFromUrl(null, WSApp.getParametr("calendar_url")));
                break;
            case "more": //menu_more
                setPage(MiniMoreFragment.newInstance());
                break;
            case "keypad": //menu_keypad
                // The keypad opens a dialog rather than a page. Returning before last_feature is
                // updated leaves it naming the page that is still shown.
                showKeypad();
                return false;
        }
        // A key that matches no case changes no page, but it is still stored here and true is
        // returned.
        last_feature = feature;
        return true;
    }

    // init menu after activty is create
    protected void initMenu() {
        // The menu calls openFeature with the key of the selected tab and receives its boolean
        // result.
        binding.menuView.setOptionSelected(this::openFeature);
        // At most five tabs are added; extra array entries are dropped, and a shorter array simply
        // gives fewer tabs.
        for (int i = 0; i < 5 && i < features.length; i++)
            binding.menuView.addTab(getNameFromFeature(features[i]), features[i], getIconFromFeature(features[i]));
    }

    /////////////////////////////////////////////////////////
    //  End off miniapp item menu init
    //////////////////////////////////////////////////////

    @Override
    public ProgressView getProgress() {
        return binding.progress;
    }

    @Override
    public boolean isInMuseum() {
        // The user counts as in the museum when beacons put this app closest or the device is
        // inside the geofence area.
        return getClosestApp() == MuseumApp.getAppId() || isOnGeofenceArea();
    }

    @Override
    public long getClosestApp() {
        return beaconHelper.getClosestApp();
    }

    @Override
    public Set<Integer> getItemsNearMe() {
        return beaconHelper.getItemsNearMe();
    }

    @Override
    public Set<Integer> getLevelsNearMe() {
        return beaconHelper.getLevelsNearMe();
    }

    @Override
    public Set<Integer> getSectionNearMe() {
        return beaconHelper.getSectionNearMe();
    }

    @Override
    public int getClosestSiteSectionId() {
        return beaconHelper.getClosestSiteSectionId();
    }

    @Override
    public int getClosestHomeSectionLocationId() {
        return beaconHelper.getClosestHomeSectionLocationId();
    }

    @Override
    public boolean isItemNearMe(int id) {
        return beaconHelper.isItemNearMe(id);
    }

    @Override
    public boolean isSectionNearMe(int id) {
        return beaconHelper.isSectionNearMe(id);
    }

    @Override
    public boolean isLevelsNearMe(int id) {
        // Checks membership in the helper's level set, whereas the item and section checks are
        // answered by the helper itself.
        return beaconHelper.getLevelsNearMe().contains(id);
    }

    @Override
    public void playVideo(List<AppVideoEntity> videos, int id) {
        // A null or empty list does nothing. One video plays directly, and two or more open a
        // VideoFragment that lists them.
        if (videos != null && videos.size() > 0) {
            if (videos.size() == 1) playVideo(videos.get(0), id);
            else addPage(VideoFragment.newInstance(videos, id));
        }
    }

    @Override
    public void playVideo(AppVideoEntity video, int id) {
        // A non-empty video URL wins over a YouTube id. A 360 video opens as a panorama page
        // inside this activity, and other files open in VideoActivity with the item id. A video
        // with neither a URL nor an id does nothing.
        if (video != null) {
            if (video.getVideo() != null && video.getVideo().length() > 0) {
                if (video.is360Video())
                    addPage(PanoramaVideoPlayerFragment.newInstance(video.getVideo()));
                else {
                    Intent intent = new Intent(this, VideoActivity.class);
                    intent.putExtra("entity", video);
                    intent.putExtra("item_id", id);
                    // The same request code, 12344, is used for both VideoActivity and the YouTube
                    // player.
                    startActivityForResult(intent, 12344);
                }
            } else if (video.getYoutube_id() != null && video.getYoutube_id().length() > 0) {
                Intent intent = YouTubeStandalonePlayer.createVideoIntent(this, getString(R.string.google_id), video.getYoutube_id());
                startActivityForResult(intent, 12344);
                // Only the YouTube branch sends the item-video log from this method.
                EventLog.sendItemVideo(this, id, video.getId(), -1);
            }
        }
    }

    protected void showWebView(int id, String url) {
        // A resource id of 0 or below gives an empty title.
        showWebView(id > 0 ? getString(id) : "", url);
    }

    protected void showWebView(String title, String url) {
        addPage(HtmlFragment.newInstance(title, url));
    }

    /////////////////////////////////////////////////////////////
    //  Fragment manipulators
    /////////////////////////////////////////////////////////////

    @Override
    public void addPage(BaseFragment fragment) {
        // Pushes the page onto the back stack with the default slide animation; null is ignored.
        if (fragment != null)
            addPageBase(fragment, true, true);
    }

    @Override
    public void setPage(BaseFragment fragment) {
        // Always animated, and clears the whole history first.
        setPage(fragment, true);
    }

    /**
     * With add_tab_back_stack false, the current top entry is popped first, so the new page takes
     * its place instead of stacking above it.
     */
    public void addPage(BaseFragment fragment, boolean add_tab_back_stack) {
        if (fragment != null)
            addPageBase(fragment, true, add_tab_back_stack);
    }

    @Override
    public void addPage(BaseFragment fragment, String history_name, boolean animation) {
        // The page is always pushed onto the back stack; only the animation flag changes the
        // transition.
        if (fragment != null)
            addPageBase(fragment, animation, true);
    }

    public void addPage(BaseFragment fragment, boolean push_back_stack, int enter_anim, int exit_anim, int popEnter_anim, int popExit_anim) {
        // Same push rules as the other overloads, but with animations chosen by the caller.
        if (fragment != null)
            addPageBase(fragment, true, push_back_stack, enter_anim, exit_anim, popEnter_anim, popExit_anim);
    }

    private void addPageBase(BaseFragment fragment, boolean animation, boolean tab_push_back_stack) {
        // Default animations: a push slides in from the right, and a pop slides back out to the
        // right.
        addPageBase(fragment, animation, tab_push_back_stack, R.animator.slide_in_from_right, R.animator.slide_out_to_left, R.animator.slide_in_from_left, R.animator.slide_out_to_right);
    }

    private void addPageBase(BaseFragment fragment, boolean animation, boolean push_back_stack, int enter_anim, int exit_anim, int popEnter_anim, int popExit_anim) {
        if (fragment == null) return;

        // Each page is marked as shown in the mini app before it is attached.
        fragment.setMiniApp(true);

        FragmentManager fm = getSupportFragmentManager();

        if (!push_back_stack) {
            // The immediate pop removes the top entry at once, so the replace below lands in its
            // place; on an empty stack nothing is popped.
            fm.popBackStackImmediate();
        }

        Log.d(TAG, "MiniAppActivity pushFragment to "+fragment.getClass().getName()+", add to the stack");

        FragmentTransaction transaction = fm.beginTransaction();
        // Every push gets a back stack entry named after the fragment's class name, and back_name
        // can refer to these names.
        transaction.addToBackStack(fragment.getClass().getName());

        if (animation)
            transaction.setCustomAnimations(enter_anim, exit_anim, popEnter_anim, popExit_anim);

        // commitAllowingStateLoss lets the transaction run even after state has been saved, for
        // example when a broadcast or callback asks for a page. Such a change can be lost if the
        // activity is later restored.
        transaction.replace(R.id.content, fragment).commitAllowingStateLoss();

    }

    protected void setPage(BaseFragment fragment, boolean animation) {
        FragmentManager fm = getSupportFragmentManager();
        Log.d(TAG, "MiniAppActivity pushFragment "+fragment.getClass().getName()+" and should clear all stack");

        // Queues a pop of every back stack entry, so the new page becomes the root; a back press
        // on it then finds nothing to pop and closes the activity.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction transaction = fm.beginTransaction();

        if (animation)
            transaction.setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_left, R.animator.slide_in_from_left, R.animator.slide_out_to_right);

        // No addToBackStack here, so the root page has no entry of its own to pop.
        transaction.replace(R.id.content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The progress overlay is hidden on every back press.
        getProgress().setVisibility(View.GONE);
        // An open search overlay is closed first and uses up the back press.
        if (binding.searchContent.getVisibility() != View.GONE) {
            hideSearch();

        } else {
            // close the app when there is nothing left to pop
            if (!getSupportFragmentManager().popBackStackImmediate(back_name, 0)) {
                finish();
                EventLog.sendAppClose(this);
                EventLog.sendBeforeClose(this);
            }
        }
    }

    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // Without a focused view there is no window token, so the keyboard is left as it is.
        if (view != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    ///////////////////////////////////////////////////////////////////
    //
    // start search manager
    //
    //////////////////////////////////////////////////////////////////

    private void initSearch() {
        // This activity handles both typing and enter in the search view.
        binding.searchView.setOnSearchEditListener(this);
        binding.searchView.setOnSearchEnterListener(this);

        binding.searchGrid.setAdapter(mAdapter = new ItemsInfoAdapter(getLayoutInflater()));
        // The grid starts fully transparent and becomes visible only once a non-empty query fills
        // it.
        binding.searchGrid.setAlpha(0f);

        // cancel the search
        binding.searchCancel.setOnClickListener(view -> {
            hideSearch();
            hideKeyBoard();
        });
        binding.searchGrid.setOnItemClickListener((adapterView, view, position, id) -> {
            ItemInfoEntity item = mAdapter.getItem(position);
            // Items marked only_view_at_museum show a message instead of opening unless beacons
            // report this app as the closest. Unlike isInMuseum, the geofence is not consulted
            // here.
            if (getClosestApp() != MuseumApp.getAppId() && item.isOnly_view_at_museum()) {
                new MessageBox(this, 0, R.string.content_in_museum, null).show();
            } else {
                hideSearch();
                hideKeyBoard();
                // start log
                EventLog.sendLog(this, EventLog.LogEventType.ItemOpened, EventLog.LogParamName.ItemId, item.getId());
                addPage(MiniItemDetailFragment.newInstance(item));
            }
        });
    }

    private void showSearch() {
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(300);
        // The overlay is made visible before the 300 ms fade-in starts.
        binding.searchContent.setVisibility(View.VISIBLE);
        binding.searchContent.startAnimation(fadeInAnimation);
    }

    private void hideSearch() {
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(300);
        // The overlay is hidden at once, and the 300 ms fade is started afterwards.
        binding.searchContent.setVisibility(View.GONE);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The results and query text are reset only when the fade-out ends.
                mAdapter.refresh(null);
                binding.searchView.setQuery("");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        binding.searchContent.startAnimation(fadeOutAnimation);
    }

    private void showKeypad() {
        // The keypad dialog returns a chosen entity, which opens as a detail page on the back
        // stack.
        new KeypadDialog(entity -> addPage(MiniItemDetailFragment.newInstance(entity))).show(getSupportFragmentManager(), "Keypad-Dialog");
    }

    @Override
    public void searchEnter(String q) {
        // Enter runs the same search as typing and then hides the keyboard.
        searchEdit(q);
        hideKeyBoard();
    }

    private boolean isNumber(String str) {
        // Only the ASCII characters '0' to '9' pass. An empty string returns true because the loop
        // never runs.
        for (int i = 0; i < str.length(); i++)
            if (str.charAt(i) < '0' || str.charAt(i) > '9')
                return false;

        return true;
    }

    @Override
    public void searchEdit(String q) {
        // A null or empty query clears the results, hides the no-results text and makes the grid
        // transparent.
        if (q == null || q.length() <= 0) {
            mAdapter.refresh(null);
            binding.notSearch.setVisibility(View.GONE);
            binding.searchGrid.setAlpha(0f);
        } else {
            // Every non-empty edit is logged with the raw query.
            EventLog.sendLog(MuseumApp.getAppContext(), EventLog.LogEventType.Search, EventLog.LogParamName.Q, q);

            String where = "";
            // Example: "Blue  Vase" is lowercased and split into "blue", "" and "vase". The empty
            // piece is skipped, giving " (item_id like '%blue%' OR lower(name) like '%blue%')  AND
            // (item_id like '%vase%' OR lower(name) like '%vase%') ", so an item must match every
            // word in its id or its name.
            for (String sub : q.toLowerCase().split(" "))
                if (sub.length() > 0) {
                    // escape quotes so the term stays inside the SQL literal
                    sub = sub.replace("'", "''");
                    if (where.length() > 0) where += " AND ";
                    where += " (item_id like '%" + sub + "%'";
                    where += " OR lower(name) like '%" + sub + "%') ";
                }

            // A query made only of spaces leaves where empty and still passes it to readItemInfo.
            mAdapter.refresh(ItemDetailEntity.readItemInfo(where));
            // The no-results text shows whenever the query returned no items.
            binding.notSearch.setVisibility(mAdapter.getCount() <= 0 ? View.VISIBLE : View.GONE);
            binding.searchGrid.setAlpha(1f);
        }
    }

    /**
     * Grid adapter for search results. As an inner class it can use the activity's resources and
     * context.
     */
    public class ItemsInfoAdapter extends BaseAdapter {

        private List<ItemInfoEntity> data = null;

        private LayoutInflater inflater;
        /**
         * Side of a cell in pixels, one third of the screen width; a 1080 px wide screen gives
         * 360.
         */
        private int size = 0;

        public ItemsInfoAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
            this.size = getResources().getDisplayMetrics().widthPixels / 3;
        }

        public void refresh(List<ItemInfoEntity> data) {
            this.data = data;
            // Passing null empties the grid, because getCount then returns 0.
            notifyDataSetInvalidated();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid never asks getItem or getItemId for a
            // position without data.
            return data != null ? data.size() : 0;
        }

        @Override
        public ItemInfoEntity getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return data.get(i).getId();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The local binding shadows the activity's binding field inside this method. The
            // binding of a recycled cell is reused when there is one.
            FavoriteGridCellBinding binding = DataBindingUtil.getBinding(view);
            if (binding == null)
                binding = DataBindingUtil.inflate(LayoutInflater.from(MiniAppActivity.this), R.layout.favorite_grid_cell, viewGroup, false);

            // Every bind, reused cells included, forces the cell to be square at the computed
            // size.
            binding.favoriteGridCell.getLayoutParams().width = size;
            binding.favoriteGridCell.getLayoutParams().height = size;

            binding.image.setImageSquare(data.get(i).getImage());

            ItemInfoEntity entity = data.get(i);
            binding.name.setText(entity.getName());
            // The AR icon shows only for items that have AR SDKs.
            binding.arIcon.setVisibility(entity.isHas_ar_sdks() ? View.VISIBLE : View.GONE);
            return binding.getRoot();
        }
    }
}
