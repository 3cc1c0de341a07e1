/*
 * Offers only static members, with no fields that change, so calls share no state and may come in
 * any order.
 */
package com.syrato.unitywrapper;

import android.content.Context;
import android.content.Intent;

public class UnityPlayerActivity {

    public static final String ResultFindTriggerWithId = "";
    /**
     * Ignores every argument and always returns null, so a caller must check for null before using
     * the intent.
     */
    public static Intent getUnityIntent(Context context, String appName, String id, String arInfo, String OpenGl, String hal, int mode) {
        return null;
    }

    public static String geti2aVuforiaFrameworkVersion() {
        return "";
    }

}
