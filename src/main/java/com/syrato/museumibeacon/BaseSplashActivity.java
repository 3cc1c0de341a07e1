/*
 * Drives a splash screen: on create it stores a recent location fix and sends one app-open event,
 * and on start it launches a foreground service. Subclasses call asynchTask or asynchZooTask to
 * fire web requests; tracked ones raise a shared counter through addDownload and lower it through
 * endDownload when their callback fires. The sponsor reply decides whether the chain begun by
 * startSponsorProcess shows sponsor splash images in turn or moves on after a fixed pause.
 * startNextActivity then waits for the counter to drain or its retries to run out, may show a
 * download fragment, checks permissions, and finally opens MiniAppActivity with the incoming
 * extras and deep-link data.
 */
package com.syrato.museumibeacon;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.syrato.museumibeacon.entities.SponsorEntity;
import com.syrato.museumibeacon.fragments.DownloadFragment;
import com.syrato.museumibeacon.gcm_service.MyFirebaseMessagingService;
import com.syrato.museumibeacon.utils.AppLog;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.ws.WSAllEventTimes;
import com.syrato.museumibeacon.ws.WSAllEvents;
import com.syrato.museumibeacon.ws.WSAllInfos;
import com.syrato.museumibeacon.ws.WSAllItems;
import com.syrato.museumibeacon.ws.WSAllNews;
import com.syrato.museumibeacon.ws.WSAllSection;
import com.syrato.museumibeacon.ws.WSAllTours;
import com.syrato.museumibeacon.ws.WSApp;
import com.syrato.museumibeacon.ws.WSAppPoints;
import com.syrato.museumibeacon.ws.WSBeacon;
import com.syrato.museumibeacon.ws.WSCheckMembershipCode;
import com.syrato.museumibeacon.ws.WSCoupon;
import com.syrato.museumibeacon.ws.WSExhibits;
import com.syrato.museumibeacon.ws.WSFavoriteItems;
import com.syrato.museumibeacon.ws.WSFavoriteTours;
import com.syrato.museumibeacon.ws.WSInitItems;
import com.syrato.museumibeacon.ws.WSItemShort;
import com.syrato.museumibeacon.ws.WSSponsor;
import com.syrato.museumibeacon.ws.WSSurveySet;
import com.syrato.museumibeacon.ws.WSTutorial;
import com.syrato.museumibeacon.ws.WSVuforiaAssets;
import com.syrato.museumibeacon.ws.WSZooFavoriteIndyv;
import com.syrato.museumibeacon.ws.WSZooFavoriteItems;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseSplashActivity extends PermisionsActivity {

    /**
     * Milliseconds each server sponsor image stays before sponsorChange looks for the next one.
     */
    protected static final int SPONSOR_FROM_SERVER = 1600;

    /**
     * Milliseconds to wait before leaving the splash when no sponsor flagged for splash has been
     * loaded.
     */
    protected static final int SPONSOR_SERVER_EMPTY = 1000;

    /**
     * Milliseconds between startSponsorProcess and the first sponsorChange.
     */
    protected static final int SPLASH_TIME = 1500;

    protected static final int SPONSOR_LOCAL_TIME = 2000;

    /**
     * Tracked requests still pending; changed only through the synchronized addDownload and
     * endDownload.
     */
    private int count = 0;

    /**
     * Remaining 500 ms retries startNextActivity may spend waiting on count; 200 retries cap the
     * wait at about 100 seconds.
     */
    private int repeat = 200;

    /**
     * Ensures the app-open event goes out once, whichever location branch finishes.
     */
    private boolean sendedOpenApp = false;

    /**
     * Set once sponsorResponse finds any sponsor with isShowAsSplash; it is ORed, so a later
     * response never clears it.
     */
    protected boolean sponsorLoaded = false;

    /**
     * Index of the sponsor last shown; sponsorChange searches from the next index, so -1 means
     * start at 0.
     */
    protected int lastSponsorLoaded = -1;

    protected ImageView splash_image = null;

    protected ImageView sponsor_image = null;

    protected View loading_progress;

    private ArrayList<SponsorEntity> sponsors;

    /**
     * Deep-link data saved by baseCreate and forwarded to MiniAppActivity.
     */
    private Uri data_uri;

    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * Set when analyzeDownloadContent reports nothing to fetch, so later startNextActivity calls
     * skip the analysis.
     */
    private boolean mNothingToDownload = false;

    private boolean mDownloadCanceled = false;

    private boolean mFinished = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create channel to show notifications.
        MyFirebaseMessagingService.createNotificationChannel(this);

        // Log the Firebase token.
        MyFirebaseMessagingService.logFirebaseToken(this);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Location is read only with coarse or fine permission; otherwise the app-open event is
        // sent at once without coordinates.
        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, location -> {
                        if (location != null) {
                            // Only fixes younger than 20 minutes (20 * 1000 * 60 = 1,200,000 ms)
                            // are stored; a 25-minute-old fix is ignored, but the open event still
                            // goes out.
                            if ((System.currentTimeMillis() - location.getTime()) < (20 * 1000 * 60)) {
                                EventLog.setLatLon(this, location.getLatitude(), location.getLongitude());
                                Log.i("LocationMgr", "start " + String.valueOf(location.toString()));
                            }
                        }
                        // Runs after setLatLon, so the coordinates are stored before the open
                        // event is sent.
                        if (!sendedOpenApp) {
                            sendedOpenApp = true;
                            EventLog.sendAppOpen(BaseSplashActivity.this);
                        }
                    })
                    .addOnFailureListener(e -> {
                        if (!sendedOpenApp) {
                            sendedOpenApp = true;
                            EventLog.sendAppOpen(BaseSplashActivity.this);
                        }
                    });
        } else {
            if (!sendedOpenApp) {
                sendedOpenApp = true;
                EventLog.sendAppOpen(BaseSplashActivity.this);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to this activity starts the service again.
        Intent intent = new Intent(getApplicationContext(), VuforiaTargetsDownloader.class);
        ContextCompat.startForegroundService(this, intent);
    }

    /**
     * Call after the content view is set; sponsorChange and the progress code tolerate null views.
     */
    protected void initImages() {
        splash_image = findViewById(R.id.splash_image);
        sponsor_image = findViewById(R.id.sponsor_image);
        loading_progress = findViewById(R.id.loading_progress);
    }

    protected void baseCreate() {
        if (getIntent() != null && getIntent().getData() != null) {
            data_uri = getIntent().getData();
            Log.i("deep_linking", data_uri.toString());
        }
    }

    protected void startSponsorProcess() {
        // A Handler built without a looper binds to the calling thread, so call this from the main
        // thread.
        new Handler().postDelayed(this::sponsorChange, SPLASH_TIME);
    }

    protected void sponsorChange() {
        // Shows the progress indicator again on each pass if it was hidden.
        if (loading_progress != null && loading_progress.getVisibility() == View.GONE) {
            loading_progress.setVisibility(View.VISIBLE);
        }
        int indx = -1;
        if (sponsorLoaded && sponsors != null && sponsor_image != null) {
            // Example: with sponsors [A shown, B not, C shown] and lastSponsorLoaded -1, the first
            // pass shows A; the next starts at 1, skips B and shows C; the third finds none,
            // leaves indx at -1 and moves on to startNextActivity.
            for (int first = lastSponsorLoaded + 1; first < sponsors.size(); ++first) {
                if (sponsors.get(first).isShowAsSplash()) {
                    indx = first;
                    lastSponsorLoaded = indx;
                    String url_image = sponsors.get(indx).getSplash_image().getUrl();
                    Log.e("sponsorChange", url_image);
                    // The view becomes visible only after Picasso loads the image; on error it
                    // stays hidden and the chain still continues.
                    runOnUiThread(() -> {
                        Picasso.get().load(url_image).into(sponsor_image, new Callback() {
                            @Override
                            public void onSuccess() {
                                BaseSplashActivity.this.sponsor_image.setVisibility(ImageView.VISIBLE);
                            }

                            @Override
                            public void onError(Exception e) {}
                        });
                    });
                    break;
                }
            }
        }
        // If no splash sponsor has been flagged when this runs, including when the sponsor reply
        // has not arrived yet, the splash moves on after SPONSOR_SERVER_EMPTY.
        if (sponsorLoaded) {
            if (indx < 0) {
                new Handler().post(this::startNextActivity);
            } else {
                new Handler().postDelayed(this::sponsorChange, SPONSOR_FROM_SERVER);
            }
        } else {
            new Handler().postDelayed(this::startNextActivity, SPONSOR_SERVER_EMPTY);
        }
    }

    @Override
    public void startNextActivity() {
        AppLog.e("Download", "startNextActivity count:" + count + "  repeat:" +repeat);
        // Wait for pending downloads before leaving the splash screen
        if (count > 0 && repeat > 0) {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    startNextActivity();
                }
            }, 500);
            repeat--;
            return;
        }

        // downloadContent and checkPermision return true when they take over; that path must call
        // startNextActivity again later, as cancelDownloadContent does.
        if (downloadContent())
            return;

        if (checkPermision())
            return;

        Intent intent = new Intent(this, MiniAppActivity.class);
        // Extras and deep-link data pass through so MiniAppActivity sees the same launch
        // arguments.
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        if (data_uri != null) {
            intent.setData(data_uri);
        }
        AppLog.e("Splash", "start MainActivity");
        startActivity(intent);
        // Removes the splash so back navigation from MiniAppActivity does not return here.
        finish();
    }

    /**
     * Counts each of the eight requests before it starts; every callback decrements whatever its
     * result, so a failed request still lets the splash proceed. The source numbers 3 to 10 appear
     * only in logs.
     */
    protected void asynchOffLine() {
        AppLog.e("Download", "asynchOffLine count before : " + count);
        addDownload();
        new WSAllItems(this, (isSuccess, state, items) -> endDownload(3)).async();

        addDownload();
        new WSAllTours(this, (isSuccess, state, items) -> endDownload(4)).async();

        addDownload();
        new WSAllSection(this, (isSuccess, state, items) -> endDownload(5)).async();

        addDownload();
        new WSAllEvents(this, (status, state, events) -> endDownload(6)).async();

        addDownload();
        new WSAllEventTimes(this, (status, state, eventTimes) -> endDownload(7)).async();

        addDownload();
        new WSAllNews(this, (status, state, newss) -> endDownload(8)).async();

        addDownload();
        new WSAllInfos(this, (status, state, infos) -> endDownload(9)).async();

        addDownload();
        new WSBeacon(this, beacons -> endDownload(10)).async();

        AppLog.e("Download", "asynchOffLine count after : " + count);
    }

    /**
     * Synchronized because callbacks and the retry timer may run on other threads; every
     * addDownload needs one endDownload, or count stays above 0 and the splash waits out all
     * retries.
     */
    protected synchronized void addDownload() {
        count++;
        AppLog.e("Download","addDownload count : " + count);
    }

    protected synchronized void endDownload(int source) {
        count--;
        AppLog.e("Download","endDownload " + source + " count : " + count);
    }

    /**
     * A null list leaves sponsorLoaded and the index unchanged but still ends the sponsor
     * download, tagged 1.
     */
    public void sponsorResponse(ArrayList<SponsorEntity> mSponsors) {
        sponsors = mSponsors;
        if (sponsors != null) {
            for (SponsorEntity sponsor: sponsors) {
                sponsorLoaded |= sponsor.isShowAsSplash();
            }
            lastSponsorLoaded = -1;
        }
        endDownload(1);
    }

    /**
     * Only the sponsor and app requests are counted in online mode; the others start without
     * callbacks and do not delay the splash. Offline mode adds eight counted requests.
     */
    protected void asynchTask() {
        addDownload();
        new WSSponsor(this, splashResult -> sponsorResponse(splashResult)).async();

        addDownload();
        new WSApp(this, result -> endDownload(2)).async();

        if (SettingsManager.getOfflineMode()) {
            asynchOffLine();
        } else {
            new WSExhibits(this).async();

            new WSTutorial(this).async();

            new WSFavoriteItems(this).async();

            new WSFavoriteTours(this).async();

            new WSCheckMembershipCode(this).async();

            new WSSurveySet(this).async();

            new WSItemShort(this).async();

            new WSAppPoints(this).async();

            new WSCoupon(this).async();

            new WSInitItems(this).async();

            new WSVuforiaAssets(this).async();
        }
    }

    /**
     * Counts only the sponsor and app requests; the rest run without delaying the splash.
     */
    protected void asynchZooTask() {
        addDownload();
        new WSSponsor(this, splashResult -> sponsorResponse(splashResult)).async();

        addDownload();
        new WSApp(this, result -> endDownload(2)).async();

        new WSTutorial(this).async();

        new WSZooFavoriteItems(this).async();

        new WSZooFavoriteIndyv(this).async();

        new WSFavoriteTours(this).async();

        new WSItemShort(this).async();

        new WSCoupon(this).async();
    }

    /**
     * Returns true when it shows the download fragment, telling startNextActivity to stop; returns
     * false when canceled, finished or nothing needs downloading.
     */
    protected boolean downloadContent() {
        if (mDownloadCanceled)
            return false;
        if (mFinished)
            return false;
        if (mNothingToDownload)
            return false;

        DownloadFragment downloadFragment = DownloadFragment.newInstance();
        if (!downloadFragment.analyzeDownloadContent(this)) {
            mNothingToDownload = true;
            return false;
        }

        runOnUiThread(() -> {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Pops any earlier entry first so repeated calls do not stack fragments;
            // commitAllowingStateLoss lets the commit go through even after the state is saved.
            fragmentManager.popBackStackImmediate();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.addToBackStack("DownloadFragment");
            transaction.setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_left,
                    R.animator.slide_in_from_left, R.animator.slide_out_to_right);
            transaction
                    .replace(R.id.splash_content, downloadFragment)
                    .commitAllowingStateLoss();
        });
        return true;
    }

    public void cancelDownloadContent() {
        // Set before startNextActivity so downloadContent returns false and the flow moves on to
        // permissions and MiniAppActivity.
        mDownloadCanceled = true;
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStackImmediate();
        startNextActivity();
    }

    /**
     * Empty override, so back does not leave the splash.
     */
    @Override
    public void onBackPressed() {
        // cancel back press
    }
}
