/*
 * Represents a news item kept in the local SQLite table NewsTab through BaseStorageEntity. The
 * Cursor constructor turns a row into an object, and getContentValues turns the object back into
 * column values. The default image is stored as the text from ResourceEntity.toDatabase and read
 * back with ResourceEntity.fromDatabase. Static helpers query, save, delete and check freshness,
 * all against this one table.
 */
package com.syrato.museumibeacon.entities;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.Spanned;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.storage.BaseStorageEntity;
import com.syrato.museumibeacon.utils.HtmlHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsEntity
    extends BaseStorageEntity
    implements Serializable {

    public static final String BUNDLE_KEY = "News_Bundle_key";

    private ResourceEntity default_image;
    private long date_added;
    private String url;
    private int app;
    private String title;
    private String description;

    public int getApp() {
        return app;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDate_added() {
        return date_added;
    }

    public void setDate_added(long date_added) {
        this.date_added = date_added;
    }

    public ResourceEntity getDefault_image() {
        return default_image;
    }

    public void setDefault_image(ResourceEntity default_image) {
        this.default_image = default_image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Converts the stored HTML description into styled text through HtmlHelper on every call.
     */
    public Spanned getHtmlescription() {
        return HtmlHelper.fromHtml(this.description);
    }

    public void setDescription(String description) {

        this.description = description;
    }

    public NewsEntity() { }

    /**
     * Builds an entity from the cursor's current row
     *
     * @param data
     */
    public NewsEntity(Cursor data) {
        // The base class reads its own columns first. The fields here are looked up by column
        // name, so the column order in the table does not matter.
        super(data);
        setApp(data.getInt(data.getColumnIndex(COLUMN_APP)));

        setDate_added(data.getLong(data.getColumnIndex(COLUMN_ADDED_DATE)));

        setDefault_image(ResourceEntity.fromDatabase(data.getString(data.getColumnIndex(COLUMN_DEFAULT_IMAGE))));

        setTitle(data.getString(data.getColumnIndex(COLUMN_TITLE)));
        setDescription(data.getString(data.getColumnIndex(COLUMN_DESCRIPTION)));
        setUrl(data.getString(data.getColumnIndex(COLUMN_URL)));
    }

    @Override
    public void getContentValues(ContentValues values) {
        super.getContentValues(values);
        values.put(COLUMN_APP, getApp());
        values.put(COLUMN_ADDED_DATE, getDate_added());
        // default_image must be non-null here, because its toDatabase is called directly.
        values.put(COLUMN_DEFAULT_IMAGE, getDefault_image().toDatabase());
        values.put(COLUMN_TITLE, getTitle());
        values.put(COLUMN_DESCRIPTION, getDescription());
        values.put(COLUMN_URL, getUrl());
    }

    public static final String TABLE_NAME = "NewsTab";
    public static final String COLUMN_APP = "app";
    public static final String COLUMN_ADDED_DATE = "date_added";
    public static final String COLUMN_DEFAULT_IMAGE = "default_image";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_URL = "url";

    /**
     * _id is the primary key. SQLite fills createdDate with local time when a row is inserted, and
     * this class never reads it.
     */
    public static final String CREATE_TABLE_CLAUSE =
            "CREATE TABLE '" + TABLE_NAME + "'(" +
                    "'_id' INTEGER, " +
                    "'" + COLUMN_APP + "' INTEGER, " +
                    "'" + COLUMN_ADDED_DATE + "' INTEGER, " +
                    "'" + COLUMN_DEFAULT_IMAGE + "' VARCHAR, " +
                    "'" + COLUMN_TITLE + "' VARCHAR, " +
                    "'" + COLUMN_DESCRIPTION + "' VARCHAR, " +
                    "'" + COLUMN_URL + "' VARCHAR, " +
                    "'createdDate' VARCHAR DEFAULT (datetime('now','localtime')), " +
                    " PRIMARY KEY (_id)) ";


    /**
     * Treats any last-update value above 0 that the base class reports for NewsTab as saved.
     */
    public static boolean isSaved() {
        return lastUpdate(TABLE_NAME) > 0;
    }

    public static boolean needUpdate(String where) {
        return needUpdate(TABLE_NAME, where, 60000L);
    }

    /**
     * Looks up the row by primary key and returns null when no row matches.
     */
    public static NewsEntity read(int id) {
        ArrayList<NewsEntity> result =
                      read("_id = " + id);
        return (result != null && result.size() > 0) ?
               result.get(0) : null;
    }

    /**
     * where must be non-null, and an empty string reads every row. The text is placed into the SQL
     * unchanged. Results come newest first by date_added, with _id breaking ties. A row that
     * throws while being built is skipped silently.
     */
    public static ArrayList<NewsEntity> read(String where) {
        String select_str = "select * from " + TABLE_NAME + (where.length() > 0 ? " where " + where : "") + " ORDER BY "
               + COLUMN_ADDED_DATE+" DESC, _id";

        ArrayList<NewsEntity> list = new ArrayList<>();            

        Cursor c = MuseumApp.getDatabase().rawQuery(select_str, null);

        while (c.moveToNext()) {
            try {
                list.add(new NewsEntity(c));
            } catch (Exception ex) {

            }
        }

        c.close();

        return list;
    }

    /**
     * Saves the items one at a time in list order. A null list does nothing, and a null element is
     * skipped by the single-item save.
     */
    public static void save(List<NewsEntity> list) {
        if (list == null) {
            return;
        }
        if (list != null) {
            for(int i = 0; i < list.size(); i++) {
                save(list.get(i));
            }
        }
    }

    public static void save(NewsEntity item) {
        if (item == null) {
            return;
        }
        // Storage goes through the base class's generic save for NewsTab.
        save(TABLE_NAME, item);
    }

    /**
     * Deletes the rows matching where. A null clause deletes every row, as SQLiteDatabase.delete
     * does.
     */
    public static void cleanSQL(String where) {
        MuseumApp.getDatabase().delete(TABLE_NAME, where, null);
    }
}
