package com.syrato.museumibeacon;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.databinding.DataBindingUtil;

import com.estimote.proximity_sdk.api.EstimoteCloudCredentials;
import com.syrato.museumibeacon.storage.CacheDatabaseHelper;
import com.syrato.museumibeacon.utils.EventLog;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.utils.binding.AppDataBindingComponent;

import java.util.TimeZone;

/**
 * The application: holds the app context, the cache database and the state that the web-service
 * classes share.
 */
public class MuseumApp extends Application {

    private static MuseumApp instance;

    private static SQLiteDatabase database;

    private static TimeZone defaultTimeZone = TimeZone.getDefault();

    private static boolean wsAppLoaded = false;

    /**
     * The proximity cloud's credentials, which utils.ProximityHelper hands to its observer; this
     * build configures none.
     */
    public EstimoteCloudCredentials cloudCredentials;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        database = null;
        DataBindingUtil.setDefaultComponent(new AppDataBindingComponent());
        EventLog.initInstance(this);
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static int getAppId() {
        return BuildConfig.app;
    }

    /**
     * The cache database, opened on the first call.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = new CacheDatabaseHelper(getAppContext()).getWritableDatabase();
        }
        return database;
    }

    public static TimeZone getDefaultTimeZone() {
        return defaultTimeZone;
    }

    public static void setDefaultTimeZone(TimeZone timeZone) {
        defaultTimeZone = timeZone;
    }

    public static boolean isWsAppLoaded() {
        return wsAppLoaded;
    }

    public static void setWsAppLoaded(boolean loaded) {
        wsAppLoaded = loaded;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A member is logged in when WSCheckMembershipCode has stored the login status 1.
     */
    public static boolean isMembershipActive() {
        return SettingsManager.getIntParametr(getAppId(), SettingsManager.membership_login_status, 0) > 0;
    }
}
