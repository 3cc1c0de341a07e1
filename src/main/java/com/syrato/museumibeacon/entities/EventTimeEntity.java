/*
 * Stores the time slots of events in EventTimeTab. Each row is keyed by the event id together with
 * its start and end, so one event can have many slots. Times are held in memory as milliseconds
 * and converted to and from seconds when rows are written or read. read(year, month) turns a
 * calendar month into a second-based overlap condition and passes it to read(String).
 */
package com.syrato.museumibeacon.entities;

import android.content.ContentValues;
import android.database.Cursor;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.storage.BaseStorageEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EventTimeEntity extends BaseStorageEntity implements Serializable {
	public static final String BUNDLE_ID_KEY = "eventTimeEntityIdKey";
	public static final String BUNDLE_KEY = "eventTimeEntityKey";
	
	private long start_date;
	private long end_date;
	private boolean hide_time;
	/**
	 * getContentValues does not write this field and the Cursor constructor does not set it, so it
	 * stays null on loaded rows until a caller sets it.
	 */
	private EventEntity event;

	public EventTimeEntity() {

	}

	public EventTimeEntity(int eventId, long startDate, long endDate) {
		// Assigns the inherited id field, which holds the id of the event this slot belongs to.
		this.id = eventId;
		this.start_date = startDate;
		this.end_date = endDate;
	}

	public long getStart_date() {
		return start_date;
	}

	public void setStart_date(long start_date) {
		this.start_date = start_date;
	}

	public long getEnd_date() {
		return end_date;
	}

	public void setEnd_date(long end_date) {
		this.end_date = end_date;
	}

	public boolean isHide_time() {
		return hide_time;
	}

	public void setHide_time(boolean hide_time) {
		this.hide_time = hide_time;
	}

	public EventEntity getEvent() {
		return event;
	}

	public void setEvent(EventEntity event) {
		this.event = event;
	}

	// -----------------------------------------------------------
	// ---- DB Methods
	// -----------------------------------------------------------
	public static final String TABLE_NAME = "EventTimeTab";
	public static final String COLUMN_START_TIME = "start_date";
	public static final String COLUMN_END_TIME = "end_date";
	public static final String COLUMN_HIDE_TIME = "hide_time";

	public static final String CREATE_TABLE_CLAUSE = "CREATE TABLE '"
			+ TABLE_NAME + "'('" + "_id" + "' INTEGER, '" + COLUMN_START_TIME
			+ "' INTEGER, '" + COLUMN_END_TIME + "' INTEGER, '"
			+ COLUMN_HIDE_TIME + "' INTEGER, '" + "createdDate"
			+ "' VARCHAR DEFAULT (datetime('now','localtime')), " + " PRIMARY KEY (" +
					"_id" + "," + COLUMN_START_TIME + "," + COLUMN_END_TIME + ")) ";

	// dates are stored in seconds, held in milliseconds
	@Override
	public void getContentValues(ContentValues values) {
		super.getContentValues(values);

		// Integer division drops the sub-second part, so 1500 ms is stored as 1 and read back as
		// 1000 ms.
		values.put(COLUMN_START_TIME, getStart_date()/1000);
		values.put(COLUMN_END_TIME, getEnd_date()/1000);
		values.put(COLUMN_HIDE_TIME, isHide_time() ? 1 : 0);

	}

	public EventTimeEntity(Cursor cursor) {
		super(cursor);

		setStart_date(getLong(cursor, COLUMN_START_TIME) * 1000);
		setEnd_date(getLong(cursor, COLUMN_END_TIME) * 1000);
		setHide_time(getInt(cursor, COLUMN_HIDE_TIME) > 0);
	}
	
	public static ArrayList<EventTimeEntity> read(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// month is 1-based, so it is shifted to Calendar's 0-based month. The time is set to
		// midnight in the default time zone, and dividing by 1000 drops any milliseconds left on
		// the calendar.
		cal.set(year, month - 1, 1, 0, 0, 0);
		long minDate = cal.getTimeInMillis() / 1000;

		// Moving forward one month and back one millisecond gives the last instant of the
		// requested month. For month 12, the add rolls into January of the next year before
		// stepping back.
		cal.add(Calendar.MONTH, 1);
		cal.add(Calendar.MILLISECOND, -1);
		long maxDate = cal.getTimeInMillis() / 1000;

		// This is an overlap test: a slot is included when it starts before the month ends and
		// ends after the month begins. Slots that span a month boundary therefore appear in both
		// months.
		return read(COLUMN_START_TIME + " < " + maxDate + " AND " + COLUMN_END_TIME + " > " + minDate);
	}

	public static ArrayList<EventTimeEntity> read(String args) {
		ArrayList<EventTimeEntity> items = new ArrayList<EventTimeEntity>();

		// Rows come back sorted by start time. An empty args selects all rows, and args must not
		// be null.
		String query = "select * from " + TABLE_NAME
				+ (args.length() > 0 ? " where " + args : "") + " ORDER BY "
				+ COLUMN_START_TIME;

		Cursor cursor = MuseumApp.getDatabase().rawQuery(query, null);
		while (cursor.moveToNext()) {
			items.add(new EventTimeEntity(cursor));
		}
		cursor.close();

		return items;
	}

	/**
	 * A null list does nothing, and null elements are skipped by save(EventTimeEntity).
	 */
	public static void save(List<EventTimeEntity> items) {
		if (items == null) {
			return;
		}

		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				save(items.get(i));
			}
		}
	}

	public static void save(EventTimeEntity item) {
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
