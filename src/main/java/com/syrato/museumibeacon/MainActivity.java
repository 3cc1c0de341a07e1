/*
 * Runs the app's single-activity shell: a drawer menu, one content container where each page is a
 * BaseFragment swapped in through the addPage overloads, a search overlay over a local item table,
 * and a beacon-log overlay. Fragments ask this activity location questions, which go to a
 * ProximityHelper when one is set and otherwise to BeaconHelper; web-service callbacks started in
 * onCreate fill BeaconHelper with beacons and site sections. A BroadcastReceiver built in onCreate
 * is registered in onResume and unregistered in onPause, and it turns app-wide actions into
 * dialogs, pages or overlay changes. onResume also starts a one-second timer that drives the
 * beacon helper, and onPause stops it and saves beacon state. Launch extras, drawer items, top-bar
 * buttons and search hits all resolve to fragments and share the same back-stack logic.
 */
package com.syrato.museumibeacon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.applinks.AppLinkData;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.syrato.museumibeacon.config.BranchConfig;
import com.syrato.museumibeacon.databinding.ActivityMainBinding;
import com.syrato.museumibeacon.databinding.FavoriteGridCellBinding;
import com.syrato.museumibeacon.dialogs.DonateDialog;
import com.syrato.museumibeacon.dialogs.FeedbackDialog;
import com.syrato.museumibeacon.dialogs.MessageBox;
import com.syrato.museumibeacon.dialogs.StoreDialog;
import com.syrato.museumibeacon.dialogs.TutorialDialog;
import com.syrato.museumibeacon.dialogs.WiFiDetectDialog;
import com.syrato.museumibeacon.entities.AppVideoEntity;
import com.syrato.museumibeacon.entities.BeaconNotificationEntity;
import com.syrato.museumibeacon.entities.BeaconsEntity;
import com.syrato.museumibeacon.entities.BrandConfigEntity;
import com.syrato.museumibeacon.entities.GameEntity;
import com.syrato.museumibeacon.entities.ItemInfoEntity;
import com.syrato.museumibeacon.entities.MainMenuEntity;
import com.syrato.museumibeacon.entities.SiteSectionEntity;
import com.syrato.museumibeacon.entities.TutorialEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.CamsFragment;
import com.syrato.museumibeacon.fragments.HomeBaseFragment;
import com.syrato.museumibeacon.fragments.HtmlFragment;
import com.syrato.museumibeacon.fragments.MembershipLoginFragment;
import com.syrato.museumibeacon.fragments.MoreFragment;
import com.syrato.museumibeacon.fragments.SettingsFragment;
import com.syrato.museumibeacon.fragments.VideoFragment;
import com.syrato.museumibeacon.fragments.VideoListFragment;
import com.syrato.museumibeacon.fragments.events.EventTimeDetailsFragment;
import com.syrato.museumibeacon.fragments.events.EventsFragment;
import com.syrato.museumibeacon.fragments.events.TodaysFragment;
import com.syrato.museumibeacon.fragments.explore.ExploreFragment;
import com.syrato.museumibeacon.fragments.explore.MapModeFragment;
import com.syrato.museumibeacon.fragments.explore.SectionsFragment;
import com.syrato.museumibeacon.fragments.explore.nearby.NearbyFragment;
import com.syrato.museumibeacon.fragments.explore.treasure_hunt.TreasureHuntFlowFragment;
import com.syrato.museumibeacon.fragments.forum.ForumThreadsListFragment;
import com.syrato.museumibeacon.fragments.games.GamesFragment;
import com.syrato.museumibeacon.fragments.games.ScavengerHuntsFragment;
import com.syrato.museumibeacon.fragments.infos.AboutFragment;
import com.syrato.museumibeacon.fragments.infos.AnnouncementsFragment;
import com.syrato.museumibeacon.fragments.infos.ArDetailsFragment;
import com.syrato.museumibeacon.fragments.infos.AugmentedRealityListFragment;
import com.syrato.museumibeacon.fragments.infos.CollectionFragment;
import com.syrato.museumibeacon.fragments.infos.CouponFragment;
import com.syrato.museumibeacon.fragments.infos.ExhibitsDetailsFragment;
import com.syrato.museumibeacon.fragments.infos.ExhibitsFragment;
import com.syrato.museumibeacon.fragments.infos.FindMyCarFragment;
import com.syrato.museumibeacon.fragments.infos.InfoFragment;
import com.syrato.museumibeacon.fragments.infos.MyPointsFragment;
import com.syrato.museumibeacon.fragments.infos.OpenHoursFragment;
import com.syrato.museumibeacon.fragments.infos.PanoramaVideoPlayerFragment;
import com.syrato.museumibeacon.fragments.infos.SponsorsFragment;
import com.syrato.museumibeacon.fragments.infos.StaffPickFragment;
import com.syrato.museumibeacon.fragments.infos.ZoomInFragment;
import com.syrato.museumibeacon.fragments.infos.favorities.MyFavoritiesFragment;
import com.syrato.museumibeacon.fragments.infos.panorama.PanoramaListFragment;
import com.syrato.museumibeacon.fragments.items.ItemDetailsFragment;
import com.syrato.museumibeacon.fragments.photo_frame.PhotoFrame2Fragment;
import com.syrato.museumibeacon.fragments.stepcounter.SignUpLoginFrag;
import com.syrato.museumibeacon.fragments.survey.SurveyFragment;
import com.syrato.museumibeacon.fragments.tours.ToursFragment;
import com.syrato.museumibeacon.interfaces.AppAddPage;
import com.syrato.museumibeacon.interfaces.AppBeacons;
import com.syrato.museumibeacon.interfaces.AppVideoPlayer;
import com.syrato.museumibeacon.interfaces.GetProgress;
import com.syrato.museumibeacon.menu.MenuAdapter;
import com.syrato.museumibeacon.menu.MenuAdapterOld;
import com.syrato.museumibeacon.menu.MenuHelper;
import com.syrato.museumibeacon.menu.elements.MenuObject;
import com.syrato.museumibeacon.menu.elements.interfaces.OnMenuItemClickListener;
import com.syrato.museumibeacon.menu.elements.interfaces.OnMenuItemLongClickListener;
import com.syrato.museumibeacon.utils.BeaconHelper;
import com.syrato.museumibeacon.utils.CouponHelper;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.utils.ProximityHelper;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.utils.TriangulationHelper;
import com.syrato.museumibeacon.utils.WifiHelper;
import com.syrato.museumibeacon.widgets.ProgressView;
import com.syrato.museumibeacon.widgets.SearchView;
import com.syrato.museumibeacon.widgets.beacon_notification.BeaconNotificationBase;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSAppVideo;
import com.syrato.museumibeacon.ws.WSBeacon;
import com.syrato.museumibeacon.ws.WSCheckMembershipCode;
import com.syrato.museumibeacon.ws.WSGames;
import com.syrato.museumibeacon.ws.WSSiteSection;
import com.syrato.museumibeacon.ws.WSTutorial;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the callback interfaces of the web-service, menu, search, Wi-Fi and app-link classes,
 * so each of those passes `this` and gets its results back in this instance.
 */
