/*
 * Defines the on-device SQLite schema of thirteen content tables, from beacons, categories, items
 * and site sections to news, info pages, tours and events, under one file name and one schema
 * number. The platform helper calls onCreate when the file has no schema yet, and onUpgrade when
 * the stored number is lower than DATABASE_VERSION. Both run inside the helper's transaction, and
 * the new number is recorded only if they return without throwing. onUpgrade migrates only by
 * dropping and recreating tables, with no ALTER TABLE and no row copying, so each rebuilt table
 * comes back empty. The static clear and drop helpers act on the same thirteen table names: clear
 * empties them, and drop removes them so that onCreate can build them again.
 */
package com.syrato.museumibeacon.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Extends the platform SQLiteOpenHelper, which opens or creates the file lazily, on the first
 * getWritableDatabase or getReadableDatabase call, and then compares the file's stored
 * user_version with DATABASE_VERSION. Version 0 leads to onCreate, a lower number leads to
 * onUpgrade, and a higher number leads to onDowngrade. Only onCreate and onUpgrade are overridden
 * here, so a file whose stored number is above 41 reaches the platform's default onDowngrade,
 * which throws an SQLiteException instead of opening.
 */
public class CacheDatabaseHelper extends SQLiteOpenHelper {

	private static final String TAG = "CacheDatabaseHelper";

    /**
     * Name of the file in the app's database directory. Each instance of this helper is built with
     * this constant, so all instances open the same file, see the same thirteen tables and share
     * one stored schema number.
     */
    public static final String DATABASE_NAME = "museum.db";
    /**
     * Schema number that the helper writes as the file's user_version once onCreate or onUpgrade
     * has returned without throwing. Raising it makes the helper call onUpgrade on existing files,
     * with oldVersion set to the stored number. Lowering it below a number already stored on a
     * device sends that device to onDowngrade, which this class leaves at the platform default.
     */
    public static final int DATABASE_VERSION = 41;

