/*
 * Maps a museum event to one row of the EventsTab table and back. getContentValues flattens the
 * fields into column values: the two flags become 1 or 0, and the images become strings through
 * ResourceEntity. The Cursor constructor rebuilds an instance from a row with the inherited
 * getString and getInt helpers. The static read, save and cleanSQL methods query, write and delete
 * through the database object returned by MuseumApp.getDatabase(), and they put raw where-clause
 * text straight into the SQL.
 */
package com.syrato.museumibeacon.entities;

import android.content.ContentValues;
import android.database.Cursor;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.storage.BaseStorageEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventEntity extends BaseStorageEntity implements Serializable {
	public static final String BUNDLE_ID_KEY = "eventEntityIdKey";
	public static final String BUNDLE_KEY = "eventEntityKey";
	
	/**
	 * Declared in this class, and getId and setId below are overridden to read and write this
	 * field.
	 */
	private int id;//event id
	private String name;
	private String description;
	private ResourceEntity default_image;
	/**
	 * Null when no images are set, and getContentValues then leaves the images column out of the
	 * values.
	 */
	private ArrayList<ResourceEntity> images;
	private boolean no_end_time;
	private boolean museum_closed_during_event;
	private String buy_tickets_url;
	private String registration_url;
	private String more_info_url;
	private int site_section;
	private int site;
	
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ResourceEntity getDefault_image() {
		return default_image;
	}

	public void setDefault_image(ResourceEntity default_image) {
		this.default_image = default_image;
	}

	public ArrayList<ResourceEntity> getImages() {
		return images;
	}

	public void setImages(ArrayList<ResourceEntity> images) {
		this.images = images;
	}

	public boolean isNo_end_time() {
		return no_end_time;
	}

	public void setNo_end_time(boolean no_end_time) {
		this.no_end_time = no_end_time;
	}

	public boolean isMuseumClosedDuringEvent() {
		return museum_closed_during_event;
	}

	public void setMuseumClosedDuringEvent(boolean value) {
		this.museum_closed_during_event = value;
	}

	public String getBuy_tickets_url() {
		return buy_tickets_url;
	}

	public void setBuy_tickets_url(String buy_tickets_url) {
		this.buy_tickets_url = buy_tickets_url;
	}

	public String getRegistration_url() {
		return registration_url;
	}

	public void setRegistration_url(String registration_url) {
		this.registration_url = registration_url;
	}

	public String getMore_info_url() {
		return more_info_url;
	}

	public void setMore_info_url(String more_info_url) {
		this.more_info_url = more_info_url;
	}

	public int getSite() {
		return site;
	}

	public void setSite(int site) {
		this.site = site;
	}

	public int getSite_section() {
		return site_section;
	}

	public void setSite_section(int site_section) {
		this.site_section = site_section;
	}

	// -----------------------------------------------------------
	// ---- DB Methods
	// -----------------------------------------------------------
	public static final String TABLE_NAME = "EventsTab";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_DESCRIPTION = "description";
	public static final String COLUMN_DEFAULT_IMAGE = "default_image";
	public static final String COLUMN_IMAGES = "images";
	public static final String COLUMN_NO_END_TIME = "no_end_time";
	public static final String COLUMN_MUSEUM_CLOSED_DURING_EVENT = "museum_closed_during_event";
	public static final String COLUMN_BUY_TICKETS_URL = "buy_tickets_url";
	public static final String COLUMN_REGISTRATION_URL = "registration_url";
	public static final String COLUMN_MORE_INFO_URL = "more_info_url";
	public static final String COLUMN_SITE_SECTION = "site_section";
	public static final String COLUMN_SITE = "site";

	/**
	 * The table has _id as its only primary key, so each event id can have one row. SQLite fills
	 * createdDate with the local date-time at insert, and getContentValues never writes it.
	 */
	public static final String CREATE_TABLE_CLAUSE = "CREATE TABLE '"
			+ TABLE_NAME + "'('" + "_id" + "' INTEGER, '" + COLUMN_NAME
			+ "' VARCHAR, '" + COLUMN_DESCRIPTION + "' VARCHAR, '"
			+ COLUMN_DEFAULT_IMAGE + "' INTEGER, '" + COLUMN_IMAGES
			+ "' VARCHAR, '" + COLUMN_NO_END_TIME + "' INTEGER, '"
			+ COLUMN_MUSEUM_CLOSED_DURING_EVENT + "' INTEGER, '"
			+ COLUMN_BUY_TICKETS_URL + "' VARCHAR, '" + COLUMN_REGISTRATION_URL
			+ "' VARCHAR, '" + COLUMN_MORE_INFO_URL + "' VARCHAR, '"
			+ COLUMN_SITE_SECTION + "' INTEGER, '" + COLUMN_SITE
			+ "' INTEGER, '" + "createdDate"
			+ "' VARCHAR DEFAULT (datetime('now','localtime')), "
			+ " PRIMARY KEY (" + "_id" + ")) ";

	@Override
	public void getContentValues(ContentValues values) {
		// The base class adds its own columns first, and this method then adds the event columns
		// to the same values object.
		super.getContentValues(values);

		values.put(COLUMN_NAME, getName());
		values.put(COLUMN_DESCRIPTION, getDescription());
		// An image is put only when it is present, so a null image leaves its column out of values
		// instead of writing null.
		if (getDefault_image() != null)
			values.put(COLUMN_DEFAULT_IMAGE, getDefault_image().toDatabase());

		if (getImages() != null)
			values.put(COLUMN_IMAGES,
					ResourceEntity.listToDatabase(getImages()));

		// The flags are kept as INTEGER 1 or 0 and turned back into booleans with > 0 when read.
		values.put(COLUMN_NO_END_TIME, isNo_end_time() ? 1 : 0);
		values.put(COLUMN_MUSEUM_CLOSED_DURING_EVENT,
				isMuseumClosedDuringEvent() ? 1 : 0);
		values.put(COLUMN_BUY_TICKETS_URL, getBuy_tickets_url());
		values.put(COLUMN_REGISTRATION_URL, getRegistration_url());
		values.put(COLUMN_MORE_INFO_URL, getMore_info_url());
		values.put(COLUMN_SITE_SECTION, getSite_section());
		values.put(COLUMN_SITE, getSite());
	}

	public EventEntity() {

	}

	public EventEntity(Cursor cursor) {
		// The base constructor reads its columns first. Each field below is then fetched by column
		// name, so the order of columns in the row does not matter.
		super(cursor);

		setName(getString(cursor, COLUMN_NAME));
		setDescription(getString(cursor, COLUMN_DESCRIPTION));
		setDefault_image(ResourceEntity.fromDatabase(getString(cursor,
				COLUMN_DEFAULT_IMAGE)));
		setImages(ResourceEntity.listFromDatabase(getString(cursor,
				COLUMN_IMAGES)));
		// Any positive stored value counts as true, so 1 gives true and 0 gives false.
		setNo_end_time(getInt(cursor, COLUMN_NO_END_TIME) > 0);
		setMuseumClosedDuringEvent(getInt(cursor,
				COLUMN_MUSEUM_CLOSED_DURING_EVENT) > 0);
		setBuy_tickets_url(getString(cursor, COLUMN_BUY_TICKETS_URL));
		setRegistration_url(getString(cursor, COLUMN_REGISTRATION_URL));
		setMore_info_url(getString(cursor, COLUMN_MORE_INFO_URL));
		setSite_section(getInt(cursor, COLUMN_SITE_SECTION));
		setSite(getInt(cursor, COLUMN_SITE));
	}
	
	/**
	 * Returns the events matching args, a raw SQL condition, ordered by _id. An empty string
	 * selects every row. args must not be null, because its length is read, and it is spliced into
	 * the query text as is.
	 */
	public static ArrayList<EventEntity> read(String args) {
		ArrayList<EventEntity> items = new ArrayList<EventEntity>();

		// For args "site = 3" the query becomes: select * from EventsTab where site = 3 ORDER BY
		// _id.
		String query = "select * from " + TABLE_NAME
				+ (args.length() > 0 ? " where " + args : "") + " ORDER BY "
				+ "_id";

		Cursor cursor = MuseumApp.getDatabase().rawQuery(query, null);
		// One EventEntity is built per row, and the cursor is closed once the last row has been
		// read.
		while (cursor.moveToNext()) {
			items.add(new EventEntity(cursor));
		}
		cursor.close();

		return items;
	}

	/**
	 * A null list does nothing, and each element goes through save(EventEntity), which skips null
	 * elements.
	 */
	public static void save(List<EventEntity> items) {
		if (items == null) {
			return;
		}

		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				save(items.get(i));
			}
		}
	}

	public static void save(EventEntity item) {
		if (item == null) {
			return;
		}
		// Hands the item to the inherited save together with this table's name.
		save(TABLE_NAME, item);
	}

	public static void cleanSQL(String args) {
		// Deletes the rows of this table that match args, used as the where clause with no bound
		// arguments.
		MuseumApp.getDatabase().delete(TABLE_NAME, args, null);
	}
}
