/*
 * Base activity that picks an image size bucket from screen width, applies the app locale to its
 * context and offers a reset of cached data. onCreate updates the static image_size read through
 * getImageSize, attachBaseContext wraps the context with LocaleHelper, and recreateActivity clears
 * the cache database, the web-service language and the version_ settings without restarting the
 * activity.
 */
package com.syrato.museumibeacon;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.syrato.museumibeacon.storage.CacheDatabaseHelper;
import com.syrato.museumibeacon.utils.LocaleHelper;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.ws.WSBase;

public class BaseActivity extends FragmentActivity {

    /**
     * Shared by all activities and overwritten by each onCreate; 1 until the first one runs.
     */
    private static int image_size = 1;

    public static int getImageSize()
    {
        return image_size;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Width buckets: below 640 px gives 1, below 960 gives 2, otherwise 3; e.g. 720 px gives
        // 2.
        image_size = width<640?1:(width<960?2:3);
    }

    public boolean isInMuseum()
    {
        // Returns false in this class.
        return false;
    }

    public void recreateActivity(){
        CacheDatabaseHelper.clear(MuseumApp.getDatabase());
        WSBase.resetLaunguage();

        SettingsManager.clearParametrWithPrefix("version_");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity uses the context returned by LocaleHelper.onAttach, set up before onCreate
        // runs.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
