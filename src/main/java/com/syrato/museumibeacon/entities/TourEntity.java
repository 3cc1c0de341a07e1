/*
 * Represents a tour and maps it to rows of an SQLite table, taking id handling and the cursor
 * helpers getString and getInt from BaseStorageEntity. Writing goes through getContentValues,
 * which flattens the images, the intro image and the id lists into strings, turns booleans into 1
 * or 0, and stores only ids for the section and the tour items. Reading has two depths: the Cursor
 * constructor restores the columns it maps directly, while readDetail also loads the linked
 * section and each tour item by id. save writes the tour row and then its tour items, and cleanSQL
 * deletes the rows that match a condition.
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

public class TourEntity extends BaseStorageEntity implements Serializable{
    public static final String TABLE_NAME = "TourDetailTab";

    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_IMAGES = "images";
    public static final String COLUMN_INTRO_FULL_IMAGE = "intro_full_image";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_UI_TYPE = "ui_type";
    public static final String COLUMN_ORDER_NUM = "order_num";

    public static final String COLUMN_SECTION_ID = "section_id";
    public static final String COLUMN_ITEMS_ID = "items";
    public static final String COLUMN_HIDE_DESCRIPTION_PAGE = "hide_description_page";
    public static final String COLUMN_PROMPT_FOR_TOUR_GUIDE = "prompt_for_tour_guide";
    public static final String COLUMN_IN_APP_PURCHASE = "in_app_purchase";
    public static final String COLUMN_SELF_GUIDES = "self_guides";
    public static final String COLUMN_TOUR_ITEM_COUNT = "tour_items_count";
    public static final String COLUMN_COST = "cost";
    public static final String COLUMN_LOCATION = "location";
    public static final String COLUMN_START_X_POINT = "starting_x_point";
    public static final String COLUMN_START_Y_POINT = "starting_y_point";
    public static final String COLUMN_DURATION = "duration";
    public static final String COLUMN_NEARBY_TOUR = "nearby_tour";
    public static final String COLUMN_SUGGESTED_TOUR = "suggested_tour";
    public static final String COLUMN_MANUAL_DOWNLOAD = "prompt_manual_download_content";
    public static final String COLUMN_TOUR_ITEMS_ID = "tour_items";

    /**
     * Builds the table DDL from the column constants, so renaming a constant renames the column.
     * _id is the primary key, and SQLite fills createdDate with the local time on insert; no field
     * maps to createdDate.
     */
    public final static String CREATE_TABLE_CLAUSE = "CREATE TABLE '" + TABLE_NAME + "'("
            + "'_id' INTEGER, " + "'" + COLUMN_DESCRIPTION + "' VARCHAR, "
            + "'" + COLUMN_IMAGES + "' VARCHAR, " + "'" + COLUMN_INTRO_FULL_IMAGE + "' VARCHAR, "
            + "'" + COLUMN_NAME + "' VARCHAR, " + "'" + COLUMN_UI_TYPE + "' VARCHAR, "
            + "'" + COLUMN_ORDER_NUM + "' INTEGER, "
            + "'" + COLUMN_SECTION_ID + "' VARCHAR, "
            + "'" + COLUMN_ITEMS_ID + "' VARCHAR, "
            + "'" + COLUMN_TOUR_ITEMS_ID + "' VARCHAR, "
            + "'" + COLUMN_HIDE_DESCRIPTION_PAGE + "' INTEGER, "
            + "'" + COLUMN_PROMPT_FOR_TOUR_GUIDE + "' INTEGER, "
            + "'" + COLUMN_IN_APP_PURCHASE + "' INTEGER, "
            + "'" + COLUMN_SELF_GUIDES + "' INTEGER, "
            + "'" + COLUMN_TOUR_ITEM_COUNT + "' INTEGER, "
            + "'" + COLUMN_COST + "' VARCHAR, "
            + "'" + COLUMN_LOCATION + "' VARCHAR, "
            + "'" + COLUMN_START_X_POINT + "' INTEGER, "
            + "'" + COLUMN_START_Y_POINT + "' INTEGER, "
            + "'" + COLUMN_DURATION + "' VARCHAR, "
            + "'" + COLUMN_NEARBY_TOUR + "' INTEGER, "
            + "'" + COLUMN_SUGGESTED_TOUR + "' INTEGER, "
            + "'" + COLUMN_MANUAL_DOWNLOAD + "' INTEGER, "
            + "'createdDate' VARCHAR DEFAULT (datetime('now','localtime')), "
            + " PRIMARY KEY (_id)) ";


    public final static String BUNDLE_KEY = "Tour_entity";

    private String description;
    private ArrayList<ResourceEntity> images;
    private ResourceEntity intro_full_image;
    private String name;
    private String ui_type;
    private int order_num;
    /**
     * Only its id is stored, in section_id. readDetail fills this field; the Cursor constructor
     * leaves it null.
     */
    private SiteSectionEntity siteSectionEntity;
    /**
     * Plain integer ids stored in the items column. They are kept apart from tourItemEntities,
     * whose ids go to the tour_items column.
     */
    private ArrayList<Integer> items;
    /**
     * Full tour item objects. They are persisted as an id list plus the items' own rows through
     * save, and only readDetail rebuilds them.
     */
    private ArrayList<TourItemEntity> tourItemEntities;
    private boolean hide_description_page;
    private boolean prompt_for_tour_guide;
    private boolean in_app_purchase;
    private boolean self_guides;
    private int tour_items_count;
    private String cost;
    private String location;
    private int starting_x_point;
    private int starting_y_point;
    private String duration;
    private boolean nearby_tour;
    private boolean suggested_tour;
    private boolean prompt_manual_download_content;

    public  TourEntity()
    {

    }

    /**
     * Sets id to -1. The no-argument constructor leaves the inherited id untouched.
     */
    public TourEntity(String name) {
        this.name = name;
        id = -1;
    }

    public SiteSectionEntity getSiteSectionEntity() {
        return siteSectionEntity;
    }

    public void setSiteSectionEntity(SiteSectionEntity siteSectionEntity) {
        this.siteSectionEntity = siteSectionEntity;
    }

    public ArrayList<TourItemEntity> getTourItemEntities() {
        return tourItemEntities;
    }

    public void setTourItemEntities(ArrayList<TourItemEntity> tourItemEntities) {
        this.tourItemEntities = tourItemEntities;
    }
    public void	addTourItemEntity(TourItemEntity entity) {
        if (tourItemEntities==null)
            tourItemEntities = new ArrayList<TourItemEntity>();
        tourItemEntities.add(entity);

    }
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<ResourceEntity> getImages() {
        return images;
    }

    /**
     * Treats the first image as the tour's image; returns null when the list is null or empty.
     */
    public ResourceEntity getImage(){
        if(images!=null && images.size()>0) {
            return images.get(0);
        }
        else
        {
            return null;
        }
    }

    public void setImages(ArrayList<ResourceEntity> images) {
        this.images = images;
    }

    public ResourceEntity getIntro_full_image() {
        return intro_full_image;
    }

    public void setIntro_full_image(ResourceEntity intro_full_image) {
        this.intro_full_image = intro_full_image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUi_type() {
        return ui_type;
    }

    public void setUi_type(String ui_type) {
        this.ui_type = ui_type;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public boolean isHide_description_page() {
        return hide_description_page;
    }

    public void setHide_description_page(boolean hide_description_page) {
        this.hide_description_page = hide_description_page;
    }

    public boolean isPrompt_for_tour_guide() {
        return prompt_for_tour_guide;
    }

    public void setPrompt_for_tour_guide(boolean prompt_for_tour_guide) {
        this.prompt_for_tour_guide = prompt_for_tour_guide;
    }

    public boolean isIn_app_purchase() {
        return in_app_purchase;
    }

    public void setIn_app_purchase(boolean in_app_purchase) {
        this.in_app_purchase = in_app_purchase;
    }

    public boolean isSelf_guides() {
        return self_guides;
    }

    public void setSelf_guides(boolean self_guides) {
        this.self_guides = self_guides;
    }

    public int getTour_items_count() {
        return tour_items_count;
    }

    public void setTour_items_count(int tour_items_count) {
        this.tour_items_count = tour_items_count;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getStarting_x_point() {
        return starting_x_point;
    }

    public void setStarting_x_point(int starting_x_point) {
        this.starting_x_point = starting_x_point;
    }

    public int getStarting_y_point() {
        return starting_y_point;
    }

    public void setStarting_y_point(int starting_y_point) {
        this.starting_y_point = starting_y_point;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isNearby_tour() {
        return nearby_tour;
    }

    public void setNearby_tour(boolean nearby_tour) {
        this.nearby_tour = nearby_tour;
    }

    public boolean isSuggested_tour() {
        return suggested_tour;
    }

    public void setSuggested_tour(boolean suggested_tour) {
        this.suggested_tour = suggested_tour;
    }

    public boolean isPrompt_manual_download_content() {
        return prompt_manual_download_content;
    }

    public void setPrompt_manual_download_content(boolean prompt_manual_download_content) {
        this.prompt_manual_download_content = prompt_manual_download_content;
    }

    public ArrayList<Integer> getItems() {
        return items;
    }

    public void setItems(ArrayList<Integer> items) {
        this.items = items;
    }

    public void	addItem(int item)
    {
        if (items==null)
            items = new ArrayList<Integer>();
        items.add(item);
    }

    /**
     * Collects the ids of the attached tour items in list order. It always returns a list, empty
     * when there are no items, so getContentValues always has something to encode.
     */
    ArrayList<Integer>  getTourItemsId()
    {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        if (tourItemEntities!=null)
        {
            for (TourItemEntity item : tourItemEntities)
                ids.add(item.getId());
        }
        return ids;
    }

    /**
     * Fills values for writing a row: the base fields come first through super, then each column.
     * A null images list, intro image or section is left out of values, so that column is not
     * written. The items and tour-item id lists are always passed to idsListToDatabase. Booleans
     * become integers: for example, in_app_purchase true puts 1 and false puts 0.
     */
    @Override
    public void getContentValues(ContentValues values) {


        super.getContentValues(values);
        values.put(COLUMN_DESCRIPTION, getDescription());
        if (getImages()!=null)
            values.put(COLUMN_IMAGES, ResourceEntity.listToDatabase(getImages()));
        if (getIntro_full_image()!=null)
            values.put(COLUMN_INTRO_FULL_IMAGE, getIntro_full_image().toDatabase());
        values.put(COLUMN_NAME, getName());
        values.put(COLUMN_UI_TYPE, getUi_type());
        values.put(COLUMN_ORDER_NUM, getOrder_num());
        if (getSiteSectionEntity()!=null)
            values.put(COLUMN_SECTION_ID, getSiteSectionEntity().getId());
        values.put(COLUMN_ITEMS_ID, idsListToDatabase(getItems()));
        values.put(COLUMN_HIDE_DESCRIPTION_PAGE, isHide_description_page()?1:0);
        values.put(COLUMN_PROMPT_FOR_TOUR_GUIDE, isPrompt_for_tour_guide()?1:0);
        values.put(COLUMN_IN_APP_PURCHASE, isIn_app_purchase()?1:0);
        values.put(COLUMN_SELF_GUIDES, isSelf_guides()?1:0);
        values.put(COLUMN_TOUR_ITEM_COUNT, getTour_items_count());
        values.put(COLUMN_COST, getCost());
        values.put(COLUMN_LOCATION, getLocation());
        values.put(COLUMN_START_X_POINT, getStarting_x_point());
        values.put(COLUMN_START_Y_POINT, getStarting_y_point());
        values.put(COLUMN_DURATION, getDuration());
        values.put(COLUMN_NEARBY_TOUR, isNearby_tour()?1:0);
        values.put(COLUMN_SUGGESTED_TOUR, isSuggested_tour()?1:0);
        values.put(COLUMN_MANUAL_DOWNLOAD, isPrompt_manual_download_content()?1:0);
        values.put(COLUMN_TOUR_ITEMS_ID, idsListToDatabase(getTourItemsId()));
    }

    /**
     * Restores one row from the cursor's current position, so the cursor must already be on a row.
     * An integer flag column maps back to true for any value above zero. section_id and tour_items
     * are not read here, so siteSectionEntity and tourItemEntities stay null.
     */
    public TourEntity(Cursor cursor)
    {
        super(cursor);
        setDescription(getString(cursor, COLUMN_DESCRIPTION));
        setImages(ResourceEntity.listFromDatabase(getString(cursor, COLUMN_IMAGES)));
        setIntro_full_image(ResourceEntity.fromDatabase(getString(cursor, COLUMN_INTRO_FULL_IMAGE)));
        setName(getString(cursor, COLUMN_NAME));
        setUi_type(getString(cursor, COLUMN_UI_TYPE));
        setOrder_num(getInt(cursor, COLUMN_ORDER_NUM));
        setItems(idsListFromDatabase(getString(cursor, COLUMN_ITEMS_ID)));
        setHide_description_page(getInt(cursor, COLUMN_HIDE_DESCRIPTION_PAGE)>0);
        setPrompt_for_tour_guide(getInt(cursor, COLUMN_PROMPT_FOR_TOUR_GUIDE)>0);
        setIn_app_purchase(getInt(cursor, COLUMN_IN_APP_PURCHASE)>0);
        setSelf_guides(getInt(cursor, COLUMN_SELF_GUIDES)>0);
        setTour_items_count(getInt(cursor, COLUMN_TOUR_ITEM_COUNT));
        setCost(getString(cursor, COLUMN_COST));
        setLocation(getString(cursor, COLUMN_LOCATION));
        setStarting_x_point(getInt(cursor, COLUMN_START_X_POINT));
        setStarting_y_point(getInt(cursor, COLUMN_START_Y_POINT));
        setDuration(getString(cursor, COLUMN_DURATION));
        setNearby_tour(getInt(cursor, COLUMN_NEARBY_TOUR)>0);
        setSuggested_tour(getInt(cursor, COLUMN_SUGGESTED_TOUR)>0);
        setPrompt_manual_download_content(getInt(cursor, COLUMN_MANUAL_DOWNLOAD)>0);
    }
    /**
     * Loads one tour by primary key together with its section and tour items, or returns null when
     * no row has that id.
     */
    public static TourEntity readDetail(int id)
    {
        TourEntity res = null;
        String sql = "select * from " + TABLE_NAME + " where _id = "  + id;
        SQLiteDatabase db = MuseumApp.getDatabase();
        Cursor  cursor = db.rawQuery(sql, null);
        String tourItems = null;
        int section_id = 0;
        if (cursor.moveToFirst()) {
            res = new TourEntity(cursor);
            // These two columns must be read while the cursor is still open, because the linked
            // lookups below run only after it is closed.
            tourItems = getString(cursor,COLUMN_TOUR_ITEMS_ID);
            section_id =  getInt(cursor, COLUMN_SECTION_ID);
        }
        cursor.close();
        // A section_id of 0 or less, as when no row was found, skips the lookup, so res is never
        // dereferenced while null here.
        if (section_id>0)
            res.setSiteSectionEntity(SectionDetailEntity.readSiteSection("_id = " + section_id));
        // Only strings longer than two characters are decoded; otherwise the tour keeps no item
        // entities. Each id costs a separate TourItemEntity.read call, and the results are added
        // in stored order.
        if (tourItems!=null && tourItems.length()>2)
        {
            ArrayList<Integer> ids = idsListFromDatabase(tourItems);
            for (Integer id_i : ids)
                res.addTourItemEntity(TourItemEntity.read(id_i));

        }
        return res;
    }

    /**
     * where is a WHERE condition without the keyword and is concatenated into the SQL as given. An
     * empty string selects all rows; null throws. Rows are always sorted by order_num.
     */
    public  static ArrayList<TourEntity> read(String where)
    {
        ArrayList<TourEntity> res = new ArrayList<TourEntity>();
        String sl= "select * from " + TABLE_NAME ;
        sl += (where.length()>0)?(" where " + where):"";
        sl += " ORDER BY " +  COLUMN_ORDER_NUM;
        SQLiteDatabase db = MuseumApp.getDatabase();
        Cursor  cursor = db.rawQuery(sl, null);
        // Each row becomes a TourEntity built by the Cursor constructor, so these results lack the
        // section and tour items that readDetail would load.
        if (cursor.moveToFirst()) {
            while (true) {
                res.add(new TourEntity(cursor));
                if (cursor.moveToNext()==false)
                    break;
            }
        }
        cursor.close();
        return res;

    }

    /**
     * Saves each tour in list order. A null list does nothing, and save(TourEntity) skips null
     * elements.
     */
    public  static void save(List<TourEntity> items) {
        if (items==null)
            return;

        if (items!=null) {
            for (int i = 0; i<items.size();i++)
                save(items.get(i));
        }
    }
    /**
     * Writes the tour row first through the inherited save, then the attached tour items, whose
     * ids getContentValues encoded into tour_items. A tour with no items writes only its own row.
     */
    public  static void save(TourEntity entity) {
        if (entity==null)
            return;
        TourEntity.save(TABLE_NAME, entity);
        if (entity.getTourItemEntities()!=null && entity.getTourItemEntities().size()>0)
            TourItemEntity.save(entity.getTourItemEntities());
    }
    /**
     * sql is a WHERE condition without the keyword and is passed as the delete's where clause;
     * Android's SQLiteDatabase.delete removes every row when it is null.
     */
    public  static void cleanSQL(String sql)
    {
        MuseumApp.getDatabase().delete(TABLE_NAME, sql, null);
    }

}
