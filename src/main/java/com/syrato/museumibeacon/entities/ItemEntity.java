/*
 * Maps one item to a row of the ItemTab table and back: the Cursor constructor reads a row's
 * columns into fields, getContentValues writes the fields out, and the static read and save
 * methods run those two against the app database. Nested values such as image, audio, photos and
 * locations are stored as strings made by their own entity classes' toDatabase methods and rebuilt
 * with fromDatabase or listFromDatabase. Categories live in their own table: the item row keeps
 * only their ids, save writes the category rows as well, and read turns the stored ids back into
 * CategoryEntity objects once all item rows are loaded.
 */
package com.syrato.museumibeacon.entities;

import android.content.ContentValues;
import android.database.Cursor;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.storage.BaseStorageEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemEntity extends BaseStorageEntity implements Serializable {

    public static final String COLUMN_SECTION_ID = "section_id";
    public static final String COLUMN_ITEM_ID = "item_id";
    public static final String COLUMN_MAP_ITEM_ID = "map_item_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_SHORT_HEADER = "short_header";
    public static final String COLUMN_IMAGE = "image";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_YOUTUBE_ID = "youtube_id";
    public static final String COLUMN_AUDIO = "audio";
    public static final String COLUMN_INITIAL_DATA = "download_initial_data";
    public static final String COLUMN_X_DIMENSION = "map_x_dimension";
    public static final String COLUMN_Y_DIMENSION = "map_y_dimension";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_ORDER_NUM = "order_num";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_TREASURE_HUNT = "show_treasure_hunt";
    public static final String COLUMN_SCAVENGER_HUNT = "scavenger_hunt";
    public static final String COLUMN_IN_APP_PURCHASE = "in_app_purchase";
    public static final String COLUMN_ONLY_VIEW_AT_MUSEUM = "only_view_at_museum";
    public static final String COLUMN_HAS_AR_SDKS = "has_ar_sdks";
    public static final String COLUMN_PHOTOS = "photos";
    public static final String COLUMN_FAVORITE_ID = "favorite_id";
    public static final String COLUMN_CATEGORIES_IDS = "categories_ids";
    public static final String COLUMN_LOCATIONS_LIST = "locations";

    public static final String TABLE_NAME = "ItemTab";
    /**
     * Rows are keyed by the pair of _id and section_id, so the same _id can appear once per
     * section; createdDate is filled by SQLite with the local time when the row is inserted.
     */
    public static final String CREATE_TABLE_CLAUSE = "CREATE TABLE '" + TABLE_NAME + "'(" +
            "'_id' INTEGER, " +
            "'" + COLUMN_SECTION_ID + "' INTEGER, " +
            "'" + COLUMN_ITEM_ID + "' VARCHAR, " +
            "'" + COLUMN_MAP_ITEM_ID + "' VARCHAR, " +
            "'" + COLUMN_NAME + "' VARCHAR, " +
            "'" + COLUMN_SHORT_HEADER + "' VARCHAR, " +
            "'" + COLUMN_IMAGE + "' VARCHAR, " +
            "'" + COLUMN_DESCRIPTION + "' VARCHAR, " +
            "'" + COLUMN_YOUTUBE_ID + "' VARCHAR, " +
            "'" + COLUMN_AUDIO + "' VARCHAR, " +
            "'" + COLUMN_INITIAL_DATA + "' INTEGER, " +
            "'" + COLUMN_X_DIMENSION + "' INTEGER, " +
            "'" + COLUMN_Y_DIMENSION + "' INTEGER, " +
            "'" + COLUMN_LATITUDE + "' REAL, " +
            "'" + COLUMN_LONGITUDE + "' REAL, " +
            "'" + COLUMN_ORDER_NUM + "' INTEGER, " +
            "'" + COLUMN_STATUS + "' INTEGER, " +
            "'" + COLUMN_TREASURE_HUNT + "' INTEGER, " +
            "'" + COLUMN_SCAVENGER_HUNT + "' INTEGER, " +
            "'" + COLUMN_IN_APP_PURCHASE + "' INTEGER, " +
            "'" + COLUMN_ONLY_VIEW_AT_MUSEUM + "' INTEGER, " +
            "'" + COLUMN_HAS_AR_SDKS + "' INTEGER, " +
            "'" + COLUMN_PHOTOS + "' VARCHAR, " +
            "'" + COLUMN_FAVORITE_ID + "' INTEGER, " +
            "'" + COLUMN_CATEGORIES_IDS + "' VARCHAR, " +
            "'" + COLUMN_LOCATIONS_LIST + "' VARCHAR, " +
            "'createdDate' VARCHAR DEFAULT (datetime('now','localtime')), " +
            " PRIMARY KEY (_id, " + COLUMN_SECTION_ID
            + ")) ";

    /**
     * Part of the table's primary key together with _id; stays 0 for entities built with the
     * no-argument constructor until set.
     */
    private int section = 0;
    private String item_id;
    private String map_item_id;
    /**
     * Neither read from nor written to the table by this class, so it is lost when an item is
     * saved and read back.
     */
    private SiteSectionEntity siteSectionEntity;
    private String youtube_id;
    private AudioEntity audioEntity;
    private String description;
    private boolean download_initial_data;
    private boolean in_app_purchase;
    private boolean only_view_at_museum;
    private boolean has_ar_sdks;
    private List<PhotoEntity> photos;
    private int map_x_dimension;
    private int map_y_dimension;
    private double latitude;
    private double longitude;
    private int order_num;
    private int status;
    private boolean treasure_hunt;
    private SquareImageEntity image;
    /**
     * Filled only by read(String), not by the Cursor constructor, and written to the category
     * table by save(ItemEntity).
     */
    private List<CategoryEntity> categories;
    private String name;
    private String short_header;
    private boolean scavenger_hunt;
    /**
     * Stored as 1 or 0 in favorite_id and read back as true for any positive value.
     */
    private boolean favorite;
    private List<LocationEntity> locations;

    public ItemEntity() {
    }

    /**
     * Expects a cursor positioned on an ItemTab row. Flag columns become booleans by testing for a
     * value above zero, so a stored 2 also reads as true. The categories_ids column is not read
     * here; read(String) picks it up after this constructor returns.
     */
    public ItemEntity(Cursor cursor) {
        super(cursor);
        setSection(getInt(cursor, COLUMN_SECTION_ID));
        setItem_id(getString(cursor, COLUMN_ITEM_ID));
        setMap_item_id(cursor.getString(cursor.getColumnIndex(COLUMN_MAP_ITEM_ID)));
        setName(getString(cursor, COLUMN_NAME));
        setShort_header(getString(cursor, COLUMN_SHORT_HEADER));
        // Image and audio are rebuilt from the same strings getContentValues wrote with their
        // toDatabase methods.
        setImage(SquareImageEntity.fromDatabase(getString(cursor, COLUMN_IMAGE)));
        setDescription(getString(cursor, COLUMN_DESCRIPTION));
        setYoutube_id(getString(cursor, COLUMN_YOUTUBE_ID));
        setAudioEntity(AudioEntity.fromDatabase(getString(cursor, COLUMN_AUDIO)));
        setDownload_initial_data(getInt(cursor, COLUMN_INITIAL_DATA) > 0);
        setMap_x_dimension(getInt(cursor, COLUMN_X_DIMENSION));
        setMap_y_dimension(getInt(cursor, COLUMN_Y_DIMENSION));
        setLatitude(getDouble(cursor, COLUMN_LATITUDE));
        setLongitude(getDouble(cursor, COLUMN_LONGITUDE));
        setOrder_num(getInt(cursor, COLUMN_ORDER_NUM));
        setStatus(getInt(cursor, COLUMN_STATUS));
        setTreasure_hunt(getInt(cursor, COLUMN_TREASURE_HUNT) > 0);
        setScavenger_hunt(getInt(cursor, COLUMN_SCAVENGER_HUNT) > 0);
        setIn_app_purchase(getInt(cursor, COLUMN_IN_APP_PURCHASE) > 0);
        setOnly_view_at_museum(getInt(cursor, COLUMN_ONLY_VIEW_AT_MUSEUM) > 0);
        setHas_ar_sdks(getInt(cursor, COLUMN_HAS_AR_SDKS) > 0);
        // Photos and locations come back through their list decoders from the strings written by
        // PhotoEntity.toDatabase and LocationEntity.toDatabase.
        setPhotos(PhotoEntity.listFromDatabase(getString(cursor, COLUMN_PHOTOS)));
        setFavorite(getLong(cursor, COLUMN_FAVORITE_ID) > 0 ? true : false);
        setLocations(LocationEntity.listFromDatabase(getString(cursor, COLUMN_LOCATIONS_LIST)));
    }

    /**
     * Joins the category ids with commas and no spaces: ids 3, 7 and 12 give "3,7,12", a single id
     * 5 gives "5", and a null or empty list gives the empty string.
     */
    public String returnNumbersOfCategoriesAsString() {
        String S = "";
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                S = S + Long.toString(categories.get(i).getId());
                if (i != categories.size() - 1) {
                    S = S + ",";
                }
            }
        }
        return S;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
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

    public SiteSectionEntity getSiteSectionEntity() {
        return siteSectionEntity;
    }

    public void setSiteSectionEntity(SiteSectionEntity siteSectionEntity) {
        this.siteSectionEntity = siteSectionEntity;
    }

    public String getYoutube_id() {
        return youtube_id;
    }

    public void setYoutube_id(String youtube_id) {
        this.youtube_id = youtube_id;
    }

    public AudioEntity getAudioEntity() {
        return audioEntity;
    }

    public void setAudioEntity(AudioEntity audioEntity) {
        this.audioEntity = audioEntity;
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

    public boolean isIn_app_purchase() {
        return in_app_purchase;
    }

    public void setIn_app_purchase(boolean in_app_purchase) {
        this.in_app_purchase = in_app_purchase;
    }

    public boolean isOnly_view_at_museum() {
        return only_view_at_museum;
    }

    public void setOnly_view_at_museum(boolean only_view_at_museum) {
        this.only_view_at_museum = only_view_at_museum;
    }

    public boolean isHas_ar_sdks() {
        return has_ar_sdks;
    }

    public void setHas_ar_sdks(boolean has_ar_sdks) {
        this.has_ar_sdks = has_ar_sdks;
    }

    public List<PhotoEntity> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoEntity> photos) {
        this.photos = photos;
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

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isTreasure_hunt() {
        return treasure_hunt;
    }

    public void setTreasure_hunt(boolean treasure_hunt) {
        this.treasure_hunt = treasure_hunt;
    }

    public SquareImageEntity getImage() {
        return image;
    }

    public void setImage(SquareImageEntity image) {
        this.image = image;
    }

    public List<CategoryEntity> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryEntity> categories) {
        this.categories = categories;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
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

    public boolean isScavenger_hunt() {
        return scavenger_hunt;
    }

    public void setScavenger_hunt(boolean scavenger_hunt) {
        this.scavenger_hunt = scavenger_hunt;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public List<LocationEntity> getLocations() {
        return locations;
    }

    public void setLocations(List<LocationEntity> locations) {
        this.locations = locations;
    }

    /**
     * Creates the list on first use, so an item whose locations were never set starts a new list
     * instead of failing.
     */
    public void addLocations(LocationEntity locationEntity) {
        if (this.locations == null) {
            this.locations = new ArrayList<LocationEntity>();
        }
        this.locations.add(locationEntity);
    }

    /**
     * Encodes each entry as a JSON object with "n" for the name and "d" for the description, the
     * keys descriptionListFromDb reads back; a null list gives "[]" and an entry whose put throws
     * is left out.
     */
    private String descriptionListToDb(List<DescriptionEntity> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (DescriptionEntity descriptionEntity : list) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("n", descriptionEntity.getName());
                    obj.put("d", descriptionEntity.getDescription());
                    array.put(obj);
                } catch (Exception e) {

                }
            }
        }
        return array.toString();
    }

    /**
     * A null string gives an empty list. A parse error ends parsing and keeps only the entries
     * read before it; an entry missing "n" or "d" reads that field back as null.
     */
    private List<DescriptionEntity> descriptionListFromDb(String s) {
        List<DescriptionEntity> list = new ArrayList<>();
        if (s != null) {
            try {
                JSONArray a = new JSONArray(s);
                for (int i=0;i<a.length();i++){
                    JSONObject obj = a.getJSONObject(i);
                    DescriptionEntity entity = new DescriptionEntity();
                    entity.setName(obj.optString("n", null));
                    entity.setDescription(obj.optString("d", null));
                    list.add(entity);
                }
            } catch (Exception e) {

            }
        }

        return list;
    }

    @Override
    public void getContentValues(final ContentValues values) {
        super.getContentValues(values);
        values.put(COLUMN_SECTION_ID, getSection());
        values.put(COLUMN_ITEM_ID, getItem_id());
        values.put(COLUMN_MAP_ITEM_ID, getMap_item_id());
        values.put(COLUMN_NAME, getName());
        values.put(COLUMN_SHORT_HEADER, getShort_header());
        if (getImage() != null) {
            values.put(COLUMN_IMAGE, getImage().toDatabase());
        }
        values.put(COLUMN_DESCRIPTION, getDescription());
        values.put(COLUMN_YOUTUBE_ID, getYoutube_id());
        if (getAudioEntity() != null) {
            values.put(COLUMN_AUDIO, getAudioEntity().toDatabase());
        }
        values.put(COLUMN_INITIAL_DATA, isDownload_initial_data() ? 1 : 0);
        values.put(COLUMN_X_DIMENSION, getMap_x_dimension());
        values.put(COLUMN_Y_DIMENSION, getMap_y_dimension());
        values.put(COLUMN_LATITUDE, getLatitude());
        values.put(COLUMN_LONGITUDE, getLongitude());
        values.put(COLUMN_ORDER_NUM, getOrder_num());
        values.put(COLUMN_STATUS, getStatus());
        values.put(COLUMN_TREASURE_HUNT, isTreasure_hunt() ? 1 : 0);
        values.put(COLUMN_SCAVENGER_HUNT, isScavenger_hunt() ? 1 : 0);
        values.put(COLUMN_IN_APP_PURCHASE, isIn_app_purchase() ? 1 : 0);
        values.put(COLUMN_ONLY_VIEW_AT_MUSEUM, isOnly_view_at_museum() ? 1 : 0);
        values.put(COLUMN_HAS_AR_SDKS, isHas_ar_sdks() ? 1 : 0);
        values.put(COLUMN_PHOTOS, PhotoEntity.toDatabase(getPhotos()));
        values.put(COLUMN_FAVORITE_ID, getFavorite() ? 1 : 0);
        values.put(COLUMN_CATEGORIES_IDS, getIds(getCategories()));
        values.put(COLUMN_LOCATIONS_LIST, LocationEntity.toDatabase(getLocations()));

    }

    public static boolean needUpdate(String where) {
        return BaseStorageEntity.needUpdate(TABLE_NAME, where, 60000);
    }

    /**
     * Because the key also includes section_id, several rows can share one _id; this returns the
     * one with the lowest order_num, or null when none match.
     */
    public static ItemEntity read(int id) {
        List<ItemEntity> list = read("_id = " + id);
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    /**
     * where is pasted into the SQL as it is and must not be null; an empty string selects every
     * row. Rows come back sorted by order_num, and a row whose constructor throws is skipped.
     */
    public static List<ItemEntity> read(String where) {
        List<ItemEntity> result = new ArrayList<>();
        Map<Integer,String> categoryIds = new HashMap<>();
        String QUERY = "select * from " + TABLE_NAME +
                (where.length() > 0 ? (" where " + where) : "") +
                " ORDER BY " + COLUMN_ORDER_NUM;
        Cursor cursor = MuseumApp.getDatabase().rawQuery(QUERY, null);
        while (cursor.moveToNext()) {
            try {
                result.add(new ItemEntity(cursor));
                // The category string is stored under the index the new entity has in result, not
                // under the cursor position, so skipped rows do not shift which entity gets which
                // categories.
                String category = cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORIES_IDS));
                if (category != null && category.length() > 0) {
                    categoryIds.put(result.size()-1,category);
                }
            } catch (Exception e) {
            }
        }
        // The category lookups below run only after this cursor is closed.
        cursor.close();
        for(int index: categoryIds.keySet()) {
            ItemEntity entity = result.get(index);
            // Example: a stored value "3,7" runs CategoryEntity.read with "_id in (3,7)". Items
            // whose value is null or empty keep categories null.
            entity.setCategories(CategoryEntity.read("_id in " + "(" + categoryIds.get(index)+")"));
        }
        return result;
    }

    /**
     * A null list does nothing; otherwise entries are saved one at a time in list order.
     */
    public static void save(final List<ItemEntity> list) {
        if (list == null) {
            return;
        }

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ItemEntity.save(list.get(i));
            }
        }
    }

    /**
     * Writes the item row through the base save, then the item's categories into their own table,
     * so a later read can resolve the stored ids. A null entity is ignored.
     */
    public static void save(final ItemEntity entity) {
        if (entity == null) {
            return;
        }

        BaseStorageEntity.save(TABLE_NAME, entity);
        CategoryEntity.save(entity.getCategories());
    }

    /**
     * where follows SQLiteDatabase.delete: a null clause removes every row of ItemTab.
     */
    public static void cleanSQL(String where) {
        MuseumApp.getDatabase().delete(TABLE_NAME, where, null);
    }

    public static final String BUNDLE_KEY = "Item_entity_key";
    public static final String BUNDLE_ID_KEY = "Id_item_entity_key";

    public static String getBundleKey() {
        return BUNDLE_KEY;
    }
}