public class MainActivity extends ARActivity implements AppVideoPlayer, AppAddPage, GetProgress, AppBeacons, View.OnClickListener, WSBeacon.WSBeaconResponse, WSSiteSection.WSSiteSectionResponse, OnMenuItemClickListener, OnMenuItemLongClickListener, AppLinkData.CompletionHandler, SearchView.OnSearchListener, WifiHelper.WiFiListener {
    /**
     * Log tag for the back-stack transition messages written by addPage.
     */
    private static final String TAG = "MainActivityTag";
    private ActivityMainBinding binding;
    private BeaconHelper beaconHelper;
    /**
     * Created once in onCreate, then registered in each onResume and unregistered in each onPause,
     * so broadcasts reach it only while the activity is in the foreground.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Not null only between onResume and onPause; it is cancelled before it is replaced so that
     * two timers never tick at once.
     */
    private Timer bluetoothTimer;
    /**
     * When not null it takes precedence over beaconHelper for most location queries; level sets,
     * distances, the beacon log and triangulation always come from beaconHelper.
     */
    private ProximityHelper proximityHelper = null;
    /**
     * Created lazily by initWifiDialog and set back to null once the SSID is found, so each helper
     * raises the Wi-Fi dialog at most once.
     */
    private WifiHelper wifiHelper;
    /**
     * Set from ACTION_HEADSET_PLUG broadcasts; any state other than 1 counts as unplugged, and it
     * stays false until the first such broadcast arrives while the activity is resumed.
     */
    private boolean headset_on = false;
    /**
     * Search result adapter, shared by the grid click handler, searchEdit and the fade-out end of
     * hideSearch.
     */
    private ItemsInfoAdapter mAdapter;
    /**
     * Fragment tag of the page pushed or refreshed most recently, -1 before any page; the shown
     * code reads it only in addPage's log lines.
     */
    private int mCurrentFragmentTag = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Data binding must be set up first, because every later step, including the receiver and
        // menu setup, reaches views through binding.
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        // Created before the web-service calls below, because their callbacks beaconResponse and
        // siteSectionResponse write straight into it.
        beaconHelper = new BeaconHelper(this);
        binding.beaconsLogX.setOnClickListener(view -> {
            binding.beaconsLog.setVisibility(View.GONE);
            binding.beaconsLogX.setVisibility(View.GONE);
            // Saving the flag as false makes later UPDATE_BEACONS broadcasts keep the overlay
            // hidden instead of showing it again.
            SettingsManager.setBoolParametr("show_beacons_log", false);
        });
        // Starts the beacon and site-section downloads; the results come back through
        // beaconResponse and siteSectionResponse.
        new WSBeacon(this, this).async();
        new WSSiteSection(this, this).async();
        // The home page is pushed only on a fresh start, since after recreation the
        // FragmentManager restores the content itself. The false argument reaches addPage as the
        // animation flag, so the first page appears without a slide.
        if (savedInstanceState == null) {
            setHomePage(false);
        }
        // Each action is tested in its own if-block rather than an else-if chain; since the action
        // strings differ, at most one block runs for a given intent.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().contentEquals("com.syrato.museumibeacon.SHOW_STORE_DIALOG")) {
                    // The dialog text and its show button depend on whether the user owns any
                    // coupons; with none, closing with the show result opens nothing.
                    boolean hasCoupons = CouponHelper.getMyCouponsCount() > 0;
                    int messageId = hasCoupons ? R.string.notification_with_coupon : R.string.notification_without_coupon;
                    new StoreDialog(context, getString(messageId), hasCoupons, new StoreDialog.CloseStoreDialog() {
                        @Override
                        public void closed(int result) {
                            switch (result) {
                                case StoreDialog.close_result_show:
                                    if (hasCoupons) {
                                        addPage(CouponFragment.newInstance());
                                    }
                                    break;
                            }
                        }
                    }).show();
                }

                if (intent.getAction().contentEquals(Intent.ACTION_HEADSET_PLUG)) {
                    // The extra falls back to -1 when missing, which drops to the default branch
                    // and counts as unplugged.
                    int state = intent.getIntExtra("state", -1);
                    switch (state) {
                        case 0:
                            headset_on = false;
                            Log.d("JackPlugReceiver", "Headset is unplugged");
                            break;
                        case 1:
                            headset_on = true;
                            Log.d("JackPlugReceiver", "Headset is plugged");
                            break;
                        default:
                            headset_on = false;
                            Log.d("JackPlugReceiver", "I have no idea what the headset state is");
                    }
                }
                if (intent.getAction().contentEquals("com.syrato.museumibeacon.SHOW_COUPONS_DIALOG")) {
                    addPage(CouponFragment.newInstance());
                }
                if (intent.getAction().contentEquals("com.syrato.museumibeacon.SHOW_URL")) {
                    if (intent.hasExtra("url")) {
                        addPage(HtmlFragment.newInstance(intent.getStringExtra("url")));
                    }
                }
                // The membership-purchase dialog is offered on every entry, while the museum
                // tutorial also needs isInMuseum, which accepts either the closest beacon app
                // matching this app or the geofence.
                if (intent.getAction().contentEquals("com.syrato.museumibeacon.MUSEUM_ENTERED")) {
                    showMemberPurchaseDialog();
                    if (isInMuseum()) {
                        showTutorialAtMuseum();
                    }
                }
                if (intent.getAction().contentEquals("com.syrato.museumibeacon.UPDATE_MENU")) {
                    refreshMenu();
                }
                if (intent.getAction().contentEquals("com.syrato.museumibeacon.Beacon.ShowNotification")) {
                    if (intent.hasExtra("notification")) {
                        BeaconNotificationEntity notification = (BeaconNotificationEntity) intent.getSerializableExtra("notification");
                        BeaconNotificationBase.showNotification(binding.mainContent, notification);
                    }
                }
                // Both branches post to the UI thread because the view changes must happen there;
                // with logging turned off, each update hides the overlay again.
                if (intent.getAction().contentEquals("com.syrato.museumibeacon.UPDATE_BEACONS")) {
                    if (SettingsManager.getBoolParametr("show_beacons_log", false)) {
                        String beaconsLog = "";
                        if (intent.hasExtra("log_beacons")) {
                            beaconsLog = intent.getStringExtra("log_beacons");
                        }
                        String finalBeaconsLog = beaconsLog;
                        runOnUiThread(() -> {
                            binding.beaconsLog.setVisibility(View.VISIBLE);
                            binding.beaconsLogX.setVisibility(View.VISIBLE);
                            // An empty or missing log clears the old text rather than leaving the
                            // previous scan on screen.
                            if (finalBeaconsLog.length() > 0) {
                                binding.beaconsLog.setText(finalBeaconsLog);
                            } else {
                                binding.beaconsLog.setText("");
                            }
                        });
                    } else {
                        runOnUiThread(() -> {
                            binding.beaconsLog.setVisibility(View.GONE);
                            binding.beaconsLogX.setVisibility(View.GONE);
                        });
                    }
                }
                // Dispatches on the type extra: game details are fetched first, with the shared
                // progress view, and open only when a game comes back; an item needs an id; a
                // video entity is played through playVideo; load_ar and ar start AR loading or
                // open the AR page.
                if (intent.getAction().contentEquals("com.syrato.museumibeacon.OPEN_PAGE")) {
                    if (intent.hasExtra("type")) {
                        switch (intent.getStringExtra("type")) {
                            case "game":
                                new WSGames(MainActivity.this, intent.getIntExtra("id", 0), new WSGames.WSGamesDetailsResponse() {
                                    @Override
                                    public void gamesDetailsResponse(GameEntity gameEntity) {
                                        if (gameEntity != null) {
                                            addPage(GamesFragment.newGameInstance(gameEntity));
                                        }
                                    }

                                    @Override
                                    public void error() {

                                    }
                                }).async(getProgress());
                                break;
                            case "item":
                                if (intent.hasExtra("id")) {
                                    addPage(ItemDetailsFragment.newInstance(intent.getIntExtra("id", 0)));
                                }
                                break;
                            case "video":
                                if (intent.hasExtra("video")) {
                                    AppVideoEntity entity = (AppVideoEntity) intent.getSerializableExtra("video");
                                    playVideo(entity, intent.getIntExtra("item_id", 0));
                                } else if (intent.hasExtra("youtube_id")) {

                                }
                                break;
                            case "load_ar":
                                loadAR();
                                break;
                            case "ar":
                                addPage(ArDetailsFragment.newInstance());
                                break;
                        }
                    }
                }
            }
        };

        // Search must be wired before the launch extras are handled, because both touch views and
        // mAdapter.
        initSearch();
        // Two launch formats are accepted: separate custom_type and custom_id extras, or a target
        // extra holding JSON with type and id. Each is parsed in its own try, so a bad id or bad
        // JSON is printed and skipped, and if both are present two pages are pushed.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras.containsKey("custom_id") && extras.containsKey("custom_type")) {
                try {
                    extrasParse(extras.getString("custom_type"), extras.getString("custom_id"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (extras.containsKey("target")) {
                try {
                    JSONObject target = new JSONObject(extras.getString("target"));
                    extrasParse(target.getString("type"), target.getString("id"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Menu setup comes after content setup; it fills the drawer list and locks the drawer
        // closed.
        setMenuView();
        // The out-of-museum tutorial is posted one second later through a main-thread Handler
        // rather than shown inside onCreate.
        new Handler().postDelayed(() -> showTutorialNotAtMuseum(), 1000);
    }

    /**
     * Shows the out-of-museum tutorial once. The shown flag is written only when there were
     * entries to display, so an empty or missing tutorial list is checked again on the next
     * launch.
     */
    void showTutorialNotAtMuseum() {
        if (!WSTutorial.isTutorialShowed("home_not_at_museum")) {
            ArrayList<TutorialEntity> entities = WSTutorial.getHomeTutorial(false);
            if (entities != null && entities.size() > 0) {
                TutorialDialog tutorialDialog = TutorialDialog.create(entities);
                tutorialDialog.show(getSupportFragmentManager(), "Tutorial-Dialog");
                WSTutorial.setTutorialShowed("home_not_at_museum");
            }
        }
    }

    /**
     * Museum counterpart of the tutorial above, started by the MUSEUM_ENTERED broadcast; it keeps
     * its own shown flag, so each tutorial appears once on its own schedule.
     */
    void showTutorialAtMuseum() {
        if (!WSTutorial.isTutorialShowed("home_at_museum")) {
            ArrayList<TutorialEntity> entities = WSTutorial.getHomeTutorial(true);
            if (entities != null && entities.size() > 0) {
                TutorialDialog tutorialDialog = TutorialDialog.create(entities);
                tutorialDialog.show(getSupportFragmentManager(), "Tutorial-Dialog");
                WSTutorial.setTutorialShowed("home_at_museum");
            }
        }
    }

    /**
     * Maps a type and a numeric id to a detail page. Integer.parseInt throws on a non-numeric id,
     * and both callers catch that; an unknown type yields no fragment and nothing opens. Only
     * items also send an ItemOpened event. For example, type "item" with id "42" logs item 42 and
     * pushes ItemDetailsFragment for 42 without animation.
     */
    private void extrasParse(String type, String id) {
        int intId = Integer.parseInt(id);
        BaseFragment fragment = null;
        if ("event".contentEquals(type)) {
            fragment = EventTimeDetailsFragment.newInstance(intId);
        } else if ("exhibit".contentEquals(type)) {
            fragment = ExhibitsDetailsFragment.newInstance(intId);
        } else if ("item".contentEquals(type)) {
            EventLog.sendLog(this, EventLog.LogEventType.ItemOpened, EventLog.LogParamName.ItemId, intId);
            fragment = ItemDetailsFragment.newInstance(intId);
        }
        if (fragment != null) {
            addPage(fragment, fragment.getClass().getName(), false);
        }
    }

    /**
     * Passes the sensitivity straight to beaconHelper; a ProximityHelper, when set, is not
     * changed.
     */
    public void setNearbySensitivity(float value) {
        beaconHelper.setNearbySensitivity(value);
    }

    /**
     * Builds the Wi-Fi helper only when none exists and WifiHelper.checkTimeCondition allows it,
     * watching for the SSID taken from the wifi_ssid app parameter.
     */
    protected void initWifiDialog() {
        if (wifiHelper == null) {
            if (WifiHelper.checkTimeCondition()) {
                wifiHelper = new WifiHelper(this, this, WSApp.getParametr("wifi_ssid"));
                wifiHelper.init();
            }
        }
    }

    /**
     * The listener may fire off the main thread, so the dialog and the teardown run on the UI
     * thread; pausing and dropping the helper stops further detections from stacking dialogs.
     */
    @Override
    public void wifiFoundSSID() {
        runOnUiThread(() -> {
            new WiFiDetectDialog(MainActivity.this, WSApp.getParametr("wifi_ssid")).show();
            if (wifiHelper != null) {
                wifiHelper.onPause();
            }
            wifiHelper = null;
        });
    }

    /**
     * Start order: proximity helper, beacon manager, tick timer, receiver, deferred app link,
     * menu, app services when not yet loaded, then Wi-Fi resume. onPause undoes the matching
     * steps.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (proximityHelper != null) {
            proximityHelper.start(this);
        }
        beaconHelper.initBeaconManager();
        // A Timer left over from an earlier resume is cancelled before a new one is made, so
        // beaconHelper is never driven twice per second.
        if (bluetoothTimer != null) {
            bluetoothTimer.cancel();
        }
        bluetoothTimer = new Timer();
        // java.util.Timer runs its tasks on its own background thread, so updateByTimer runs off
        // the UI thread every 1000 ms after an initial 1000 ms delay.
        bluetoothTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                beaconHelper.updateByTimer();
            }
        }, 1000, 1000);

        // Each action handled by mReceiver must be listed here; an action left out never reaches
        // onReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syrato.museumibeacon.SHOW_STORE_DIALOG");
        intentFilter.addAction("com.syrato.museumibeacon.SHOW_COUPONS_DIALOG");
        intentFilter.addAction("com.syrato.museumibeacon.MUSEUM_ENTERED");
        intentFilter.addAction("com.syrato.museumibeacon.SHOW_URL");
        intentFilter.addAction("com.syrato.museumibeacon.UPDATE_MENU");
        intentFilter.addAction("com.syrato.museumibeacon.UPDATE_BEACONS");
        intentFilter.addAction("com.syrato.museumibeacon.OPEN_PAGE");
        intentFilter.addAction("com.syrato.museumibeacon.Beacon.ShowNotification");
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);

        // Registered as not exported, so broadcasts of these custom actions sent by other apps are
        // not delivered.
        ContextCompat.registerReceiver(this, mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // The deferred app-link callback only logs the target URI and opens nothing.
        AppLinkData.fetchDeferredAppLinkData(this, this);
        refreshMenu();
        // The app-configuration, membership-code and video requests run only until the app reports
        // its configuration as loaded, so later resumes skip them.
        if (!MuseumApp.isWsAppLoaded()) {
            loadNecessaryServices();
        }
        if (wifiHelper != null) {
            wifiHelper.onResume();
        }
    }

    private void loadNecessaryServices() {
        // All three requests share the activity's progress view.
        new WSApp(this).async(getProgress());
        new WSCheckMembershipCode(this).async(getProgress());
        new WSAppVideo(this, 1, null).async(getProgress());
    }

    /**
     * When WSApp reports that its data must be refreshed, it is reloaded on each start and the
     * drawer is rebuilt on the UI thread, since the callback may come from another thread.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (WSApp.mustUpdate()) {
            new WSApp(this, result -> runOnUiThread(this::refreshMenu)).async();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Close events are logged and the close point saved on every pause, not only when the app
        // finishes.
        EventLog.sendBeforeClose(this);
        EventLog.saveClosePoint(this);
        // Paired with the registration in onResume; the receiver must not be left registered while
        // the activity is paused.
        unregisterReceiver(mReceiver);
        if (wifiHelper != null) {
            wifiHelper.onPause();
        }
        if (proximityHelper != null) {
            proximityHelper.stop();
        }
        if (beaconHelper != null) {
            beaconHelper.pause();
        }
        if (beaconHelper != null) {
            // Beacon state is saved after the helper is paused, so the saved state is the one it
            // stopped with.
            beaconHelper.saveState(this);
        }
        if (bluetoothTimer != null) {
            bluetoothTimer.cancel();
            // Setting the timer to null marks it as stopped for the null check in onResume.
            bluetoothTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The beacon connection is closed before super.onDestroy tears down the activity.
        if (beaconHelper != null) {
            beaconHelper.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Only logs a deferred deep link; it opens no page.
     */
    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        if (appLinkData != null && appLinkData.getTargetUri() != null) {
            Log.i("deep_linking", appLinkData.getTargetUri().toString());
        }
    }

    /**
     * Returns the last state from a headset broadcast, so it can be out of date for changes made
     * while the activity was paused.
     */
    public boolean isHeadsetOn() {
        return headset_on;
    }

    @Override
    public ProgressView getProgress() {
        return binding.progress;
    }

    /**
     * The four hint methods hand straight off to the hint overlay view; onBackPressed also uses
     * it, letting an open hint take the first back press.
     */
    public void cleanHintEntry() {
        binding.hint.cleanEntry();
    }

    public boolean isHintShowed(String id) {
        return binding.hint.isShowed(id);
    }

    public void setHintEntry(String id, int icon_left, int icon_top, String title, int title_left, int title_top) {
        binding.hint.setEntry(id, icon_left, icon_top, title, title_left, title_top);
    }

    public void showHint() {
        binding.hint.showHint();
    }

    /**
     * Top-bar buttons. Heart and map reuse getFragmentForMenu, so they open the same pages as the
     * drawer items, and the map button passes the map_mode_name parameter as the page title.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_fragment_back:
                onBackPressed();
                break;
            case R.id.base_top_heart:
                addPage(getFragmentForMenu(R.id.l_menu_fav, null));
                break;
            case R.id.base_top_search:
                showSearch();
                break;
            case R.id.base_top_map:
                addPage(getFragmentForMenu(R.id.l_menu_section, WSApp.getParametr("map_mode_name", null)));
                break;
            case R.id.base_top_home:
                setHomePage(true);
                break;
            case R.id.base_top_menu:
                showMenu();
                break;
            case R.id.base_top_scan:
                addPage(ArDetailsFragment.newInstance());
                break;
            case R.id.base_top_photo:
                runSelfeOrPhotoFrame();
                break;
        }
    }

    /**
     * The two flags are independent: selfie filters start the AR check and photo filters push the
     * photo-frame page, so both can happen, or neither, on one tap.
     */
    private void runSelfeOrPhotoFrame() {
        boolean showPhotoFrame = !WSApp.getBooleanParametr("hide_photo_filters");
        boolean needShowSelfie = !WSApp.getBooleanParametr("hide_selfie_filters");
        if (needShowSelfie) {
            arAvailable();
        }
        if (showPhotoFrame) {
            addPage(PhotoFrame2Fragment.newInstance());
        }
    }

    /**
     * Does nothing when no view holds focus, since there is no window token to hide the keyboard
     * from.
     */
    public void hideKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            inputManager.hideSoftInputFromWindow(
                    currentFocus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The home fragment comes from BranchConfig. The boolean goes through the three-argument
     * addPage, where it ends up as the animation flag rather than the pop-first flag.
     */
    public void setHomePage(boolean beginTransaction) {
        BaseFragment fragment = BranchConfig.getHomeFragment(this);
        addPage(fragment, fragment.getClass().getName(), beginTransaction);
    }

    /**
     * Only updates the stored tag; no fragment transaction is run.
     */
    public void refreshFragment(BaseFragment fragment) {
        mCurrentFragmentTag = fragment.getFragmentTag();
    }

    /**
     * Default push: slide animation, added to the back stack on top of the current page.
     */
    @Override
    public void addPage(BaseFragment fragment) {
        if (fragment != null) {
            addPage(fragment, fragment.getClass().getName(), true, true);
        }
    }

    /**
     * Passes false for beginTransaction, so the top back-stack entry is popped before the push and
     * the new page takes the current page's place. For example, stack [A, B] and setPage(C) gives
     * [A, C], and back from C returns to A.
     */
    @Override
    public void setPage(BaseFragment fragment) {
        if (fragment != null) {
            addPage(fragment, fragment.getClass().getName(), true, false);
        }
    }

    @Override
    public void addPage(BaseFragment fragment, boolean beginTransaction) {
        if (fragment != null) {
            addPage(fragment, fragment.getClass().getName(), true, beginTransaction);
        }
    }

    /**
     * The third argument goes into the private overload's fromAnim slot while beginTransaction is
     * fixed at true, so here the flag controls animation, not popping.
     */
    @Override
    public void addPage(BaseFragment fragment, String name, boolean beginTransaction) {
        if (fragment != null) {
            addPage(fragment, name, beginTransaction, true);
        }
    }

    /**
     * Same as the push above but with caller-chosen animations; beginTransaction false still pops
     * the top entry first.
     */
    @Override
    public void addPage(BaseFragment fragment, boolean beginTransaction, int enter, int exit, int pop_enter, int pop_exit) {
        if (fragment != null) {
            addPage(fragment, fragment.getClass().getName(), true, beginTransaction, enter, exit, pop_enter, pop_exit);
        }
    }

    /**
     * Fills in the default slide animations: the new page enters from the right, and popping
     * reverses the direction.
     */
    private void addPage(BaseFragment fragment, String name, boolean fromAnim, boolean beginTransaction) {
        addPage(fragment, name, fromAnim, beginTransaction, R.animator.slide_in_from_right, R.animator.slide_out_to_left, R.animator.slide_in_from_left, R.animator.slide_out_to_right);
    }

    /**
     * Every push ends here. The home-tag branch empties the back stack and replaces the content
     * without adding a stack entry, so back on home exits the app. Other pages are added to the
     * back stack under name. commitAllowingStateLoss lets pushes from broadcasts and async
     * callbacks run even after state is saved, at the cost that such a transaction can be lost if
     * the activity is restored.
     */
    private void addPage(BaseFragment fragment, String name, boolean fromAnim, boolean beginTransaction, int enter, int exit, int pop_enter, int pop_exit) {
        if (fragment == null) {
            return;
        }
        Log.d(TAG, "Transition pushFragment currentFragmentTag=" + mCurrentFragmentTag + ", fragmentTag=" + fragment.getFragmentTag());
        FragmentManager fragmentManager = getSupportFragmentManager();
        mCurrentFragmentTag = fragment.getFragmentTag();
        // The home test uses the fragment tag, not the class, so any fragment reporting
        // HomeBaseFragment.FRAGMENT_TAG resets the stack.
        if (fragment.getFragmentTag() == HomeBaseFragment.FRAGMENT_TAG) {
            Log.d(TAG, "MainActivityTag pushFragment to home, and should clear all stack");
            // Clear all fragment stack (inclusive) to prevent previously added fragments from showing back
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            // replace the current fragment with the new one
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fromAnim) {
                // setup the transition
                transaction.setCustomAnimations(enter, exit, pop_enter, pop_exit);
            }
            transaction.replace(R.id.content, fragment).commitAllowingStateLoss();
        } else {
            // popBackStackImmediate runs the pop synchronously, so the replace below acts on the
            // page underneath.
            if (!beginTransaction) {
                fragmentManager.popBackStackImmediate();
            }
            Log.d(TAG, "MainActivityTag pushFragment to " + name + ", " + mCurrentFragmentTag + ", add to the stack");

            // replace the current fragment with the new one, keeping it on the back stack
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // The name given here is what popBack and back_name search for later.
            transaction.addToBackStack(name);
            if (fromAnim) {
                // setup the transition
                transaction.setCustomAnimations(enter, exit, pop_enter, pop_exit);
            }
            transaction.replace(R.id.content, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * With flags 0, entries above the named one are popped and the named page stays on top; if no
     * entry has that name, nothing is popped.
     */
    public void popBack(String name) {
        getSupportFragmentManager().popBackStackImmediate(name, 0);
    }

    /**
     * Returns null when the content container is empty or holds a fragment that is not a
     * BaseFragment.
     */
    public BaseFragment getCurrentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment instanceof BaseFragment)
            return (BaseFragment) fragment;
        return null;
    }

    /**
     * Used by onBackPressed: when null, back pops only the top entry; when set, back pops up to
     * the entry with that name and keeps it.
     */
    public String back_name = null;

    /**
     * Back handling takes the first step that applies: hide the progress view, then let an open
     * hint or the open search take the press, then let the current fragment veto, then pop. If
     * nothing is popped the activity finishes and logs the close. For example, home, then A, then
     * B: back shows A, back shows home, and back on home finishes.
     */
    @Override
    public void onBackPressed() {
        getProgress().setVisibility(View.GONE);
        if (binding.hint.hideHint()) {
            return;
        }
        if (binding.searchContent.getVisibility() != View.GONE) {
            hideSearch();
            return;
        }
        if (!getCurrentFragment().canBack()) {
            return;
        }
        if (!getSupportFragmentManager().popBackStackImmediate(back_name, 0)) {
            finish();
            EventLog.sendAppClose(this);
            EventLog.sendBeforeClose(this);
        }
    }

    /**
     * A MainMenuEntity tag supplies the display name that becomes the page title; untagged rows
     * from the older adapter pass null. The drawer is closed in both cases.
     */
    @Override
    public void onMenuItemClick(View clickedView, int position) {
        if (clickedView.getTag() != null && clickedView.getTag() instanceof MainMenuEntity) {
            MainMenuEntity entity = (MainMenuEntity) clickedView.getTag();
            onMenuClick(clickedView.getId(), entity.getName());
        } else {
            onMenuClick(clickedView.getId(), null);
        }
        hideMenu();
    }

    public void onMenuClick(int id, String name) {
        addPage(getFragmentForMenu(id, name));
    }

    /**
     * BranchConfig.menuExtras may supply the fragment for any id first. Items that open a web
     * page, dialog, store list or nearby view act directly and leave fragment null, which addPage
     * ignores. A non-empty name becomes the page title.
     */
    private BaseFragment getFragmentForMenu(int id, String name) {
        BaseFragment fragment = BranchConfig.menuExtras(id);
        if (fragment == null) {
            switch (id) {
                case R.id.l_menu_about:
                    fragment = AboutFragment.newInstance();
                    break;
                case R.id.l_menu_buy_tickets:
                    // A server-supplied name becomes the web page title; otherwise a fixed string
                    // resource is used. The weather, store and calendar items follow the same
                    // pattern.
                    if (name != null)
                        showWebView(name, WSApp.getParametr("buy_tickets_url"));
                    else
                        showWebView(R.string.buy_tickets, WSApp.getParametr("buy_tickets_url"));
                    break;
                case R.id.l_menu_info:
                    fragment = InfoFragment.newInstance();
                    break;
                case R.id.l_menu_explore:
                    fragment = ExploreFragment.newInstance();
                    break;
                case R.id.l_menu_scavengerhunt:
                    fragment = ScavengerHuntsFragment.newInstance();
                    break;
                case R.id.l_menu_treasurehunt:
                    fragment = TreasureHuntFlowFragment.newInstance();
                    break;
                case R.id.l_menu_hours:
                    fragment = OpenHoursFragment.newInstance();
                    break;
                case R.id.l_menu_calendar:
                    fragment = EventsFragment.newInstance();
                    break;
                case R.id.l_menu_web_calendar:
                    if (name != null)
                        showWebView(name, WSApp.getParametr("calendar_url"));
                    else
                        showWebView(R.string.calendar, WSApp.getParametr("calendar_url"));
                    break;

                case R.id.l_menu_todays:
                    fragment = TodaysFragment.newInstance();
                    break;
                case R.id.l_menu_section:
                    // Sections are opened with a MapModeFragment argument, which the top-bar map
                    // button also goes through.
                    fragment = SectionsFragment.newInstance("MapModeFragment");
                    break;
                case R.id.l_menu_coupon:
                    fragment = CouponFragment.newInstance();
                    break;
                case R.id.l_menu_exhibits:
                    fragment = ExhibitsFragment.newInstance();
                    break;
                case R.id.l_menu_wildlife:
                    fragment = CollectionFragment.newInstance();
                    break;
                case R.id.l_menu_collections:
                    fragment = CollectionFragment.newInstance();
                    break;
                case R.id.l_menu_dine_gifts:
                    // Dine and gifts share one helper; an empty filter here, and "dine" or "gift"
                    // below, choose which list it shows.
                    OpenListDetailHelper.openDineGifts(MainActivity.this, name, "");
                    break;
                case R.id.l_menu_more:
                    fragment = MoreFragment.newInstance();
                    break;
                case R.id.l_menu_selfie_filter:
                    fragment = BranchConfig.getPhotoFrame(getCurrentFragment());
                    break;
                case R.id.l_menu_photo_filter:
                    fragment = new PhotoFrame2Fragment();
                    break;
                case R.id.l_menu_donate:
                    new DonateDialog().show(getSupportFragmentManager(), "Donate-Dialog");
                    break;
                case R.id.l_menu_feedback:
                    new FeedbackDialog().show(getSupportFragmentManager(), "Feedback-Dialog");
                    break;
                case R.id.l_menu_annoucements:
                    fragment = AnnouncementsFragment.newInstance();
                    break;
                case R.id.l_menu_forum:
                    fragment = ForumThreadsListFragment.newInstance();
                    break;
                case R.id.l_menu_membership:
                    // The single-argument showWebView hands only the membership URL to
                    // HtmlFragment, with no separate title.
                    showWebView(WSApp.getParametr("membership_url"));
                    break;
                case R.id.l_menu_member_login:
                    fragment = MembershipLoginFragment.newInstance();
                    break;
                case R.id.l_menu_survey:
                    fragment = SurveyFragment.newInstance();
                    break;
                case R.id.l_menu_augmented_r:
                    fragment = AugmentedRealityListFragment.newInstance();
                    break;
                case R.id.l_menu_games:
                    fragment = GamesFragment.newInstance();
                    break;
                case R.id.l_menu_dining:
                    OpenListDetailHelper.openDineGifts(MainActivity.this, name, "dine");
                    break;
                case R.id.l_menu_gifts:
                    OpenListDetailHelper.openDineGifts(MainActivity.this, name, "gift");
                    break;
                case R.id.l_menu_store:
                    if (name != null)
                        showWebView(name, WSApp.getParametr("store_url"));
                    else
                        showWebView(R.string.store_name, WSApp.getParametr("store_url"));
                    break;
                case R.id.l_menu_weather:
                    if (name != null)
                        showWebView(name, WSApp.getParametr("weather_url"));
                    else
                        showWebView(R.string.weather, WSApp.getParametr("weather_url"));
                    break;
                case R.id.l_menu_find_my_car:
                    fragment = FindMyCarFragment.newInstance();
                    break;
                case R.id.l_menu_tours:
                    fragment = ToursFragment.newInstance();
                    break;
                case R.id.l_menu_cam:
                    fragment = CamsFragment.newInstance();
                    break;
                case R.id.l_menu_panorama:
                    fragment = PanoramaListFragment.newInstance();
                    break;
                case R.id.l_menu_sponsors:
                    fragment = SponsorsFragment.newInstance();
                    break;
                case R.id.l_menu_zoom_in:
                    fragment = ZoomInFragment.newInstance();
                    break;
                case R.id.l_menu_staff_picks:
                    fragment = StaffPickFragment.newInstance();
                    break;
                case R.id.l_menu_nearby:
                    // openNearby pushes its own page and applies the title there, so fragment
                    // stays null in this case.
                    openNearby(name);
                    break;
                case R.id.l_menu_points:
                    fragment = MyPointsFragment.newInstance();
                    break;
                case R.id.l_menu_video:
                    fragment = VideoListFragment.newInstance();
                    break;
                case R.id.l_menu_step_counter:
                    fragment = SignUpLoginFrag.newInstance();
                    break;
                case R.id.l_menu_settings:
                    fragment = SettingsFragment.newInstance();
                    break;
                case R.id.l_menu_fav:
                    fragment = MyFavoritiesFragment.newInstance();
                    break;

            }
        }
        if (fragment != null && name != null && name.length() > 0) {
            fragment.setArgTitle(name);
        }
        return fragment;
    }

    @Override
    public void onMenuItemLongClick(View clickedView, int position) {
        // A long press behaves exactly like a tap.
        onMenuItemClick(clickedView, position);
    }

    /**
     * With exactly one level nearby, opens the map mode for that site section; a null entity or an
     * exception falls back to the nearby list. With zero levels or several levels nearby, the list
     * opens directly.
     */
    public void openNearby(String title) {
        //quick move to map if necessary
        Set<Integer> list = getLevelsNearMe();
        if (list.size() == 1) {
            //move to map if necessary
            try {
                SiteSectionEntity entity = SiteSectionEntity.read(list.toArray(new Integer[1])[0]);
                if (entity != null) {
                    addPage(MapModeFragment.newInstanceNearby(entity));
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        BaseFragment fragment = NearbyFragment.newInstance();
        if (fragment != null && title != null && title.length() > 0) {
            fragment.setArgTitle(title);
        }
        addPage(fragment);
    }

    public void showWebView(String name) {
        addPage(HtmlFragment.newInstance(name));
    }

    protected void showWebView(int nameId, String url) {
        // A resource id of 0 or less gives an empty title instead of a resource lookup.
        showWebView((nameId > 0 ? getString(nameId) : ""), url);
    }

    protected void showWebView(String name, String url) {
        addPage(HtmlFragment.newInstance(name, url));
    }

    /**
     * After the base class work, reloads the app configuration with the progress view showing and
     * recreates the activity on the UI thread once it returns.
     */
    @Override
    public void recreateActivity() {
        super.recreateActivity();
        new WSApp(this, result -> runOnUiThread(() -> {
            recreate();
        })).async(getProgress());
    }

    /**
     * The drawer is locked closed so a swipe cannot open it; showMenu unlocks it and
     * onDrawerClosed locks it again, so only the menu button opens the drawer.
     */
    private void setMenuView() {
        if (binding == null) {
            return;
        }
        refreshMenu();
        binding.menuList.setOnItemClickListener((parent, view, position, id) -> onMenuItemClick(view, position));
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                binding.drawerLayout,         /* DrawerLayout object */
                R.string.acc_drawer_open,  /* "open drawer" description */
                R.string.acc_drawer_close  /* "close drawer" description */
        ) {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Scrolls the list back to its first row so the next opening starts at the top.
                if (binding != null) binding.menuList.setSelection(0);
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        };
        binding.menuClose.setOnClickListener(view -> hideMenu());
        binding.drawerLayout.addDrawerListener(mDrawerToggle);
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * The entity is ignored; the menu is always rebuilt from the stored WSApp menu.
     */
    public void refreshMenu(BrandConfigEntity entity) {
        refreshMenu();
    }

    /**
     * Uses the server menu, with options removed by MenuHelper, when it has entries; otherwise it
     * falls back to the locally built menu objects and the older adapter. Each call installs a new
     * adapter.
     */
    public void refreshMenu() {
        ArrayList<MainMenuEntity> list = WSApp.getMainManu();
        if (list != null && list.size() > 0) {
            ArrayList<MainMenuEntity> items = MenuHelper.hideMenuOptions(list);
            MenuAdapter adapter = new MenuAdapter(items, getLayoutInflater());
            binding.menuList.setAdapter(adapter);
        } else {
            List<MenuObject> menuObjects = MenuHelper.getMenuObjects(this, 0);
            MenuAdapterOld adapter = new MenuAdapterOld(menuObjects, getLayoutInflater());
            binding.menuList.setAdapter(adapter);
        }
    }

    /**
     * Opens and unlocks the drawer only if it is not already open.
     */
    public void showMenu() {
        if (binding != null) {
            if (!binding.drawerLayout.isDrawerOpen(binding.menuContainer)) {
                binding.drawerLayout.openDrawer(Gravity.START);
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        }
    }

    /**
     * Resets the list position even when the drawer is already closed.
     */
    public void hideMenu() {
        if (binding != null) {
            binding.menuList.setSelection(0);
            if (binding.drawerLayout.isDrawerOpen(binding.menuContainer)) {
                binding.drawerLayout.closeDrawer(Gravity.START);
            }
        }
    }

    @Override
    public boolean isInMuseum() {
        // True when the closest beacon app is this app or the user is inside the geofence; either
        // one is enough.
        return (getClosestApp() == MuseumApp.getAppId()) || isOnGeofenceArea();
    }

    /**
     * The location queries below ask the ProximityHelper when one exists and fall back to
     * beaconHelper otherwise.
     */
    @Override
    public long getClosestApp() {
        return proximityHelper != null ? proximityHelper.getClosestApp() : beaconHelper.getClosestApp();
    }

    @Override
    public int getClosestSiteSectionId() {
        return proximityHelper != null ? proximityHelper.getClosestSiteSectionId() : beaconHelper.getClosestSiteSectionId();
    }

    @Override
    public int getClosestHomeSectionLocationId() {
        return proximityHelper != null ? proximityHelper.getClosestHomeSectionLocationId() : beaconHelper.getClosestHomeSectionLocationId();
    }

    @Override
    public boolean isItemNearMe(int itemId) {
        return proximityHelper != null ? proximityHelper.isItemNearMe(itemId) : beaconHelper.isItemNearMe(itemId);
    }

    @Override
    public boolean isSectionNearMe(int sectionId) {
        return proximityHelper != null ? proximityHelper.isSectionNearMe(sectionId) : beaconHelper.isSectionNearMe(sectionId);
    }

    /**
     * Level queries always use beaconHelper, even when a ProximityHelper is set.
     */
    @Override
    public boolean isLevelsNearMe(int levelId) {
        return beaconHelper.isLevelsNearMe(levelId);
    }

    @Override
    public Set<Integer> getItemsNearMe() {
        return proximityHelper != null ? proximityHelper.getItemsNearMe() : beaconHelper.getItemsNearMe();
    }

    @Override
    public Set<Integer> getLevelsNearMe() {
        return beaconHelper.getLevelsNearMe();
    }

    @Override
    public Set<Integer> getSectionNearMe() {
        return proximityHelper != null ? proximityHelper.getSectionNearMe() : beaconHelper.getSectionNearMe();
    }

    /**
     * These getters read beaconHelper only, whether or not a ProximityHelper is set.
     */
    public Map<Integer, Double> getBeaconDistance() {
        return beaconHelper.getBeaconDistance();
    }

    public Map<Integer, Double> getItemDistance() {
        return beaconHelper.getItemDistance();
    }

    public JSONArray getVisibleBeaconsLog() {
        return beaconHelper.getVisibleBeaconsLog();
    }

    public long getClosestBeaconId() {
        return beaconHelper.getClosestBeaconId();
    }

    public TriangulationHelper.TrinagulationPosition getTriangulation(int levelId) {
        return beaconHelper.getTriangulation(levelId);
    }

    public TriangulationHelper.TrinagulationPosition getTriangulation() {
        return beaconHelper.getTriangulation();
    }

    /**
     * New beacon lists go to both helpers, so either can answer queries after a switch.
     */
    @Override
    public void beaconResponse(ArrayList<BeaconsEntity> entities) {
        beaconHelper.updateBeacons(entities);
        if (proximityHelper != null) {
            proximityHelper.updateBeacons(entities);
        }
    }

    @Override
    public void siteSectionResponse(ArrayList<SiteSectionEntity> entities) {
        // Site sections go only to beaconHelper.
        beaconHelper.updateSection(entities);
    }

    /**
     * A null or empty list does nothing; a single video plays directly; two or more open a video
     * list page.
     */
    @Override
    public void playVideo(List<AppVideoEntity> entities, int itemId) {
        if (entities != null && entities.size() > 0) {
            if (entities.size() == 1) {
                playVideo(entities.get(0), itemId);
            } else {
                addPage(VideoFragment.newInstance(entities, itemId));
            }
        }
    }

    @Override
    public void playVideo(AppVideoEntity entity, int itemId) {
        // A direct video URL wins over a YouTube id. A 360 video opens the in-app panorama page,
        // other videos open VideoActivity with the entity and item id, and YouTube ids open the
        // standalone player keyed with the google_id string resource and log an item-video event.
        // With neither source, nothing happens.
        if (entity != null) {
            if ((entity.getVideo() != null) && (entity.getVideo().length() > 0)) {
                if (entity.is360Video()) {
                    addPage(PanoramaVideoPlayerFragment.newInstance(entity.getVideo()));
                } else {
                    Intent videoIntent = new Intent(this, VideoActivity.class);
                    videoIntent.putExtra("entity", entity);
                    videoIntent.putExtra("item_id", itemId);
                    startActivityForResult(videoIntent, 12344);
                }
            } else if ((entity.getYoutube_id() != null) && (entity.getYoutube_id().length() > 0)) {
                Intent ytIntent = YouTubeStandalonePlayer.createVideoIntent(this, getString(R.string.google_id), entity.getYoutube_id());
                startActivityForResult(ytIntent, 12344);
                EventLog.sendItemVideo(this, itemId, entity.getId(), -1);
            }
        }
    }

    private void initSearch() {
        //TODO need to add smart DB search
        binding.searchView.setOnSearchEditListener(this);
        binding.searchView.setOnSearchEnterListener(this);
        // The grid starts transparent and becomes visible only when searchEdit has a query to
        // show.
        binding.searchGrid.setAdapter(mAdapter = new ItemsInfoAdapter(getLayoutInflater()));
        binding.searchGrid.setAlpha(0);
        binding.searchCancel.setOnClickListener(v -> {
            hideSearch();
            hideKeyBoard();
        });
        binding.searchGrid.setOnItemClickListener((parent, view, position, id) -> {
            ItemInfoEntity entity = mAdapter.getItem(position);
            // Museum-only items are refused when the closest beacon app is not this app; unlike
            // isInMuseum, the geofence is not checked here.
            if (getClosestApp() != MuseumApp.getAppId() && entity.isOnly_view_at_museum()) {
                new MessageBox(this, 0, R.string.content_in_museum, null).show();
            } else {
                hideSearch();
                hideKeyBoard();
                EventLog.sendLog(MainActivity.this, EventLog.LogEventType.ItemOpened, EventLog.LogParamName.ItemId, entity.getId());
                addPage(BranchConfig.getItemPage(entity.getId(), false));
            }
        });
    }

    private void showSearch() {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        // The overlay is made visible before the fade starts, so onBackPressed already treats
        // search as open.
        binding.searchContent.setVisibility(View.VISIBLE);
        binding.searchContent.startAnimation(animation);
    }

    /**
     * Visibility is set to GONE at once so back presses stop treating search as open; the results
     * and query are cleared only when the 300 ms fade ends.
     */
    private void hideSearch() {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(300);
        binding.searchContent.setVisibility(View.GONE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAdapter.refresh(null);
                binding.searchView.setQuery("");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        binding.searchContent.startAnimation(animation);
    }

    @Override
    public void searchEnter(String search) {
        // Runs the same query as live typing, then dismisses the keyboard.
        searchEdit(search);
        hideKeyBoard();
    }

    private boolean isNumber(String text) {
        for (int i = 0; i < text.length(); i++) {
            if ((text.charAt(i) < '0') || (text.charAt(i) > '9')) {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits the lowercased query on single spaces and skips empty pieces; each word must match
     * the item id or the lowercased name as a substring, and the words are joined with AND. For
     * example, "Red  Vase" gives "(item_id like '%red%' OR lower(name) like '%red%') AND (…
     * '%vase%' …)". A single quote is doubled, so o'neil becomes o''neil. An empty query clears
     * the grid and hides the no-results text.
     */
    @Override
    public void searchEdit(String search) {
        if ((search != null) && (search.length() > 0)) {
            EventLog.sendLog(MuseumApp.getAppContext(), EventLog.LogEventType.Search, EventLog.LogParamName.Q, search);
            String requestString = "";
            String[] words = search.toLowerCase().split(" ");
            for (String item : words) {
                if (item.length() > 0) {
                    // escape quotes so the word stays inside the SQL literal
                    String escaped = item.replace("'", "''");
                    if (requestString.length() > 0) requestString += " AND ";
                    requestString += " (item_id like '%" + escaped + "%'";
                    requestString += " OR lower(name) like '%" + escaped + "%') ";
                }
            }
            mAdapter.refresh(ItemInfoEntity.read(requestString));
            // The no-results text appears only for a non-empty query that matches nothing.
            binding.notSearch.setVisibility(mAdapter.getCount() <= 0 ? View.VISIBLE : View.GONE);
            binding.searchGrid.setAlpha(1);
        } else {
            mAdapter.refresh(null);
            binding.notSearch.setVisibility(View.GONE);
            binding.searchGrid.setAlpha(0);
        }
    }

    @Override
    public void error() {

    }

    /**
     * Search grid adapter showing square cells three per screen width; null data counts as an
     * empty list.
     */
    public class ItemsInfoAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int size;

        private List<ItemInfoEntity> data = null;

        public ItemsInfoAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
            int width = getResources().getDisplayMetrics().widthPixels;
            // Cell side is a third of the screen width in pixels, for example 1080 / 3 = 360.
            size = width / 3;
        }

        public void refresh(List<ItemInfoEntity> data) {
            this.data = data;
            // Passing null clears the grid, because getCount then returns 0.
            notifyDataSetInvalidated();
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public ItemInfoEntity getItem(int position) {
            // Assumes data is set; the grid only asks for positions below getCount.
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return data.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the binding attached to a recycled cell; when there is none, a new cell is
            // inflated.
            FavoriteGridCellBinding binding = (FavoriteGridCellBinding) DataBindingUtil.getBinding(convertView);
            if (binding == null) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(MainActivity.this), R.layout.favorite_grid_cell, parent, false);
            }
            // Size is set on every bind so that recycled cells stay square.
            binding.favoriteGridCell.getLayoutParams().width = size;
            binding.favoriteGridCell.getLayoutParams().height = size;
            binding.image.setImageSquare(data.get(position).getImage());
            ItemInfoEntity entity = data.get(position);
            binding.name.setText(entity.getName());
            // Shows the AR badge only for items that have AR SDK content.
            binding.arIcon.setVisibility(entity.isHas_ar_sdks() ? View.VISIBLE : View.GONE);
            return binding.getRoot();
        }
    }
}
