package com.syrato.museumibeacon.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.utils.SettingsManager;

import org.json.JSONArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base of the entities cached in the tables of CacheDatabaseHelper: every row is keyed by _id and
 * stamped with createdDate (local time, YYYY-MM-DD HH:MM:SS) by the table's default.
 */
public abstract class BaseStorageEntity {

    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_CREATED_DATE = "createdDate";

    protected int id;

    public BaseStorageEntity() {
    }

    public BaseStorageEntity(Cursor cursor) {
        setId(getInt(cursor, COLUMN_ID));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void getContentValues(ContentValues values) {
        values.put(COLUMN_ID, getId());
    }

    /**
     * Inserts the entity, replacing the row with the same _id.
     */
    public static void save(String table, BaseStorageEntity entity) {
        ContentValues values = new ContentValues();
        entity.getContentValues(values);
        MuseumApp.getDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Saves every entity of the list in one transaction. A null list (an item without categories)
     * saves nothing.
     */
    public static void save(String table, List<? extends BaseStorageEntity> entities) {
        if (entities == null) {
            return;
        }
        SQLiteDatabase db = MuseumApp.getDatabase();
        db.beginTransaction();
        try {
            for (BaseStorageEntity entity : entities) {
                save(table, entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The time in milliseconds of the newest row of the table, or 0 when it has none.
     */
    public static long lastUpdate(String table) {
        return lastUpdate(table, "");
    }

    private static long lastUpdate(String table, String where) {
        Cursor cursor = MuseumApp.getDatabase().rawQuery("select max(" + COLUMN_CREATED_DATE + ") from " + table
                + (where != null && where.length() > 0 ? " where " + where : ""), null);
        long time = 0;
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(cursor.getString(0)).getTime();
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return time;
    }

    /**
     * True when no row matches where, or when the newest of them is older than maxAge ms.
     */
    public static boolean needUpdate(String table, String where, long maxAge) {
        return System.currentTimeMillis() - lastUpdate(table, where) > maxAge;
    }

    /**
     * The ETag of the table's last download, kept in the settings under "version_" + table.
     */
    public static String getVersion(String table) {
        return SettingsManager.getParametr("version_" + table, null);
    }

    public static void setVersion(String table, String version) {
        SettingsManager.setParametr("version_" + table, version);
    }

    public static String idsListToDatabase(List<Integer> ids) {
        return ids == null ? null : new JSONArray(ids).toString();
    }

    public static ArrayList<Integer> idsListFromDatabase(String data) {
        ArrayList<Integer> ids = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.getInt(i));
            }
        } catch (Exception e) {
        }
        return ids;
    }

    /**
     * The entities' ids as a comma-separated list, such as 3,7,12, for an "_id in (...)" read.
     */
    public static String getIds(List<? extends BaseStorageEntity> entities) {
        StringBuilder ids = new StringBuilder();
        if (entities != null) {
            for (BaseStorageEntity entity : entities) {
                if (ids.length() > 0) ids.append(',');
                ids.append(entity.getId());
            }
        }
        return ids.toString();
    }

    public static String stringListToDatabase(List<String> strings) {
        return strings == null ? null : new JSONArray(strings).toString();
    }

    public static ArrayList<String> stringListFromDatabase(String data) {
        ArrayList<String> strings = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                strings.add(array.getString(i));
            }
        } catch (Exception e) {
        }
        return strings;
    }

    /**
     * The column's value, or null (0 for numbers) when the row has no such column: entities read
     * rows of the related tables too, such as ItemEntity from ItemDetailTab.
     */
    protected static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    protected static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    protected static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }

    protected static double getDouble(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getDouble(index);
    }
}