    /**
     * Only records the file name, a null cursor factory and the target schema number. No file is
     * opened and no SQL runs until a database is first requested, so constructing the helper does
     * not touch storage and cannot fail because of a schema statement.
     */
    public CacheDatabaseHelper(Context context) {
        // A null factory makes queries on this database return the platform's default cursor type.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Deletes every row of all thirteen tables but keeps their definitions, their primary-key
     * indexes and the stored schema number, so inserts can follow at once without onCreate. The
     * statements run one by one in the listed order, and this method opens no transaction itself.
     * Unless the caller wraps it in one, an exception on a later table, for example one that is
     * missing from the file, leaves the earlier tables already emptied. An empty table is a no-op.
     */
    public static void clear(SQLiteDatabase db) {
        // Table names here are unquoted, while onCreate writes them in single quotes. SQLite
        // treats both forms as the same identifier and ignores ASCII case, so "delete from
        // BeaconsTab" hits the table created as 'BeaconsTab'.
        db.execSQL("delete from BeaconsTab");
        db.execSQL("delete from CategoryTab");
        db.execSQL("delete from ItemTab");
        db.execSQL("delete from ItemDetailTab");
        db.execSQL("delete from SiteSectionTab");
        db.execSQL("delete from SectionDetailTab");
        db.execSQL("delete from ItemInfoTab");
        db.execSQL("delete from NewsTab");
        db.execSQL("delete from InfosTab");
        db.execSQL("delete from TourDetailTab");
        db.execSQL("delete from TourItemTab");
        db.execSQL("delete from EventsTab");
        // No table declares a foreign key, so these deletes cannot be blocked or cascaded by
        // another table, and their order has no effect on the result. Because no table uses
        // AUTOINCREMENT, tables whose _id is the rowid hand out automatic ids starting from 1
        // again once they are empty.
        db.execSQL("delete from EventTimeTab");
    }

    /**
     * Removes all thirteen tables and their rows from the schema but leaves the stored schema
     * number unchanged, so afterwards the file holds none of these tables until onCreate runs. IF
     * EXISTS turns each statement into a no-op for a table that is already gone. That lets this
     * run twice in a row, or on a file that never had some of the tables, without throwing.
     * onUpgrade calls this and then onCreate, in that order, because onCreate's CREATE TABLE
     * statements have no IF NOT EXISTS.
     */
    public static void drop(SQLiteDatabase db) {
        // Dropping a table also removes the indexes SQLite keeps for it, such as the automatic
        // index behind ItemTab's (_id, section_id) key, so nothing of the old table is left to
        // clash with the next CREATE TABLE.
        db.execSQL("DROP TABLE IF EXISTS BeaconsTab");
        db.execSQL("DROP TABLE IF EXISTS CategoryTab");
        db.execSQL("DROP TABLE IF EXISTS ItemTab");
        db.execSQL("DROP TABLE IF EXISTS ItemDetailTab");
        db.execSQL("DROP TABLE IF EXISTS SiteSectionTab");
        db.execSQL("DROP TABLE IF EXISTS SectionDetailTab");
        db.execSQL("DROP TABLE IF EXISTS ItemInfoTab");
        db.execSQL("DROP TABLE IF EXISTS NewsTab");
        db.execSQL("DROP TABLE IF EXISTS InfosTab");
        db.execSQL("DROP TABLE IF EXISTS TourDetailTab");
        db.execSQL("DROP TABLE IF EXISTS TourItemTab");
        db.execSQL("DROP TABLE IF EXISTS EventsTab");
        // This list names the same thirteen tables that onCreate creates and clear empties. If a
        // table created in onCreate were missing here, it would still exist when case 39 or the
        // default branch calls onCreate, and its CREATE TABLE would fail with "table already
        // exists". The helper's transaction would then roll back the whole upgrade.
        db.execSQL("DROP TABLE IF EXISTS EventTimeTab");
    }

    /**
     * Called by the helper, inside its transaction, only when the file's stored number is 0, and
     * also called directly from onUpgrade right after drop. Every statement therefore assumes that
     * none of the thirteen tables exists yet. If one CREATE throws, the transaction rolls back, no
     * table from this run remains and the stored number stays where it was, so the next open tries
     * again from the start.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Writing _id as INTEGER PRIMARY KEY makes it the table's rowid, so lookups by _id use the
        // table's own B-tree, and an insert that leaves _id out gets the next free integer.
        // VARCHAR and TEXT both give TEXT affinity, so app, uuid, items, locations and the other
        // string columns keep whatever text is bound. major, minor, rssi and max_rssi take INTEGER
        // affinity, and distance takes REAL affinity. createdDate is filled with local time as
        // "YYYY-MM-DD HH:MM:SS" only when an insert leaves it out; an update never refreshes it.
        db.execSQL(""
                + "CREATE TABLE 'BeaconsTab'("
                + "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
                + "'app' VARCHAR, "
                + "'name' VARCHAR, "
                + "'description' VARCHAR, "
                + "'uuid' VARCHAR, "
                + "'major' INTEGER, "
                + "'minor' INTEGER, "
                + "'main_location' TEXT, "
                + "'locations' TEXT, "
                + "'items' VARCHAR, "
                + "'rssi' INTEGER, "
                +
                "'max_rssi' INTEGER, " +
                "'distance' REAL, " +
                "'entry_beacon' INTEGER, " +
                "'store_beacon' INTEGER, " +
                "'no_section_switch' INTEGER, " +
                "'surveysets' VARCHAR, " +
                "'triviasets' VARCHAR, " +
                "'tags' VARCHAR, " +
                "'parent_section_id' INTEGER, " + "'notification' TEXT, "
                + "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");


        // BOOL is not a SQLite storage class. A declared type that contains none of INT, CHAR,
        // CLOB, TEXT, BLOB, REAL, FLOA or DOUB gets NUMERIC affinity, so has_children and the five
        // *_category flags store any bound number as a number. Bound text that does not parse as a
        // number, such as "true", stays text. Apart from the _id rowid there is no index, so
        // queries filtering or sorting on level or sortorder scan the whole table.
        db.execSQL(""
                + "CREATE TABLE 'CategoryTab'("
                + "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
                + "'app' INTEGER, "
                + "'has_children' BOOL, "
                + "'items_count' INTEGER, "
                + "'level' INTEGER, "
                + "'name' VARCHAR, "
                + "'background_photo' VARCHAR, "
                + "'bg_orgimal_photo' VARCHAR, "
                + "'default_photo' VARCHAR, "
                + "'sortorder' INTEGER, "
                + "'region_category' BOOL, "
                + "'video_category' BOOL, "
                + "'catalog_category' BOOL, "
                + "'garden_category' BOOL, "
                + "'animal_category' BOOL, "
                + "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");


        // ItemTab has a two-column key, so the same _id can appear once per section_id. For
        // example, item 7 can have one row under section 1 and another under section 2. A second
        // insert of (7, 1) breaks the key and is rejected, or replaces the old row, depending on
        // the conflict option the caller passes. Because the key is not a single INTEGER column,
        // _id is not the rowid here, and SQLite keeps a separate index for the pair.
        db.execSQL(
                ""
                        + "CREATE TABLE 'ItemTab'('_id' INTEGER,"
                        + " 'section_id' INTEGER,"
                        + " 'item_id' VARCHAR,"
                        + " 'map_item_id' VARCHAR,"
                        + " 'name' VARCHAR,"
                        + " 'short_header' VARCHAR,"
                        + " 'image' VARCHAR,"
                        + " 'description' VARCHAR,"
                        + " 'youtube_id' VARCHAR,"
                        + " 'audio' VARCHAR,"
                        + " 'download_initial_data' INTEGER,"
                        + " 'map_x_dimension' INTEGER,"
                        + " 'map_y_dimension' INTEGER,"
                        + " 'latitude' REAL,"
                        + " 'longitude' REAL,"
                        + " 'order_num' INTEGER,"
                        + " 'status' INTEGER,"
                        + " 'show_treasure_hunt' INTEGER,"
                        + " 'scavenger_hunt' INTEGER,"
                        + " 'in_app_purchase' INTEGER,"
                        + " 'only_view_at_museum' INTEGER,"
                        + " 'has_ar_sdks' INTEGER,"
                        + " 'photos' VARCHAR,"
                        + " 'favorite_id' INTEGER,"
                        + " 'categories_ids' VARCHAR,"
                        + " 'locations' VARCHAR,"
                        + " 'createdDate' VARCHAR DEFAULT (datetime('now','localtime')), "
                        + " PRIMARY KEY (_id, section_id)) ");


        // Keyed by _id alone, so it holds at most one row per _id value, unlike ItemTab's one row
        // per _id and section_id pair; section_id here is a plain column with no uniqueness. Text
        // that looks like a whole number, such as "3", bound to one of the INTEGER columns like
        // ar_sdks or status is stored as the integer 3 because of INTEGER affinity. photos,
        // videos, beacons_ids, children_list, description_list and attributes are single text
        // values per row.
        db.execSQL(
                "" + "CREATE TABLE 'ItemDetailTab'("
                        + "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
                        + "'app' INTEGER, " + "'item_id' VARCHAR, "
                        + "'map_item_id' VARCHAR, " + "'name' VARCHAR, "
                        + "'short_header' VARCHAR, " + "'image' VARCHAR, "
                        + "'description' VARCHAR, " + "'youtube_id' VARCHAR, "
                        + "'audio' VARCHAR, "
                        + "'download_initial_data' INTEGER, "
                        + "'has_any_related_games' INTEGER, "
                        + "'map_x_dimension' INTEGER, "
                        + "'map_y_dimension' INTEGER, "
                        + "'order_num' INTEGER, " + "'status' INTEGER, "
                        + "'show_treasure_hunt' INTEGER, "
                        + "'scavenger_hunt' INTEGER, "
                        + "'in_app_purchase' INTEGER, "
                        + "'only_view_at_museum' INTEGER, "
                        + "'favorite_id' INTEGER, "
                        + "'categories_ids' VARCHAR, "
                        + "'ar_sdks' INTEGER, "
                        + "'has_ar_sdks' INTEGER, "
                        + "'photos' VARCHAR, " + "'beacons_ids' VARCHAR, "
                        + "'children_list' VARCHAR, "
                        + "'description_list' VARCHAR, "
                        + "'locations' VARCHAR, " + "'videos' VARCHAR, "
                        + "'section_id' INTEGER, "
                        + "'attributes' VARCHAR, "
                        + "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");


        // parent_id is a plain INTEGER with no foreign key, so any value is accepted, including
        // one that matches no row's _id. beacon_map_zoom, initial_map_zoom, latitude, longitude,
        // user_area_radius and distance have REAL affinity, so an integer bound to them is stored
        // as a floating-point value: 2 reads back as 2.0. area, first_control_point,
        // second_control_point and compass_position are free text.
        db.execSQL(
                ""
                        + "CREATE TABLE 'SiteSectionTab'("
                        + "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
                        + "'parent_id' INTEGER, "
                        + "'app' INTEGER, "
                        + "'name' VARCHAR, "
                        + "'description' VARCHAR, "
                        + "'list_page_image' VARCHAR, "
                        + "'map_image' VARCHAR, "
                        + "'map_x_dimension' INTEGER, "
                        + "'map_y_dimension' INTEGER, "
                        + "'beacon_map_zoom' REAL, "
                        + "'initial_map_zoom' REAL, "
                        + "'map_zoom_x' INTEGER, "
                        + "'map_zoom_y' INTEGER, "
                        + "'youtube_id' VARCHAR, "
                        + "'download_initial_data' INTEGER, "
                        + "'display_3_column_items' INTEGER, "
                        + "'do_not_display_map' INTEGER, "
                        + "'in_app_purchase' INTEGER, "
                        + "'short_text' VARCHAR, "
                        + "'section_closed_text' VARCHAR, "
                        + "'sortorder' INTEGER, " + "'latitude' REAL, "
                        + "'longitude' REAL, " + "'compass_offset' INTEGER, "
                        + "'compass_position' VARCHAR, " + "'area' VARCHAR, "
                        + "'first_control_point' VARCHAR, "
                        + "'second_control_point' VARCHAR, "
                        + "'user_area_radius' REAL, "
                        + "'wayfinding_enabled' INTEGER, "
                        + "'distance' REAL, "
                        + "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");


        // Carries the map, zoom, compass and area columns of SiteSectionTab, plus video_iframe and
        // the three list columns children_ids, items_ids and beacons_ids. Those lists are VARCHAR,
        // so each is one text value, and SQL cannot join on the ids inside them. At the tail,
        // distance comes before wayfinding_enabled, the reverse of SiteSectionTab. This matters
        // only to code that reads columns by position after SELECT *.
        db.execSQL("" + "CREATE TABLE 'SectionDetailTab'("
                + "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
                + "'parent_id' INTEGER, " + "'app' INTEGER, " + "'name' VARCHAR, "
                + "'description' VARCHAR, "
                + "'list_page_image' VARCHAR, "
                + "'map_image' VARCHAR, "
                + "'map_x_dimension' INTEGER, "
                + "'map_y_dimension' INTEGER, "
                + "'beacon_map_zoom' REAL, "
                + "'initial_map_zoom' REAL, "
                + "'map_zoom_x' INTEGER, "
                + "'map_zoom_y' INTEGER, "
                + "'youtube_id' VARCHAR, "
                + "'short_text' VARCHAR, "
                + "'section_closed_text' VARCHAR, "
                + "'sortorder' INTEGER, " + "'video_iframe' VARCHAR, "
                + "'children_ids' VARCHAR, " + "'items_ids' VARCHAR, "
                + "'beacons_ids' VARCHAR, "
                + "'download_initial_data' INTEGER, "
                + "'display_3_column_items' INTEGER, "
                + "'do_not_display_map' INTEGER, "
                + "'in_app_purchase' INTEGER, "
                + "'latitude' REAL, "
                + "'longitude' REAL, "
                + "'compass_offset' INTEGER, "
                + "'compass_position' VARCHAR, "
                + "'area' VARCHAR, "
                + "'first_control_point' VARCHAR, "
                + "'second_control_point' VARCHAR, "
                + "'user_area_radius' REAL, "
                + "'distance' REAL, "
                + "'wayfinding_enabled' INTEGER, "
                + "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");


        // Keyed by _id as the rowid. item_id is a separate VARCHAR column without uniqueness, so
        // several rows may carry the same item_id. ar_sdks has TEXT affinity here, so a number
        // bound to it is stored as text, for example 3 as "3".
        db.execSQL(
                "" + "CREATE TABLE 'ItemInfoTab'("
                        + "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
                        + "'item_id' VARCHAR, " + "'name' VARCHAR, "
                        + "'image' VARCHAR, " + "'ar_sdks' VARCHAR, "
                        + "'has_ar_sdks' INTEGER, "
                        + "'only_view_at_museum' INTEGER, "
                        + "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");


        // PRIMARY KEY (_id) written as a table constraint on a column declared exactly INTEGER
        // still makes _id the rowid, just as the column form in BeaconsTab does. date_added has
        // INTEGER affinity, so ordering by it is numeric. createdDate is fixed-width local-time
        // text, so ordering by it as a string still follows the clock.
        db.execSQL(
                "" + "CREATE TABLE 'NewsTab'("
                        + "'_id' INTEGER, " + "'app' INTEGER, " + "'date_added' INTEGER, " +
                        "'default_image' VARCHAR, " +
                        "'title' VARCHAR, " + "'description' VARCHAR, "
                        + "'url' VARCHAR, "
                        + "'createdDate' VARCHAR DEFAULT (datetime('now','localtime')), "
                        + " PRIMARY KEY (_id)) ");


        // Keyed the same way as NewsTab, with _id as the rowid. sortorder is the only integer
        // besides the key. The icon, banner_image and details_photo columns store whatever text is
        // bound.
        db.execSQL(
                "" + "CREATE TABLE 'InfosTab'("
                        + "'_id' INTEGER, " + "'description' VARCHAR, " +
                        "'sortorder' INTEGER, " +
                        "'title' VARCHAR, " + "'icon' VARCHAR, "
                        + "'banner_image' VARCHAR, " + "'details_photo' VARCHAR, "
                        + "'createdDate' VARCHAR DEFAULT (datetime('now','localtime')), "
                        + " PRIMARY KEY (_id)) ");


        // section_id is VARCHAR here, while SiteSectionTab._id is INTEGER, so a number bound to
        // this column is stored as text: 12 is kept as "12". items, tour_items, images, cost,
        // location and duration are single text values in this row. The per-row data with its own
        // (_id, tour_id) key lives in TourItemTab.
        db.execSQL(
                "" + "CREATE TABLE 'TourDetailTab'("
                        + "'_id' INTEGER, "
                        + "'description' VARCHAR, " + "'images' VARCHAR, "
                        + "'intro_full_image' VARCHAR, "
                        + "'name' VARCHAR, " + "'ui_type' VARCHAR, "
                        + "'order_num' INTEGER, " +
                        "'section_id' VARCHAR, " +
                        "'items' VARCHAR, " +
                        "'tour_items' VARCHAR, " +
                        "'hide_description_page' INTEGER, " +
                        "'prompt_for_tour_guide' INTEGER, " +
                        "'in_app_purchase' INTEGER, " +
                        "'self_guides' INTEGER, " +
                        "'tour_items_count' INTEGER, " +
                        "'cost' VARCHAR, " +
                        "'location' VARCHAR, " +
                        "'starting_x_point' INTEGER, " +
                        "'starting_y_point' INTEGER, " +
                        "'duration' VARCHAR, " +
                        "'nearby_tour' INTEGER, " +
                        "'suggested_tour' INTEGER, " +
                        "'prompt_manual_download_content' INTEGER, " +
                        "'createdDate' VARCHAR DEFAULT (datetime('now','localtime')), "
                        + " PRIMARY KEY (_id)) ");


        // The pair (_id, tour_id) is the key, so one _id can appear under several tour_id values
        // but only once per tour. Rows (4, 1) and (4, 2) can coexist, while a second (4, 1)
        // conflicts. item_id and unity_scene_number have INTEGER affinity, and the instruction,
        // question and answers columns are text.
        db.execSQL(
                "" + "CREATE TABLE 'TourItemTab'("
                        + "'_id' INTEGER, "
                        + "'tour_id' INTEGER, " + "'intro' VARCHAR, "
                        + "'text_next_item' VARCHAR, " + "'tour_map' VARCHAR, "
                        + "'tour_overlay' VARCHAR, " +
                        "'transition_audio' VARCHAR, " +
                        "'only_view_at_museum' INTEGER, " +
                        "'audio' VARCHAR, " +
                        "'instruction_image' VARCHAR, " +
                        "'instruction_button_text' VARCHAR, " +
                        "'instruction_audio' VARCHAR, " +
                        "'instruction_type' VARCHAR, " +
                        "'instruction_text' VARCHAR, " +
                        "'instruction_video' VARCHAR, " +
                        "'test_question' VARCHAR, " +
                        "'test_question_button_text' VARCHAR, " +
                        "'unity_scene_number' INTEGER, " +
                        "'answers' VARCHAR, " +
                        "'item_id' INTEGER, " +
                        "'createdDate' VARCHAR DEFAULT (datetime('now','localtime')), "
                        + " PRIMARY KEY (_id, tour_id)) ");


        // site_section and site are plain INTEGER columns with no foreign key, so no reference is
        // checked. With _id as the rowid, this table holds at most one row per _id, while
        // EventTimeTab can hold several rows for the same _id value.
        db.execSQL(
                "" + "CREATE TABLE 'EventsTab'("
                        + "'_id' INTEGER, "
                        + "'name' VARCHAR, " + "'description' VARCHAR, "
                        + "'default_image' INTEGER, " + "'images' VARCHAR, "
                        + "'no_end_time' INTEGER, " +
                        "'museum_closed_during_event' INTEGER, " +
                        "'buy_tickets_url' VARCHAR, " +
                        "'registration_url' VARCHAR, " +
                        "'more_info_url' VARCHAR, " +
                        "'site_section' INTEGER, " +
                        "'site' INTEGER, " +
                        "'createdDate' VARCHAR DEFAULT (datetime('now','localtime')), "
                        + " PRIMARY KEY (_id)) ");


        // The three-column key allows several rows per _id as long as the (start_date, end_date)
        // pair differs. (5, 100, 200) and (5, 300, 400) can coexist, while inserting (5, 100, 200)
        // twice conflicts. The key is composite, so _id is not the rowid here and is not assigned
        // automatically.
        db.execSQL(
                "" + "CREATE TABLE 'EventTimeTab'("
                        + "'_id' INTEGER, "
                        + "'start_date' INTEGER, " + "'end_date' INTEGER, "
                        + "'hide_time' INTEGER, "
                        + "'createdDate' VARCHAR DEFAULT (datetime('now','localtime')), "
                        + " PRIMARY KEY (_id,start_date,end_date)) ");


    }

	/**
	 * The helper calls this inside one transaction when the stored number is between 1 and 40, and
	 * records 41 only after it returns. Each step either pairs DROP TABLE IF EXISTS with a CREATE
	 * TABLE, or runs drop followed by onCreate, so no rebuilt table keeps its rows. If any
	 * statement throws, the transaction rolls back every step already run in this call, and the
	 * file stays at oldVersion with its old tables and rows.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Cases fall through on purpose: every later migration step runs as well.
		switch (oldVersion) {
				// Entry at 3 runs the longest path: BeaconsTab here, then ItemTab and
				// ItemDetailTab, then the section tables, and on through each later case down to
				// the break after case 40.
				case 3:
					// The DROP has to come first because the CREATE below has no IF NOT EXISTS.
					// Without it, the statement would fail with "table BeaconsTab already exists"
					// on any file that has the table, and the whole upgrade would roll back.
					db.execSQL("DROP TABLE IF EXISTS BeaconsTab");
					// Recreates BeaconsTab with the column list used in onCreate, so the table
					// starts empty with _id as its rowid, exactly as on a fresh install.
					db.execSQL(""
							+ "CREATE TABLE 'BeaconsTab'("
							+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
							+ "'app' VARCHAR, "
							+ "'name' VARCHAR, "
							+ "'description' VARCHAR, "
							+ "'uuid' VARCHAR, "
							+ "'major' INTEGER, "
							+ "'minor' INTEGER, "
							+ "'main_location' TEXT, "
							+ "'locations' TEXT, "
							+ "'items' VARCHAR, "
							+ "'rssi' INTEGER, "
							+
							"'max_rssi' INTEGER, " +
							"'distance' REAL, " +
							"'entry_beacon' INTEGER, " +
							"'store_beacon' INTEGER, " +
							"'no_section_switch' INTEGER, " +
							"'surveysets' VARCHAR, " +
							"'triviasets' VARCHAR, " +
							"'tags' VARCHAR, " +
							"'parent_section_id' INTEGER, " + "'notification' TEXT, "
							+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// Entry at 4 skips the BeaconsTab rebuild and starts with ItemTab and
				// ItemDetailTab. Like every entry from 3 to 39, it still falls through to case 39,
				// where drop removes all thirteen tables again before onCreate builds them.
				case 4:
                    db.execSQL("DROP TABLE IF EXISTS ItemTab");
                    // The rebuilt ItemTab keeps the composite key (_id, section_id), so after this
                    // step one item may again have one row per section.
                    db.execSQL(
                            ""
                                    + "CREATE TABLE 'ItemTab'('_id' INTEGER,"
                                    + " 'section_id' INTEGER,"
                                    + " 'item_id' VARCHAR,"
                                    + " 'map_item_id' VARCHAR,"
                                    + " 'name' VARCHAR,"
                                    + " 'short_header' VARCHAR,"
                                    + " 'image' VARCHAR,"
                                    + " 'description' VARCHAR,"
                                    + " 'youtube_id' VARCHAR,"
                                    + " 'audio' VARCHAR,"
                                    + " 'download_initial_data' INTEGER,"
                                    + " 'map_x_dimension' INTEGER,"
                                    + " 'map_y_dimension' INTEGER,"
                                    + " 'latitude' REAL,"
                                    + " 'longitude' REAL,"
                                    + " 'order_num' INTEGER,"
                                    + " 'status' INTEGER,"
                                    + " 'show_treasure_hunt' INTEGER,"
                                    + " 'scavenger_hunt' INTEGER,"
                                    + " 'in_app_purchase' INTEGER,"
                                    + " 'only_view_at_museum' INTEGER,"
                                    + " 'has_ar_sdks' INTEGER,"
                                    + " 'photos' VARCHAR,"
                                    + " 'favorite_id' INTEGER,"
                                    + " 'categories_ids' VARCHAR,"
                                    + " 'locations' VARCHAR,"
                                    + " 'createdDate' VARCHAR DEFAULT (datetime('now','localtime')), "
                                    + " PRIMARY KEY (_id, section_id)) ");

                    // ItemDetailTab is rebuilt in the same step as ItemTab. Neither table refers
                    // to the other by foreign key, so the order of these two rebuilds does not
                    // change the outcome.
                    db.execSQL("DROP TABLE IF EXISTS ItemDetailTab");
                    db.execSQL(
                            "" + "CREATE TABLE 'ItemDetailTab'("
                                    + "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
                                    + "'app' INTEGER, " + "'item_id' VARCHAR, "
                                    + "'map_item_id' VARCHAR, " + "'name' VARCHAR, "
                                    + "'short_header' VARCHAR, " + "'image' VARCHAR, "
                                    + "'description' VARCHAR, " + "'youtube_id' VARCHAR, "
                                    + "'audio' VARCHAR, "
                                    + "'download_initial_data' INTEGER, "
                                    + "'has_any_related_games' INTEGER, "
                                    + "'map_x_dimension' INTEGER, "
                                    + "'map_y_dimension' INTEGER, "
                                    + "'order_num' INTEGER, " + "'status' INTEGER, "
                                    + "'show_treasure_hunt' INTEGER, "
                                    + "'scavenger_hunt' INTEGER, "
                                    + "'in_app_purchase' INTEGER, "
                                    + "'only_view_at_museum' INTEGER, "
                                    + "'favorite_id' INTEGER, "
                                    + "'categories_ids' VARCHAR, "
                                    + "'ar_sdks' INTEGER, "
                                    + "'has_ar_sdks' INTEGER, "
                                    + "'photos' VARCHAR, " + "'beacons_ids' VARCHAR, "
                                    + "'children_list' VARCHAR, "
                                    + "'description_list' VARCHAR, "
                                    + "'locations' VARCHAR, " + "'videos' VARCHAR, "
                                    + "'section_id' INTEGER, "
                                    + "'attributes' VARCHAR, "
                                    + "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");

				// Case 5 has no statements of its own, so oldVersion 5 and oldVersion 6 follow
				// exactly the same path, starting with the SiteSectionTab and SectionDetailTab
				// rebuilds.
				case 5:
				case 6:
					// SiteSectionTab is rebuilt several times on the way down, here and at cases
					// 9, 19, 22, 23, 25, 26, 28, 29, 30, 34 and 38. Each DROP removes the copy
					// made by the step before, so no CREATE meets an existing table.
					db.execSQL("DROP TABLE IF EXISTS SiteSectionTab");
					db.execSQL(
							""
									+ "CREATE TABLE 'SiteSectionTab'("
									+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
									+ "'parent_id' INTEGER, "
									+ "'app' INTEGER, "
									+ "'name' VARCHAR, "
									+ "'description' VARCHAR, "
									+ "'list_page_image' VARCHAR, "
									+ "'map_image' VARCHAR, "
									+ "'map_x_dimension' INTEGER, "
									+ "'map_y_dimension' INTEGER, "
									+ "'beacon_map_zoom' REAL, "
									+ "'initial_map_zoom' REAL, "
									+ "'map_zoom_x' INTEGER, "
									+ "'map_zoom_y' INTEGER, "
									+ "'youtube_id' VARCHAR, "
									+ "'download_initial_data' INTEGER, " +
									"'display_3_column_items' INTEGER, " +
									"'do_not_display_map' INTEGER, " +
									"'in_app_purchase' INTEGER, " +
									"'short_text' VARCHAR, " +
									"'section_closed_text' VARCHAR, " +
									"'sortorder' INTEGER, " + "'latitude' REAL, "
									+ "'longitude' REAL, " +
									"'compass_offset' INTEGER, " +
									"'compass_position' VARCHAR, " +
									"'area' VARCHAR, " +
									"'first_control_point' VARCHAR, " +
									"'second_control_point' VARCHAR, " +
									"'user_area_radius' REAL, " +
									"'wayfinding_enabled' INTEGER, " +
									"'distance' REAL, " +
									"'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");

					// An entry at 5 or 6 reaches SectionDetailTab here and again at case 7 right
					// after. The DROP at case 7 removes this copy first, so the second CREATE does
					// not conflict.
					db.execSQL("DROP TABLE IF EXISTS SectionDetailTab");
					db.execSQL("" + "CREATE TABLE 'SectionDetailTab'("
							+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
							+ "'parent_id' INTEGER, " +
							"'app' INTEGER, " +
							"'name' VARCHAR, "
							+ "'description' VARCHAR, "
							+ "'list_page_image' VARCHAR, "
							+ "'map_image' VARCHAR, "
							+ "'map_x_dimension' INTEGER, "
							+ "'map_y_dimension' INTEGER, "
							+ "'beacon_map_zoom' REAL, "
							+ "'initial_map_zoom' REAL, " +
							"'map_zoom_x' INTEGER, " +
							"'map_zoom_y' INTEGER, " +
							"'youtube_id' VARCHAR, " +
							"'short_text' VARCHAR, " +
							"'section_closed_text' VARCHAR, " +
							"'sortorder' INTEGER, " + "'video_iframe' VARCHAR, "
							+ "'children_ids' VARCHAR, " + "'items_ids' VARCHAR, "
							+ "'beacons_ids' VARCHAR, "
							+ "'download_initial_data' INTEGER, "
							+ "'display_3_column_items' INTEGER, "
							+ "'do_not_display_map' INTEGER, "
							+ "'in_app_purchase' INTEGER, " +
							"'latitude' REAL, " +
							"'longitude' REAL, " +
							"'compass_offset' INTEGER, " +
							"'compass_position' VARCHAR, " +
							"'area' VARCHAR, " +
							"'first_control_point' VARCHAR, " +
							"'second_control_point' VARCHAR, " +
							"'user_area_radius' REAL, " +
							"'distance' REAL, " +
							"'wayfinding_enabled' INTEGER, " +
							"'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// Entry at 7 rebuilds only SectionDetailTab in this case and then continues with
				// the BeaconsTab step of case 8.
				case 7:
					db.execSQL("DROP TABLE IF EXISTS SectionDetailTab");
					db.execSQL("" + "CREATE TABLE 'SectionDetailTab'("
							+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
							+ "'parent_id' INTEGER, " +
							"'app' INTEGER, " +
							"'name' VARCHAR, "
							+ "'description' VARCHAR, "
							+ "'list_page_image' VARCHAR, "
							+ "'map_image' VARCHAR, "
							+ "'map_x_dimension' INTEGER, "
							+ "'map_y_dimension' INTEGER, "
							+ "'beacon_map_zoom' REAL, "
							+ "'initial_map_zoom' REAL, " +
							"'map_zoom_x' INTEGER, " +
							"'map_zoom_y' INTEGER, " +
							"'youtube_id' VARCHAR, " +
							"'short_text' VARCHAR, " +
							"'section_closed_text' VARCHAR, " +
							"'sortorder' INTEGER, " + "'video_iframe' VARCHAR, "
							+ "'children_ids' VARCHAR, " + "'items_ids' VARCHAR, "
							+ "'beacons_ids' VARCHAR, "
							+ "'download_initial_data' INTEGER, "
							+ "'display_3_column_items' INTEGER, "
							+ "'do_not_display_map' INTEGER, "
							+ "'in_app_purchase' INTEGER, " +
							"'latitude' REAL, " +
							"'longitude' REAL, " +
							"'compass_offset' INTEGER, " +
							"'compass_position' VARCHAR, " +
							"'area' VARCHAR, " +
							"'first_control_point' VARCHAR, " +
							"'second_control_point' VARCHAR, " +
							"'user_area_radius' REAL, " +
							"'distance' REAL, " +
							"'wayfinding_enabled' INTEGER, " + "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// Entry at 8 starts with BeaconsTab. The same DROP and CREATE pair for that table
				// recurs at 12, 16, 26, 29, 31, 33 and 36, so an entry at 8 builds BeaconsTab
				// eight times before case 39 drops it once more.
				case 8:
					db.execSQL("DROP TABLE IF EXISTS BeaconsTab");
					db.execSQL(""
							+ "CREATE TABLE 'BeaconsTab'("
							+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
							+ "'app' VARCHAR, "
							+ "'name' VARCHAR, "
							+ "'description' VARCHAR, "
							+ "'uuid' VARCHAR, "
							+ "'major' INTEGER, "
							+ "'minor' INTEGER, "
							+ "'main_location' TEXT, "
							+ "'locations' TEXT, "
							+ "'items' VARCHAR, "
							+ "'rssi' INTEGER, "
							+
							"'max_rssi' INTEGER, " +
							"'distance' REAL, " +
							"'entry_beacon' INTEGER, " +
							"'store_beacon' INTEGER, " +
							"'no_section_switch' INTEGER, " +
							"'surveysets' VARCHAR, " +
							"'triviasets' VARCHAR, " +
							"'tags' VARCHAR, " +
							"'parent_section_id' INTEGER, " + "'notification' TEXT, "
							+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// Entry at 9 rebuilds four tables in a row, SiteSectionTab, SectionDetailTab,
				// ItemTab and ItemDetailTab, and then falls through to case 10.
				case 9:
					db.execSQL("DROP TABLE IF EXISTS SiteSectionTab");
					db.execSQL(
							""
									+ "CREATE TABLE 'SiteSectionTab'("
									+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
									+ "'parent_id' INTEGER, "
									+ "'app' INTEGER, "
									+ "'name' VARCHAR, "
									+ "'description' VARCHAR, "
									+ "'list_page_image' VARCHAR, "
									+ "'map_image' VARCHAR, "
									+ "'map_x_dimension' INTEGER, "
									+ "'map_y_dimension' INTEGER, "
									+ "'beacon_map_zoom' REAL, "
									+ "'initial_map_zoom' REAL, "
									+ "'map_zoom_x' INTEGER, "
									+ "'map_zoom_y' INTEGER, "
									+ "'youtube_id' VARCHAR, "
									+ "'download_initial_data' INTEGER, " +
									"'display_3_column_items' INTEGER, " +
									"'do_not_display_map' INTEGER, " +
									"'in_app_purchase' INTEGER, " +
									"'short_text' VARCHAR, " +
									"'section_closed_text' VARCHAR, " +
									"'sortorder' INTEGER, " + "'latitude' REAL, "
									+ "'longitude' REAL, " +
									"'compass_offset' INTEGER, " +
									"'compass_position' VARCHAR, " +
									"'area' VARCHAR, " +
									"'first_control_point' VARCHAR, " +
									"'second_control_point' VARCHAR, " +
									"'user_area_radius' REAL, " +
									"'wayfinding_enabled' INTEGER, " +
									"'distance' REAL, " +
									"'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");

					db.execSQL("DROP TABLE IF EXISTS SectionDetailTab");
					db.execSQL("" + "CREATE TABLE 'SectionDetailTab'("
							+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
							+ "'parent_id' INTEGER, " +
							"'app' INTEGER, " +
							"'name' VARCHAR, "
							+ "'description' VARCHAR, "
							+ "'list_page_image' VARCHAR, "
							+ "'map_image' VARCHAR, "
							+ "'map_x_dimension' INTEGER, "
							+ "'map_y_dimension' INTEGER, "
							+ "'beacon_map_zoom' REAL, "
							+ "'initial_map_zoom' REAL, " +
							"'map_zoom_x' INTEGER, " +
							"'map_zoom_y' INTEGER, " +
							"'youtube_id' VARCHAR, " +
							"'short_text' VARCHAR, " +
							"'section_closed_text' VARCHAR, " +
							"'sortorder' INTEGER, " + "'video_iframe' VARCHAR, "
							+ "'children_ids' VARCHAR, " + "'items_ids' VARCHAR, "
							+ "'beacons_ids' VARCHAR, "
							+ "'download_initial_data' INTEGER, "
							+ "'display_3_column_items' INTEGER, "
							+ "'do_not_display_map' INTEGER, "
							+ "'in_app_purchase' INTEGER, " +
							"'latitude' REAL, " +
							"'longitude' REAL, " +
							"'compass_offset' INTEGER, " +
							"'compass_position' VARCHAR, " +
							"'area' VARCHAR, " +
							"'first_control_point' VARCHAR, " +
							"'second_control_point' VARCHAR, " +
							"'user_area_radius' REAL, " +
							"'distance' REAL, " +
							"'wayfinding_enabled' INTEGER, " + "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");


					db.execSQL("DROP TABLE IF EXISTS ItemTab");
					db.execSQL(
							""
									+ "CREATE TABLE 'ItemTab'('_id' INTEGER,"
									+ " 'section_id' INTEGER,"
									+ " 'item_id' VARCHAR,"
									+ " 'map_item_id' VARCHAR,"
									+ " 'name' VARCHAR,"
									+ " 'short_header' VARCHAR,"
									+ " 'image' VARCHAR,"
									+ " 'description' VARCHAR,"
									+ " 'youtube_id' VARCHAR,"
									+ " 'audio' VARCHAR,"
									+ " 'download_initial_data' INTEGER,"
									+ " 'map_x_dimension' INTEGER,"
									+ " 'map_y_dimension' INTEGER,"
									+ " 'latitude' REAL,"
									+ " 'longitude' REAL,"
									+ " 'order_num' INTEGER,"
									+ " 'status' INTEGER,"
									+ " 'show_treasure_hunt' INTEGER,"
									+ " 'scavenger_hunt' INTEGER,"
									+ " 'in_app_purchase' INTEGER,"
									+ " 'only_view_at_museum' INTEGER,"
									+ " 'has_ar_sdks' INTEGER,"
									+ " 'photos' VARCHAR,"
									+ " 'favorite_id' INTEGER,"
									+ " 'categories_ids' VARCHAR,"
									+ " 'locations' VARCHAR,"
									+ " 'createdDate' VARCHAR DEFAULT (datetime('now','localtime')), "
									+ " PRIMARY KEY (_id, section_id)) ");

					db.execSQL("DROP TABLE IF EXISTS ItemDetailTab");
					db.execSQL(
							"" + "CREATE TABLE 'ItemDetailTab'("
									+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
									+ "'app' INTEGER, " + "'item_id' VARCHAR, "
									+ "'map_item_id' VARCHAR, " + "'name' VARCHAR, "
									+ "'short_header' VARCHAR, " + "'image' VARCHAR, "
									+ "'description' VARCHAR, " + "'youtube_id' VARCHAR, "
									+ "'audio' VARCHAR, "
									+ "'download_initial_data' INTEGER, "
									+ "'has_any_related_games' INTEGER, "
									+ "'map_x_dimension' INTEGER, "
									+ "'map_y_dimension' INTEGER, "
									+ "'order_num' INTEGER, " + "'status' INTEGER, "
									+ "'show_treasure_hunt' INTEGER, "
									+ "'scavenger_hunt' INTEGER, "
									+ "'in_app_purchase' INTEGER, "
									+ "'only_view_at_museum' INTEGER, "
									+ "'favorite_id' INTEGER, "
									+ "'categories_ids' VARCHAR, "
									+ "'ar_sdks' INTEGER, "
									+ "'has_ar_sdks' INTEGER, "
									+ "'photos' VARCHAR, " + "'beacons_ids' VARCHAR, "
									+ "'children_list' VARCHAR, "
									+ "'description_list' VARCHAR, "
									+ "'locations' VARCHAR, " + "'videos' VARCHAR, "
									+ "'section_id' INTEGER, "
									+ "'attributes' VARCHAR, "
									+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// Entry at 10 rebuilds only ItemDetailTab in this case, and then continues with
				// the BeaconsTab step shared by 11 and 12.
				case 10:
					db.execSQL("DROP TABLE IF EXISTS ItemDetailTab");
					db.execSQL(
							"" + "CREATE TABLE 'ItemDetailTab'("
									+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
									+ "'app' INTEGER, " + "'item_id' VARCHAR, "
									+ "'map_item_id' VARCHAR, " + "'name' VARCHAR, "
									+ "'short_header' VARCHAR, " + "'image' VARCHAR, "
									+ "'description' VARCHAR, " + "'youtube_id' VARCHAR, "
									+ "'audio' VARCHAR, "
									+ "'download_initial_data' INTEGER, "
									+ "'has_any_related_games' INTEGER, "
									+ "'map_x_dimension' INTEGER, "
									+ "'map_y_dimension' INTEGER, "
									+ "'order_num' INTEGER, " + "'status' INTEGER, "
									+ "'show_treasure_hunt' INTEGER, "
									+ "'scavenger_hunt' INTEGER, "
									+ "'in_app_purchase' INTEGER, "
									+ "'only_view_at_museum' INTEGER, "
									+ "'favorite_id' INTEGER, "
									+ "'categories_ids' VARCHAR, "
									+ "'ar_sdks' INTEGER, "
									+ "'has_ar_sdks' INTEGER, "
									+ "'photos' VARCHAR, " + "'beacons_ids' VARCHAR, "
									+ "'children_list' VARCHAR, "
									+ "'description_list' VARCHAR, "
									+ "'locations' VARCHAR, " + "'videos' VARCHAR, "
									+ "'section_id' INTEGER, "
									+ "'attributes' VARCHAR, "
									+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// Case 11 is empty, so oldVersion 11 and 12 run the same statements from the
				// BeaconsTab rebuild onward.
				case 11:
				case 12:
					db.execSQL("DROP TABLE IF EXISTS BeaconsTab");
					db.execSQL(""
							+ "CREATE TABLE 'BeaconsTab'("
							+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
							+ "'app' VARCHAR, "
							+ "'name' VARCHAR, "
							+ "'description' VARCHAR, "
							+ "'uuid' VARCHAR, "
							+ "'major' INTEGER, "
							+ "'minor' INTEGER, "
							+ "'main_location' TEXT, "
							+ "'locations' TEXT, "
							+ "'items' VARCHAR, "
							+ "'rssi' INTEGER, "
							+
							"'max_rssi' INTEGER, " +
							"'distance' REAL, " +
							"'entry_beacon' INTEGER, " +
							"'store_beacon' INTEGER, " +
							"'no_section_switch' INTEGER, " +
							"'surveysets' VARCHAR, " +
							"'triviasets' VARCHAR, " +
							"'tags' VARCHAR, " +
							"'parent_section_id' INTEGER, " + "'notification' TEXT, "
							+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// Entry at 13 begins with ItemDetailTab and then falls through to the ItemTab step
				// of case 14.
				case 13:
					db.execSQL("DROP TABLE IF EXISTS ItemDetailTab");
					db.execSQL(
							"" + "CREATE TABLE 'ItemDetailTab'("
									+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
									+ "'app' INTEGER, " + "'item_id' VARCHAR, "
									+ "'map_item_id' VARCHAR, " + "'name' VARCHAR, "
									+ "'short_header' VARCHAR, " + "'image' VARCHAR, "
									+ "'description' VARCHAR, " + "'youtube_id' VARCHAR, "
									+ "'audio' VARCHAR, "
									+ "'download_initial_data' INTEGER, "
									+ "'has_any_related_games' INTEGER, "
									+ "'map_x_dimension' INTEGER, "
									+ "'map_y_dimension' INTEGER, "
									+ "'order_num' INTEGER, " + "'status' INTEGER, "
									+ "'show_treasure_hunt' INTEGER, "
									+ "'scavenger_hunt' INTEGER, "
									+ "'in_app_purchase' INTEGER, "
									+ "'only_view_at_museum' INTEGER, "
									+ "'favorite_id' INTEGER, "
									+ "'categories_ids' VARCHAR, "
									+ "'ar_sdks' INTEGER, "
									+ "'has_ar_sdks' INTEGER, "
									+ "'photos' VARCHAR, " + "'beacons_ids' VARCHAR, "
									+ "'children_list' VARCHAR, "
									+ "'description_list' VARCHAR, "
									+ "'locations' VARCHAR, " + "'videos' VARCHAR, "
									+ "'section_id' INTEGER, "
									+ "'attributes' VARCHAR, "
									+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// Entry at 14 rebuilds only ItemTab here.
				case 14:
					db.execSQL("DROP TABLE IF EXISTS ItemTab");
					// This statement spaces its column definitions differently from onCreate's,
					// but it declares the same columns with the same types and the same (_id,
					// section_id) key.
					db.execSQL(
							""
									+ "CREATE TABLE 'ItemTab'('_id' INTEGER, "
									+ "'section_id' INTEGER, "
									+ "'item_id' VARCHAR, "
									+ "'map_item_id' VARCHAR, " + "'name' VARCHAR, "
									+ "'short_header' VARCHAR, " + "'image' VARCHAR, "
									+ "'description' VARCHAR, " + "'youtube_id' VARCHAR, "
									+ "'audio' VARCHAR, "
									+ "'download_initial_data' INTEGER, "
									+ "'map_x_dimension' INTEGER, "
									+ "'map_y_dimension' INTEGER, "
									+ "'latitude' REAL, " + "'longitude' REAL, "
									+ "'order_num' INTEGER, " + "'status' INTEGER, "
									+ "'show_treasure_hunt' INTEGER, "
									+ "'scavenger_hunt' INTEGER, "
									+ "'in_app_purchase' INTEGER, "
									+ "'only_view_at_museum' INTEGER, "
									+ "'has_ar_sdks' INTEGER, " + "'photos' VARCHAR, "
									+ "'favorite_id' INTEGER, "
									+ "'categories_ids' VARCHAR, " + "'locations' VARCHAR, "
									+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime')), "
									+ " PRIMARY KEY (_id, section_id)) ");
				// Entry at 15 rebuilds ItemDetailTab before ItemTab, the reverse of the order in
				// case 4. The tables do not depend on each other, so either order gives the same
				// result.
				case 15:
                    db.execSQL("DROP TABLE IF EXISTS ItemDetailTab");
                    db.execSQL(
                            "" + "CREATE TABLE 'ItemDetailTab'("
                                    + "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
                                    + "'app' INTEGER, " + "'item_id' VARCHAR, "
                                    + "'map_item_id' VARCHAR, " + "'name' VARCHAR, "
                                    + "'short_header' VARCHAR, " + "'image' VARCHAR, "
                                    + "'description' VARCHAR, " + "'youtube_id' VARCHAR, "
                                    + "'audio' VARCHAR, "
                                    + "'download_initial_data' INTEGER, "
                                    + "'has_any_related_games' INTEGER, "
                                    + "'map_x_dimension' INTEGER, "
                                    + "'map_y_dimension' INTEGER, "
                                    + "'order_num' INTEGER, " + "'status' INTEGER, "
                                    + "'show_treasure_hunt' INTEGER, "
                                    + "'scavenger_hunt' INTEGER, "
                                    + "'in_app_purchase' INTEGER, "
                                    + "'only_view_at_museum' INTEGER, "
                                    + "'favorite_id' INTEGER, "
                                    + "'categories_ids' VARCHAR, "
                                    + "'ar_sdks' INTEGER, "
                                    + "'has_ar_sdks' INTEGER, "
                                    + "'photos' VARCHAR, " + "'beacons_ids' VARCHAR, "
                                    + "'children_list' VARCHAR, "
                                    + "'description_list' VARCHAR, "
                                    + "'locations' VARCHAR, " + "'videos' VARCHAR, "
                                    + "'section_id' INTEGER, "
                                    + "'attributes' VARCHAR, "
                                    + "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");

                    db.execSQL("DROP TABLE IF EXISTS ItemTab");
                    db.execSQL(
                            ""
                                    + "CREATE TABLE 'ItemTab'('_id' INTEGER,"
                                    + " 'section_id' INTEGER,"
                                    + " 'item_id' VARCHAR,"
                                    + " 'map_item_id' VARCHAR,"
                                    + " 'name' VARCHAR,"
                                    + " 'short_header' VARCHAR,"
                                    + " 'image' VARCHAR,"
                                    + " 'description' VARCHAR,"
                                    + " 'youtube_id' VARCHAR,"
                                    + " 'audio' VARCHAR,"
                                    + " 'download_initial_data' INTEGER,"
                                    + " 'map_x_dimension' INTEGER,"
                                    + " 'map_y_dimension' INTEGER,"
                                    + " 'latitude' REAL,"
                                    + " 'longitude' REAL,"
                                    + " 'order_num' INTEGER,"
                                    + " 'status' INTEGER,"
                                    + " 'show_treasure_hunt' INTEGER,"
                                    + " 'scavenger_hunt' INTEGER,"
                                    + " 'in_app_purchase' INTEGER,"
                                    + " 'only_view_at_museum' INTEGER,"
                                    + " 'has_ar_sdks' INTEGER,"
                                    + " 'photos' VARCHAR,"
                                    + " 'favorite_id' INTEGER,"
                                    + " 'categories_ids' VARCHAR,"
                                    + " 'locations' VARCHAR,"
                                    + " 'createdDate' VARCHAR DEFAULT (datetime('now','localtime')), "
                                    + " PRIMARY KEY (_id, section_id)) ");
				// Entry at 16 rebuilds BeaconsTab here and then continues into the ItemDetailTab
				// step of case 17.
				case 16:
					db.execSQL("DROP TABLE IF EXISTS BeaconsTab");
					db.execSQL(""
							+ "CREATE TABLE 'BeaconsTab'("
							+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
							+ "'app' VARCHAR, "
							+ "'name' VARCHAR, "
							+ "'description' VARCHAR, "
							+ "'uuid' VARCHAR, "
							+ "'major' INTEGER, "
							+ "'minor' INTEGER, "
							+ "'main_location' TEXT, "
							+ "'locations' TEXT, "
							+ "'items' VARCHAR, "
							+ "'rssi' INTEGER, "
							+
							"'max_rssi' INTEGER, " +
							"'distance' REAL, " +
							"'entry_beacon' INTEGER, " +
							"'store_beacon' INTEGER, " +
							"'no_section_switch' INTEGER, " +
							"'surveysets' VARCHAR, " +
							"'triviasets' VARCHAR, " +
							"'tags' VARCHAR, " +
							"'parent_section_id' INTEGER, " + "'notification' TEXT, "
							+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// Entry at 17 rebuilds only ItemDetailTab here before the two item tables of case
				// 18.
				case 17:
					db.execSQL("DROP TABLE IF EXISTS ItemDetailTab");
					db.execSQL(
							"" + "CREATE TABLE 'ItemDetailTab'("
									+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
									+ "'app' INTEGER, " + "'item_id' VARCHAR, "
									+ "'map_item_id' VARCHAR, " + "'name' VARCHAR, "
									+ "'short_header' VARCHAR, " + "'image' VARCHAR, "
									+ "'description' VARCHAR, " + "'youtube_id' VARCHAR, "
									+ "'audio' VARCHAR, "
									+ "'download_initial_data' INTEGER, "
									+ "'has_any_related_games' INTEGER, "
									+ "'map_x_dimension' INTEGER, "
									+ "'map_y_dimension' INTEGER, "
									+ "'order_num' INTEGER, " + "'status' INTEGER, "
									+ "'show_treasure_hunt' INTEGER, "
									+ "'scavenger_hunt' INTEGER, "
									+ "'in_app_purchase' INTEGER, "
									+ "'only_view_at_museum' INTEGER, "
									+ "'favorite_id' INTEGER, "
									+ "'categories_ids' VARCHAR, "
									+ "'ar_sdks' INTEGER, "
									+ "'has_ar_sdks' INTEGER, "
									+ "'photos' VARCHAR, " + "'beacons_ids' VARCHAR, "
									+ "'children_list' VARCHAR, "
									+ "'description_list' VARCHAR, "
									+ "'locations' VARCHAR, " + "'videos' VARCHAR, "
									+ "'section_id' INTEGER, "
									+ "'attributes' VARCHAR, "
									+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// Entry at 18 rebuilds ItemTab and then ItemDetailTab before moving on to the
				// section tables.
				case 18:
					db.execSQL("DROP TABLE IF EXISTS ItemTab");
					db.execSQL(
							""
									+ "CREATE TABLE 'ItemTab'('_id' INTEGER, "
									+ "'section_id' INTEGER, "
									+ "'item_id' VARCHAR, "
									+ "'map_item_id' VARCHAR, " + "'name' VARCHAR, "
									+ "'short_header' VARCHAR, " + "'image' VARCHAR, "
									+ "'description' VARCHAR, " + "'youtube_id' VARCHAR, "
									+ "'audio' VARCHAR, "
									+ "'download_initial_data' INTEGER, "
									+ "'map_x_dimension' INTEGER, "
									+ "'map_y_dimension' INTEGER, "
									+ "'latitude' REAL, " + "'longitude' REAL, "
									+ "'order_num' INTEGER, " + "'status' INTEGER, "
									+ "'show_treasure_hunt' INTEGER, "
									+ "'scavenger_hunt' INTEGER, "
									+ "'in_app_purchase' INTEGER, "
									+ "'only_view_at_museum' INTEGER, "
									+ "'has_ar_sdks' INTEGER, " + "'photos' VARCHAR, "
									+ "'favorite_id' INTEGER, "
									+ "'categories_ids' VARCHAR, " + "'locations' VARCHAR, "
									+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime')), "
									+ " PRIMARY KEY (_id, section_id)) ");
					db.execSQL("DROP TABLE IF EXISTS ItemDetailTab");
					db.execSQL(
							"" + "CREATE TABLE 'ItemDetailTab'("
									+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
									+ "'app' INTEGER, " + "'item_id' VARCHAR, "
									+ "'map_item_id' VARCHAR, " + "'name' VARCHAR, "
									+ "'short_header' VARCHAR, " + "'image' VARCHAR, "
									+ "'description' VARCHAR, " + "'youtube_id' VARCHAR, "
									+ "'audio' VARCHAR, "
									+ "'download_initial_data' INTEGER, "
									+ "'has_any_related_games' INTEGER, "
									+ "'map_x_dimension' INTEGER, "
									+ "'map_y_dimension' INTEGER, "
									+ "'order_num' INTEGER, " + "'status' INTEGER, "
									+ "'show_treasure_hunt' INTEGER, "
									+ "'scavenger_hunt' INTEGER, "
									+ "'in_app_purchase' INTEGER, "
									+ "'only_view_at_museum' INTEGER, "
									+ "'favorite_id' INTEGER, "
									+ "'categories_ids' VARCHAR, "
									+ "'ar_sdks' INTEGER, "
									+ "'has_ar_sdks' INTEGER, "
									+ "'photos' VARCHAR, " + "'beacons_ids' VARCHAR, "
									+ "'children_list' VARCHAR, "
									+ "'description_list' VARCHAR, "
									+ "'locations' VARCHAR, " + "'videos' VARCHAR, "
									+ "'section_id' INTEGER, "
									+ "'attributes' VARCHAR, "
									+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// Entry at 19 rebuilds SiteSectionTab and SectionDetailTab, then reaches
				// CategoryTab at case 20.
				case 19:
					db.execSQL("DROP TABLE IF EXISTS SiteSectionTab");
					db.execSQL(
							""
									+ "CREATE TABLE 'SiteSectionTab'("
									+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
									+ "'parent_id' INTEGER, "
									+ "'app' INTEGER, "
									+ "'name' VARCHAR, "
									+ "'description' VARCHAR, "
									+ "'list_page_image' VARCHAR, "
									+ "'map_image' VARCHAR, "
									+ "'map_x_dimension' INTEGER, "
									+ "'map_y_dimension' INTEGER, "
									+ "'beacon_map_zoom' REAL, "
									+ "'initial_map_zoom' REAL, " +
									"'map_zoom_x' INTEGER, " +
									"'map_zoom_y' INTEGER, " +
									"'youtube_id' VARCHAR, " +
									"'download_initial_data' INTEGER, " +
									"'display_3_column_items' INTEGER, " +
									"'do_not_display_map' INTEGER, " +
									"'in_app_purchase' INTEGER, " +
									"'short_text' VARCHAR, " +
									"'section_closed_text' VARCHAR, " +
									"'sortorder' INTEGER, " + "'latitude' REAL, "
									+ "'longitude' REAL, " +
									"'compass_offset' INTEGER, " +
									"'compass_position' VARCHAR, " +
									"'area' VARCHAR, " +
									"'first_control_point' VARCHAR, " +
									"'second_control_point' VARCHAR, " +
									"'user_area_radius' REAL, " +
									"'wayfinding_enabled' INTEGER, " +
									"'distance' REAL, "
									+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
					db.execSQL("DROP TABLE IF EXISTS SectionDetailTab");
					db.execSQL(
							""
									+ "CREATE TABLE 'SectionDetailTab'("
									+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
									+ "'parent_id' INTEGER, "
									+ "'app' INTEGER, "
									+ "'name' VARCHAR, "
									+ "'description' VARCHAR, "
									+ "'list_page_image' VARCHAR, "
									+ "'map_image' VARCHAR, "
									+ "'map_x_dimension' INTEGER, "
									+ "'map_y_dimension' INTEGER, "
									+ "'beacon_map_zoom' REAL, "
									+ "'initial_map_zoom' REAL, "
									+ "'map_zoom_x' INTEGER, "
									+ "'map_zoom_y' INTEGER, "
									+ "'youtube_id' VARCHAR, "
									+ "'short_text' VARCHAR, "
									+ "'section_closed_text' VARCHAR, "
									+ "'sortorder' INTEGER, "
									+ "'video_iframe' VARCHAR, "
									+ "'children_ids' VARCHAR, "
									+ "'items_ids' VARCHAR, "
									+ "'beacons_ids' VARCHAR, "
									+ "'download_initial_data' INTEGER, "
									+ "'display_3_column_items' INTEGER, "
									+ "'do_not_display_map' INTEGER, "
									+ "'in_app_purchase' INTEGER, " +
									"'latitude' REAL, " +
									"'longitude' REAL, " +
									"'compass_offset' INTEGER, " +
									"'compass_position' VARCHAR, " +
									"'area' VARCHAR, " +
									"'first_control_point' VARCHAR, " +
									"'second_control_point' VARCHAR, " +
									"'user_area_radius' REAL, " +
									"'distance' REAL, "
									+ "'wayfinding_enabled' INTEGER, " + "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// CategoryTab is rebuilt only at cases 20 and 21 before the full reset. An entry
				// below 20 therefore gets its CategoryTab from here, and a fresh one again from
				// onCreate at case 39.
				case 20:
					db.execSQL("DROP TABLE IF EXISTS CategoryTab");
					db.execSQL(""
							+ "CREATE TABLE 'CategoryTab'("
							+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
							+ "'app' INTEGER, "
							+ "'has_children' BOOL, "
							+ "'items_count' INTEGER, "
							+ "'level' INTEGER, "
							+ "'name' VARCHAR, "
							+ "'background_photo' VARCHAR, "
							+ "'bg_orgimal_photo' VARCHAR, "
							+ "'default_photo' VARCHAR, "
							+ "'sortorder' INTEGER, "
							+ "'region_category' BOOL, "
							+ "'video_category' BOOL, "
							+ "'catalog_category' BOOL, "
							+ "'garden_category' BOOL, "
							+ "'animal_category' BOOL, "
							+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// An entry at 20 runs both CategoryTab steps. The DROP here removes the table
				// created one step earlier, so this CREATE meets no existing table.
				case 21:
                    db.execSQL("DROP TABLE IF EXISTS CategoryTab");
                    db.execSQL(""
                            + "CREATE TABLE 'CategoryTab'("
                            + "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
                            + "'app' INTEGER, "
                            + "'has_children' BOOL, "
                            + "'items_count' INTEGER, "
                            + "'level' INTEGER, "
                            + "'name' VARCHAR, "
                            + "'background_photo' VARCHAR, "
                            + "'bg_orgimal_photo' VARCHAR, "
                            + "'default_photo' VARCHAR, "
                            + "'sortorder' INTEGER, "
                            + "'region_category' BOOL, "
                            + "'video_category' BOOL, "
                            + "'catalog_category' BOOL, "
                            + "'garden_category' BOOL, "
                            + "'animal_category' BOOL, "
                            + "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// Entry at 22 rebuilds SiteSectionTab here, and case 23 rebuilds it again right
				// after.
				case 22:
					db.execSQL("DROP TABLE IF EXISTS SiteSectionTab");
					db.execSQL(
							""
									+ "CREATE TABLE 'SiteSectionTab'("
									+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
									+ "'parent_id' INTEGER, "
									+ "'app' INTEGER, "
									+ "'name' VARCHAR, "
									+ "'description' VARCHAR, "
									+ "'list_page_image' VARCHAR, "
									+ "'map_image' VARCHAR, "
									+ "'map_x_dimension' INTEGER, "
									+ "'map_y_dimension' INTEGER, "
									+ "'beacon_map_zoom' REAL, "
									+ "'initial_map_zoom' REAL, " +
									"'map_zoom_x' INTEGER, " +
									"'map_zoom_y' INTEGER, " +
									"'youtube_id' VARCHAR, " +
									"'download_initial_data' INTEGER, " +
									"'display_3_column_items' INTEGER, " +
									"'do_not_display_map' INTEGER, " +
									"'in_app_purchase' INTEGER, " +
									"'short_text' VARCHAR, " +
									"'section_closed_text' VARCHAR, " +
									"'sortorder' INTEGER, " + "'latitude' REAL, "
									+ "'longitude' REAL, " +
									"'compass_offset' INTEGER, " +
									"'compass_position' VARCHAR, " +
									"'area' VARCHAR, " +
									"'first_control_point' VARCHAR, " +
									"'second_control_point' VARCHAR, " +
									"'user_area_radius' REAL, " +
									"'wayfinding_enabled' INTEGER, " +
									"'distance' REAL, "
									+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// Entry at 23 rebuilds SiteSectionTab and then ItemTab before the ItemInfoTab
				// step.
				case 23:
					db.execSQL("DROP TABLE IF EXISTS SiteSectionTab");
					db.execSQL(
							""
									+ "CREATE TABLE 'SiteSectionTab'("
									+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
									+ "'parent_id' INTEGER, "
									+ "'app' INTEGER, "
									+ "'name' VARCHAR, "
									+ "'description' VARCHAR, "
									+ "'list_page_image' VARCHAR, "
									+ "'map_image' VARCHAR, "
									+ "'map_x_dimension' INTEGER, "
									+ "'map_y_dimension' INTEGER, "
									+ "'beacon_map_zoom' REAL, "
									+ "'initial_map_zoom' REAL, " +
									"'map_zoom_x' INTEGER, " +
									"'map_zoom_y' INTEGER, " +
									"'youtube_id' VARCHAR, " +
									"'download_initial_data' INTEGER, " +
									"'display_3_column_items' INTEGER, " +
									"'do_not_display_map' INTEGER, " +
									"'in_app_purchase' INTEGER, " +
									"'short_text' VARCHAR, " +
									"'section_closed_text' VARCHAR, " +
									"'sortorder' INTEGER, " + "'latitude' REAL, "
									+ "'longitude' REAL, " +
									"'compass_offset' INTEGER, " +
									"'compass_position' VARCHAR, " +
									"'area' VARCHAR, " +
									"'first_control_point' VARCHAR, " +
									"'second_control_point' VARCHAR, " +
									"'user_area_radius' REAL, " +
									"'wayfinding_enabled' INTEGER, " +
									"'distance' REAL, "
									+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
					db.execSQL("DROP TABLE IF EXISTS ItemTab");
					db.execSQL(
							""
									+ "CREATE TABLE 'ItemTab'('_id' INTEGER,"
									+ " 'section_id' INTEGER,"
									+ " 'item_id' VARCHAR,"
									+ " 'map_item_id' VARCHAR,"
									+ " 'name' VARCHAR,"
									+ " 'short_header' VARCHAR,"
									+ " 'image' VARCHAR,"
									+ " 'description' VARCHAR,"
									+ " 'youtube_id' VARCHAR,"
									+ " 'audio' VARCHAR,"
									+ " 'download_initial_data' INTEGER,"
									+ " 'map_x_dimension' INTEGER,"
									+ " 'map_y_dimension' INTEGER,"
									+ " 'latitude' REAL,"
									+ " 'longitude' REAL,"
									+ " 'order_num' INTEGER,"
									+ " 'status' INTEGER,"
									+ " 'show_treasure_hunt' INTEGER,"
									+ " 'scavenger_hunt' INTEGER,"
									+ " 'in_app_purchase' INTEGER,"
									+ " 'only_view_at_museum' INTEGER,"
									+ " 'has_ar_sdks' INTEGER,"
									+ " 'photos' VARCHAR,"
									+ " 'favorite_id' INTEGER,"
									+ " 'categories_ids' VARCHAR,"
									+ " 'locations' VARCHAR,"
									+ " 'createdDate' VARCHAR DEFAULT (datetime('now','localtime')), "
									+ " PRIMARY KEY (_id, section_id)) ");
				// ItemInfoTab is rebuilt only here and at case 37 before the full reset at case
				// 39.
				case 24:
					db.execSQL("DROP TABLE IF EXISTS ItemInfoTab");
					db.execSQL(
							"" + "CREATE TABLE 'ItemInfoTab'("
									+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
									+ "'item_id' VARCHAR, " + "'name' VARCHAR, "
									+ "'image' VARCHAR, " + "'ar_sdks' VARCHAR, "
									+ "'has_ar_sdks' INTEGER, "
									+ "'only_view_at_museum' INTEGER, "
									+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// Entry at 25 rebuilds SiteSectionTab and SectionDetailTab, and then continues
				// into case 26.
				case 25:
                    db.execSQL("DROP TABLE IF EXISTS SiteSectionTab");
                    db.execSQL(
                            ""
                                    + "CREATE TABLE 'SiteSectionTab'("
                                    + "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
                                    + "'parent_id' INTEGER, "
                                    + "'app' INTEGER, "
                                    + "'name' VARCHAR, "
                                    + "'description' VARCHAR, "
                                    + "'list_page_image' VARCHAR, "
                                    + "'map_image' VARCHAR, "
                                    + "'map_x_dimension' INTEGER, "
                                    + "'map_y_dimension' INTEGER, "
                                    + "'beacon_map_zoom' REAL, "
                                    + "'initial_map_zoom' REAL, "
                                    + "'map_zoom_x' INTEGER, "
                                    + "'map_zoom_y' INTEGER, "
                                    + "'youtube_id' VARCHAR, "
                                    + "'download_initial_data' INTEGER, " +
                                    "'display_3_column_items' INTEGER, " +
                                    "'do_not_display_map' INTEGER, " +
                                    "'in_app_purchase' INTEGER, " +
                                    "'short_text' VARCHAR, " +
                                    "'section_closed_text' VARCHAR, " +
                                    "'sortorder' INTEGER, " + "'latitude' REAL, "
                                    + "'longitude' REAL, " +
                                    "'compass_offset' INTEGER, " +
                                    "'compass_position' VARCHAR, " +
                                    "'area' VARCHAR, " +
                                    "'first_control_point' VARCHAR, " +
                                    "'second_control_point' VARCHAR, " +
                                    "'user_area_radius' REAL, " +
                                    "'wayfinding_enabled' INTEGER, " +
                                    "'distance' REAL, "
                                    + "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");

                    db.execSQL("DROP TABLE IF EXISTS SectionDetailTab");
                    db.execSQL(
                            ""
                                    + "CREATE TABLE 'SectionDetailTab'("
                                    + "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
                                    + "'parent_id' INTEGER, "
                                    + "'app' INTEGER, "
                                    + "'name' VARCHAR, "
                                    + "'description' VARCHAR, "
                                    + "'list_page_image' VARCHAR, "
                                    + "'map_image' VARCHAR, "
                                    + "'map_x_dimension' INTEGER, "
                                    + "'map_y_dimension' INTEGER, "
                                    + "'beacon_map_zoom' REAL, "
                                    + "'initial_map_zoom' REAL, "
                                    + "'map_zoom_x' INTEGER, "
                                    + "'map_zoom_y' INTEGER, "
                                    + "'youtube_id' VARCHAR, "
                                    + "'short_text' VARCHAR, "
                                    + "'section_closed_text' VARCHAR, "
                                    + "'sortorder' INTEGER, "
                                    + "'video_iframe' VARCHAR, "
                                    + "'children_ids' VARCHAR, "
                                    + "'items_ids' VARCHAR, "
                                    + "'beacons_ids' VARCHAR, "
                                    + "'download_initial_data' INTEGER, "
                                    + "'display_3_column_items' INTEGER, "
                                    + "'do_not_display_map' INTEGER, "
                                    + "'in_app_purchase' INTEGER, " +
                                    "'latitude' REAL, " +
                                    "'longitude' REAL, " +
                                    "'compass_offset' INTEGER, " +
                                    "'compass_position' VARCHAR, " +
                                    "'area' VARCHAR, " +
                                    "'first_control_point' VARCHAR, " +
                                    "'second_control_point' VARCHAR, " +
                                    "'user_area_radius' REAL, " +
                                    "'distance' REAL, "
                                    + "'wayfinding_enabled' INTEGER, " + "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// Entry at 26 rebuilds three tables, BeaconsTab, SiteSectionTab and ItemTab.
				case 26:
					db.execSQL("DROP TABLE IF EXISTS BeaconsTab");
					db.execSQL(""
							+ "CREATE TABLE 'BeaconsTab'("
							+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
							+ "'app' VARCHAR, "
							+ "'name' VARCHAR, "
							+ "'description' VARCHAR, "
							+ "'uuid' VARCHAR, "
							+ "'major' INTEGER, "
							+ "'minor' INTEGER, "
							+ "'main_location' TEXT, "
							+ "'locations' TEXT, "
							+ "'items' VARCHAR, "
							+ "'rssi' INTEGER, "
							+
							"'max_rssi' INTEGER, " +
							"'distance' REAL, " +
							"'entry_beacon' INTEGER, " +
							"'store_beacon' INTEGER, " +
							"'no_section_switch' INTEGER, " +
							"'surveysets' VARCHAR, " +
							"'triviasets' VARCHAR, " +
							"'tags' VARCHAR, " +
							"'parent_section_id' INTEGER, " + "'notification' TEXT, "
							+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");

					db.execSQL("DROP TABLE IF EXISTS SiteSectionTab");
					db.execSQL(
							""
									+ "CREATE TABLE 'SiteSectionTab'("
									+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
									+ "'parent_id' INTEGER, "
									+ "'app' INTEGER, "
									+ "'name' VARCHAR, "
									+ "'description' VARCHAR, "
									+ "'list_page_image' VARCHAR, "
									+ "'map_image' VARCHAR, "
									+ "'map_x_dimension' INTEGER, "
									+ "'map_y_dimension' INTEGER, "
									+ "'beacon_map_zoom' REAL, "
									+ "'initial_map_zoom' REAL, "
									+ "'map_zoom_x' INTEGER, "
									+ "'map_zoom_y' INTEGER, "
									+ "'youtube_id' VARCHAR, "
									+ "'download_initial_data' INTEGER, " +
									"'display_3_column_items' INTEGER, " +
									"'do_not_display_map' INTEGER, " +
									"'in_app_purchase' INTEGER, " +
									"'short_text' VARCHAR, " +
									"'section_closed_text' VARCHAR, " +
									"'sortorder' INTEGER, " + "'latitude' REAL, "
									+ "'longitude' REAL, " +
									"'compass_offset' INTEGER, " +
									"'compass_position' VARCHAR, " +
									"'area' VARCHAR, " +
									"'first_control_point' VARCHAR, " +
									"'second_control_point' VARCHAR, " +
									"'user_area_radius' REAL, " +
									"'wayfinding_enabled' INTEGER, " +
									"'distance' REAL, "
									+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");

					db.execSQL("DROP TABLE IF EXISTS ItemTab");
					db.execSQL("" + "CREATE TABLE 'ItemTab'('_id' INTEGER,"
							+ " 'section_id' INTEGER,"
							+ " 'item_id' VARCHAR,"
							+ " 'map_item_id' VARCHAR,"
							+ " 'name' VARCHAR,"
							+ " 'short_header' VARCHAR,"
							+ " 'image' VARCHAR,"
							+ " 'description' VARCHAR,"
							+ " 'youtube_id' VARCHAR,"
							+ " 'audio' VARCHAR,"
							+ " 'download_initial_data' INTEGER,"
							+ " 'map_x_dimension' INTEGER,"
							+ " 'map_y_dimension' INTEGER,"
							+ " 'latitude' REAL,"
							+ " 'longitude' REAL,"
							+ " 'order_num' INTEGER,"
							+ " 'status' INTEGER,"
							+ " 'show_treasure_hunt' INTEGER,"
							+ " 'scavenger_hunt' INTEGER,"
							+ " 'in_app_purchase' INTEGER,"
							+ " 'only_view_at_museum' INTEGER,"
							+ " 'has_ar_sdks' INTEGER,"
							+ " 'photos' VARCHAR,"
							+ " 'favorite_id' INTEGER,"
							+ " 'categories_ids' VARCHAR,"
							+ " 'locations' VARCHAR,"
							+ " 'createdDate' VARCHAR DEFAULT (datetime('now','localtime')), "
							+ " PRIMARY KEY (_id, section_id)) ");
				// Entry at 27 rebuilds only SectionDetailTab here before case 28.
				case 27:
					db.execSQL("DROP TABLE IF EXISTS SectionDetailTab");
					db.execSQL(""
							+ "CREATE TABLE 'SectionDetailTab'("
							+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
							+ "'parent_id' INTEGER, "
							+ "'app' INTEGER, "
							+ "'name' VARCHAR, "
							+ "'description' VARCHAR, "
							+ "'list_page_image' VARCHAR, "
							+ "'map_image' VARCHAR, "
							+ "'map_x_dimension' INTEGER, "
							+ "'map_y_dimension' INTEGER, "
							+ "'beacon_map_zoom' REAL, "
							+ "'initial_map_zoom' REAL, " +
							"'map_zoom_x' INTEGER, " +
							"'map_zoom_y' INTEGER, " +
							"'youtube_id' VARCHAR, " +
							"'short_text' VARCHAR, " +
							"'section_closed_text' VARCHAR, " +
							"'sortorder' INTEGER, " + "'video_iframe' VARCHAR, "
							+ "'children_ids' VARCHAR, " + "'items_ids' VARCHAR, "
							+ "'beacons_ids' VARCHAR, "
							+ "'download_initial_data' INTEGER, "
							+ "'display_3_column_items' INTEGER, "
							+ "'do_not_display_map' INTEGER, "
							+ "'in_app_purchase' INTEGER, " +
							"'latitude' REAL, " +
							"'longitude' REAL, " +
							"'compass_offset' INTEGER, " +
							"'compass_position' VARCHAR, " +
							"'area' VARCHAR, " +
							"'first_control_point' VARCHAR, " +
							"'second_control_point' VARCHAR, " +
							"'user_area_radius' REAL, " +
							"'distance' REAL, "
							+ "'wayfinding_enabled' INTEGER, " + "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// Entry at 28 rebuilds only SiteSectionTab here and then passes into case 29.
				case 28:
					db.execSQL("DROP TABLE IF EXISTS SiteSectionTab");
					db.execSQL(
							""
									+ "CREATE TABLE 'SiteSectionTab'("
									+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
									+ "'parent_id' INTEGER, "
									+ "'app' INTEGER, "
									+ "'name' VARCHAR, "
									+ "'description' VARCHAR, "
									+ "'list_page_image' VARCHAR, "
									+ "'map_image' VARCHAR, "
									+ "'map_x_dimension' INTEGER, "
									+ "'map_y_dimension' INTEGER, "
									+ "'beacon_map_zoom' REAL, "
									+ "'initial_map_zoom' REAL, "
									+ "'map_zoom_x' INTEGER, "
									+ "'map_zoom_y' INTEGER, "
									+ "'youtube_id' VARCHAR, "
									+ "'download_initial_data' INTEGER, " +
									"'display_3_column_items' INTEGER, " +
									"'do_not_display_map' INTEGER, " +
									"'in_app_purchase' INTEGER, " +
									"'short_text' VARCHAR, " +
									"'section_closed_text' VARCHAR, " +
									"'sortorder' INTEGER, " + "'latitude' REAL, "
									+ "'longitude' REAL, " +
									"'compass_offset' INTEGER, " +
									"'compass_position' VARCHAR, " +
									"'area' VARCHAR, " +
									"'first_control_point' VARCHAR, " +
									"'second_control_point' VARCHAR, " +
									"'user_area_radius' REAL, " +
									"'wayfinding_enabled' INTEGER, " +
									"'distance' REAL, "
									+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// Entry at 29 rebuilds BeaconsTab, SiteSectionTab and ItemTab.
				case 29:
					db.execSQL("DROP TABLE IF EXISTS BeaconsTab");
					// This CREATE string has no leading empty literal, unlike the BeaconsTab
					// statements above, but the SQL text it produces declares the same columns.
					db.execSQL("CREATE TABLE 'BeaconsTab'("
							+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
							+ "'app' VARCHAR, "
							+ "'name' VARCHAR, "
							+ "'description' VARCHAR, "
							+ "'uuid' VARCHAR, "
							+ "'major' INTEGER, "
							+ "'minor' INTEGER, "
							+ "'main_location' TEXT, "
							+ "'locations' TEXT, "
							+ "'items' VARCHAR, "
							+ "'rssi' INTEGER, "
							+ "'max_rssi' INTEGER, "
							+ "'distance' REAL, "
							+ "'entry_beacon' INTEGER, "
							+ "'store_beacon' INTEGER, "
							+ "'no_section_switch' INTEGER, "
							+ "'surveysets' VARCHAR, "
							+ "'triviasets' VARCHAR, "
							+ "'tags' VARCHAR, "
							+ "'parent_section_id' INTEGER, "
							+ "'notification' TEXT, "
							+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
					db.execSQL("DROP TABLE IF EXISTS SiteSectionTab");
					db.execSQL(""
							+ "CREATE TABLE 'SiteSectionTab'("
							+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
							+ "'parent_id' INTEGER, "
							+ "'app' INTEGER, "
							+ "'name' VARCHAR, "
							+ "'description' VARCHAR, "
							+ "'list_page_image' VARCHAR, "
							+ "'map_image' VARCHAR, "
							+ "'map_x_dimension' INTEGER, "
							+ "'map_y_dimension' INTEGER, "
							+ "'beacon_map_zoom' REAL, "
							+ "'initial_map_zoom' REAL, " +
							"'map_zoom_x' INTEGER, " +
							"'map_zoom_y' INTEGER, " +
							"'youtube_id' VARCHAR, " +
							"'download_initial_data' INTEGER, " +
							"'display_3_column_items' INTEGER, " +
							"'do_not_display_map' INTEGER, " +
							"'in_app_purchase' INTEGER, " +
							"'short_text' VARCHAR, " +
							"'section_closed_text' VARCHAR, " +
							"'sortorder' INTEGER, " + "'latitude' REAL, "
							+ "'longitude' REAL, " +
							"'compass_offset' INTEGER, " +
							"'compass_position' VARCHAR, " +
							"'area' VARCHAR, " +
							"'first_control_point' VARCHAR, " +
							"'second_control_point' VARCHAR, " +
							"'user_area_radius' REAL, " +
							"'wayfinding_enabled' INTEGER, " +
							"'distance' REAL, "
							+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
					db.execSQL("DROP TABLE IF EXISTS ItemTab");
					db.execSQL("" + "CREATE TABLE 'ItemTab'('_id' INTEGER,"
							+ " 'section_id' INTEGER,"
							+ " 'item_id' VARCHAR,"
							+ " 'map_item_id' VARCHAR,"
							+ " 'name' VARCHAR,"
							+ " 'short_header' VARCHAR,"
							+ " 'image' VARCHAR,"
							+ " 'description' VARCHAR,"
							+ " 'youtube_id' VARCHAR,"
							+ " 'audio' VARCHAR,"
							+ " 'download_initial_data' INTEGER,"
							+ " 'map_x_dimension' INTEGER,"
							+ " 'map_y_dimension' INTEGER,"
							+ " 'latitude' REAL,"
							+ " 'longitude' REAL,"
							+ " 'order_num' INTEGER,"
							+ " 'status' INTEGER,"
							+ " 'show_treasure_hunt' INTEGER,"
							+ " 'scavenger_hunt' INTEGER,"
							+ " 'in_app_purchase' INTEGER,"
							+ " 'only_view_at_museum' INTEGER,"
							+ " 'has_ar_sdks' INTEGER,"
							+ " 'photos' VARCHAR,"
							+ " 'favorite_id' INTEGER,"
							+ " 'categories_ids' VARCHAR,"
							+ " 'locations' VARCHAR,"
							+ " 'createdDate' VARCHAR DEFAULT (datetime('now','localtime')), "
							+ " PRIMARY KEY (_id, section_id)) ");
				// Entry at 30 rebuilds SiteSectionTab and SectionDetailTab before the BeaconsTab
				// step of case 31.
				case 30:
					db.execSQL("DROP TABLE IF EXISTS SiteSectionTab");
					db.execSQL(""
							+ "CREATE TABLE 'SiteSectionTab'("
							+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
							+ "'parent_id' INTEGER, "
							+ "'app' INTEGER, "
							+ "'name' VARCHAR, "
							+ "'description' VARCHAR, "
							+ "'list_page_image' VARCHAR, "
							+ "'map_image' VARCHAR, "
							+ "'map_x_dimension' INTEGER, "
							+ "'map_y_dimension' INTEGER, "
							+ "'beacon_map_zoom' REAL, "
							+ "'initial_map_zoom' REAL, " +
							"'map_zoom_x' INTEGER, " +
							"'map_zoom_y' INTEGER, " +
							"'youtube_id' VARCHAR, " +
							"'download_initial_data' INTEGER, " +
							"'display_3_column_items' INTEGER, " +
							"'do_not_display_map' INTEGER, " +
							"'in_app_purchase' INTEGER, " +
							"'short_text' VARCHAR, " +
							"'section_closed_text' VARCHAR, " +
							"'sortorder' INTEGER, " + "'latitude' REAL, "
							+ "'longitude' REAL, " +
							"'compass_offset' INTEGER, " +
							"'compass_position' VARCHAR, " +
							"'area' VARCHAR, " +
							"'first_control_point' VARCHAR, " +
							"'second_control_point' VARCHAR, " +
							"'user_area_radius' REAL, " +
							"'wayfinding_enabled' INTEGER, " +
							"'distance' REAL, "
							+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");

					db.execSQL("DROP TABLE IF EXISTS SectionDetailTab");
					db.execSQL(""
							+ "CREATE TABLE 'SectionDetailTab'("
							+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
							+ "'parent_id' INTEGER, "
							+ "'app' INTEGER, "
							+ "'name' VARCHAR, "
							+ "'description' VARCHAR, "
							+ "'list_page_image' VARCHAR, "
							+ "'map_image' VARCHAR, "
							+ "'map_x_dimension' INTEGER, "
							+ "'map_y_dimension' INTEGER, "
							+ "'beacon_map_zoom' REAL, "
							+ "'initial_map_zoom' REAL, " +
							"'map_zoom_x' INTEGER, " +
							"'map_zoom_y' INTEGER, " +
							"'youtube_id' VARCHAR, " +
							"'short_text' VARCHAR, " +
							"'section_closed_text' VARCHAR, " +
							"'sortorder' INTEGER, " + "'video_iframe' VARCHAR, "
							+ "'children_ids' VARCHAR, " + "'items_ids' VARCHAR, "
							+ "'beacons_ids' VARCHAR, "
							+ "'download_initial_data' INTEGER, "
							+ "'display_3_column_items' INTEGER, "
							+ "'do_not_display_map' INTEGER, "
							+ "'in_app_purchase' INTEGER, " +
							"'latitude' REAL, " +
							"'longitude' REAL, " +
							"'compass_offset' INTEGER, " +
							"'compass_position' VARCHAR, " +
							"'area' VARCHAR, " +
							"'first_control_point' VARCHAR, " +
							"'second_control_point' VARCHAR, " +
							"'user_area_radius' REAL, " +
							"'distance' REAL, "
							+ "'wayfinding_enabled' INTEGER, " + "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// Entry at 31 rebuilds only BeaconsTab here and then continues into case 32.
				case 31:
					db.execSQL("DROP TABLE IF EXISTS BeaconsTab");
					db.execSQL("CREATE TABLE 'BeaconsTab'("
							+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
							+ "'app' VARCHAR, "
							+ "'name' VARCHAR, "
							+ "'description' VARCHAR, "
							+ "'uuid' VARCHAR, "
							+ "'major' INTEGER, "
							+ "'minor' INTEGER, "
							+ "'main_location' TEXT, "
							+ "'locations' TEXT, "
							+ "'items' VARCHAR, "
							+ "'rssi' INTEGER, "
							+ "'max_rssi' INTEGER, "
							+ "'distance' REAL, "
							+ "'entry_beacon' INTEGER, "
							+ "'store_beacon' INTEGER, "
							+ "'no_section_switch' INTEGER, "
							+ "'surveysets' VARCHAR, "
							+ "'triviasets' VARCHAR, "
							+ "'tags' VARCHAR, "
							+ "'parent_section_id' INTEGER, "
							+ "'notification' TEXT, "
							+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// Entry at 32 rebuilds only ItemTab here.
				case 32:
					db.execSQL("DROP TABLE IF EXISTS ItemTab");
					db.execSQL("" + "CREATE TABLE 'ItemTab'('_id' INTEGER,"
							+ " 'section_id' INTEGER,"
							+ " 'item_id' VARCHAR,"
							+ " 'map_item_id' VARCHAR,"
							+ " 'name' VARCHAR,"
							+ " 'short_header' VARCHAR,"
							+ " 'image' VARCHAR,"
							+ " 'description' VARCHAR,"
							+ " 'youtube_id' VARCHAR,"
							+ " 'audio' VARCHAR,"
							+ " 'download_initial_data' INTEGER,"
							+ " 'map_x_dimension' INTEGER,"
							+ " 'map_y_dimension' INTEGER,"
							+ " 'latitude' REAL,"
							+ " 'longitude' REAL,"
							+ " 'order_num' INTEGER,"
							+ " 'status' INTEGER,"
							+ " 'show_treasure_hunt' INTEGER,"
							+ " 'scavenger_hunt' INTEGER,"
							+ " 'in_app_purchase' INTEGER,"
							+ " 'only_view_at_museum' INTEGER,"
							+ " 'has_ar_sdks' INTEGER,"
							+ " 'photos' VARCHAR,"
							+ " 'favorite_id' INTEGER,"
							+ " 'categories_ids' VARCHAR,"
							+ " 'locations' VARCHAR,"
							+ " 'createdDate' VARCHAR DEFAULT (datetime('now','localtime')), "
							+ " PRIMARY KEY (_id, section_id)) ");
				// Entry at 33 rebuilds only BeaconsTab here before the section tables of case 34.
				case 33:
					db.execSQL("DROP TABLE IF EXISTS BeaconsTab");
					db.execSQL("CREATE TABLE 'BeaconsTab'("
							+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
							+ "'app' VARCHAR, "
							+ "'name' VARCHAR, "
							+ "'description' VARCHAR, "
							+ "'uuid' VARCHAR, "
							+ "'major' INTEGER, "
							+ "'minor' INTEGER, "
							+ "'main_location' TEXT, "
							+ "'locations' TEXT, "
							+ "'items' VARCHAR, "
							+ "'rssi' INTEGER, "
							+ "'max_rssi' INTEGER, "
							+ "'distance' REAL, "
							+ "'entry_beacon' INTEGER, "
							+ "'store_beacon' INTEGER, "
							+ "'no_section_switch' INTEGER, "
							+ "'surveysets' VARCHAR, "
							+ "'triviasets' VARCHAR, "
							+ "'tags' VARCHAR, "
							+ "'parent_section_id' INTEGER, "
							+ "'notification' TEXT, "
							+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// Entry at 34 rebuilds SiteSectionTab and SectionDetailTab.
				case 34:
					db.execSQL("DROP TABLE IF EXISTS SiteSectionTab");
					db.execSQL(""
							+ "CREATE TABLE 'SiteSectionTab'("
							+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
							+ "'parent_id' INTEGER, "
							+ "'app' INTEGER, "
							+ "'name' VARCHAR, "
							+ "'description' VARCHAR, "
							+ "'list_page_image' VARCHAR, "
							+ "'map_image' VARCHAR, "
							+ "'map_x_dimension' INTEGER, "
							+ "'map_y_dimension' INTEGER, "
							+ "'beacon_map_zoom' REAL, "
							+ "'initial_map_zoom' REAL, " +
							"'map_zoom_x' INTEGER, " +
							"'map_zoom_y' INTEGER, " +
							"'youtube_id' VARCHAR, " +
							"'download_initial_data' INTEGER, " +
							"'display_3_column_items' INTEGER, " +
							"'do_not_display_map' INTEGER, " +
							"'in_app_purchase' INTEGER, " +
							"'short_text' VARCHAR, " +
							"'section_closed_text' VARCHAR, " +
							"'sortorder' INTEGER, " + "'latitude' REAL, "
							+ "'longitude' REAL, " +
							"'compass_offset' INTEGER, " +
							"'compass_position' VARCHAR, " +
							"'area' VARCHAR, " +
							"'first_control_point' VARCHAR, " +
							"'second_control_point' VARCHAR, " +
							"'user_area_radius' REAL, " +
							"'wayfinding_enabled' INTEGER, " +
							"'distance' REAL, "
							+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");

					db.execSQL("DROP TABLE IF EXISTS SectionDetailTab");
					db.execSQL(""
							+ "CREATE TABLE 'SectionDetailTab'("
							+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
							+ "'parent_id' INTEGER, "
							+ "'app' INTEGER, "
							+ "'name' VARCHAR, "
							+ "'description' VARCHAR, "
							+ "'list_page_image' VARCHAR, "
							+ "'map_image' VARCHAR, "
							+ "'map_x_dimension' INTEGER, "
							+ "'map_y_dimension' INTEGER, "
							+ "'beacon_map_zoom' REAL, "
							+ "'initial_map_zoom' REAL, " +
							"'map_zoom_x' INTEGER, " +
							"'map_zoom_y' INTEGER, " +
							"'youtube_id' VARCHAR, " +
							"'short_text' VARCHAR, " +
							"'section_closed_text' VARCHAR, " +
							"'sortorder' INTEGER, " + "'video_iframe' VARCHAR, "
							+ "'children_ids' VARCHAR, " + "'items_ids' VARCHAR, "
							+ "'beacons_ids' VARCHAR, "
							+ "'download_initial_data' INTEGER, "
							+ "'display_3_column_items' INTEGER, "
							+ "'do_not_display_map' INTEGER, "
							+ "'in_app_purchase' INTEGER, " +
							"'latitude' REAL, " +
							"'longitude' REAL, " +
							"'compass_offset' INTEGER, " +
							"'compass_position' VARCHAR, " +
							"'area' VARCHAR, " +
							"'first_control_point' VARCHAR, " +
							"'second_control_point' VARCHAR, " +
							"'user_area_radius' REAL, " +
							"'distance' REAL, "
							+ "'wayfinding_enabled' INTEGER, " + "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// Entry at 35 rebuilds only ItemTab here.
				case 35:
					db.execSQL("DROP TABLE IF EXISTS ItemTab");
					db.execSQL("" + "CREATE TABLE 'ItemTab'('_id' INTEGER,"
							+ " 'section_id' INTEGER,"
							+ " 'item_id' VARCHAR,"
							+ " 'map_item_id' VARCHAR,"
							+ " 'name' VARCHAR,"
							+ " 'short_header' VARCHAR,"
							+ " 'image' VARCHAR,"
							+ " 'description' VARCHAR,"
							+ " 'youtube_id' VARCHAR,"
							+ " 'audio' VARCHAR,"
							+ " 'download_initial_data' INTEGER,"
							+ " 'map_x_dimension' INTEGER,"
							+ " 'map_y_dimension' INTEGER,"
							+ " 'latitude' REAL,"
							+ " 'longitude' REAL,"
							+ " 'order_num' INTEGER,"
							+ " 'status' INTEGER,"
							+ " 'show_treasure_hunt' INTEGER,"
							+ " 'scavenger_hunt' INTEGER,"
							+ " 'in_app_purchase' INTEGER,"
							+ " 'only_view_at_museum' INTEGER,"
							+ " 'has_ar_sdks' INTEGER,"
							+ " 'photos' VARCHAR,"
							+ " 'favorite_id' INTEGER,"
							+ " 'categories_ids' VARCHAR,"
							+ " 'locations' VARCHAR,"
							+ " 'createdDate' VARCHAR DEFAULT (datetime('now','localtime')), "
							+ " PRIMARY KEY (_id, section_id)) ");
				// Entry at 36 rebuilds BeaconsTab, the last step for that table before the full
				// reset.
				case 36:
					db.execSQL("DROP TABLE IF EXISTS BeaconsTab");
					db.execSQL("CREATE TABLE 'BeaconsTab'("
							+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
							+ "'app' VARCHAR, "
							+ "'name' VARCHAR, "
							+ "'description' VARCHAR, "
							+ "'uuid' VARCHAR, "
							+ "'major' INTEGER, "
							+ "'minor' INTEGER, "
							+ "'main_location' TEXT, "
							+ "'locations' TEXT, "
							+ "'items' VARCHAR, "
							+ "'rssi' INTEGER, "
							+ "'max_rssi' INTEGER, "
							+ "'distance' REAL, "
							+ "'entry_beacon' INTEGER, "
							+ "'store_beacon' INTEGER, "
							+ "'no_section_switch' INTEGER, "
							+ "'surveysets' VARCHAR, "
							+ "'triviasets' VARCHAR, "
							+ "'tags' VARCHAR, "
							+ "'parent_section_id' INTEGER, "
							+ "'notification' TEXT, "
							+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// Entry at 37 rebuilds three tables: ItemDetailTab, ItemInfoTab and ItemTab.
				case 37:
					db.execSQL("DROP TABLE IF EXISTS ItemDetailTab");
					db.execSQL("CREATE TABLE 'ItemDetailTab'("
							+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
							+ "'app' INTEGER, " + "'item_id' VARCHAR, "
							+ "'map_item_id' VARCHAR, " + "'name' VARCHAR, "
							+ "'short_header' VARCHAR, " + "'image' VARCHAR, "
							+ "'description' VARCHAR, " + "'youtube_id' VARCHAR, "
							+ "'audio' VARCHAR, "
							+ "'download_initial_data' INTEGER, "
							+ "'has_any_related_games' INTEGER, "
							+ "'map_x_dimension' INTEGER, "
							+ "'map_y_dimension' INTEGER, "
							+ "'order_num' INTEGER, " + "'status' INTEGER, "
							+ "'show_treasure_hunt' INTEGER, "
							+ "'scavenger_hunt' INTEGER, "
							+ "'in_app_purchase' INTEGER, "
							+ "'only_view_at_museum' INTEGER, "
							+ "'favorite_id' INTEGER, "
							+ "'categories_ids' VARCHAR, "
							+ "'ar_sdks' INTEGER, "
							+ "'has_ar_sdks' INTEGER, "
							+ "'photos' VARCHAR, " + "'beacons_ids' VARCHAR, "
							+ "'children_list' VARCHAR, "
							+ "'description_list' VARCHAR, "
							+ "'locations' VARCHAR, " + "'videos' VARCHAR, "
							+ "'section_id' INTEGER, "
							+ "'attributes' VARCHAR, "
							+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
					db.execSQL("DROP TABLE IF EXISTS ItemInfoTab");
					db.execSQL(""
							+ "CREATE TABLE 'ItemInfoTab'("
							+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
							+ "'item_id' VARCHAR, " + "'name' VARCHAR, "
							+ "'image' VARCHAR, " + "'ar_sdks' VARCHAR, "
							+ "'has_ar_sdks' INTEGER, "
							+ "'only_view_at_museum' INTEGER, "
							+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
					db.execSQL("DROP TABLE IF EXISTS ItemTab");
					db.execSQL("" + "CREATE TABLE 'ItemTab'('_id' INTEGER,"
							+ " 'section_id' INTEGER,"
							+ " 'item_id' VARCHAR,"
							+ " 'map_item_id' VARCHAR,"
							+ " 'name' VARCHAR,"
							+ " 'short_header' VARCHAR,"
							+ " 'image' VARCHAR,"
							+ " 'description' VARCHAR,"
							+ " 'youtube_id' VARCHAR,"
							+ " 'audio' VARCHAR,"
							+ " 'download_initial_data' INTEGER,"
							+ " 'map_x_dimension' INTEGER,"
							+ " 'map_y_dimension' INTEGER,"
							+ " 'latitude' REAL,"
							+ " 'longitude' REAL,"
							+ " 'order_num' INTEGER,"
							+ " 'status' INTEGER,"
							+ " 'show_treasure_hunt' INTEGER,"
							+ " 'scavenger_hunt' INTEGER,"
							+ " 'in_app_purchase' INTEGER,"
							+ " 'only_view_at_museum' INTEGER,"
							+ " 'has_ar_sdks' INTEGER,"
							+ " 'photos' VARCHAR,"
							+ " 'favorite_id' INTEGER,"
							+ " 'categories_ids' VARCHAR,"
							+ " 'locations' VARCHAR,"
							+ " 'createdDate' VARCHAR DEFAULT (datetime('now','localtime')), "
							+ " PRIMARY KEY (_id, section_id)) ");
				// Entry at 38 rebuilds only SiteSectionTab here and then reaches the full reset.
				case 38:
					db.execSQL("DROP TABLE IF EXISTS SiteSectionTab");
					db.execSQL(""
							+ "CREATE TABLE 'SiteSectionTab'("
							+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
							+ "'parent_id' INTEGER, "
							+ "'app' INTEGER, "
							+ "'name' VARCHAR, "
							+ "'description' VARCHAR, "
							+ "'list_page_image' VARCHAR, "
							+ "'map_image' VARCHAR, "
							+ "'map_x_dimension' INTEGER, "
							+ "'map_y_dimension' INTEGER, "
							+ "'beacon_map_zoom' REAL, "
							+ "'initial_map_zoom' REAL, " +
							"'map_zoom_x' INTEGER, " +
							"'map_zoom_y' INTEGER, " +
							"'youtube_id' VARCHAR, " +
							"'download_initial_data' INTEGER, " +
							"'display_3_column_items' INTEGER, " +
							"'do_not_display_map' INTEGER, " +
							"'in_app_purchase' INTEGER, " +
							"'short_text' VARCHAR, " +
							"'section_closed_text' VARCHAR, " +
							"'sortorder' INTEGER, " + "'latitude' REAL, "
							+ "'longitude' REAL, " +
							"'compass_offset' INTEGER, " +
							"'compass_position' VARCHAR, " +
							"'area' VARCHAR, " +
							"'first_control_point' VARCHAR, " +
							"'second_control_point' VARCHAR, " +
							"'user_area_radius' REAL, " +
							"'wayfinding_enabled' INTEGER, " +
							"'distance' REAL, "
							+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
				// Each entry from 3 to 39 ends up here, so each of them finishes with all thirteen
				// tables dropped and created again. Six tables, NewsTab, InfosTab, TourDetailTab,
				// TourItemTab, EventsTab and EventTimeTab, are touched by no earlier case, so for
				// these entries they are rebuilt only by the onCreate call below.
				case 39:

					// drop has to run before onCreate. The earlier cases leave tables such as
					// BeaconsTab and ItemTab in place, and onCreate's plain CREATE TABLE would
					// fail on the first of them.
					drop(db);
					// Called as a plain method, not through the helper, so these statements join
					// the upgrade's transaction, and a failure in them rolls back every step above
					// as well.
					onCreate(db);

					// ItemDetailTab already exists here, just created by onCreate, so it is
					// dropped first and then created again with onCreate's column list. It is
					// empty either way.
					db.execSQL("DROP TABLE IF EXISTS ItemDetailTab");
					db.execSQL(
							"" + "CREATE TABLE 'ItemDetailTab'("
									+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
									+ "'app' INTEGER, " + "'item_id' VARCHAR, "
									+ "'map_item_id' VARCHAR, " + "'name' VARCHAR, "
									+ "'short_header' VARCHAR, " + "'image' VARCHAR, "
									+ "'description' VARCHAR, " + "'youtube_id' VARCHAR, "
									+ "'audio' VARCHAR, "
									+ "'download_initial_data' INTEGER, "
									+ "'has_any_related_games' INTEGER, "
									+ "'map_x_dimension' INTEGER, "
									+ "'map_y_dimension' INTEGER, "
									+ "'order_num' INTEGER, " + "'status' INTEGER, "
									+ "'show_treasure_hunt' INTEGER, "
									+ "'scavenger_hunt' INTEGER, "
									+ "'in_app_purchase' INTEGER, "
									+ "'only_view_at_museum' INTEGER, "
									+ "'favorite_id' INTEGER, "
									+ "'categories_ids' VARCHAR, "
									+ "'ar_sdks' INTEGER, "
									+ "'has_ar_sdks' INTEGER, "
									+ "'photos' VARCHAR, " + "'beacons_ids' VARCHAR, "
									+ "'children_list' VARCHAR, "
									+ "'description_list' VARCHAR, "
									+ "'locations' VARCHAR, " + "'videos' VARCHAR, "
									+ "'section_id' INTEGER, "
									+ "'attributes' VARCHAR, "
									+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");

				// Entry at 40 is the only one that skips the full reset. It rebuilds just ItemTab
				// and ItemDetailTab, so the other eleven tables keep their rows and definitions.
				// For entries from 3 to 39, these two tables are rebuilt once more after onCreate
				// and stay empty.
				case 40:
					db.execSQL("DROP TABLE IF EXISTS ItemTab");
					db.execSQL("" + "CREATE TABLE 'ItemTab'('_id' INTEGER,"
							+ " 'section_id' INTEGER,"
							+ " 'item_id' VARCHAR,"
							+ " 'map_item_id' VARCHAR,"
							+ " 'name' VARCHAR,"
							+ " 'short_header' VARCHAR,"
							+ " 'image' VARCHAR,"
							+ " 'description' VARCHAR,"
							+ " 'youtube_id' VARCHAR,"
							+ " 'audio' VARCHAR,"
							+ " 'download_initial_data' INTEGER,"
							+ " 'map_x_dimension' INTEGER,"
							+ " 'map_y_dimension' INTEGER,"
							+ " 'latitude' REAL,"
							+ " 'longitude' REAL,"
							+ " 'order_num' INTEGER,"
							+ " 'status' INTEGER,"
							+ " 'show_treasure_hunt' INTEGER,"
							+ " 'scavenger_hunt' INTEGER,"
							+ " 'in_app_purchase' INTEGER,"
							+ " 'only_view_at_museum' INTEGER,"
							+ " 'has_ar_sdks' INTEGER,"
							+ " 'photos' VARCHAR,"
							+ " 'favorite_id' INTEGER,"
							+ " 'categories_ids' VARCHAR,"
							+ " 'locations' VARCHAR,"
							+ " 'createdDate' VARCHAR DEFAULT (datetime('now','localtime')), "
							+ " PRIMARY KEY (_id, section_id)) ");
					// The second of the two rebuilds in this case. Its DROP removes the
					// ItemDetailTab left by case 39 or by version 40, so the CREATE does not
					// conflict.
					db.execSQL("DROP TABLE IF EXISTS ItemDetailTab");
					db.execSQL(
							"" + "CREATE TABLE 'ItemDetailTab'("
									+ "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
									+ "'app' INTEGER, " + "'item_id' VARCHAR, "
									+ "'map_item_id' VARCHAR, " + "'name' VARCHAR, "
									+ "'short_header' VARCHAR, " + "'image' VARCHAR, "
									+ "'description' VARCHAR, " + "'youtube_id' VARCHAR, "
									+ "'audio' VARCHAR, "
									+ "'download_initial_data' INTEGER, "
									+ "'has_any_related_games' INTEGER, "
									+ "'map_x_dimension' INTEGER, "
									+ "'map_y_dimension' INTEGER, "
									+ "'order_num' INTEGER, " + "'status' INTEGER, "
									+ "'show_treasure_hunt' INTEGER, "
									+ "'scavenger_hunt' INTEGER, "
									+ "'in_app_purchase' INTEGER, "
									+ "'only_view_at_museum' INTEGER, "
									+ "'favorite_id' INTEGER, "
									+ "'categories_ids' VARCHAR, "
									+ "'ar_sdks' INTEGER, "
									+ "'has_ar_sdks' INTEGER, "
									+ "'photos' VARCHAR, " + "'beacons_ids' VARCHAR, "
									+ "'children_list' VARCHAR, "
									+ "'description_list' VARCHAR, "
									+ "'locations' VARCHAR, " + "'videos' VARCHAR, "
									+ "'section_id' INTEGER, "
									+ "'attributes' VARCHAR, "
									+ "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))) ");
					// Stops the fall-through before the default branch. Without it, each entry
					// from 3 to 40 would finish with a second drop and onCreate, and an entry at
					// 40 would lose the rows of the eleven tables it keeps.
					break;
				// onUpgrade is only called with oldVersion from 1 to 40, and cases cover 3 to 40,
				// so only versions 1 and 2 land here. For them every table is dropped and rebuilt
				// by onCreate, as at case 39, before the helper records version 41.
				default:
					// Any oldVersion without its own case label reaches this line. For example, if
					// DATABASE_VERSION became 42 with no case for 41, a file at 41 would land here
					// and come back with all thirteen tables empty.
					drop(db);
					// Follows drop in the same order as at case 39, so none of onCreate's CREATE
					// TABLE statements meets an existing table.
					onCreate(db);
					break;
			}
	}
}
