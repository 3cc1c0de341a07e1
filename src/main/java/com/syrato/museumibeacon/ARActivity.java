/*
 * Starts the UnityPlayerActivity AR screen once camera and external-storage write permissions are
 * held, passing license, key and app-code strings read from resources by name. startAR builds the
 * intent and starts it for a result under activityRequestCode. onActivityResult accepts only that
 * code and stores the returned trigger id and framework version, which getFindTriggerWithId and
 * getVuforiaVersion later hand out. loadAR and loadSceneARWithResult only log, and startAR is
 * reached through onRequestPermissionsResult.
 */
package com.syrato.museumibeacon;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.syrato.museumibeacon.utils.AppLog;
import com.syrato.unitywrapper.UnityPlayerActivity;

public class ARActivity extends BillingActivity {
    /**
     * Request code for the AR screen, used whenever activityRequestCode is not positive.
     */
    private static final int LOAD_SCENE_DEFAULT_ID = 14833;
    /**
     * Permission request code; only results carrying it can lead to startAR.
     */
    private static final int PERMISSION_REQUEST_FOR_AR_ID = 8294;

    /**
     * Scene passed to the AR intent; any value other than 2 also adds the INIT_SCENE_2 extra.
     */
    private int sceneNumber = 2;
    /**
     * Sent as the current item extra only when positive, so the default 0 sends nothing.
     */
    private int itemId = 0;
    /**
     * -1 means unset; startAR replaces any value <= 0 with LOAD_SCENE_DEFAULT_ID, and results and
     * trigger reads are matched against it.
     */
    private int activityRequestCode = -1;
    /**
     * Last trigger id returned by the AR screen, held until getFindTriggerWithId consumes it.
     */
    private String findTriggerWithId = null;


    private String vuforiaFrameworkVersion = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the inherited ar_available flag after the base setup has run.
        ar_available = false;
    }

    public String getVuforiaVersion() {
        return vuforiaFrameworkVersion;
    }

    /**
     * One-shot read: with a matching requestCode it returns the stored trigger and clears it, so a
     * second call gives null; a mismatched code returns null and leaves the value in place.
     */
    public String getFindTriggerWithId(int requestCode) {
        if (activityRequestCode == requestCode) {
            String trigger = findTriggerWithId;
            findTriggerWithId = null;
            return trigger;
        } else {
            return null;
        }
    }

    public void loadAR() {
        loadSceneARWithResult(LOAD_SCENE_DEFAULT_ID, -1, 0);
    }
    public void loadSceneARWithResult(int code, int scene_number, int item_id) {
        AppLog.i("ARActivity", "loadAR -> sceneNumber:" + scene_number + "  itemId:" + itemId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_FOR_AR_ID) {
            // Rechecks both permissions rather than reading grantResults, so AR starts only if
            // camera and external-storage write are both held at this point.
            if (checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                startAR();
            }
        }
    }

    private void startAR() {

        if (activityRequestCode <= 0)
            activityRequestCode = LOAD_SCENE_DEFAULT_ID;

        // Ids are looked up by name at runtime; a name missing from resources yields 0, for which
        // getString throws Resources.NotFoundException.
        int license_id = getStringId("vuforia_license_key");
        int access_id = getStringId("vuforia_access_key");
        int secret_id = getStringId("vuforia_secret_key");
        int appcode_id = getStringId("vuforia_application_code");
        Intent unityIntent = UnityPlayerActivity.getUnityIntent(ARActivity.this,
                getResources().getString(license_id),
                getResources().getString(access_id),
                getResources().getString(secret_id),
                getResources().getString(appcode_id),
                getResources().getString(R.string.app_name),
                sceneNumber);

            // For example sceneNumber 3 sends the scene extra with value 5, while the default 2
            // sends none.
            if((sceneNumber != 2)){
                unityIntent.putExtra("UnityPlayerActivity.INIT_SCENE_2_BUNDLE_KEY", 5);
            }

        if (itemId > 0)
            unityIntent.putExtra("UnityPlayerActivity.CURRENT_ITEM_ID_BUNDLE_KEY", itemId);

        unityIntent.putExtra("UnityPlayerActivity.SOUNDS_ALWAYS_ACTIVE", true);

        // This request code is the one onActivityResult and getFindTriggerWithId filter on.
        startActivityForResult(unityIntent, activityRequestCode);
    }

    private int getStringId(String name)
    {
        return getResources().getIdentifier(name, "string", getPackageName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from other requests, or with no data, leave the stored trigger and version
        // untouched.
        if (requestCode != activityRequestCode || data == null)
            return;


        if (data.hasExtra("FindTriggerWithId")) {
            findTriggerWithId = data.getStringExtra("FindTriggerWithId");
            AppLog.i("ARActivity", "onActivityResult -> sceneNumber:" + sceneNumber + "  findTriggerWithId:" + findTriggerWithId);
        }

        if (data.hasExtra("VuforiaFrameworkVersion")) {
            vuforiaFrameworkVersion = data.getStringExtra("VuforiaFrameworkVersion");
        }
    }
}
