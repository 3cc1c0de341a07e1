/*
 * Maps a beacon record between an in-memory object, a row of the BeaconsTab SQLite table and
 * Android ContentValues. Scalar fields go to their own columns. Nested objects and lists
 * (locations, item ids, survey and trivia sets, tags, notification) are turned into strings by
 * helpers on their own entity classes or on the base class, and the Cursor constructor parses them
 * back. The static read, save, count, cleanSQL and needUpdate methods all work on the database
 * returned by MuseumApp.getDatabase(). getContentValues and the Cursor constructor must stay in
 * step, each using the same column names.
 */
package com.syrato.museumibeacon.entities;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.storage.BaseStorageEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BeaconsEntity extends BaseStorageEntity implements Serializable
{
    
    public static final String    TABLE_NAME                    = "BeaconsTab";
    public static final String    COLUMN_APP                    = "app";
    public static final String    COLUMN_NAME                   = "name";
    public static final String    COLUMN_DESCRIPTION            = "description";
    public static final String    COLUMN_UUID                   = "uuid";
    public static final String    COLUMN_NAJOR                  = "major";
    public static final String    COLUMN_MINOR                  = "minor";
    public static final String    COLUMN_MAIN_LOCATION          = "main_location";
    public static final String    COLUMN_LOCATIONS              = "locations";
    public static final String    COLUMN_ITEMS                  = "items";
    public static final String    COLUMN_RSSI                   = "rssi";
    public static final String    COLUMN_MAX_RSSI               = "max_rssi";
    public static final String    COLUMN_DISTANCE               = "distance";
    public static final String    COLUMN_ENTRY_BEACON           = "entry_beacon";
    public static final String    COLUMN_STORE_BEACON           = "store_beacon";
    public static final String    COLUMN_SURVEYSETS             = "surveysets";
    public static final String    COLUMN_TRIVIASET              = "triviasets";
    public static final String    COLUMN_TAGS                   = "tags";
    public static final String    COLUMN_PARENT_SECTION_ID      = "parent_section_id";
    public static final String    COLUMN_NOTIFICATION           = "notification";
    public static final String    COLUMN_NO_SECTION_SWITCH      = "no_section_switch";
    
    /**
     * Column names come from the constants above, so renaming a constant changes the schema and
     * the read and write code together. The column order here differs from the field order, which
     * does not matter because every read looks columns up by name. SQLite fills createdDate with
     * the local time on insert, since getContentValues in this class puts no value for it.
     * Booleans live in INTEGER columns as 1 or 0, and nested data lives in VARCHAR or TEXT columns
     * as strings.
     */
    public static final String    CREATE_TABLE_CLAUSE           = "CREATE TABLE '" + TABLE_NAME + "'('_id' INTEGER PRIMARY KEY  NOT NULL  UNIQUE " + ", '" + COLUMN_APP + "' VARCHAR" + ", '" + COLUMN_NAME + "' VARCHAR" + ", '" + COLUMN_DESCRIPTION + "' VARCHAR" + ", '" + COLUMN_UUID + "' VARCHAR" + ", '" + COLUMN_NAJOR + "' INTEGER" + ", '"
            + COLUMN_MINOR + "' INTEGER" + ", '" + COLUMN_MAIN_LOCATION + "' TEXT" + ", '" + COLUMN_LOCATIONS + "' TEXT" + ", '" + COLUMN_ITEMS + "' VARCHAR" + ", '" + COLUMN_RSSI + "' INTEGER" + ", '" + COLUMN_MAX_RSSI + "' INTEGER" + ", '"
            + COLUMN_DISTANCE + "' REAL" + ", '" + COLUMN_ENTRY_BEACON + "' INTEGER" + ", '" + COLUMN_STORE_BEACON + "' INTEGER" + ", '" + COLUMN_NO_SECTION_SWITCH + "' INTEGER" + ", '" + COLUMN_SURVEYSETS + "' VARCHAR" + ", '" +COLUMN_TRIVIASET + "' VARCHAR"  + ", '" + COLUMN_TAGS + "' VARCHAR" + ", '" + COLUMN_PARENT_SECTION_ID + "' INTEGER" + ", '" + COLUMN_NOTIFICATION + "' TEXT" + ", '" + "createdDate"
            + "' VARCHAR DEFAULT (datetime('now','localtime'))) ";
    
    private int                   id;
    private int                   app;
    private String                name;
    private String                description;
    private String                uuid;
    private int                   major;
    private int                   minor;
    private LocationEntity        main_location;
    private ArrayList<LocationEntity>        locations;
    private List<Integer>         items;
    private int                   rssi;
    private int                   max_rssi;
    private double                distance;
    /**
     * Stored as 1 or 0 and read back as true for any value above 0.
     */
    private boolean               entry_beacon;
    private boolean               store_beacon;
    private List<SurveySetEntity> surveysets;
    private List<TriviaSetEntity> triviasets;
    private List<String>       tags;
    /**
     * Zero or negative means the beacon is not tied to a parent section; see
     * isIs_assigned_to_parent_section.
     */
    private long                  parent_section_id;
    private BeaconNotificationEntity                notification;
    private boolean               no_section_switch;
    
    public BeaconsEntity()
    {
    }
    
    @Override
    public int getId()
    {
        return id;
    }
    
    @Override
    public void setId( int id )
    {
        this.id = id;
    }
    
    public int getApp()
    {
        return app;
    }
    
    public void setApp( int app )
    {
        this.app = app;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName( String name )
    {
        this.name = name;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public void setDescription( String description )
    {
        this.description = description;
    }
    
    public String getUuid()
    {
        return uuid;
    }
    
    public void setUuid( String uuid )
    {
        this.uuid = uuid;
    }
    
    public int getMajor()
    {
        return major;
    }
    
    public void setMajor( int major )
    {
        this.major = major;
    }
    
    public int getMinor()
    {
        return minor;
    }
    
    public void setMinor( int minor )
    {
        this.minor = minor;
    }
    
    public LocationEntity getMain_location()
    {
        return main_location;
    }
    
    public void setMain_location( LocationEntity main_location )
    {
        this.main_location = main_location;
    }
    
    public ArrayList<LocationEntity> getLocations()
    {
        return locations;
    }
    
    public void setLocations( ArrayList<LocationEntity> locations )
    {
        this.locations = locations;
    }
    
    public void addLocation( LocationEntity l )
    {
        // The list field stays null until a setter or this method creates it, so the first add
        // creates a fresh ArrayList. A list passed to setLocations is appended to in place.
        if(this.locations == null) {
            this.locations = new ArrayList<LocationEntity>();
        }
        this.locations.add( l );
    }
    
    public List<Integer> getItems()
    {
        return items;
    }
    
    public void setItems( List<Integer> items )
    {
        this.items = items;
    }
    
    public void addItem( int i )
    {
        // Same lazy creation as addLocation; the int is boxed into the Integer list.
        if(this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.add( i );
    }
    
    public int getRssi()
    {
        return rssi;
    }
    
    public void setRssi( int rssi )
    {
        this.rssi = rssi;
    }
    
    public int getMax_rssi()
    {
        return max_rssi;
    }
    
    public void setMax_rssi( int max_rssi )
    {
        this.max_rssi = max_rssi;
    }
    
    public double getDistance()
    {
        return distance;
    }
    
    public void setDistance( double distance )
    {
        this.distance = distance;
    }
    
    public boolean isStore_beacon()
    {
        return store_beacon;
    }
    
    public void setStore_beacon( boolean store_beacon )
    {
        this.store_beacon = store_beacon;
    }
    
    public boolean isEntry_beacon()
    {
        return entry_beacon;
    }
    
    public void setEntry_beacon( boolean entry_beacon )
    {
        this.entry_beacon = entry_beacon;
    }
    
    public List<SurveySetEntity> getSurveysets()
    {
        return surveysets;
    }
    
    public void setSurveysets( List<SurveySetEntity> surveysets )
    {
        this.surveysets = surveysets;
    }
    
    public void addSurveyset( SurveySetEntity s )
    {
        if(this.surveysets == null) {
            this.surveysets = new ArrayList<>();
        }
        this.surveysets.add( s );
    }
    
    public List<TriviaSetEntity> getTriviasets()
    {
        return triviasets;
    }
    
    public void setTriviasets( List<TriviaSetEntity> triviasets )
    {
        this.triviasets = triviasets;
    }
    
    public void addTriviaset( TriviaSetEntity s )
    {
        if(this.triviasets == null) {
            this.triviasets = new ArrayList<>();
        }
        this.triviasets.add( s );
    }
    
    public List<String> getTags()
    {
        return tags;
    }
    
    public void setTags( List<String> tags )
    {
        this.tags = tags;
    }
    
    public void addTag( String  s )
    {
        if(this.tags == null) {
            this.tags = new ArrayList<>();
        }
        this.tags.add( s );
    }
    
    public boolean isNo_section_switch()
    {
        return no_section_switch;
    }
    
    public void setNo_section_switch( boolean no_section_switch )
    {
        this.no_section_switch = no_section_switch;
    }
    
    public long getParent_section_id()
    {
        return parent_section_id;
    }
    
    public void setParent_section_id( long parent_section_id )
    {
        this.parent_section_id = parent_section_id;
    }
    
    public BeaconNotificationEntity getNotification()
    {
        return notification;
    }
    
    public void setNotification( BeaconNotificationEntity notification )
    {
        this.notification = notification;
    }
    
    public boolean isIs_assigned_to_parent_section(){
        // Only a strictly positive id counts: 12 gives true, while 0 or -1 gives false.
        return ( parent_section_id > 0);
    }
    
    @Override
    public void getContentValues( ContentValues cv )
    {
        // Lets the base class add its own values before this class's columns are put.
        super.getContentValues( cv );
        cv.put( COLUMN_APP , getApp() );
        cv.put( COLUMN_NAME , getName() );
        cv.put( COLUMN_DESCRIPTION , getDescription() );
        cv.put( COLUMN_UUID, getUuid()  );
        cv.put( COLUMN_NAJOR, getMajor() );
        cv.put( COLUMN_MINOR, getMinor() );
        // A null main location leaves this key out of cv entirely instead of writing a null. The
        // list and notification columns below are always put with whatever their toDatabase
        // helpers return.
        if(getMain_location() != null) {
            cv.put( COLUMN_MAIN_LOCATION, getMain_location().toDatabase() );
        }
        cv.put( COLUMN_LOCATIONS, LocationEntity.toDatabase( getLocations() ) );
        cv.put( COLUMN_ITEMS, idsListToDatabase( getItems() )  );
        cv.put( COLUMN_RSSI, getRssi() );
        cv.put( COLUMN_MAX_RSSI, getMax_rssi() );
        cv.put( COLUMN_DISTANCE, getDistance() );
        // Booleans are written as 1 or 0; the Cursor constructor treats any value above 0 as true.
        cv.put( COLUMN_ENTRY_BEACON, (isEntry_beacon() ? 1 : 0 )  );
        cv.put( COLUMN_STORE_BEACON, (isStore_beacon() ? 1 : 0 )  );
        cv.put( COLUMN_SURVEYSETS, SurveySetEntity.toDatabase( getSurveysets() )  );
        cv.put( COLUMN_TRIVIASET, TriviaSetEntity.toDatabase( getTriviasets() ) );
        cv.put( COLUMN_TAGS, stringListToDatabase( getTags() )  );
        cv.put( COLUMN_PARENT_SECTION_ID, getParent_section_id() );
        cv.put( COLUMN_NOTIFICATION, BeaconNotificationEntity.toDatabase( getNotification() ) );
        cv.put( COLUMN_NO_SECTION_SWITCH, (isNo_section_switch() ? 1 : 0 )  );
    }
    
    /**
     * Builds a beacon from the row the cursor currently points at. The cursor must already be on a
     * row whose result includes every column named here, as the select * in read does. Each string
     * column holding nested data is parsed by the matching fromDatabase or listFromDatabase
     * helper, the reverse of the toDatabase calls in getContentValues.
     */
    public BeaconsEntity( Cursor c )
    {
        // The base constructor reads its share of the row first.
        super( c );
        setApp( c.getInt( c.getColumnIndex( COLUMN_APP ) ) );
        setName( c.getString( c.getColumnIndex( COLUMN_NAME ) ) );
        setDescription( c.getString( c.getColumnIndex( COLUMN_DESCRIPTION ) ) );
        setUuid( c.getString( c.getColumnIndex( COLUMN_UUID ) ) );
        setMajor( c.getInt( c.getColumnIndex( COLUMN_NAJOR ) ) );
        setMinor( c.getInt( c.getColumnIndex( COLUMN_MINOR )  ) );
        // This column can hold no value when the row was written from a beacon with a null main
        // location, because getContentValues leaves the key out in that case.
        setMain_location( LocationEntity.fromDatabase( c.getString( c.getColumnIndex( COLUMN_MAIN_LOCATION ) ) )  );
        setLocations(LocationEntity.listFromDatabase( c.getString( c.getColumnIndex( COLUMN_LOCATIONS ) ) ) );
        setItems( idsListFromDatabase(c.getString( c.getColumnIndex( COLUMN_ITEMS ) ) )  );
        setRssi( c.getInt( c.getColumnIndex( COLUMN_RSSI ) ) );
        setMax_rssi( c.getInt( c.getColumnIndex( COLUMN_MAX_RSSI ) ) );
        setDistance( c.getDouble( c.getColumnIndex( COLUMN_DISTANCE ) ) );
        setEntry_beacon( c.getInt( c.getColumnIndex( COLUMN_ENTRY_BEACON ) ) > 0  );
        setStore_beacon( c.getInt( c.getColumnIndex( COLUMN_STORE_BEACON ) ) > 0 );
        setSurveysets( SurveySetEntity.listFromDatabase( c.getString( c.getColumnIndex( COLUMN_SURVEYSETS ) ) )  );
        setTriviasets( TriviaSetEntity.listFromDatabase( c.getString( c.getColumnIndex( COLUMN_TRIVIASET ) ) )  );
        setTags( stringListFromDatabase( c.getString( c.getColumnIndex( COLUMN_TAGS ) ) )  );
        setParent_section_id( c.getLong( c.getColumnIndex( COLUMN_PARENT_SECTION_ID ) )  );
        setNotification( BeaconNotificationEntity.fromDatabase( c.getString( c.getColumnIndex( COLUMN_NOTIFICATION ) ) )  );
        setNo_section_switch( c.getInt( c.getColumnIndex( COLUMN_NO_SECTION_SWITCH ) ) > 0 );
    }
    
    /**
     * Delegates to the inherited check with this table's name, the caller's where text and the
     * fixed 60000L argument.
     */
    public static boolean needUpdate( String where )
    {
        return needUpdate( TABLE_NAME , where, 60000L );
    }
    
    /**
     * Runs select * on this table and builds one entity per row, in whatever order SQLite returns,
     * since no ORDER BY is given. The where text is appended verbatim after " where ", so it must
     * be non-null SQL; an empty string reads every row. For example, "major = 5" becomes "select *
     * from BeaconsTab where major = 5". No matching rows gives an empty list.
     */
    public static List<BeaconsEntity> read( String where )
    {
        List<BeaconsEntity> ret = new ArrayList<>();
        
        SQLiteDatabase sdb = MuseumApp.getDatabase();
        String selectquery = "select * from " + TABLE_NAME + ( where.length() > 0 ? " where " + where : "" );
        Cursor c = sdb.rawQuery( selectquery , null );
        // A fresh cursor sits before the first row, so moveToNext alone visits each row once and
        // stops after the last.
        while( c.moveToNext() ) {
            ret.add( new BeaconsEntity( c ) );
        }
        c.close();
        
        return ret;
    }
    
    /**
     * A null list returns without touching the database; otherwise the inherited save writes the
     * list into this table.
     */
    public static void save(List<BeaconsEntity> list)
    {
        if( list == null ) {
            return ;
        }
        
        save( TABLE_NAME, list );
    }
    
    /**
     * count(*) returns one row, so moveToFirst normally succeeds; the 0 default is kept only if no
     * row comes back.
     */
    public static int count(  )
    {
        SQLiteDatabase sdb = MuseumApp.getDatabase();
        String selectquery = "select count(*) from " + TABLE_NAME ;
        Cursor c = sdb.rawQuery( selectquery , null );
        int ret = 0;
        if( c.moveToFirst() ) {
            ret = c.getInt(0);
        }
        c.close();
        return ret;
    }
    
    /**
     * Deletes the rows matching where through SQLiteDatabase.delete; a null where deletes every
     * row, and the returned count of deleted rows is discarded.
     */
    public static void cleanSQL( String where )
    {
        SQLiteDatabase sdb = MuseumApp.getDatabase();
        sdb.delete( TABLE_NAME, where , null );
    }

}
