/*
 * Maps a content category between an in-memory object, a row of the CategoryTab SQLite table and
 * Android ContentValues, and also acts as a list cell through VideoListDisplayCell.
 * getContentValues writes the scalar fields and the URLs of the three photos. The Cursor
 * constructor rebuilds the photos from those URLs with ResourceEntity.generatr. The static read,
 * save, cleanSQL and needUpdate methods use the database from MuseumApp.getDatabase(), and read
 * returns categories ordered by sortorder. compareTo sorts by the same order, breaking ties by
 * name.
 */
package com.syrato.museumibeacon.entities;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.storage.BaseStorageEntity;
import com.syrato.museumibeacon.utils.VideoListDisplayCell;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryEntity extends BaseStorageEntity implements Serializable, Comparable<CategoryEntity>,VideoListDisplayCell
{

    public static final String    TABLE_NAME = "CategoryTab";
    public static final String    COLUMN_APP = "app";
    public static final String    COLUMN_HAS_CHILDREN = "has_children";
    public static final String    COLUMN_ITEMS_COUNT = "items_count";
    public static final String    COLUMN_LEVEL = "level";
    public static final String    COLUMN_NAME = "name";
    public static final String    COLUMN_BG_PHOTO = "background_photo";
    public static final String    COLUMN_ORGINAL_PHOTO = "bg_orgimal_photo";
    public static final String    COLUMN_DEFAULT_PHOTO = "default_photo";
    public static final String    COLUMN_SORTORDER = "sortorder";
    public static final String    COLUMN_REGION_CATEGORY = "region_category";
    public static final String    COLUMN_VIDEO_CATEGORY = "video_category";
    public static final String    COLUMN_CATALOG_CATEGORY = "catalog_category";
    public static final String    COLUMN_GARDEN_CATEGORY = "garden_category";
    public static final String    COLUMN_ANIMAL_CATEGORY = "animal_category";

    public static final String BUNDLE_KEY = "CategoryEntity";
    public static final String BUNDLE_ID_KEY = "CategoryId";
    
    
    /**
     * Flag columns are declared BOOL, which SQLite stores with numeric affinity, and hold the 1 or
     * 0 written by getContentValues. Photos are kept only as URL strings, so nothing else in a
     * ResourceEntity is persisted. SQLite fills createdDate with its default local time because
     * this class never puts it.
     */
    public static final String CREATE_TABLE_CLAUSE
            = "CREATE TABLE \'" + TABLE_NAME + "\'(\'" + "_id" + "\' INTEGER PRIMARY KEY  NOT NULL  UNIQUE "
            + ", \'" + COLUMN_APP + "\' INTEGER"
            + ", \'" + COLUMN_HAS_CHILDREN + "\' BOOL"
            + ", \'" + COLUMN_ITEMS_COUNT + "\' INTEGER"
            + ", \'" + COLUMN_LEVEL + "\' INTEGER"
            + ", \'" + COLUMN_NAME + "\' VARCHAR"
            + ", \'" + COLUMN_BG_PHOTO + "\' VARCHAR"
            + ", \'" + COLUMN_ORGINAL_PHOTO + "\' VARCHAR"
            + ", \'" + COLUMN_DEFAULT_PHOTO + "\' VARCHAR"
            + ", \'" + COLUMN_SORTORDER + "\' INTEGER"
            + ", \'" + COLUMN_REGION_CATEGORY + "\' BOOL"
            + ", \'" + COLUMN_VIDEO_CATEGORY + "\' BOOL"
            + ", \'" + COLUMN_CATALOG_CATEGORY + "\' BOOL"
            + ", \'" + COLUMN_GARDEN_CATEGORY + "\' BOOL"
            + ", \'" + COLUMN_ANIMAL_CATEGORY + "\' BOOL"
            + ", \'" + "createdDate" + "\' VARCHAR DEFAULT (datetime('now','localtime'))) ";
    
    protected int                 id;
    protected int                 app;
    protected boolean             has_children;
    protected int                 items_count;
    protected int                 level;
    /**
     * Only the URL of each photo is stored; when a row is read, a null or empty URL gives a null
     * photo.
     */
    protected ResourceEntity      background_photo;
    protected ResourceEntity      bg_oryginal_photo;
    protected ResourceEntity      default_photo;
    protected String              name;
    protected boolean region_category;
    protected boolean video_category;
    protected boolean catalog_category;
    protected boolean garden_category;
    protected boolean animal_category;
    /**
     * Backs the sortorder column; read orders rows by it, and compareTo sorts by it first.
     */
    protected int sort_order;

    public CategoryEntity()
    {
    }

    /**
     * Every other field keeps its default value: zero, false or null photos.
     */
    public CategoryEntity( int id , String name )
    {
        this.id = id;
        this.name = name;
    }

    /**
     * The given photo becomes the background photo, which getImage returns for list display.
     */
    public CategoryEntity( int id , String name , ResourceEntity localPhoto )
    {
        this.id = id;
        this.name = name;
        this.background_photo = localPhoto;
    }
    
    public ResourceEntity getBackground_photo()
    {
        return background_photo;
    }
    
    public void setBackground_photo( ResourceEntity background_photo )
    {
        this.background_photo = background_photo;
    }

    public ResourceEntity getBg_oryginal_photo()
    {
        return bg_oryginal_photo;
    }

    public void setBg_oryginal_photo( ResourceEntity bg_oryginal_photo )
    {
        this.bg_oryginal_photo = bg_oryginal_photo;
    }

    public ResourceEntity getDefault_photo()
    {
        return default_photo;
    }

    public void setDefault_photo( ResourceEntity default_photo )
    {
        this.default_photo = default_photo;
    }

    public int getApp()
    {
        return app;
    }
    
    public void setApp( int app )
    {
        this.app = app;
    }

    public boolean isHas_children()
    {
        return has_children;
    }

    public void setHas_children( boolean has_children )
    {
        this.has_children = has_children;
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

    public int getItems_count()
    {
        return items_count;
    }
    
    public void setItems_count( int items_count )
    {
        this.items_count = items_count;
    }

    public int getLevel()
    {
        return level;
    }

    public void setLevel( int level )
    {
        this.level = level;
    }

    /**
     * Categories never show a video icon or a description in a list cell; getImage and getName
     * supply the cell's picture and title.
     */
    @Override
    public boolean showVideoIcon()
    {
        return false;
    }

    @Override
    public ResourceEntity getImage() {
        return background_photo;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDesc() {
        return null;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public boolean isRegion_category()
    {
        return region_category;
    }

    public void setRegion_category( boolean region_category )
    {
        this.region_category = region_category;
    }

    public boolean isVideo_category()
    {
        return video_category;
    }

    public void setVideo_category( boolean video_category )
    {
        this.video_category = video_category;
    }

    public boolean isCatalog_category()
    {
        return catalog_category;
    }

    public void setCatalog_category( boolean catalog_category )
    {
        this.catalog_category = catalog_category;
    }

    public boolean isGarden_category()
    {
        return garden_category;
    }

    public void setGarden_category( boolean garden_category )
    {
        this.garden_category = garden_category;
    }

    public boolean isAnimal_category()
    {
        return animal_category;
    }

    public void setAnimal_category( boolean animal_category )
    {
        this.animal_category = animal_category;
    }

    public int getSortOrder()
    {
        return sort_order;
    }

    public void setSortOrder( int sort_order )
    {
        this.sort_order = sort_order;
    }


    @Override
    public void getContentValues(ContentValues cv)
    {
        super.getContentValues(  cv );
        cv.put( COLUMN_APP , getApp() );
        cv.put( COLUMN_HAS_CHILDREN , (isHas_children() ? 1 : 0 ) );
        cv.put( COLUMN_ITEMS_COUNT , getItems_count() );
        cv.put( COLUMN_LEVEL , getLevel() );
        cv.put( COLUMN_NAME , getName() );
        // Each photo key is put only when the photo exists, so a missing photo leaves its key out
        // of cv rather than writing a null.
        if(getBackground_photo() != null) {
            cv.put( COLUMN_BG_PHOTO , getBackground_photo().getUrl() );
        }
        if(getBg_oryginal_photo() != null) {
            cv.put( COLUMN_ORGINAL_PHOTO , getBg_oryginal_photo().getUrl() );
        }
        if(getDefault_photo() != null) {
            cv.put( COLUMN_DEFAULT_PHOTO , getDefault_photo().getUrl() );
        }
        // Flags are written as 1 or 0; the Cursor constructor reads any value above 0 as true.
        cv.put( COLUMN_REGION_CATEGORY, ( isRegion_category() ? 1 : 0 ) );
        cv.put( COLUMN_VIDEO_CATEGORY, ( isVideo_category() ? 1 : 0 ) );
        cv.put( COLUMN_CATALOG_CATEGORY, ( isCatalog_category() ? 1 : 0 ) );
        cv.put( COLUMN_GARDEN_CATEGORY, ( isGarden_category() ? 1 : 0 ) );
        cv.put( COLUMN_ANIMAL_CATEGORY, ( isAnimal_category() ? 1 : 0 ) );
        cv.put( COLUMN_SORTORDER, getSortOrder() );
    }


    /**
     * Builds a category from the row the cursor is on; that row must include every column named
     * here, as the select * in read does.
     */
    public CategoryEntity(Cursor c )
    {
        super( c );
        setApp( c.getInt(c.getColumnIndex( COLUMN_APP ) ) );
        setHas_children( c.getInt(c.getColumnIndex( COLUMN_HAS_CHILDREN ) ) > 0 );
        setItems_count( c.getInt(c.getColumnIndex( COLUMN_ITEMS_COUNT ) ) ) ;
        setLevel(c.getInt(c.getColumnIndex( COLUMN_LEVEL ) ) );
        setName(c.getString(c.getColumnIndex( COLUMN_NAME ) ) );
        // The url variable is reused for all three photo columns. Null or empty text yields a null
        // photo, and any other text becomes a ResourceEntity through generatr.
        String url = c.getString(c.getColumnIndex( COLUMN_BG_PHOTO ) );
        setBackground_photo((url == null) || (url.length() <= 0 ) ? null : ResourceEntity.generatr( url ));
        url = c.getString(c.getColumnIndex( COLUMN_ORGINAL_PHOTO ) );
        setBg_oryginal_photo((url == null) || (url.length() <= 0 ) ? null : ResourceEntity.generatr( url ));
        url = c.getString(c.getColumnIndex( COLUMN_DEFAULT_PHOTO ) );
        setDefault_photo((url == null) || (url.length() <= 0 ) ? null : ResourceEntity.generatr( url ));
        setRegion_category( c.getInt(c.getColumnIndex( COLUMN_REGION_CATEGORY ) ) > 0 );
        setVideo_category( c.getInt(c.getColumnIndex( COLUMN_VIDEO_CATEGORY ) ) > 0 );
        setCatalog_category( c.getInt(c.getColumnIndex( COLUMN_CATALOG_CATEGORY ) ) > 0 );
        setGarden_category( c.getInt(c.getColumnIndex( COLUMN_GARDEN_CATEGORY ) ) > 0 );
        setAnimal_category( c.getInt(c.getColumnIndex( COLUMN_ANIMAL_CATEGORY ) ) > 0 );
        setSortOrder( c.getInt(c.getColumnIndex( COLUMN_SORTORDER ) ) );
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
     * Runs select * on this table, appends where verbatim after " where " and orders the rows by
     * sortorder ascending. The where text must be non-null, and an empty string reads every row.
     * For example, "level = 1" becomes "select * from CategoryTab where level = 1 ORDER BY
     * sortorder".
     */
    public static ArrayList<CategoryEntity> read( String where )
    {
        ArrayList<CategoryEntity> ret = new ArrayList<>();
        
        SQLiteDatabase sdb = MuseumApp.getDatabase();
        String selectquery = "select * from " + TABLE_NAME + ( where.length() > 0 ? " where " + where : "" ) + " ORDER BY " + COLUMN_SORTORDER;
        Cursor c = sdb.rawQuery( selectquery , null );
        // moveToFirst guards the do-while, so an empty result gives an empty list instead of
        // reading a row that is not there.
        if( c.moveToFirst() ) {
            do {
                ret.add( new CategoryEntity( c ) );
            } while( c.moveToNext() );
        }
        c.close();
        
        return ret;
    }
    
    /**
     * Passes the list straight to the inherited save for this table, with no null check of its
     * own.
     */
    public static void save( List<CategoryEntity> list )
    {
        save( TABLE_NAME, list );
    }
    
    /**
     * Deletes matching rows through SQLiteDatabase.delete; a null where deletes every row.
     */
    public static void cleanSQL( String where )
    {
        SQLiteDatabase sdb = MuseumApp.getDatabase();
        sdb.delete( TABLE_NAME, where , null );
    }


    // sort by order value or name
    @Override
    public int compareTo(CategoryEntity item) {
        // Lower sort order comes first. Comparing with < rather than subtracting keeps the result
        // right even for extreme values such as Integer.MIN_VALUE. For example, orders 2 and 5
        // give -1, whatever the names.
        if( sort_order != item.sort_order ) {
            return (sort_order < item.sort_order) ? -1 : 1;
        }
        // Equal orders fall back to String.compareTo on the names, so with orders 3 and 3 the name
        // "Birds" sorts before "Fish". This category's name must be non-null when this line is
        // reached.
        return name.compareTo( item.getName() );
    }

    /**
     * Categories are never 360 videos.
     */
    @Override
    public boolean is360Video()
    {
        return false;
    }
    
}
