package com.syrato.museumibeacon;

import android.Manifest;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * Asks for the runtime permissions the guide needs (location, for beacons, geofences and maps),
 * and goes on to the next screen once the user has answered.
 */
public class PermisionsActivity extends BaseActivity {

    private static final int PERMISION_REQUEST_ID = 7301;

    private static final String[] PERMISIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private boolean permisionAsked = false;

    /**
     * Asks once for the permissions that are not granted yet. True when it asked: the answer comes
     * back in onRequestPermissionsResult, which calls startNextActivity, and a denial is not asked
     * again.
     */
    public boolean checkPermision() {
        if (permisionAsked) {
            return false;
        }
        ArrayList<String> missing = new ArrayList<>();
        for (String permision : PERMISIONS) {
            if (checkCallingOrSelfPermission(permision) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permision);
            }
        }
        if (missing.isEmpty()) {
            return false;
        }
        permisionAsked = true;
        requestPermissions(missing.toArray(new String[0]), PERMISION_REQUEST_ID);
        return true;
    }

    /**
     * Shows the permission request again, as the settings page offers.
     */
    public void showPermision() {
        requestPermissions(PERMISIONS, PERMISION_REQUEST_ID);
    }

    public void startNextActivity() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISION_REQUEST_ID) {
            startNextActivity();
        }
    }
}
