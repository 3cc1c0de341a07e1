/*
 * Maps an information entry (title, description, sort order and three images) to a row of InfosTab
 * and back. The Cursor constructor reads columns through cursor.getColumnIndex directly, and
 * read(String) skips any row whose conversion throws. isSaved and needUpdate ask inherited
 * table-level checks about this table, and read(int) looks up one entry by _id.
 */
package com.syrato.museumibeacon.entities;

import android.content.ContentValues;
import android.database.Cursor;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.storage.BaseStorageEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InfoEntity extends BaseStorageEntity implements Serializable {

	public static final String BUNDLE_KEY = "Info_Entity";
	/**
	 * Stored in the sortorder column, which orders the results of both read methods.
	 */
	private int order;
	private String title;
	private ResourceEntity banner_image;
	private ResourceEntity details_photo;
	private ResourceEntity icon;
	private String description;

	public InfoEntity() {

	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ResourceEntity getIcon() {
		return icon;
	}

	public void setIcon(ResourceEntity icon) {
		this.icon = icon;
	}

	public ResourceEntity getBanner_image() {
		return banner_image;
	}

	public void setBanner_image(ResourceEntity banner_image) {
		this.banner_image = banner_image;
	}

	public ResourceEntity getDetails_photo() {
		return details_photo;
	}

	public void setDetails_photo(ResourceEntity details_photo) {
		this.details_photo = details_photo;
	}

	// -----------------------------------------------------------
	// ---- DB Methods
	// -----------------------------------------------------------
	public final static String TABLE_NAME = "InfosTab";
	public final static String COLUMN_DESCRIPTION = "description";
	public final static String COLUMN_TITLE = "title";
	public final static String COLUMN_DETAILS_PHOTO = "details_photo";
	public final static String COLUMN_ICON = "icon";
	public final static String COLUMN_BANNER_IMAGE = "banner_image";
	/**
	 * ORDER is a reserved SQL word, so the column uses a different name while the field keeps the
	 * name order.
	 */
	public final static String COLUMN_ORDER = "sortorder";

	public final static String CREATE_TABLE_CLAUSE = "CREATE TABLE '"
			+ TABLE_NAME + "'('" + "_id" + "' INTEGER, '" + COLUMN_DESCRIPTION
			+ "' VARCHAR, '" + COLUMN_ORDER + "' INTEGER, '" + COLUMN_TITLE
			+ "' VARCHAR, '" + COLUMN_ICON + "' VARCHAR, '"
			+ COLUMN_BANNER_IMAGE + "' VARCHAR, '" + COLUMN_DETAILS_PHOTO
			+ "' VARCHAR, '" + "createdDate"
			+ "' VARCHAR DEFAULT (datetime('now','localtime')), "
			+ " PRIMARY KEY (" + "_id" + ")) ";

	@Override
	public void getContentValues(ContentValues values) {
		super.getContentValues(values);

		values.put(COLUMN_DESCRIPTION, getDescription());
		values.put(COLUMN_ORDER, getOrder());
		values.put(COLUMN_TITLE, getTitle());

		// Each image is put only when it is set, and it is stored as the string produced by
		// ResourceEntity.toDatabase.
		if (getIcon() != null)
			values.put(COLUMN_ICON, getIcon().toDatabase());
		if (getBanner_image() != null)
			values.put(COLUMN_BANNER_IMAGE, getBanner_image().toDatabase());
		if (getDetails_photo() != null)
			values.put(COLUMN_DETAILS_PHOTO, getDetails_photo().toDatabase());
	}

	public InfoEntity(Cursor cursor) {
		super(cursor);

		// getColumnIndex returns -1 when a column is absent. Any exception thrown in this
		// constructor is caught by read(String), which then drops the row.
		setDescription(cursor.getString(cursor
				.getColumnIndex(COLUMN_DESCRIPTION)));
		setOrder(cursor.getInt(cursor.getColumnIndex(COLUMN_ORDER)));
		setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));

		setBanner_image(ResourceEntity.fromDatabase(cursor.getString(cursor
				.getColumnIndex(COLUMN_BANNER_IMAGE))));
		setDetails_photo(ResourceEntity.fromDatabase(cursor.getString(cursor
				.getColumnIndex(COLUMN_DETAILS_PHOTO))));
		setIcon(ResourceEntity.fromDatabase(cursor.getString(cursor
				.getColumnIndex(COLUMN_ICON))));
	}

	public static boolean isSaved() {
		// True once the inherited lastUpdate reports a positive value for this table.
		return lastUpdate(TABLE_NAME) > 0;
	}

	public static boolean needUpdate(String args) {
		// Delegates to the base check for this table with args and a limit of 60 * 1000 = 60000 as
		// the third argument.
		return BaseStorageEntity.needUpdate(TABLE_NAME, args, 60 * 1000);
	}

	public static InfoEntity read(int id) {
		// Returns the first match, or null when no row has that id.
		ArrayList<InfoEntity> entities = read("_id" + " = " + id);
		return entities != null && entities.size() > 0 ? entities.get(0) : null;
	}

	public static ArrayList<InfoEntity> read(String args) {
		ArrayList<InfoEntity> items = new ArrayList<InfoEntity>();

		// Sorted by sortorder, with _id breaking ties between entries of equal order. An empty
		// args selects all rows, and a null args is not accepted.
		String query = "select * from " + TABLE_NAME
				+ (args.length() > 0 ? " where " + args : "") + " ORDER BY "
				+ COLUMN_ORDER + ", " + "_id";

		Cursor cursor = MuseumApp.getDatabase().rawQuery(query, null);
		while (cursor.moveToNext()) {
			// An exception from one row is swallowed so that the remaining rows still load.
			try {
				items.add(new InfoEntity(cursor));
			} catch (Exception e) {
			}
		}
		cursor.close();

		return items;
	}

	/**
	 * A null list does nothing, and null elements are skipped by save(InfoEntity).
	 */
	public static void save(List<InfoEntity> items) {
		if (items == null) {
			return;
		}

		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				save(items.get(i));
			}
		}
	}

	public static void save(InfoEntity item) {
		if (item == null) {
			return;
		}
		save(TABLE_NAME, item);
	}

	public static void cleanSQL(String args) {
		// Deletes the rows of this table that match args, used as the where clause.
		MuseumApp.getDatabase().delete(TABLE_NAME, args, null);
	}
}
