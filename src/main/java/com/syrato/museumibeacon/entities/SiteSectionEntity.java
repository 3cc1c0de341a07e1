/*
 * Maps one site section between its in-memory form and a row of the SiteSectionTab SQLite table,
 * and also supplies it to list screens as a VideoListDisplayCell. Writing goes through
 * getContentValues, which flattens the fields into column values: booleans become 1 or 0, and
 * images, areas and control points become strings from their toDatabase helpers. Reading goes
 * through the Cursor constructor, which reverses each step column by column. The static read, save
 * and cleanSQL methods run against MuseumApp.getDatabase() with the same table name and column
 * constants. A new column therefore needs matching changes in CREATE_TABLE_CLAUSE, the constants,
 * getContentValues and the Cursor constructor.
 */
package com.syrato.museumibeacon.entities;

import android.content.ContentValues;
import android.database.Cursor;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.storage.BaseStorageEntity;
import com.syrato.museumibeacon.utils.VideoListDisplayCell;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SiteSectionEntity extends BaseStorageEntity implements Serializable, VideoListDisplayCell {

    public static final String TABLE_NAME = "SiteSectionTab";
    /**
     * SQLite fills createdDate from its datetime('now','localtime') default, and neither
     * getContentValues nor the Cursor constructor touches it. Boolean fields live in INTEGER
     * columns. The image, area and control point fields live in VARCHAR columns that hold
     * serialized text.
     */
    public static final String CREATE_TABLE_CLAUSE = "CREATE TABLE '" + TABLE_NAME + "'" + "(" +
            "'" + "_id" + "'" + " INTEGER PRIMARY KEY  NOT NULL  UNIQUE , " +
            "'" + "parent_id" + "'" + " INTEGER, " +
            "'" + "app" + "'" + " INTEGER, " +
            "'" + "name" + "'" + " VARCHAR, " +
            "'" + "description" + "'" + " VARCHAR, " +
            "'" + "list_page_image" + "'" + " VARCHAR, " +
            "'" + "map_image" + "'" + " VARCHAR, " +
            "'" + "map_x_dimension" + "'" + " INTEGER, " +
            "'" + "map_y_dimension" + "'" + " INTEGER, " +
            "'" + "beacon_map_zoom" + "'" + " REAL, " +
            "'" + "initial_map_zoom" + "'" + " REAL, " +
            "'" + "map_zoom_x" + "'" + " INTEGER, " +
            "'" + "map_zoom_y" + "'" + " INTEGER, " +
            "'" + "youtube_id" + "'" + " VARCHAR, " +
            "'" + "download_initial_data" + "'" + " INTEGER, " +
            "'" + "display_3_column_items" + "'" + " INTEGER, " +
            "'" + "do_not_display_map" + "'" + " INTEGER, " +
            "'" + "in_app_purchase" + "'" + " INTEGER, " +
            "'" + "short_text" + "'" + " VARCHAR, " +
            "'" + "section_closed_text" + "'" + " VARCHAR, " +
            "'" + "sortorder" + "'" + " INTEGER, " +
            "'" + "latitude" + "'" + " REAL, " +
            "'" + "longitude" + "'" + " REAL, " +
            "'" + "compass_offset" + "'" + " INTEGER, " +
            "'" + "compass_position" + "'" + " VARCHAR, " +
            "'" + "area" + "'" + " VARCHAR, " +
            "'" + "first_control_point" + "'" + " VARCHAR, " +
            "'" + "second_control_point" + "'" + " VARCHAR, " +
            "'" + "user_area_radius" + "'" + " REAL, " +
            "'" + "wayfinding_enabled" + "'" + " INTEGER, " +
            "'" + "distance" + "'" + " REAL, " +
            "'" + "createdDate" + "'" + " VARCHAR DEFAULT (datetime('now','localtime'))" +
            ") ";

    /**
     * Primary key that read(int) matches against the _id column.
     */
    private int id;
    private int parent_id;
    private int app;
    private String name;
    private String description;
    /**
     * Stored as the text from ResourceEntity.toDatabase, and also used as the list cell image
     * returned by getImage.
     */
    private ResourceEntity list_page_image;
    private ResourceEntity map_image;
    private int map_x_dimension;
    private int map_y_dimension;
    /**
     * The two zoom values are floats kept in REAL columns and read back with getFloat.
     */
    private float beacon_map_zoom;
    private float initial_map_zoom;
    private int map_zoom_x;
    private int map_zoom_y;
    private String youtube_id;

    /**
     * These four flags are written as 1 or 0 and read back as true for any stored value greater
     * than 0.
     */
    private boolean download_initial_data;
    private boolean display_3_column_items;
    private boolean do_not_display_map;
    private boolean in_app_purchase;

    private String short_text;
    private String section_closed_text;
    protected double latitude;
    protected double longitude;
    /**
     * Held in a field named sort_order but stored in the sortorder column. It is the first key of
     * both CompareOrderAndName and the ORDER BY in read(String).
     */
    protected int sort_order;
    private int compass_offset;
    private String compass_position;

    /**
     * The whole list is serialized into the single area column by AreaEntity.toDatabase and
     * rebuilt by AreaEntity.fromDatabase.
     */
    private ArrayList<AreaEntity> area;
    private PointEntity first_control_point;
    private PointEntity second_control_point;
    private double user_area_radius;
    private double distance;
    private boolean wayfinding_enabled;

    /**
     * These three public flags are not table columns, and the storage code here never writes or
     * reads them, so a database round trip loses them. They are not transient, so Java
     * serialization still carries them.
     */
    public boolean group_prev;
    public boolean group_next;
    public boolean selected;

    public static final String BUNDLE_KEY = "SiteSectionEntity_KEY";
    public static final String BUNDLE_LIST_KEY = "SiteSectionEntity_LIST_KEY";
    public static final String BUNDLE_ID_KEY = "SiteSectionId";

    /**
     * Column name constants shared by getContentValues and the Cursor constructor. Each one must
     * equal the name in CREATE_TABLE_CLAUSE, or the write and read for that field will not line up
     * with the table.
     */
    public static final String COLUMN_SORTORDER = "sortorder";
    public static final String COLUMN_APP = "app";
    public static final String COLUMN_PARENT_ID = "parent_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_SHORT_TEXT = "short_text";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_INITIAL_DATA = "download_initial_data";
    public static final String COLUMN_IN_APP_PURCHASE = "in_app_purchase";
    public static final String COLUMN_DISPLAY_3_COLUMN_ITEMS = "display_3_column_items";
    public static final String COLUMN_LIST_PAGE_IMAGE = "list_page_image";
    public static final String COLUMN_MAP_IMAGE = "map_image";
    public static final String COLUMN_X_DIMENSION = "map_x_dimension";
    public static final String COLUMN_Y_DIMENSION = "map_y_dimension";
    public static final String COLUMN_BEACON_MAP_ZOOM = "beacon_map_zoom";
    public static final String COLUMN_INITIAL_MAP_ZOOM = "initial_map_zoom";
    public static final String COLUMN_DO_NOT_DISPLAY_MAP = "do_not_display_map";
    public static final String COLUMN_MAP_ZOOM_X = "map_zoom_x";
    public static final String COLUMN_MAP_ZOOM_Y = "map_zoom_y";
    public static final String COLUMN_YOUTUBE_ID = "youtube_id";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_COMPASS_OFFSET = "compass_offset";
    public static final String COLUMN_COMPASS_POSITION = "compass_position";
    public static final String COLUMN_SECTION_CLOSED_TEXT = "section_closed_text";
    public static final String COLUMN_AREA = "area";
    public static final String COLUMN_FIRST_CONTROL_POINT = "first_control_point";
    public static final String COLUMN_SECOND_CONTROL_POINT = "second_control_point";
    public static final String COLUMN_USER_AREA_RADIUS = "user_area_radius";
    public static final String COLUMN_DISTANCE = "distance";
    public static final String COLUMN_WAYFINDING_ENABLED = "wayfinding_enabled";

    @SuppressWarnings("unused")
    public SiteSectionEntity() {
    }

    /**
     * Sets only id and name; every other field keeps its Java default.
     */
    @SuppressWarnings("unused")
    public SiteSectionEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Copies only the fields that SectionDetailEntity exposes. app, sort_order, area, both control
     * points, user_area_radius and distance are not copied and stay 0 or null. A section built
     * this way therefore sorts with order 0 unless those fields are set afterwards.
     */
    public SiteSectionEntity(SectionDetailEntity anEntity) {
        id = anEntity.getId();
        parent_id = anEntity.getParentId();
        name = anEntity.getName();
        description = anEntity.getDescription();
        download_initial_data = anEntity.isDownload_initial_data();
        display_3_column_items = anEntity.isDisplay_3_column_items();
        do_not_display_map = anEntity.isDo_not_display_map();
        in_app_purchase = anEntity.isIn_app_purchase();
        list_page_image = anEntity.getList_page_image();
        map_image = anEntity.getMap_image();
        map_x_dimension = anEntity.getMap_x_dimension();
        map_y_dimension = anEntity.getMap_y_dimension();
        beacon_map_zoom = anEntity.getBeacon_map_zoom();
        initial_map_zoom = anEntity.getInitial_map_zoom();
        map_zoom_x = anEntity.getMap_zoom_x();
        map_zoom_y = anEntity.getMap_zoom_y();
        youtube_id = anEntity.getYoutube_id();
        short_text = anEntity.getShort_text();
        latitude = anEntity.getLatitude();
        longitude = anEntity.getLongitude();
        compass_offset = anEntity.getCompass_offset();
        compass_position = anEntity.getCompass_position();
        section_closed_text = anEntity.getSection_closed_text();
        wayfinding_enabled = anEntity.isWayfinding_enabled();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getApp() {
        return app;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public int getParentId() {
        return parent_id;
    }

    public void setParentId(int parent_id) {
        this.parent_id = parent_id;
    }

    /**
     * List cells show the list page image, not the map image.
     */
    @Override
    public ResourceEntity getImage() {
        return getList_page_image();
    }

    /**
     * A section never shows the video icon and never counts as a 360 video in a list cell.
     */
    @Override
    public boolean showVideoIcon() {
        return false;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * List cells get the short text, not the longer description field.
     */
    @Override
    public String getDesc() {
        return short_text;
    }

    @Override
    public boolean is360Video() {
        return false;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isDownload_initial_data() {
        return download_initial_data;
    }

    public void setDownload_initial_data(boolean download_initial_data) {
        this.download_initial_data = download_initial_data;
    }

    public boolean isDo_not_display_map() {
        return do_not_display_map;
    }

    public void setDo_not_display_map(boolean do_not_display_map) {
        this.do_not_display_map = do_not_display_map;
    }

    public boolean isIn_app_purchase() {
        return in_app_purchase;
    }

    public void setIn_app_purchase(boolean in_app_purchase) {
        this.in_app_purchase = in_app_purchase;
    }

    public boolean isDisplay_3_column_items() {
        return display_3_column_items;
    }

    public void setDisplay_3_column_items(boolean display_3_column_items) {
        this.display_3_column_items = display_3_column_items;
    }

    public ResourceEntity getList_page_image() {
        return list_page_image;
    }

    public void setList_page_image(ResourceEntity list_page_image) {
        this.list_page_image = list_page_image;
    }

    public ResourceEntity getMap_image() {
        return map_image;
    }

    public void setMap_image(ResourceEntity map_image) {
        this.map_image = map_image;
    }

    public int getMap_x_dimension() {
        return map_x_dimension;
    }

    public void setMap_x_dimension(int map_x_dimension) {
        this.map_x_dimension = map_x_dimension;
    }

    public int getMap_y_dimension() {
        return map_y_dimension;
    }

    public void setMap_y_dimension(int map_y_dimension) {
        this.map_y_dimension = map_y_dimension;
    }

    public float getBeacon_map_zoom() {
        return beacon_map_zoom;
    }

    public void setBeacon_map_zoom(float beacon_map_zoom) {
        this.beacon_map_zoom = beacon_map_zoom;
    }

    public float getInitial_map_zoom() {
        return initial_map_zoom;
    }

    public void setInitial_map_zoom(float initial_map_zoom) {
        this.initial_map_zoom = initial_map_zoom;
    }

    public int getMap_zoom_x() {
        return map_zoom_x;
    }

    public void setMap_zoom_x(int map_zoom_x) {
        this.map_zoom_x = map_zoom_x;
    }

    public int getMap_zoom_y() {
        return map_zoom_y;
    }

    public void setMap_zoom_y(int map_zoom_y) {
        this.map_zoom_y = map_zoom_y;
    }

    public String getYoutube_id() {
        return youtube_id;
    }

    public void setYoutube_id(String youtube_id) {
        this.youtube_id = youtube_id;
    }

    public String getShort_text() {
        return short_text;
    }

    public void setShort_text(String short_text) {
        this.short_text = short_text;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getCompass_offset() {
        return compass_offset;
    }

    public void setCompass_offset(int compass_offset) {
        this.compass_offset = compass_offset;
    }

    public String getCompass_position() {
        return compass_position;
    }

    public void setCompass_position(String compass_position) {
        this.compass_position = compass_position;
    }

    public String getSection_closed_text() {
        return section_closed_text;
    }

    public void setSection_closed_text(String section_closed_text) {
        this.section_closed_text = section_closed_text;
    }

    public ArrayList<AreaEntity> getArea() {
        return area;
    }

    public void setArea(ArrayList<AreaEntity> area) {
        this.area = area;
    }

    public PointEntity getFirst_control_point() {
        return first_control_point;
    }

    public void setFirst_control_point(PointEntity first_control_point) {
        this.first_control_point = first_control_point;
    }

    /**
     * Builds a new PointEntity from the coordinates and replaces the previous point object rather
     * than changing it.
     */
    public void setFirst_control_point(int x, int y) {
        this.first_control_point = new PointEntity(x, y);
    }

    public PointEntity getSecond_control_point() {
        return second_control_point;
    }

    public void setSecond_control_point(PointEntity second_control_point) {
        this.second_control_point = second_control_point;
    }

    public void setSecond_control_point(int x, int y) {
        this.second_control_point = new PointEntity(x, y);
    }

    public double getUser_area_radius() {
        return user_area_radius;
    }

    public void setUser_area_radius(double user_area_radius) {
        this.user_area_radius = user_area_radius;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * These accessors use the sort_order field, which maps to the sortorder column.
     */
    public int getSortOrder() {
        return sort_order;
    }

    public void setSortOrder(int sort_order) {
        this.sort_order = sort_order;
    }

    public boolean isWayfinding_enabled() {
        return wayfinding_enabled;
    }

    public void setWayfinding_enabled(boolean wayfinding_enabled) {
        this.wayfinding_enabled = wayfinding_enabled;
    }

    /**
     * Fills the values for one row after the superclass call adds its own entries, putting each
     * field under its column constant. Booleans become 1 or 0: display_3_column_items true and
     * do_not_display_map false give 1 and 0.
     */
    @Override
    public void getContentValues(ContentValues values) {
        super.getContentValues(values);
        values.put(COLUMN_PARENT_ID, getParentId());
        values.put(COLUMN_APP, getApp());
        values.put(COLUMN_NAME, getName());
        values.put(COLUMN_DESCRIPTION, getDescription());
        // The two images are put only when non-null, so an unset image leaves its key out of
        // values entirely instead of storing a null.
        if (getList_page_image() != null) {
            values.put(COLUMN_LIST_PAGE_IMAGE, getList_page_image().toDatabase());
        }
        if (getMap_image() != null) {
            values.put(COLUMN_MAP_IMAGE, getMap_image().toDatabase());
        }
        values.put(COLUMN_X_DIMENSION, getMap_x_dimension());
        values.put(COLUMN_Y_DIMENSION, getMap_y_dimension());
        values.put(COLUMN_BEACON_MAP_ZOOM, getBeacon_map_zoom());
        values.put(COLUMN_INITIAL_MAP_ZOOM, getInitial_map_zoom());
        values.put(COLUMN_MAP_ZOOM_X, getMap_zoom_x());
        values.put(COLUMN_MAP_ZOOM_Y, getMap_zoom_y());
        values.put(COLUMN_YOUTUBE_ID, getYoutube_id());
        values.put(COLUMN_DISPLAY_3_COLUMN_ITEMS, isDisplay_3_column_items() ? 1 : 0);
        values.put(COLUMN_DO_NOT_DISPLAY_MAP, isDo_not_display_map() ? 1 : 0);
        values.put(COLUMN_INITIAL_DATA, isDownload_initial_data() ? 1 : 0);
        values.put(COLUMN_IN_APP_PURCHASE, isIn_app_purchase() ? 1 : 0);
        values.put(COLUMN_SHORT_TEXT, getShort_text());
        values.put(COLUMN_SECTION_CLOSED_TEXT, getSection_closed_text());
        values.put(COLUMN_SORTORDER, getSortOrder());
        values.put(COLUMN_LATITUDE, getLatitude());
        values.put(COLUMN_LONGITUDE, getLongitude());
        values.put(COLUMN_COMPASS_OFFSET, getCompass_offset());
        values.put(COLUMN_COMPASS_POSITION, getCompass_position());
        // area and both control points are always put, so their static toDatabase helpers receive
        // null when those fields are unset.
        values.put(COLUMN_AREA, AreaEntity.toDatabase(getArea()));
        values.put(COLUMN_FIRST_CONTROL_POINT, PointEntity.toDatabase(getFirst_control_point()));
        values.put(COLUMN_SECOND_CONTROL_POINT, PointEntity.toDatabase(getSecond_control_point()));
        values.put(COLUMN_USER_AREA_RADIUS, getUser_area_radius());
        values.put(COLUMN_DISTANCE, getDistance());
        values.put(COLUMN_WAYFINDING_ENABLED, isWayfinding_enabled() ? 1 : 0);
    }

    /**
     * Sorts by ascending sort order and, when the orders are equal, by name with String.compareTo.
     * This matches the first two keys of the ORDER BY in read(String). Orders 2 and 5 give -1. Two
     * sections at order 3 named Atrium and Hall give a negative value because A precedes H.
     * Comparing with > instead of subtracting keeps the sign correct even for extreme int values.
     * Names must be non-null whenever the orders tie, because compareTo is called on them.
     */
    public static class CompareOrderAndName implements Comparator<SiteSectionEntity> {
        @Override
        public int compare(SiteSectionEntity lhs, SiteSectionEntity rhs) {

            int leftS = lhs.getSortOrder();
            int rightS = rhs.getSortOrder();
            if (leftS == rightS) {
                return lhs.getName().compareTo(rhs.getName());
            } else if (leftS > rightS) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * Builds a section from the cursor's current row. The cursor must already be positioned and
     * must include every column named below, which read(String) ensures by selecting *. Each
     * column is found by name through getColumnIndex, so column order in the table does not
     * matter. The serialized image, area and point text goes back through the matching
     * fromDatabase helpers.
     */
    public SiteSectionEntity(Cursor cursor) {
        super(cursor);
        setParentId(cursor.getInt(cursor.getColumnIndex(COLUMN_PARENT_ID)));
        setApp(cursor.getInt(cursor.getColumnIndex(COLUMN_APP)));
        setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
        setDescription(cursor.getString(cursor.getColumnIndex(COLUMN_DESCRIPTION)));
        setList_page_image(ResourceEntity.fromDatabase(cursor.getString(cursor.getColumnIndex(COLUMN_LIST_PAGE_IMAGE))));
        setMap_image(ResourceEntity.fromDatabase(cursor.getString(cursor.getColumnIndex(COLUMN_MAP_IMAGE))));
        setMap_x_dimension(cursor.getInt(cursor.getColumnIndex(COLUMN_X_DIMENSION)));
        setMap_y_dimension(cursor.getInt(cursor.getColumnIndex(COLUMN_Y_DIMENSION)));
        setBeacon_map_zoom(cursor.getFloat(cursor.getColumnIndex(COLUMN_BEACON_MAP_ZOOM)));
        setInitial_map_zoom(cursor.getFloat(cursor.getColumnIndex(COLUMN_INITIAL_MAP_ZOOM)));
        setMap_zoom_x(cursor.getInt(cursor.getColumnIndex(COLUMN_MAP_ZOOM_X)));
        setMap_zoom_y(cursor.getInt(cursor.getColumnIndex(COLUMN_MAP_ZOOM_Y)));
        setYoutube_id(cursor.getString(cursor.getColumnIndex(COLUMN_YOUTUBE_ID)));
        setDownload_initial_data(cursor.getInt(cursor.getColumnIndex(COLUMN_INITIAL_DATA)) > 0);
        setDisplay_3_column_items(cursor.getInt(cursor.getColumnIndex(COLUMN_DISPLAY_3_COLUMN_ITEMS)) > 0);
        setDo_not_display_map(cursor.getInt(cursor.getColumnIndex(COLUMN_DO_NOT_DISPLAY_MAP)) > 0);
        setIn_app_purchase(cursor.getInt(cursor.getColumnIndex(COLUMN_IN_APP_PURCHASE)) > 0);
        setShort_text(cursor.getString(cursor.getColumnIndex(COLUMN_SHORT_TEXT)));
        setSection_closed_text(cursor.getString(cursor.getColumnIndex(COLUMN_SECTION_CLOSED_TEXT)));
        setSortOrder(cursor.getInt(cursor.getColumnIndex(COLUMN_SORTORDER)));
        setLatitude(cursor.getDouble(cursor.getColumnIndex(COLUMN_LATITUDE)));
        setLongitude(cursor.getDouble(cursor.getColumnIndex(COLUMN_LONGITUDE)));
        setCompass_offset(cursor.getInt(cursor.getColumnIndex(COLUMN_COMPASS_OFFSET)));
        setCompass_position(cursor.getString(cursor.getColumnIndex(COLUMN_COMPASS_POSITION)));
        setArea(AreaEntity.fromDatabase(cursor.getString(cursor.getColumnIndex(COLUMN_AREA))));
        setFirst_control_point(PointEntity.fromDatabase(cursor.getString(cursor.getColumnIndex(COLUMN_FIRST_CONTROL_POINT))));
        setSecond_control_point(PointEntity.fromDatabase(cursor.getString(cursor.getColumnIndex(COLUMN_SECOND_CONTROL_POINT))));
        setUser_area_radius(cursor.getDouble(cursor.getColumnIndex(COLUMN_USER_AREA_RADIUS)));
        setDistance(cursor.getDouble(cursor.getColumnIndex(COLUMN_DISTANCE)));
        setWayfinding_enabled(cursor.getInt(cursor.getColumnIndex(COLUMN_WAYFINDING_ENABLED)) > 0);
    }

    /**
     * Passes this table's name and the fixed value 60000L to the inherited three-argument
     * needUpdate; only the caller's where clause varies.
     */
    public static boolean needUpdate(String where) {
        return needUpdate(TABLE_NAME, where, 60000L);
    }

    /**
     * Builds a condition such as _id = 12 for read(String). Returns the first match, or null when
     * no row has that id.
     */
    public static SiteSectionEntity read(int anId) {
        List<SiteSectionEntity> entities = read("_id" + " = " + anId);
        if (entities != null && entities.size() > 0)
            return entities.get(0);
        return null;
    }

    /**
     * Runs select * on the table with an optional where clause and returns every matching row.
     * Rows are sorted by sortorder, then name, then _id, so rows with equal order and name still
     * come back in a fixed order. whereCondition must be non-null because its length is checked.
     * An empty string drops the where clause, giving select * from SiteSectionTab ORDER BY
     * sortorder, name, _id. The condition goes into the SQL exactly as written, with no bound
     * arguments.
     */
    public static ArrayList<SiteSectionEntity> read(String whereCondition) {
        ArrayList<SiteSectionEntity> items = new ArrayList<>();
        String query = "select * from " + TABLE_NAME + ((whereCondition.length() > 0) ? (" where " + whereCondition) : "")
                + " ORDER BY " + COLUMN_SORTORDER + ", " + COLUMN_NAME + ", " + "_id";
        Cursor cursor = MuseumApp.getDatabase().rawQuery(query, null);
        // moveToFirst returns false on an empty result, so the loop is skipped and an empty list
        // is returned, never null. The cursor is closed after the loop in both cases.
        if (cursor.moveToFirst()) {
            do {
                items.add(new SiteSectionEntity(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return items;
    }

    /**
     * Saves the elements one at a time, in list order, through save(SiteSectionEntity). A null
     * list does nothing, and that method skips null elements.
     */
    public static void save(List<SiteSectionEntity> aList) {
        if (aList == null)
            return;
        if (aList != null) {
            for (int i = 0; i < aList.size(); i++) {
                save(aList.get(i));
            }
        }
    }

    /**
     * A null entity is ignored; otherwise the entity is handed to the inherited save together with
     * this table's name.
     */
    public static void save(SiteSectionEntity anEntity) {
        if (anEntity == null)
            return;
        save(TABLE_NAME, anEntity);
    }

    /**
     * Deletes the matching rows directly on the database. With a null where clause,
     * SQLiteDatabase.delete removes every row in the table.
     */
    public static void cleanSQL(String where) {
        MuseumApp.getDatabase().delete(TABLE_NAME, where, null);
    }
}
