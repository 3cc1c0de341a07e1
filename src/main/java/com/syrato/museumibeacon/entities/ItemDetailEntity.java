/*
 * Stores a museum item's detail record in a SQLite table and reads it back. getContentValues turns
 * the scalar fields into columns, and turns the nested lists (photos, AR SDKs, children,
 * descriptions, locations, videos, attributes) into strings through each entity's static
 * serializer. Categories and beacons are kept only as id lists, and the Cursor constructor
 * reverses the string columns. The static read(String) runs a query ordered by order_num and
 * builds an entity per row while noting category, beacon and section ids. It closes the cursor and
 * then loads those related records with separate reads. save writes the row and then its
 * categories and beacons, and readItems and readItemInfo reuse the same query shape to build
 * lighter objects.
 */
package com.syrato.museumibeacon.entities;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.storage.BaseStorageEntity;
import com.syrato.museumibeacon.ws.WSBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemDetailEntity extends BaseStorageEntity implements Serializable{

	public static final String TABLE_NAME = "ItemDetailTab";

	/**
	 * These column names are shared by CREATE_TABLE_CLAUSE, getContentValues, the Cursor
	 * constructor, read and the readItemInfo projection, so renaming a constant renames the column
	 * in all of those places at once.
	 */
	public static final String COLUMN_APP = "app";
	public static final String COLUMN_ITEM_ID = "item_id";
	public static final String COLUMN_MAP_ITEM_ID = "map_item_id";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_SHORT_HEADER = "short_header";
	public static final String COLUMN_IMAGE = "image";
	public static final String COLUMN_DESCRIPTION = "description";
	public static final String COLUMN_YOUTUBE_ID = "youtube_id";
	public static final String COLUMN_AUDIO = "audio";
	public static final String COLUMN_INITIAL_DATA = "download_initial_data";
	public static final String COLUMN_HAS_ANY_RELATED_GAMES = "has_any_related_games";
	public static final String COLUMN_X_DIMENSION = "map_x_dimension";
	public static final String COLUMN_Y_DIMENSION = "map_y_dimension";
	public static final String COLUMN_ORDER_NUM = "order_num";
	public static final String COLUMN_STATUS = "status";
	public static final String COLUMN_SCAVENGER_HUNT = "scavenger_hunt";
	public static final String COLUMN_TREASURE_HUNT = "show_treasure_hunt";
	public static final String COLUMN_IN_APP_PURCHASE = "in_app_purchase";
	public static final String COLUMN_ONLY_VIEW_AT_MUSEUM = "only_view_at_museum";
	public static final String COLUMN_FAVORITE_ID = "favorite_id";
	public static final String COLUMN_CATEGORIES_IDS = "categories_ids";
	public static final String COLUMN_AR_SDKS = "ar_sdks";
	public static final String COLUMN_PHOTOS = "photos";
	public static final String COLUMN_BEACONS_IDS = "beacons_ids";
	public static final String COLUMN_CHILDREN_LIST = "children_list";
	public static final String COLUMN_DESCRIPTION_LIST = "description_list";
	public static final String COLUMN_LOCATIONS_LIST = "locations";
	public static final String COLUMN_VIDEOS_LIST = "videos";
	public static final String COLUMN_SECTION_ID = "section_id";
	/**
	 * Holds the same string as COLUMN_SECTION_ID, so both constants name one column.
	 */
	public static final String COLUMN_SECTION_IS = "section_id";
	public static final String COLUMN_ATRIBUTES_LIST = "attributes";

	/**
	 * Listed in CREATE_TABLE_CLAUSE and selected by readItemInfo, but this class's
	 * getContentValues does not put it.
	 */
	public static final String COLUMN_HAS_AR_SDKS = "has_ar_sdks";

	public static final String BUNDLE_ID_KEY = "Id_item_entity_key";
	public static final String BUNDLE_KEY = "Item_entity_key";

	private int app;
	private String item_id;
	private String map_item_id;
	private String name;
	private String short_header;

	private boolean treasure_hunt;
	private boolean scavenger_hunt;
	private long favorite_id;
	/**
	 * Only the category ids are written, into categories_ids; the entities themselves are filled
	 * in by read(String) with a second query.
	 */
	private List<CategoryEntity> categories;

	private List<AREntity> ar_sdks;

	private List<PhotoEntity> photos;

	/**
	 * The _id column is the integer primary key. createdDate takes its value from SQLite's local
	 * time at insert, because getContentValues never puts it; readItemInfo selects it.
	 */
	public static final String CREATE_TABLE_CLAUSE =
			"CREATE TABLE '" + TABLE_NAME + "'(" +
					"'" + BaseColumns._ID + "' INTEGER PRIMARY KEY  NOT NULL  UNIQUE ,"
					+ " '" + COLUMN_APP + "' INTEGER,"
					+ " '" + COLUMN_ITEM_ID + "' VARCHAR,"
					+ " '" + COLUMN_MAP_ITEM_ID + "' VARCHAR,"
					+ " '" + COLUMN_NAME + "' VARCHAR,"
					+ " '" + COLUMN_SHORT_HEADER + "' VARCHAR,"
					+ " '" + COLUMN_IMAGE + "' VARCHAR,"
					+ " '" + COLUMN_DESCRIPTION + "' VARCHAR,"
					+ " '" + COLUMN_YOUTUBE_ID + "' VARCHAR,"
					+ " '" + COLUMN_AUDIO + "' VARCHAR,"
					+ " '" + COLUMN_INITIAL_DATA + "' INTEGER,"
					+ " '" + COLUMN_HAS_ANY_RELATED_GAMES + "' INTEGER,"
					+ " '" + COLUMN_X_DIMENSION + "' INTEGER,"
					+ " '" + COLUMN_Y_DIMENSION + "' INTEGER,"
					+ " '" + COLUMN_ORDER_NUM + "' INTEGER,"
					+ " '" + COLUMN_STATUS + "' INTEGER,"
					+ " '" + COLUMN_TREASURE_HUNT + "' INTEGER,"
					+ " '" + COLUMN_SCAVENGER_HUNT + "' INTEGER,"
					+ " '" + COLUMN_IN_APP_PURCHASE + "' INTEGER,"
					+ " '" + COLUMN_ONLY_VIEW_AT_MUSEUM + "' INTEGER,"
					+ " '" + COLUMN_FAVORITE_ID + "' INTEGER,"
					+ " '" + COLUMN_CATEGORIES_IDS + "' VARCHAR,"
					+ " '" + COLUMN_AR_SDKS + "' INTEGER,"
					+ " '" + COLUMN_HAS_AR_SDKS + "' INTEGER,"
					+ " '" + COLUMN_PHOTOS + "' VARCHAR,"
					+ " '" + COLUMN_BEACONS_IDS + "' VARCHAR,"
					+ " '" + COLUMN_CHILDREN_LIST + "' VARCHAR,"
					+ " '" + COLUMN_DESCRIPTION_LIST + "' VARCHAR,"
					+ " '" + COLUMN_LOCATIONS_LIST + "' VARCHAR,"
					+ " '" + COLUMN_VIDEOS_LIST + "' VARCHAR,"
					+ " '" + COLUMN_SECTION_ID + "' INTEGER,"
					+ " '" + COLUMN_ATRIBUTES_LIST + "' VARCHAR,"
					+ " 'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))" 
					+ ") ";

	/**
	 * Leaves every list null; the add methods create their list on first use.
	 */
	public ItemDetailEntity() {
	}

	@Override
	public void getContentValues(ContentValues values){
		
		// Base columns are put before this class's own columns.
		super.getContentValues(values);
		
		values.put(COLUMN_APP, getApp());
		values.put(COLUMN_ITEM_ID, getItem_id());
		values.put(COLUMN_MAP_ITEM_ID, getMap_item_id());
		values.put(COLUMN_NAME, getName());
		values.put(COLUMN_SHORT_HEADER, getShort_header());
		// Image and audio are put only when present, so a null leaves the key out of values
		// instead of writing an explicit null.
		if (getImage() != null)
			values.put(COLUMN_IMAGE, getImage().toDatabase());
		values.put(COLUMN_DESCRIPTION, getDescription());
		values.put(COLUMN_YOUTUBE_ID, getYoutube_id());
		if (getAudioEntity() != null) values.put(COLUMN_AUDIO, getAudioEntity().toDatabase());
		// Booleans are stored as 1 or 0, and the Cursor constructor reads any value above 0 as
		// true.
		values.put(COLUMN_INITIAL_DATA, isDownload_initial_data() ? 1 : 0);
		values.put(COLUMN_HAS_ANY_RELATED_GAMES, isHas_any_related_games() ? 1 : 0);
		values.put(COLUMN_X_DIMENSION, getMap_x_dimension());
		values.put(COLUMN_Y_DIMENSION, getMap_y_dimension());
		values.put(COLUMN_ORDER_NUM, getOrder_num());
		values.put(COLUMN_STATUS, getStatus());
		values.put(COLUMN_TREASURE_HUNT, isTreasure_hunt() ? 1 : 0);
		values.put(COLUMN_SCAVENGER_HUNT, isScavenger_hunt() ? 1 : 0);
		values.put(COLUMN_IN_APP_PURCHASE, isIn_app_purchase() ? 1 : 0);
		values.put(COLUMN_ONLY_VIEW_AT_MUSEUM, isOnly_view_at_museum() ? 1 : 0);
		values.put(COLUMN_FAVORITE_ID, getFavorite_id());
		values.put(COLUMN_PHOTOS, PhotoEntity.toDatabase(getPhotos()));
		values.put(COLUMN_AR_SDKS, AREntity.toDatabase(getAr_sdks()));
		// getIds reduces categories and beacons to an id string; read(String) pastes that string
		// inside an "_id in (...)" clause, so it has to be a comma-separated list of ids.
		values.put(COLUMN_CATEGORIES_IDS, getIds(getCategories()));
		values.put(COLUMN_BEACONS_IDS, getIds(getBeacons()));
		values.put(COLUMN_CHILDREN_LIST, ItemInfoEntity.toDb(getChildren()));
		values.put(COLUMN_DESCRIPTION_LIST, descriptionListToDb(getDescriptionsEntity()));
		values.put(COLUMN_LOCATIONS_LIST, LocationEntity.toDatabase(getLocations()));
		values.put(COLUMN_VIDEOS_LIST, AppVideoEntity.toDatabase(getVideos()));
		// The section id is written only when a section is attached; read(String) treats 0 or a
		// negative value as no section.
		if (siteSectionEntity != null) values.put(COLUMN_SECTION_ID, siteSectionEntity.getId());
		values.put(COLUMN_ATRIBUTES_LIST, AttributeEntity.toDatabase(getAttributes()));
	}

	/**
	 * Expects the cursor to sit on a row that has all the full-table columns. order_num is not
	 * read back and keeps 0. Categories, beacons and the section stay null here; read(String)
	 * fills them after the cursor closes.
	 */
	public ItemDetailEntity(Cursor rS) {
		super(rS);

		setApp(rS.getInt(rS.getColumnIndex(COLUMN_APP)));
		setName(rS.getString(rS.getColumnIndex(COLUMN_NAME)));
		setItem_id(rS.getString(rS.getColumnIndex(COLUMN_ITEM_ID)));
		setMap_item_id(rS.getString(rS.getColumnIndex(COLUMN_MAP_ITEM_ID)));
		setShort_header(rS.getString(rS.getColumnIndex(COLUMN_SHORT_HEADER)));
		setImage(SquareImageEntity.fromDatabase(rS.getString(rS.getColumnIndex(COLUMN_IMAGE))));
		setDescription(rS.getString(rS.getColumnIndex(COLUMN_DESCRIPTION)));
		setYoutube_id(rS.getString(rS.getColumnIndex(COLUMN_YOUTUBE_ID)));
		setAudioEntity(AudioEntity.fromDatabase(rS.getString(rS.getColumnIndex(COLUMN_AUDIO))));
		setDownload_initial_data(rS.getInt(rS.getColumnIndex(COLUMN_INITIAL_DATA)) > 0);
		setHas_any_related_games(rS.getInt(rS.getColumnIndex(COLUMN_HAS_ANY_RELATED_GAMES)) > 0);
		setMap_x_dimension(rS.getInt(rS.getColumnIndex(COLUMN_X_DIMENSION)));
		setMap_y_dimension(rS.getInt(rS.getColumnIndex(COLUMN_Y_DIMENSION)));
		setStatus(rS.getInt(rS.getColumnIndex(COLUMN_STATUS)));
		setTreasure_hunt(rS.getInt(rS.getColumnIndex(COLUMN_TREASURE_HUNT)) > 0);
		setScavenger_hunt(rS.getInt(rS.getColumnIndex(COLUMN_SCAVENGER_HUNT)) > 0);
		setIn_app_purchase(rS.getInt(rS.getColumnIndex(COLUMN_IN_APP_PURCHASE)) > 0);
		setOnly_view_at_museum(rS.getInt(rS.getColumnIndex(COLUMN_ONLY_VIEW_AT_MUSEUM)) > 0);
		setFavorite_id(rS.getLong(rS.getColumnIndex(COLUMN_FAVORITE_ID)));
		setAr_sdks(AREntity.fromDatabase(rS.getString(rS.getColumnIndex(COLUMN_AR_SDKS))));
		setPhotos(PhotoEntity.listFromDatabase(rS.getString(rS.getColumnIndex(COLUMN_PHOTOS))));
		setChildren(ItemInfoEntity.fromDb(rS.getString(rS.getColumnIndex(COLUMN_CHILDREN_LIST))));
		setDescriptionsEntity(descriptionListFromDb(rS.getString(rS.getColumnIndex(COLUMN_DESCRIPTION_LIST))));
		setLocations(LocationEntity.listFromDatabase(rS.getString(rS.getColumnIndex(COLUMN_LOCATIONS_LIST))));
		setVideos(AppVideoEntity.listFromDatabase(rS.getString(rS.getColumnIndex(COLUMN_VIDEOS_LIST))));
		setAttributes(AttributeEntity.listFromDatabase(rS.getString(rS.getColumnIndex(COLUMN_ATRIBUTES_LIST))));
	}

	public static boolean needUpdate(String where) {
		// Hands the table name and a fixed 10000L to the base-class check.
		return needUpdate(TABLE_NAME, where, 10000L);
	}

	public int getApp() {
		return app;
	}

	public void setApp(int app) {
		this.app = app;
	}

	/**
	 * Backs the overridden getId and setId in this class.
	 */
	private int id;

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int _id) {
		id = _id;
	}

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getMap_item_id() {
		return map_item_id;
	}

	public void setMap_item_id(String map_item_id) {
		this.map_item_id = map_item_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShort_header() {
		return short_header;
	}

	public void setShort_header(String short_header) {
		this.short_header = short_header;
	}

	private SquareImageEntity image;

	public SquareImageEntity getImage() {
		return image;
	}

	public void setImage(SquareImageEntity image) {
		this.image = image;
	}

	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	private String youtube_id;

	public String getYoutube_id() {
		return youtube_id;
	}

	public void setYoutube_id(String youtube_id) {
		this.youtube_id = youtube_id;
	}

	private AudioEntity audioEntity;

	public AudioEntity getAudioEntity() {
		return audioEntity;
	}

	public void setAudioEntity(AudioEntity audioEntity) {
		this.audioEntity = audioEntity;
	}

	private boolean download_initial_data;

	public boolean isDownload_initial_data() {
		return download_initial_data;
	}

	public void setDownload_initial_data(boolean download_initial_data) {
		this.download_initial_data = download_initial_data;
	}

	private boolean has_any_related_games;

	public boolean isHas_any_related_games() {
		return has_any_related_games;
	}

	public void setHas_any_related_games(boolean has_any_related_games) {
		this.has_any_related_games = has_any_related_games;
	}

	private int map_x_dimension;

	public int getMap_x_dimension() {
		return map_x_dimension;
	}

	public void setMap_x_dimension(int map_x_dimension) {
		this.map_x_dimension = map_x_dimension;
	}

	private int map_y_dimension;

	public int getMap_y_dimension() {
		return map_y_dimension;
	}

	public void setMap_y_dimension(int map_y_dimension) {
		this.map_y_dimension = map_y_dimension;
	}

	private int order_num;

	public int getOrder_num() {
		return order_num;
	}

	public void setOrder_num(int order_num) {
		this.order_num = order_num;
	}

	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	private boolean in_app_purchase;

	public boolean isIn_app_purchase() {
		return in_app_purchase;
	}

	public void setIn_app_purchase(boolean in_app_purchase) {
		this.in_app_purchase = in_app_purchase;
	}

	private boolean only_view_at_museum;

	public boolean isOnly_view_at_museum() {
		return only_view_at_museum;
	}

	public void setOnly_view_at_museum(boolean only_view_at_museum) {
		this.only_view_at_museum = only_view_at_museum;
	}

	public boolean isTreasure_hunt() {
		return treasure_hunt;
	}

	public void setTreasure_hunt(boolean treasure_hunt) {
		this.treasure_hunt = treasure_hunt;
	}

	public boolean isScavenger_hunt() {
		return scavenger_hunt;
	}

	public void setScavenger_hunt(boolean scavenger_hunt) {
		this.scavenger_hunt = scavenger_hunt;
	}

	public long getFavorite_id() {
		return favorite_id;
	}

	public void setFavorite_id(long favorite_id) {
		this.favorite_id = favorite_id;
	}

	public List<AREntity> getAr_sdks() {
		return ar_sdks;
	}

	public void setAr_sdks(List<AREntity> ar_sdks) {
		this.ar_sdks = ar_sdks;
	}
	
	public void addAr_sdks(AREntity are)
	{
		// Creates the list on the first add, so it works after the no-arg constructor.
		if (ar_sdks == null) ar_sdks = new ArrayList<AREntity>();
		ar_sdks.add(are);
	}

	public List<PhotoEntity> getPhotos() {
		return photos;
	}

	public void setPhotos(List<PhotoEntity> photos) {
		this.photos = photos;
	}

	public List<CategoryEntity> getCategories() {
		return categories;
	}

	public void setCategories(List<CategoryEntity> categories) {
		this.categories = categories;
	}

	/**
	 * Joins the category ids with commas and adds no trailing comma; ids 3, 7 and 12 give
	 * "3,7,12". A null or empty list gives "".
	 */
	public String returnNumbersOfCategoriesAsString(){
		String numbersOfCategories = "";
		if(categories != null){
			for (int i = 0; i < categories.size(); i++) {
				CategoryEntity category = categories.get(i);
				numbersOfCategories += Long.toString(category.getId());
				if (i != categories.size() - 1)
					numbersOfCategories += ",";
			}
		}
		return numbersOfCategories;
	}

	public List<BeaconsEntity> getBeacons() {
		return beacons;
	}

	public void setBeacons(List<BeaconsEntity> beacons) {
		this.beacons = beacons;
	}

	public void addBeacon(BeaconsEntity entity) {
		if (beacons == null) beacons = new ArrayList<BeaconsEntity>();
		beacons.add(entity);
	}

	private List<ItemInfoEntity> children;

	public List<ItemInfoEntity> getChildren() {
		return children;
	}

	public void setChildren(List<ItemInfoEntity> list) {
		children = list;
	}

	private List<DescriptionEntity> descriptionEntity;

	public List<DescriptionEntity> getDescriptionsEntity() {
		return descriptionEntity;
	}

	public void setDescriptionsEntity(List<DescriptionEntity> list) {
		descriptionEntity = list;
	}

	/**
	 * Like categories, only the ids are stored, in beacons_ids, and read(String) reloads the
	 * entities.
	 */
	private List<BeaconsEntity> beacons;
	private SiteSectionEntity siteSectionEntity;

	public SiteSectionEntity getSiteSectionEntity() {
		return siteSectionEntity;
	}

	public void setSiteSectionEntity(SiteSectionEntity siteSectionEntity) {
		this.siteSectionEntity = siteSectionEntity;
	}

	/**
	 * Each entry becomes an object with "n" for the name and "d" for the description, for example
	 * [{"n":"Intro","d":"Text"}]. A null list gives "[]". An entry that throws, such as a null
	 * element failing on getName, is skipped, and the other entries are still written.
	 */
	private String descriptionListToDb(List<DescriptionEntity> list) {
		JSONArray jsonItems = new JSONArray();
		if (list != null)
		{
			for (DescriptionEntity value : list) {
				try {
					JSONObject jsonItem = new JSONObject();
					jsonItem.put("n", value.getName());
					jsonItem.put("d", value.getDescription());
					jsonItems.put(jsonItem);
				} catch (Exception e){}
			}
		}
		return jsonItems.toString();
	}
	
	/**
	 * A null input gives an empty list, never null. The first entry that fails to parse ends the
	 * loop, and the entries read before it are kept. An entry written without its "n" or "d" key,
	 * which JSONObject.put does when the value is null, reads that field back as null.
	 */
	private List<DescriptionEntity> descriptionListFromDb(String json) {
		List<DescriptionEntity> list = new ArrayList<DescriptionEntity>(); 
		if (json != null)
		{
			try {
				JSONArray jsonItems = new JSONArray(json);
				for (int i = 0; i < jsonItems.length(); i++) {
					JSONObject jsonItem = jsonItems.getJSONObject(i);
					DescriptionEntity entity = new DescriptionEntity();
					entity.setName(jsonItem.optString("n", null));
					entity.setDescription(jsonItem.optString("d", null));
					list.add(entity);
				}
			} catch (Exception e){}
		}
		return list;
	}
	
	private List<LocationEntity> locations;

	public List<LocationEntity> getLocations() {
		return locations;
	}

	public void setLocations(List<LocationEntity> list) {
		locations = list;
	}

	public void addLocations(LocationEntity location) {
		if (locations == null) locations = new ArrayList<LocationEntity>();
		locations.add(location);
	}

	private List<AppVideoEntity> videos;

	public List<AppVideoEntity> getVideos() {
		return videos;
	}

	/**
	 * Takes an ArrayList, so the Cursor constructor compiles only because
	 * AppVideoEntity.listFromDatabase returns that type.
	 */
	public void setVideos(ArrayList<AppVideoEntity> list) {
		videos = list;
	}

	public void addVideo(AppVideoEntity video) {
		if (this.videos == null) this.videos = new ArrayList<AppVideoEntity>();
		this.videos.add(video);
	}
	
	private List<AttributeEntity> attributes;

	public List<AttributeEntity> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<AttributeEntity> list) {
		attributes = list;
	}

	public void addAttribute(AttributeEntity a) {
		if (attributes == null) attributes = new ArrayList<AttributeEntity>();
		attributes.add(a);
	}

	public static ItemDetailEntity read(int id) {
		// Builds the clause "_id = N" and returns the first match, or null when no row has that
		// id.
		ArrayList<ItemDetailEntity> list = read(BaseColumns._ID + " = " + id);
		if (list != null && list.size() > 0)
			return list.get(0);
		return null;
	}

	/**
	 * The where text is pasted into the SQL as written. An empty string selects every row, and a
	 * null where throws at where.length().
	 */
	public static ArrayList<ItemDetailEntity> read(String where) {

		ArrayList<ItemDetailEntity> list = new ArrayList<ItemDetailEntity>();
		// keyed by position in list; related entities are loaded after the cursor is closed
		Map<Integer, String> categoriesIds = new HashMap<Integer, String>();
		Map<Integer, String> beaconsIds = new HashMap<Integer, String>();
		Map<Integer, Integer> sectionIds = new HashMap<Integer, Integer>();

		String select = 
				"select * from " + TABLE_NAME + (where.length() > 0 ? " where " + where : "") + " ORDER BY " + COLUMN_ORDER_NUM;
		Cursor rS = MuseumApp.getDatabase().rawQuery(select, null);
		// moveToFirst returns false on an empty result, so the do-while body runs only when there
		// is at least one row.
		if (rS.moveToFirst())
			do {
				list.add(new ItemDetailEntity(rS));
				String categoriesIdsList = rS.getString(rS.getColumnIndex(COLUMN_CATEGORIES_IDS));
				if(categoriesIdsList != null && categoriesIdsList.length() > 0){
					// list.size() - 1 is the index of the entity just added, and that index is the
					// key used later to attach categories.
					categoriesIds.put(list.size() - 1, categoriesIdsList);
				}
				String beaconsIdsList = rS.getString(rS.getColumnIndex(COLUMN_BEACONS_IDS));
				if(beaconsIdsList != null && beaconsIdsList.length() > 0){
					beaconsIds.put(list.size() - 1, beaconsIdsList);
				}

				// A NULL section_id reads as 0 here, which the > 0 test excludes along with
				// negative values.
				int sectionId = rS.getInt(rS.getColumnIndex(COLUMN_SECTION_ID));
				if (sectionId > 0) {
					sectionIds.put(list.size() - 1, sectionId);
				}
			}
			while (rS.moveToNext());
		rS.close();

		// Each entity that stored ids gets its own query; "3,7,12" becomes "_id in (3,7,12)".
		// Entities without ids keep categories null.
		for (Integer key: categoriesIds.keySet()) {
			ItemDetailEntity itemDetailEntity = list.get(key);
			itemDetailEntity.setCategories(CategoryEntity.read("_id in (" + categoriesIds.get(key) + ")"));
		}

		for (Integer key: beaconsIds.keySet()) {
			ItemDetailEntity itemDetailEntity = list.get(key);
			itemDetailEntity.setBeacons(BeaconsEntity.read("_id in (" + beaconsIds.get(key) + ")"));
		}

		for (Integer key: sectionIds.keySet()) {
			// The offline flag is checked for each entity and decides whether the section comes
			// from SectionDetailEntity or from SiteSectionEntity.
			if (WSBase.isOfflineMode()) {
				list.get(key).setSiteSectionEntity(SectionDetailEntity.readSiteSection(sectionIds.get(key)));
			} else {
				list.get(key).setSiteSectionEntity(SiteSectionEntity.read(sectionIds.get(key)));
			}
			
		}

		return list;
	}

	/**
	 * Uses the same filter and order_num ordering as read(String) but builds an ItemEntity per row
	 * and loads no related records. The first moveToNext moves the cursor from before the first
	 * row onto the first row.
	 */
	public static ArrayList<ItemEntity> readItems(String where) {

		ArrayList<ItemEntity> list = new ArrayList<ItemEntity>();

		String select = 
				"select * from " + TABLE_NAME + (where.length() > 0 ? " where " + where : "") + " ORDER BY " + COLUMN_ORDER_NUM;
		Cursor rS = MuseumApp.getDatabase().rawQuery(select, null);

		while (rS.moveToNext())
			list.add(new ItemEntity(rS));
		rS.close();
		
		return list;
	}

	public static ArrayList<ItemInfoEntity> readItemInfo(String where) {

		ArrayList<ItemInfoEntity> list = new ArrayList<ItemInfoEntity>();

		// Only these nine columns are selected, so ItemInfoEntity's cursor constructor can read
		// nothing else; a new field it needs must be added to this projection.
		String select = 
				"select "
				+ BaseColumns._ID
				+ ", " + COLUMN_ITEM_ID 
				+ ", " + COLUMN_NAME 
				+ ", " + COLUMN_IMAGE 
				+ ", " + COLUMN_AR_SDKS 
				+ ", " + COLUMN_HAS_AR_SDKS 
				+ ", " + COLUMN_ONLY_VIEW_AT_MUSEUM 
				+ ", createdDate"
				+ ", " + COLUMN_CATEGORIES_IDS
				+ " from " + TABLE_NAME + (where.length() > 0 ? " where " + where : "") + " ORDER BY " + COLUMN_ORDER_NUM;
		Cursor rS = MuseumApp.getDatabase().rawQuery(select, null);

		while (rS.moveToNext())
			list.add(new ItemInfoEntity(rS));
		rS.close();
		return list;
	}
	
	/**
	 * Saves the elements in list order; a null list does nothing, and save(ItemDetailEntity) skips
	 * null elements.
	 */
	public static void save(List<ItemDetailEntity> list) {
		if (list == null) return;
		if (list != null)
			for (int i = 0, l = list.size(); i < l; i++)
				save(list.get(i));
	}

	public static void save(ItemDetailEntity value) {
		if (value == null) return;
		// The row is written first, then categories and beacons, because this table keeps only
		// their ids and read(String) loads them from their own tables.
		save(TABLE_NAME, value);

		CategoryEntity.save(value.getCategories());
		BeaconsEntity.save(value.getBeacons());
	}

	public static void cleanSQL(String where) {
		// Deletes the rows that match where; a null where deletes every row in the table, as
		// SQLiteDatabase.delete does.
		MuseumApp.getDatabase().delete(TABLE_NAME, where, null);
	}

	public static String getBundleKey() {
		// Returns BUNDLE_KEY; BUNDLE_ID_KEY is not used anywhere in this class.
		return BUNDLE_KEY;
	}
}
