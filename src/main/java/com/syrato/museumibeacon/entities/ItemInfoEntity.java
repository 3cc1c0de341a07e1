/*
 * Holds a smaller record of an item (id, item id, name, image, AR entries and two flags) kept
 * either as a row of its own ItemInfoTab table or as an entry of a JSON array string. The Cursor
 * constructor and getContentValues map the table row, and read and save run them against the app
 * database. toDb and fromDb convert a whole list to and from the compact JSON form. It also
 * supplies the name and image URL that VirtualTourAdapter asks for through its
 * VirtualTourDisplayList interface.
 */
package com.syrato.museumibeacon.entities;

import android.content.ContentValues;
import android.database.Cursor;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.adapters.VirtualTourAdapter;
import com.syrato.museumibeacon.storage.BaseStorageEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemInfoEntity extends BaseStorageEntity implements Serializable,VirtualTourAdapter.VirtualTourDisplayList {

    public static final String COLUMN_ITEM_ID = "item_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_IMAGE = "image";
    public static final String COLUMN_AR_SDKS = "ar_sdks";
    public static final String COLUMN_HAS_AR_SDKS = "has_ar_sdks";
    public static final String COLUMN_ONLY_VIEW_AT_MUSEUM = "only_view_at_museum";

    /**
     * Names every column of ItemInfoTab in table order, createdDate included; categories_ids is
     * not among them.
     */
    public static final String COLUMNS = "_id, "+COLUMN_ITEM_ID+", " + COLUMN_NAME + ", " + COLUMN_IMAGE + ", "+
            COLUMN_AR_SDKS + ", " + COLUMN_HAS_AR_SDKS + ", " + COLUMN_ONLY_VIEW_AT_MUSEUM + ", createdDate";

    public static final String TABLE_NAME = "ItemInfoTab";
    /**
     * Here _id alone is the key, so each _id has at most one row, unlike ItemTab, which also keys
     * on section.
     */
    public static final String CREATE_TABLE_CLAUSE = "CREATE TABLE '" + TABLE_NAME + "'(" +
            "'_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE , " +
            "'" + COLUMN_ITEM_ID+"' VARCHAR, " +
            "'" + COLUMN_NAME+"' VARCHAR, " +
            "'" + COLUMN_IMAGE+"' VARCHAR, " +
            "'" + COLUMN_AR_SDKS+"' VARCHAR, " +
            "'" + COLUMN_HAS_AR_SDKS+"' INTEGER, " +
            "'" + COLUMN_ONLY_VIEW_AT_MUSEUM+"' INTEGER, " +
            "'createdDate' VARCHAR DEFAULT (datetime('now','localtime'))" +
            ") ";


    private String item_id;
    private String name;
    private SquareImageEntity image;
    private boolean has_ar_sdks;
    /**
     * Has no column in ItemInfoTab. It is set only when the cursor also carries ItemTab's
     * categories_ids column, and neither getContentValues nor toDb writes it.
     */
    private String categories_ids;
    private List<AREntity> ar_sdks;
    private boolean only_view_at_museum;

    public ItemInfoEntity() {}

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoriesIds() {
        return categories_ids;
    }

    public void setCategoriesIds(String s) {
        this.categories_ids = s;
    }

    public SquareImageEntity getImage() {
        return image;
    }

    public void setImage(SquareImageEntity image) {
        this.image = image;
    }

    public boolean isHas_ar_sdks() {
        return has_ar_sdks;
    }

    public void setHas_ar_sdks(boolean has_ar_sdks) {
        this.has_ar_sdks = has_ar_sdks;
    }

    public List<AREntity> getAr_sdks() {
        return ar_sdks;
    }

    public void setAr_sdks(List<AREntity> ar_sdks) {
        this.ar_sdks = ar_sdks;
    }

    public boolean isOnly_view_at_museum() {
        return only_view_at_museum;
    }

    public void setOnly_view_at_museum(boolean only_view_at_museum) {
        this.only_view_at_museum = only_view_at_museum;
    }

    /**
     * Creates the list on first use, so the first add works even when no AR list was set.
     */
    public void addAr_sdks(AREntity entity) {
        if (this.ar_sdks == null) {
            this.ar_sdks = new ArrayList<AREntity>();
        }
        this.ar_sdks.add(entity);
    }

    @Override
    public String getImageURL() {
        // Expects image and its square image to be non-null.
        return this.image.square.getUrl();
    }

    @Override
    public String getItemName() {
        return this.name;
    }

    /**
     * Each entity becomes an object with short keys: "id", "i_id", "n", "ar" and "ovam", plus "i"
     * for the image and "ars" for the AR list only when those are non-null. A null list gives
     * "[]", and an entity whose put throws is dropped.
     */
    public static String toDb(List<ItemInfoEntity> list){

        JSONArray a = new JSONArray();

        if (list != null){
            for (ItemInfoEntity entity : list){
                try{
                    JSONObject obj = new JSONObject();
                    obj.put("id",entity.getId());
                    obj.put("i_id",entity.getItem_id());
                    obj.put("n",entity.getName());
                    obj.put("ar",entity.isHas_ar_sdks());
                    obj.put("ovam",entity.isOnly_view_at_museum());
                    if (entity.getImage() !=null){
                        obj.put("i",entity.getImage().toDatabase());
                    }
                    if (entity.getAr_sdks() !=null){
                        obj.put("ars", AREntity.toDatabase(entity.getAr_sdks()));
                    }
                    a.put(obj);
                }catch (Exception e){

                }
            }
        }
        return a.toString();
    }

    /**
     * Reads back toDb's format. "id", "i_id", "n", "ar" and "ovam" are required: a missing one
     * throws, which ends parsing and keeps only the entities read before it. So names and item ids
     * must be non-null to survive a round trip, because toDb leaves a null value's key out. "i"
     * and "ars" are optional, and a null string gives an empty list.
     */
    public static List<ItemInfoEntity> fromDb(String json) {
        List<ItemInfoEntity> list = new ArrayList<>();
        if (json != null) {
            try {
                JSONArray a = new JSONArray(json);
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.getJSONObject(i);
                    ItemInfoEntity entity = new ItemInfoEntity();
                    entity.setId(o.getInt("id"));
                    entity.setItem_id(o.getString("i_id"));
                    entity.setName(o.getString("n"));
                    entity.setHas_ar_sdks(o.getBoolean("ar"));
                    entity.setOnly_view_at_museum(o.getBoolean("ovam"));
                    if (o.has("i")) {
                        entity.setImage(SquareImageEntity.fromDatabase(o.getString("i")));
                    }
                    if (o.has("ars")) {
                        entity.setAr_sdks(AREntity.fromDatabase(o.getString("ars")));
                    }
                    list.add(entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    public void getContentValues(final ContentValues values) {
        super.getContentValues(values);
        values.put(COLUMN_ITEM_ID,getItem_id());
        values.put(COLUMN_NAME,getName());
        if (getImage() != null) {
            values.put(COLUMN_IMAGE, getImage().toDatabase());
        }
        if (getAr_sdks() !=null){
            values.put(COLUMN_AR_SDKS, AREntity.toDatabase(getAr_sdks()));
        }
        values.put(COLUMN_HAS_AR_SDKS, isHas_ar_sdks() ? 1 : 0);
        values.put(COLUMN_ONLY_VIEW_AT_MUSEUM, isOnly_view_at_museum() ? 1 : 0);
    }

    /**
     * The AR list is decoded from its stored string. categories_ids is read only when the cursor
     * has that ItemTab column, since getColumnIndex returns -1 when it is absent. This lets the
     * same constructor take rows from queries that also return item columns.
     */
    public ItemInfoEntity(Cursor cursor) {
        super(cursor);
        setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
        setItem_id(cursor.getString(cursor.getColumnIndex(COLUMN_ITEM_ID)));
        setImage(SquareImageEntity.fromDatabase(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE))));
        setAr_sdks(AREntity.fromDatabase(cursor.getString(cursor.getColumnIndex(COLUMN_AR_SDKS))));
        setHas_ar_sdks(cursor.getInt(cursor.getColumnIndex(COLUMN_HAS_AR_SDKS)) > 0 ? true : false);
        setOnly_view_at_museum(cursor.getInt(cursor.getColumnIndex(COLUMN_ONLY_VIEW_AT_MUSEUM)) > 0 ? true : false);
        int columnIndex = cursor.getColumnIndex(ItemEntity.COLUMN_CATEGORIES_IDS);
        if (columnIndex >= 0) this.setCategoriesIds(cursor.getString(columnIndex));
    }

    public static boolean needUpdate(String where) {
        return BaseStorageEntity.needUpdate(TABLE_NAME, where, 60000);
    }

    /**
     * A null id yields the clause "_id = null", which SQL never matches, so the result is null.
     */
    public static ItemInfoEntity read(Long id) {
        List<ItemInfoEntity> list = read("_id = " + id);
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    /**
     * where is inserted as it is and must not be null; an empty string selects all rows, sorted by
     * name.
     */
    public static List<ItemInfoEntity> read(String where) {
        List<ItemInfoEntity> result = new ArrayList<ItemInfoEntity>();
        String QUERY = "select * from " + TABLE_NAME +
                (where.length() > 0 ? (" where " + where) : "") +
                " ORDER BY " + COLUMN_NAME;
        Cursor cursor = MuseumApp.getDatabase().rawQuery(QUERY, null);
        if (cursor.moveToFirst()) {
            do {
                result.add(new ItemInfoEntity(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    /**
     * A null list does nothing; otherwise each entry is saved in list order.
     */
    public static void save(final List<ItemInfoEntity> list) {
        if (list == null) {
            return;
        }

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ItemInfoEntity.save(list.get(i));
            }
        }
    }

    /**
     * Only the ItemInfoTab row is written; a null entity is ignored.
     */
    public static void save(final ItemInfoEntity entity) {
        if (entity == null) {
            return;
        }

        BaseStorageEntity.save(TABLE_NAME, entity);
    }


    /**
     * A null where removes every row of ItemInfoTab, following SQLiteDatabase.delete.
     */
    public static void cleanSQL(String where) {
        MuseumApp.getDatabase().delete(TABLE_NAME, where, null);
    }

    public static final String BUNDLE_ID = "Item_Entity_ID";
    public static final String BUNDLE_KEY = "Item_Entity_KEY";
}
