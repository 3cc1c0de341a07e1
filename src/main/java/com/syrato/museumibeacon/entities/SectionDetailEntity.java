/*
 * Holds one museum section's text, map layout, display flags, location and its related child
 * sections, items and beacons, and maps it to and from rows of the SectionDetailTab SQLite table.
 * The Cursor constructor fills the scalar fields from one row, and getContentValues writes them
 * back together with id-list strings for the three related collections. The static read(String)
 * builds entities from a raw query, closes the cursor, and then loads each entity's related lists
 * from those stored id strings. Where the children and items are read from depends on
 * WSBase.isOfflineMode at that moment. Saving and the freshness check go through the inherited
 * BaseStorageEntity helpers, with this class's table name.
 */
package com.syrato.museumibeacon.entities;

import android.content.ContentValues;
import android.database.Cursor;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.storage.BaseStorageEntity;
import com.syrato.museumibeacon.ws.WSBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Serializable, so Java serialization of an instance also walks the images, areas,
 * points and related lists; any referenced object that isn't Serializable makes it throw
 * NotSerializableException.
 */
public class SectionDetailEntity extends BaseStorageEntity implements
		Serializable {

	public static final String BUNDLE_KEY = "SectionDetailEntity_KEY";

	private int id;
	private int app;
	private int parent_id;
	private String name;
	private String description;

	/**
	 * Both images are stored as strings through ResourceEntity.toDatabase and fromDatabase. When
	 * an image is null, getContentValues leaves its column out entirely rather than writing NULL.
	 */
	private ResourceEntity list_page_image;
	private ResourceEntity map_image;

	private int map_x_dimension;
	private int map_y_dimension;
	private float beacon_map_zoom;
	private float initial_map_zoom;
	private int map_zoom_x;
	private int map_zoom_y;

	private String youtube_id;
	private String short_text;
	private String section_closed_text;
	private String video_iframe;

	/**
	 * Declared as ArrayList rather than List because setArea takes an ArrayList and receives the
	 * result of AreaEntity.fromDatabase directly; the list is persisted as one string in the area
	 * column.
	 */
	private ArrayList<AreaEntity> area; 
	/**
	 * Each control point is persisted as a string through PointEntity.toDatabase and read back
	 * with PointEntity.fromDatabase.
	 */
	private PointEntity first_control_point; 
	private PointEntity second_control_point;
	
	/**
	 * These flags are stored as INTEGER 1 or 0 and read back as "value > 0", so a stored 2 reads
	 * as true and a negative value reads as false.
	 */
	private boolean display_3_column_items;
	private boolean do_not_display_map;
	private boolean in_app_purchase;
	private boolean download_initial_data;
	private boolean wayfinding_enabled;
	
	protected double latitude;
	protected double longitude;
	private double user_area_radius;
	/**
	 * Persisted as-is in the distance REAL column, like the other coordinates and the radius.
	 */
	private double distance;
	private int  compass_offset;
	private String compass_position;
	
	/**
	 * The Cursor constructor never fills these three lists; only read(String) or the setters and
	 * add methods do, so an entity built straight from a cursor has them null.
	 */
	private List<SiteSectionEntity> children;	
	private List<ItemEntity> items;
	private List<BeaconsEntity> beacons;

	/**
	 * Persisted in the column named sortorder, without the underscore, through COLUMN_SORTORDER.
	 */
	protected int sort_order;

	public SectionDetailEntity() {
		super();
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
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

	public String getName() {
		return name;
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
	public String getVideo_iframe() {
		return video_iframe;
	}
	public void setVideo_iframe(String video_iframe) {
		this.video_iframe = video_iframe;
	}
	public List<BeaconsEntity> getBeacons() {
		return beacons;
	}
	public void setBeacons(List<BeaconsEntity> beacons) {
		this.beacons = beacons;
	}
	/**
	 * Creates the list on first use, so adding works after a null list. After setBeacons, this
	 * appends to the very list the caller passed in.
	 */
	public void addBeacon(BeaconsEntity beacon) {
		if (this.beacons == null) {
			this.beacons = new ArrayList<BeaconsEntity>();
		}
		this.beacons.add(beacon);
	}
	public List<SiteSectionEntity> getChildren() {
		return children;
	}
	public void setChildren(List<SiteSectionEntity> children) {
		this.children = children;
	}
	/**
	 * Same lazy creation as addBeacon, for the child section list.
	 */
	public void addChildren(SiteSectionEntity section) {
		if (this.children == null) {
			this.children = new ArrayList<SiteSectionEntity>();
		}
		this.children.add(section);
	}
	public List<ItemEntity> getItems() {
		return items;
	}
	public void setItems(List<ItemEntity> items) {
		this.items = items;
	}
	/**
	 * Same lazy creation as addBeacon, for the item list.
	 */
	public void addItem(ItemEntity item) {
		if (this.items == null) {
			this.items = new ArrayList<ItemEntity>();
		}
		this.items.add(item);
	}
	
	public ArrayList<AreaEntity> getArea() {
		return area;
	}
	public void setArea(ArrayList<AreaEntity> list) {
		this.area = list;
	}
	
	public PointEntity getFirst_control_point() {
		return first_control_point;
	}
	/**
	 * Builds a new PointEntity from the two coordinates, replacing any earlier point rather than
	 * changing it.
	 */
	public void setFirst_control_point(int x, int y) {
		this.first_control_point = new PointEntity(x,y);
	}
	public void setFirst_control_point(PointEntity point) {
		this.first_control_point = point;
	}
	
	public PointEntity getSecond_control_point() {
		return second_control_point;
	}
	public void setSecond_control_point(int x, int y) {
		this.second_control_point = new PointEntity(x,y);
	}
	public void setSecond_control_point(PointEntity point) {
		this.second_control_point = point;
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
	
	public boolean isWayfinding_enabled() {
		return wayfinding_enabled;
	}
	public void setWayfinding_enabled(boolean wayfinding_enabled) {
		this.wayfinding_enabled = wayfinding_enabled;
	}
		
	public int getSortOrder() {
		return sort_order;
	}

	public void setSortOrder(int sort_order) {
		this.sort_order = sort_order;
	}
	
	// DATABASE PART

	public static final String TABLE_NAME = "SectionDetailTab";
	/**
	 * Each persisted field needs a column here, a COLUMN_ constant, a line in the Cursor
	 * constructor and a line in getContentValues. The three *_ids columns hold the strings that
	 * read(String) splices into "_id in (...)" clauses. createdDate has no constant and is only
	 * filled by its default of local time.
	 */
	public static final String CREATE_TABLE_CLAUSE = "CREATE TABLE 'SectionDetailTab'('_id'"
			+ " INTEGER PRIMARY KEY  NOT NULL  UNIQUE , 'parent_id'"
			+ " INTEGER, 'app' INTEGER, 'name'"
			+ " VARCHAR, 'description' VARCHAR, 'list_page_image'"
			+ " VARCHAR, 'map_image' VARCHAR, 'map_x_dimension'"
			+ " INTEGER, 'map_y_dimension' INTEGER, 'beacon_map_zoom' REAL, "
			+ "'initial_map_zoom' REAL, 'map_zoom_x' INTEGER, "
			+ "'map_zoom_y' INTEGER, 'youtube_id' VARCHAR, "
			+ "'short_text' VARCHAR, 'section_closed_text' VARCHAR, "
			+ "'sortorder' INTEGER, 'video_iframe' VARCHAR, "
			+ "'children_ids' VARCHAR, 'items_ids' VARCHAR, "
			+ "'beacons_ids' VARCHAR, "
			+ "'download_initial_data' INTEGER, 'display_3_column_items' INTEGER, "
			+ "'do_not_display_map' INTEGER, 'in_app_purchase' INTEGER, "
			+ "'latitude' REAL, 'longitude' REAL, 'compass_offset' INTEGER, "
			+ "'compass_position' VARCHAR, "
			+ "'area' VARCHAR, 'first_control_point' VARCHAR, 'second_control_point' VARCHAR, "
			+ "'user_area_radius' REAL, 'distance' REAL, "
			+ "'wayfinding_enabled' INTEGER, "
			+ "'createdDate'"
			+ " VARCHAR DEFAULT (datetime('now','localtime'))) ";

	public static final String COLUMN_PARENT_ID = "parent_id";
	public static final String COLUMN_APP = "app";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_DESCRIPTION = "description";
	public static final String COLUMN_LIST_PAGE_IMAGE = "list_page_image";
	public static final String COLUMN_MAP_IMAGE = "map_image";
	public static final String COLUMN_X_DIMENSION = "map_x_dimension";
	public static final String COLUMN_Y_DIMENSION = "map_y_dimension";
	public static final String COLUMN_BEACON_MAP_ZOOM = "beacon_map_zoom";
	public static final String COLUMN_INITIAL_MAP_ZOOM = "initial_map_zoom";
	public static final String COLUMN_MAP_ZOOM_X = "map_zoom_x";
	public static final String COLUMN_MAP_ZOOM_Y = "map_zoom_y";
	public static final String COLUMN_YOUTUBE_ID = "youtube_id";
	public static final String COLUMN_SHORT_TEXT = "short_text";
	public static final String COLUMN_SECTION_CLOSED_TEXT = "section_closed_text";
	/**
	 * The column name differs from the field sort_order, so SQL that filters or orders on this
	 * value must use sortorder.
	 */
	public static final String COLUMN_SORTORDER = "sortorder";
	public static final String COLUMN_VIDEO_IFRAME = "video_iframe";
	/**
	 * The three id-list columns are written by getContentValues but read only in read(String), not
	 * in the Cursor constructor.
	 */
	public static final String COLUMN_CHILDREN_IDS = "children_ids";
	public static final String COLUMN_ITEMS_IDS = "items_ids";
	public static final String COLUMN_BEACONS_IDS = "beacons_ids";
	public static final String COLUMN_INITIAL_DATA = "download_initial_data";
	public static final String COLUMN_DISPLAY_3_COLUMN_ITEMS = "display_3_column_items";
	public static final String COLUMN_DO_NOT_DISPLAY_MAP = "do_not_display_map";
	public static final String COLUMN_IN_APP_PURCHASE = "in_app_purchase";
	public static final String COLUMN_LATITUDE = "latitude";
	public static final String COLUMN_LONGITUDE = "longitude";
	public static final String COLUMN_COMPASS_OFFSET = "compass_offset";
	public static final String COLUMN_COMPASS_POSITION = "compass_position";
	public static final String COLUMN_AREA = "area";
	public static final String COLUMN_FIRST_CONTROL_POINT = "first_control_point";
	public static final String COLUMN_SECOND_CONTROL_POINT = "second_control_point";
	public static final String COLUMN_USER_AREA_RADIUS = "user_area_radius";
	public static final String COLUMN_DISTANCE = "distance";
	public static final String COLUMN_WAYFINDING_ENABLED = "wayfinding_enabled";	

	/**
	 * Reads the row the cursor currently points at, so the cursor must already be positioned and
	 * must include every column named here. A missing column gives getColumnIndex -1, which the
	 * getters can't read.
	 */
	public SectionDetailEntity(Cursor c) {
		super(c);

		setApp(c.getInt(c.getColumnIndex(COLUMN_APP)));
		setParentId(c.getInt(c.getColumnIndex(COLUMN_PARENT_ID)));
		setName(c.getString(c.getColumnIndex(COLUMN_NAME)));
		setDescription(c.getString(c.getColumnIndex(COLUMN_DESCRIPTION)));
		setList_page_image(ResourceEntity.fromDatabase(c.getString(c.getColumnIndex(COLUMN_LIST_PAGE_IMAGE))));
		setMap_image(ResourceEntity.fromDatabase(c.getString(c.getColumnIndex(COLUMN_MAP_IMAGE))));
		setMap_x_dimension(c.getInt(c.getColumnIndex(COLUMN_X_DIMENSION)));
		setMap_y_dimension(c.getInt(c.getColumnIndex(COLUMN_Y_DIMENSION)));
		setBeacon_map_zoom(c.getFloat(c.getColumnIndex(COLUMN_BEACON_MAP_ZOOM)));
		setInitial_map_zoom(c.getFloat(c.getColumnIndex(COLUMN_INITIAL_MAP_ZOOM)));
		setMap_zoom_x(c.getInt(c.getColumnIndex(COLUMN_MAP_ZOOM_X)));
		setMap_zoom_y(c.getInt(c.getColumnIndex(COLUMN_MAP_ZOOM_Y)));		
		setYoutube_id(c.getString(c.getColumnIndex(COLUMN_YOUTUBE_ID)));		
		setShort_text(c.getString(c.getColumnIndex(COLUMN_SHORT_TEXT)));
		setSection_closed_text(c.getString(c.getColumnIndex(COLUMN_SECTION_CLOSED_TEXT)));
		setSortOrder(c.getInt(c.getColumnIndex(COLUMN_SORTORDER)));
		setVideo_iframe(c.getString(c.getColumnIndex(COLUMN_VIDEO_IFRAME)));
		// SQLite has no boolean type, so each flag comes back as an integer that is turned into
		// true only when it is above zero; for example, 1 gives true and 0 gives false.
		setDisplay_3_column_items(c.getInt(c.getColumnIndex(COLUMN_DISPLAY_3_COLUMN_ITEMS)) > 0);
		setDo_not_display_map(c.getInt(c.getColumnIndex(COLUMN_DO_NOT_DISPLAY_MAP)) > 0);
		setIn_app_purchase(c.getInt(c.getColumnIndex(COLUMN_IN_APP_PURCHASE)) > 0);
		setDownload_initial_data(c.getInt(c.getColumnIndex(COLUMN_INITIAL_DATA)) > 0);
		setLatitude(c.getDouble(c.getColumnIndex(COLUMN_LATITUDE)));
		setLongitude(c.getDouble(c.getColumnIndex(COLUMN_LONGITUDE)));
		setCompass_offset(c.getInt(c.getColumnIndex(COLUMN_COMPASS_OFFSET)));
		setCompass_position(c.getString(c.getColumnIndex(COLUMN_COMPASS_POSITION)));
		setArea(AreaEntity.fromDatabase(c.getString(c.getColumnIndex(COLUMN_AREA))));
		setFirst_control_point(PointEntity.fromDatabase(c.getString(c.getColumnIndex(COLUMN_FIRST_CONTROL_POINT))));
		setSecond_control_point(PointEntity.fromDatabase(c.getString(c.getColumnIndex(COLUMN_SECOND_CONTROL_POINT))));
		setUser_area_radius(c.getDouble(c.getColumnIndex(COLUMN_USER_AREA_RADIUS)));
		setDistance(c.getDouble(c.getColumnIndex(COLUMN_DISTANCE)));
		setWayfinding_enabled(c.getInt(c.getColumnIndex(COLUMN_WAYFINDING_ENABLED)) > 0);
	}

	/**
	 * Fills cv from the inherited values first, then adds this class's columns. The three related
	 * lists go in as id strings, and booleans as 1 or 0, mirroring how the Cursor constructor
	 * decodes them.
	 */
	@Override
	public void getContentValues(ContentValues cv) {
		super.getContentValues(cv);		
		cv.put(COLUMN_APP, this.getApp());
		cv.put(COLUMN_PARENT_ID, this.getParentId());
		cv.put(COLUMN_NAME, this.getName());
		cv.put(COLUMN_DESCRIPTION, this.getDescription());
		if(this.getList_page_image()!=null)
			cv.put(COLUMN_LIST_PAGE_IMAGE, this.getList_page_image().toDatabase());
		if(this.getMap_image()!=null)
			cv.put(COLUMN_MAP_IMAGE, this.getMap_image().toDatabase());
		cv.put(COLUMN_X_DIMENSION, this.getMap_x_dimension());
		cv.put(COLUMN_Y_DIMENSION, this.getMap_y_dimension());
		cv.put(COLUMN_BEACON_MAP_ZOOM, this.getBeacon_map_zoom());	
		cv.put(COLUMN_INITIAL_MAP_ZOOM, this.getInitial_map_zoom());
		cv.put(COLUMN_MAP_ZOOM_X, this.getMap_zoom_x());
		cv.put(COLUMN_MAP_ZOOM_Y, this.getMap_zoom_y());
		cv.put(COLUMN_YOUTUBE_ID, this.getYoutube_id());
		cv.put(COLUMN_SHORT_TEXT, this.getShort_text());
		cv.put(COLUMN_SECTION_CLOSED_TEXT, this.getSection_closed_text());
		cv.put(COLUMN_SORTORDER, this.getSortOrder());		
		cv.put(COLUMN_VIDEO_IFRAME, this.getVideo_iframe());
		// The strings from the inherited getIds are what read(String) later inserts unchanged
		// between "_id in (" and ")", so their format must stay valid inside that SQL list.
		cv.put(COLUMN_CHILDREN_IDS, this.getIds(this.getChildren()));
		cv.put(COLUMN_ITEMS_IDS, this.getIds(this.getItems()));
		cv.put(COLUMN_BEACONS_IDS, this.getIds(this.getBeacons()));
		cv.put(COLUMN_DISPLAY_3_COLUMN_ITEMS, this.isDisplay_3_column_items() ? 1:0);
		cv.put(COLUMN_DO_NOT_DISPLAY_MAP, this.isDo_not_display_map() ? 1:0);
		cv.put(COLUMN_IN_APP_PURCHASE, this.isIn_app_purchase() ? 1:0);
		cv.put(COLUMN_INITIAL_DATA, this.isDownload_initial_data() ? 1:0);
		cv.put(COLUMN_LATITUDE, this.getLatitude());
		cv.put(COLUMN_LONGITUDE, this.getLongitude());
		cv.put(COLUMN_COMPASS_OFFSET, this.getCompass_offset());
		cv.put(COLUMN_COMPASS_POSITION, this.getCompass_position());
		cv.put(COLUMN_AREA, AreaEntity.toDatabase(this.getArea()));
		cv.put(COLUMN_FIRST_CONTROL_POINT, PointEntity.toDatabase(this.getFirst_control_point()));
		cv.put(COLUMN_SECOND_CONTROL_POINT, PointEntity.toDatabase(this.getSecond_control_point()));
		cv.put(COLUMN_USER_AREA_RADIUS, this.getUser_area_radius());
		cv.put(COLUMN_DISTANCE, this.getDistance());
		cv.put(COLUMN_WAYFINDING_ENABLED, this.isWayfinding_enabled() ? 1 : 0);		
	}

	/**
	 * Passes a threshold of 60 * 1000L, that is 60000 milliseconds or one minute, to the inherited
	 * check for this table. The L keeps the product a long.
	 */
	public static boolean needUpdate(String criteria) {
		return needUpdate(TABLE_NAME, criteria, 60 * 1000L);
	}

	/**
	 * Builds a where clause such as "_id = 5" and returns the first matching entity, or null when
	 * no row matches.
	 */
	public static SectionDetailEntity read(int id) {
		List<SectionDetailEntity> list = read("_id = " + id);
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * where must not be null, since where.length() is called on it; an empty string drops the
	 * where clause and reads every row of the table.
	 */
	public static ArrayList<SectionDetailEntity> read(String where) {
		ArrayList<SectionDetailEntity> list = new ArrayList<SectionDetailEntity>();
		// Each map is keyed by the entity's index in list and holds that row's raw id string. The
		// related lists are loaded only after the cursor below is closed, so no further query runs
		// while it is still open.
		Map<Integer, String> childrenToRetriev = new HashMap<Integer, String>();
		Map<Integer, String> itemsToRetriev = new HashMap<Integer, String>();
		Map<Integer, String> beaconToRetriev = new HashMap<Integer, String>();
		String sql;
		sql = "select * from " + TABLE_NAME + "";
		sql += where.length() > 0 ? " where " + where : "";

		Cursor c = MuseumApp.getDatabase().rawQuery(sql, null);
		if (c.moveToFirst()) {
			do {
				list.add(new SectionDetailEntity(c));
				String childrenIds = c.getString(c.getColumnIndex(COLUMN_CHILDREN_IDS));
				if (childrenIds != null && childrenIds.length() > 0) {
					// list.size() - 1 is the index of the entity just added; for example, the
					// third row read is stored under key 2. Null or empty id strings are skipped,
					// so those entities keep a null list.
					childrenToRetriev.put(list.size() - 1, childrenIds);
				}
				String itemIds = c.getString(c.getColumnIndex(COLUMN_ITEMS_IDS));
				if (itemIds != null && itemIds.length() > 0) {
					itemsToRetriev.put(list.size() - 1, itemIds);
				}
				String beaconIds = c.getString(c.getColumnIndex(COLUMN_BEACONS_IDS));
				if (beaconIds != null && beaconIds.length() > 0) {
					beaconToRetriev.put(list.size() - 1, beaconIds);
				}
			} while (c.moveToNext());
		}
		c.close();

		for (int k : childrenToRetriev.keySet()) {
			// In offline mode, children are read as SiteSectionEntity rows from this same table
			// through readSectionList; otherwise SiteSectionEntity.read is used. A stored string
			// "3,7" becomes the clause "_id in (3,7)".
			if(WSBase.isOfflineMode())
				list.get(k).setChildren(readSectionList("_id in (" + childrenToRetriev.get(k) + ")"));
			else
				list.get(k).setChildren(SiteSectionEntity.read("_id in (" + childrenToRetriev.get(k) + ")"));
		}
		for (int k : itemsToRetriev.keySet()) {
			// Items are also limited to this section: for section 12 with stored ids "4,5", the
			// clause becomes "_id in (4,5) and section_id = 12". Offline mode reads them through
			// ItemDetailEntity.readItems instead of ItemEntity.read.
			if(WSBase.isOfflineMode())
				list.get(k).setItems(ItemDetailEntity.readItems("_id in (" + itemsToRetriev.get(k) + ")" + " and "
							+ "section_id = " + list.get(k).getId()));
			else
				list.get(k).setItems(ItemEntity.read("_id in (" + itemsToRetriev.get(k) + ")" + " and "
							+ "section_id = " + list.get(k).getId()));
		}
		// Beacons come from BeaconsEntity.read in both modes, with no section filter.
		for (int k : beaconToRetriev.keySet()) {
			list.get(k).setBeacons(
					BeaconsEntity.read("_id in (" + beaconToRetriev.get(k) + ")"));
		}
		return list;
	}

	/**
	 * Wraps the id in "_id = id" and hands it to the string overload.
	 */
	public static SiteSectionEntity readSiteSection(int id) {
		return readSiteSection("_id = " + id);
	}

	/**
	 * Queries this table but builds SiteSectionEntity objects from the rows. It reads every
	 * matching row yet returns only the first, or null when none match.
	 */
	public static SiteSectionEntity readSiteSection(String where) {
		ArrayList<SiteSectionEntity> list = new ArrayList<SiteSectionEntity>();
		Cursor c;
		String sql;
		sql = "select * from " + TABLE_NAME + "";
		sql += where.length() > 0 ? " where " + where : "";
		c = MuseumApp.getDatabase().rawQuery(sql, null);
		if (c.moveToFirst()) {
			do {
				list.add(new SiteSectionEntity(c));
			} while (c.moveToNext());
		}
		c.close();
		return list.size() > 0 ? list.get(0) : null;
	}
	
	/**
	 * Same query shape as readSiteSection but returns all matches, and an empty list when none
	 * match. read(String) uses it for children in offline mode.
	 */
	public static ArrayList<SiteSectionEntity> readSectionList(String where) {
		ArrayList<SiteSectionEntity> list = new ArrayList<SiteSectionEntity>();
		Cursor c;
		String sql;
		sql = "select * from " + TABLE_NAME + "";
		sql += where.length() > 0 ? " where " + where : "";
		c = MuseumApp.getDatabase().rawQuery(sql, null);
		if (c.moveToFirst()) {
			do {
				list.add(new SiteSectionEntity(c));
			} while (c.moveToNext());
		}
		c.close();
		return list;
	}

	/**
	 * A null list is ignored; each element goes through save(SectionDetailEntity), which skips
	 * null elements.
	 */
	public static void save(List<SectionDetailEntity> list) {
		if (list != null) {
			for (int k = 0; k < list.size(); k++) {
				save(list.get(k));
			}
		}
	}

	/**
	 * Returns quietly for null; otherwise hands the entity to the inherited save for this table.
	 */
	public static void save(SectionDetailEntity item) {
		if (item == null) {
			return;
		}
		save(TABLE_NAME, item);
	}

	/**
	 * Deletes the rows matching where via SQLiteDatabase.delete; a null where removes every row in
	 * the table, and the returned count of deleted rows is discarded.
	 */
	public static void cleanSQL(String where) {
		MuseumApp.getDatabase().delete(TABLE_NAME, where, null);
	}
}
