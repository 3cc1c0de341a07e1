/*
 * Holds the string names the app uses for its signals, each built by appending a fixed suffix to
 * the shared ExtSignal prefix, plus one bare directory name. No two signal values are the same.
 * Because the prefix and every suffix are literals, each value is a compile-time constant that
 * Java copies into any class that reads it, so changing one means recompiling those readers.
 */
package com.syrato.museumibeacon.config;

public class AppConst {

    /**
     * The trailing dot makes each signal read as "com.syrato.museumibeacon.GEOFENCE" and so
     * on.
     */
    public static final String ExtSignal                    = "com.syrato.museumibeacon.";

    /**
     * Values are matched as exact, case-sensitive text, so the mixed styles here must be
     * reproduced exactly by anything comparing against them: upper case as in GEOFENCE, dotted
     * form as in Game.NextPage.
     */
    public static final String SignalGeofence               = ExtSignal + "GEOFENCE";
    public static final String SignalMuseumEntered          = ExtSignal + "MUSEUM_ENTERED";
    public static final String SignalMuseumExited           = ExtSignal + "MUSEUM_EXITED";

    public static final String SignalGameNextPage           = ExtSignal + "Game.NextPage";
    public static final String SignalShowPoints             = ExtSignal + "Game.ShowPoints";
    public static final String SignalSurvayNextPage         = ExtSignal + "Survay.NextPage";
    public static final String SignalUpdateMenu             = ExtSignal + "UPDATE_MENU";
    public static final String SignalUpdateBeacons          = ExtSignal + "UPDATE_BEACONS";
    public static final String SignalShowArDownload         = ExtSignal + "SHOW_AR_DOWNLOAD";
    public static final String SignalOpenPage               = ExtSignal + "OPEN_PAGE";
    public static final String SignalArResult               = ExtSignal + "AR_RESULT";
    public static final String SignalShowSurveyDialog       = ExtSignal + "SHOW_SURVEY_DIALOG";
    public static final String SignalShowStoreDialog        = ExtSignal + "SHOW_STORE_DIALOG";
    public static final String SignalCouponsDialog          = ExtSignal + "SHOW_COUPONS_DIALOG";
    public static final String SignalShowUrl                = ExtSignal + "SHOW_URL";
    public static final String SignalShowNotification       = ExtSignal + "Beacon.ShowNotification";
    public static final String SignalProductBought          = ExtSignal + "PRODUCT_BOUGHT";
    public static final String SignalTriangulationUpdated   = ExtSignal + "TRIANGULATION_UPDATED";
    /**
     * The field name is singular but the value ends in NEAREST_BEACONS; only the value matters to
     * a comparison.
     */
    public static final String SignalNearestBeacon          = ExtSignal + "NEAREST_BEACONS";
    public static final String SignalNearestSection         = ExtSignal + "NEAREST_SECTION";
    public static final String SignalNearestLevel           = ExtSignal + "NEAREST_LEVEL";
    public static final String SignalNearestApp             = ExtSignal + "NEAREST_APP";
    public static final String SignalLocation               = ExtSignal + "LOCATION";

    public static final String SignalVisibleLevels          = ExtSignal + "VISIBLE_LEVELS";
    public static final String SignalVisibleSections        = ExtSignal + "VISIBLE_SECTIONS";
    public static final String SignalVisibleItems           = ExtSignal + "VISIBLE_ITEMS";

    /**
     * Unlike the signals, this value carries no ExtSignal prefix; it is just the bare text
     * featured.
     */
    public static final String DIRPATH_PHOTO = "featured";
	
}
