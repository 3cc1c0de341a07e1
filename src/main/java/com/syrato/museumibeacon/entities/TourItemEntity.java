/*
 * Holds one tour step (its item, intro and instruction texts, media, test question with answers,
 * and flags) and maps it to and from a row of the TourItemTab SQLite table. Writing goes through
 * getContentValues, which turns each media object into a string with its toDatabase method and the
 * answers into one JSON array string. Reading goes back through the Cursor constructor and the
 * matching fromDatabase methods. read finds a row by _id and then loads the linked item detail in
 * a separate query, because that object is not stored in the row. The static save methods pass
 * entities to the inherited storage code, and cleanSQL deletes rows matching a condition the
 * caller supplies.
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

public class TourItemEntity extends BaseStorageEntity implements Serializable {

	/**
	 * Key of the linked item; read loads the item detail only when this is above zero.
	 */
	private int item_id;
	private int tour_id;
	/**
	 * Not written by getContentValues; read fills it from item_id.
	 */
	private ItemDetailEntity item;
    private String intro;
    private ResourceEntity instruction_image;
    private String instruction_button_text;
    private AudioEntity instruction_audio;
    private String instruction_type;
    private String instruction_text;
    private AppVideoEntity instruction_video;
    private String test_question;
    private String test_question_button_text;
    private String text_next_item;
    private int unity_scene_number;
    private boolean only_view_at_museum;
    private ResourceEntity tour_map;
    private ResourceEntity tour_overlay;
    /**
     * Written to the answers column as one JSON array string. After a Cursor load it is never
     * null, because listFromDatabase returns an empty list for a missing value.
     */
    private ArrayList<TourStepAnswerEntity> answers;
    private AudioEntity audio;
	private AudioEntity transition_audio;
	/**
	 * Backs the overridden base accessors getId and setId.
	 */
	private int id;
	/**
	 * Kept in memory only: neither getContentValues nor the Cursor constructor touches it, so it
	 * comes back false after a database round trip.
	 */
	private boolean favorite;

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public ItemDetailEntity getItem() {
        return item;
    }

    public void setItem(ItemDetailEntity item) {
        this.item = item;
    }

    public int getTour_id() {
        return tour_id;
    }

    public void setTour_id(int tour_id) {
        this.tour_id = tour_id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public ResourceEntity getInstruction_image() {
        return instruction_image;
    }

    public void setInstruction_image(ResourceEntity instruction_image) {
        this.instruction_image = instruction_image;
    }

    public String getInstruction_button_text() {
        return instruction_button_text;
    }

    public void setInstruction_button_text(String instruction_button_text) {
        this.instruction_button_text = instruction_button_text;
    }

    public AudioEntity getInstruction_audio() {
        return instruction_audio;
    }

    public void setInstruction_audio(AudioEntity instruction_audio) {
        this.instruction_audio = instruction_audio;
    }

    public String getInstruction_type() {
        return instruction_type;
    }

    public void setInstruction_type(String instruction_type) {
        this.instruction_type = instruction_type;
    }

    public String getInstruction_text() {
        return instruction_text;
    }

    public void setInstruction_text(String instruction_text) {
        this.instruction_text = instruction_text;
    }

    public AppVideoEntity getInstruction_video() {
        return instruction_video;
    }

    public void setInstruction_video(AppVideoEntity instruction_video) {
        this.instruction_video = instruction_video;
    }

    public String getTest_question() {
        return test_question;
    }

    public void setTest_question(String test_question) {
        this.test_question = test_question;
    }

    public String getTest_question_button_text() {
        return test_question_button_text;
    }

    public void setTest_question_button_text(String test_question_button_text) {
        this.test_question_button_text = test_question_button_text;
    }

    public int getUnity_scene_number() {
        return unity_scene_number;
    }

    public void setUnity_scene_number(int unity_scene_number) {
        this.unity_scene_number = unity_scene_number;
    }

    public String getText_next_item() {
        return text_next_item;
    }

    public void setText_next_item(String text_next_item) {
        this.text_next_item = text_next_item;
    }

    public AudioEntity getAudio() {
        return audio;
    }

    public void setAudio(AudioEntity audio) {
        this.audio = audio;
    }
	
	public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
	
	public ResourceEntity getTour_map() {
		return tour_map;
	}

	public void setTour_map(ResourceEntity tour_map) {
		this.tour_map = tour_map;
	}

	public ResourceEntity getTour_overlay() {
		return tour_overlay;
	}

	public void setTour_overlay(ResourceEntity tour_overlay) {
		this.tour_overlay = tour_overlay;
	}

	public AudioEntity getTransition_audio() {
		return transition_audio;
	}

	public void setTransition_audio(AudioEntity transition_audio) {
		this.transition_audio = transition_audio;
	}

	public ArrayList<TourStepAnswerEntity> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<TourStepAnswerEntity> answers) {
        this.answers = answers;
    }

    /**
     * Creates the list on first use, so answers can be added to an entity built with the
     * no-argument constructor.
     */
    public void addAnswer(TourStepAnswerEntity answer){
        if(this.answers == null) this.answers = new ArrayList<TourStepAnswerEntity>();
        this.answers.add(answer);
    }

    public boolean isOnly_view_at_museum() {
        return only_view_at_museum;
    }

    public void setOnly_view_at_museum(boolean only_view_at_museum) {
        this.only_view_at_museum = only_view_at_museum;
    }
	
	// Database access
    public static final String COLUMN_TOUR_ID = "tour_id";
    public static final String COLUMN_INTRO = "intro";
    public static final String COLUMN_TEXT_NEXT_ITEM = "text_next_item";
    public static final String COLUMN_TOUR_MAP = "tour_map";
	public static final String COLUMN_TOUR_OVERLAY = "tour_overlay";
	public static final String COLUMN_TRANSITION_AUDIO = "transition_audio";
    public static final String COLUMN_ONLY_VIEW_AT_MUSEUM = "only_view_at_museum";
    public static final String COLUMN_AUDIO = "audio";
    public static final String COLUMN_INSTRUCTION_IMAGE = "instruction_image";
    public static final String COLUMN_INSTRUCTION_BUTTON_TEXT = "instruction_button_text";
    public static final String COLUMN_INSTRUCTION_AUDIO = "instruction_audio";
    public static final String COLUMN_INSTRUCTION_TYPE = "instruction_type";
    public static final String COLUMN_INSTRUCTION_TEXT = "instruction_text";
    public static final String COLUMN_INSTRUCTION_VIDEO = "instruction_video";
    public static final String COLUMN_TEST_QUESTION = "test_question";
    public static final String COLUMN_TEST_BUTTON_TEXT = "test_question_button_text";
    public static final String COLUMN_UNITY_SCENE_NUMBER = "unity_scene_number";
    public static final String COLUMN_ANSWERS = "answers";
    public static final String COLUMN_ITEM_ID = "item_id";

    public static final String TABLE_NAME = "TourItemTab";
    /**
     * The primary key is (_id, tour_id), so the same _id can appear once per tour. Media and
     * answers columns are VARCHAR because they hold the strings produced by toDatabase, and
     * only_view_at_museum holds 1 or 0. SQLite fills createdDate with the local time at insert; no
     * field maps to it.
     */
    public static final String CREATE_TABLE_CLAUSE = 
    		"CREATE TABLE '"+TABLE_NAME+"'("+
	    		"'_id' INTEGER,"+
	    		" '"+COLUMN_TOUR_ID+"' INTEGER,"+
	    		" '"+COLUMN_INTRO+"' VARCHAR,"+
	    		" '"+COLUMN_TEXT_NEXT_ITEM+"' VARCHAR,"+
	    		" '"+COLUMN_TOUR_MAP+"' VARCHAR,"+
	    		" '"+COLUMN_TOUR_OVERLAY+"' VARCHAR,"+
	    		" '"+COLUMN_TRANSITION_AUDIO+"' VARCHAR,"+
	    		" '"+COLUMN_ONLY_VIEW_AT_MUSEUM+"' INTEGER,"+
	    		" '"+COLUMN_AUDIO+"' VARCHAR,"+
	    		" '"+COLUMN_INSTRUCTION_IMAGE+"' VARCHAR,"+
	    		" '"+COLUMN_INSTRUCTION_BUTTON_TEXT+"' VARCHAR,"+
	    		" '"+COLUMN_INSTRUCTION_AUDIO+"' VARCHAR,"+
	    		" '"+COLUMN_INSTRUCTION_TYPE+"' VARCHAR,"+
	    		" '"+COLUMN_INSTRUCTION_TEXT+"' VARCHAR,"+
	    		" '"+COLUMN_INSTRUCTION_VIDEO+"' VARCHAR,"+
	    		" '"+COLUMN_TEST_QUESTION+"' VARCHAR,"+
	    		" '"+COLUMN_TEST_BUTTON_TEXT+"' VARCHAR,"+
	    		" '"+COLUMN_UNITY_SCENE_NUMBER+"' INTEGER,"+
	    		" '"+COLUMN_ANSWERS+"' VARCHAR,"+
	    		" '"+COLUMN_ITEM_ID+"' INTEGER,"+
	    		" 'createdDate' VARCHAR DEFAULT (datetime('now','localtime')), "+
	    		" PRIMARY KEY (_id, tour_id)"+
    		") ";
    
    @Override
	public void getContentValues(ContentValues values) {
		// The base columns go in first, and the lines below add this table's columns to the same
		// values object.
		super.getContentValues(values);
		values.put(COLUMN_TOUR_ID, getTour_id());
		values.put(COLUMN_INTRO, getIntro());
		values.put(COLUMN_TEXT_NEXT_ITEM, getText_next_item());
        // A null media object leaves its key out of values instead of putting an explicit null;
        // the same pattern follows for each media field and for answers.
        if(getTour_map()!=null) values.put(COLUMN_TOUR_MAP, getTour_map().toDatabase());
        if(getTour_overlay()!=null) values.put(COLUMN_TOUR_OVERLAY, getTour_overlay().toDatabase());
		if(getTransition_audio()!=null) values.put(COLUMN_TRANSITION_AUDIO, getTransition_audio().toDatabase());
		// Stored as 1 or 0; the Cursor constructor treats any value above 0 as true.
		values.put(COLUMN_ONLY_VIEW_AT_MUSEUM, (isOnly_view_at_museum()?1:0));
		if(getAudio()!=null) values.put(COLUMN_AUDIO, getAudio().toDatabase());
		if(getInstruction_image()!=null) values.put(COLUMN_INSTRUCTION_IMAGE, getInstruction_image().toDatabase());
		values.put(COLUMN_INSTRUCTION_BUTTON_TEXT, getInstruction_button_text());
		if(getInstruction_audio()!=null) values.put(COLUMN_INSTRUCTION_AUDIO, getInstruction_audio().toDatabase());
		values.put(COLUMN_INSTRUCTION_TYPE, getInstruction_type());
		values.put(COLUMN_INSTRUCTION_TEXT, getInstruction_text());
		if(getInstruction_video()!=null) values.put(COLUMN_INSTRUCTION_VIDEO, getInstruction_video().toDatabase());
		values.put(COLUMN_TEST_QUESTION, getTest_question());
		values.put(COLUMN_TEST_BUTTON_TEXT, getTest_question_button_text());
		values.put(COLUMN_UNITY_SCENE_NUMBER, getUnity_scene_number());
		// All answers go into one JSON array string; for example, two answers give an array of two
		// strings, each holding one answer's JSON object.
		if(getAnswers()!=null) values.put(COLUMN_ANSWERS, TourStepAnswerEntity.toDatabase(getAnswers()));
		// Only the id is stored; the ItemDetailEntity itself is rebuilt by read.
		values.put(COLUMN_ITEM_ID, getItem_id());
	}
    
    /**
     * Used to build an entity in code before it is saved.
     */
    public TourItemEntity(){}
	/**
	 * Reads each column by name through the inherited getInt and getString helpers, so the column
	 * order in the query does not matter. The item detail object stays null here; only read loads
	 * it.
	 */
	public TourItemEntity(Cursor cursor){
		super(cursor);
		setTour_id(getInt(cursor, COLUMN_TOUR_ID));
		setIntro(getString(cursor, COLUMN_INTRO));
		setText_next_item(getString(cursor, COLUMN_TEXT_NEXT_ITEM));
		setTour_map(ResourceEntity.fromDatabase(getString(cursor, COLUMN_TOUR_MAP)));
		setTour_overlay(ResourceEntity.fromDatabase(getString(cursor, COLUMN_TOUR_OVERLAY)));
		setTransition_audio(AudioEntity.fromDatabase(getString(cursor, COLUMN_TRANSITION_AUDIO)));
		setOnly_view_at_museum(getInt(cursor, COLUMN_ONLY_VIEW_AT_MUSEUM) > 0);
		setAudio(AudioEntity.fromDatabase(getString(cursor, COLUMN_AUDIO)));
		setInstruction_image(ResourceEntity.fromDatabase(getString(cursor, COLUMN_INSTRUCTION_IMAGE)));
		setInstruction_button_text(getString(cursor, COLUMN_INSTRUCTION_BUTTON_TEXT));
		setInstruction_audio(AudioEntity.fromDatabase(getString(cursor, COLUMN_INSTRUCTION_AUDIO)));
		setInstruction_type(getString(cursor, COLUMN_INSTRUCTION_TYPE));
		setInstruction_text(getString(cursor, COLUMN_INSTRUCTION_TEXT));
		setInstruction_video(AppVideoEntity.fromDatabase(getString(cursor, COLUMN_INSTRUCTION_VIDEO)));
		setTest_question(getString(cursor, COLUMN_TEST_QUESTION));
		setTest_question_button_text(getString(cursor, COLUMN_TEST_BUTTON_TEXT));
		setUnity_scene_number(getInt(cursor, COLUMN_UNITY_SCENE_NUMBER));
		// listFromDatabase returns an empty list for a null or empty column, so answers is never
		// null after this constructor.
		setAnswers(TourStepAnswerEntity.listFromDatabase(getString(cursor, COLUMN_ANSWERS)));
		setItem_id(getInt(cursor, COLUMN_ITEM_ID));
	}
	
	public static TourItemEntity read(int id){	
		TourItemEntity entity = null;
		// Matches on _id alone, so when several tours hold a row with this _id, only the first row
		// returned is used.
		String sql = "select * from " + TABLE_NAME + " where _id = " + id;
		SQLiteDatabase db = MuseumApp.getDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		// If no row matches, entity stays null and the method returns null.
		if (cursor.moveToFirst()) {
			entity = new TourItemEntity(cursor);
		}
		// Closed before the item lookup, so this method never holds two cursors open at once.
		cursor.close();
		
		// The item detail comes from a second query; an item_id of 0 or below leaves item null.
		if(entity!=null && entity.getItem_id()>0) {
			entity.setItem(ItemDetailEntity.read(entity.getItem_id()));
		}
		
		return entity;
	}
	 
    /**
     * Saves entities one at a time in list order through save(TourItemEntity); a null list does
     * nothing, and that method skips null elements.
     */
    public static void save(List<TourItemEntity> list) {
    	if(list == null){
    		return;
    	}

			if(list!=null){
				for(int i = 0; i < list.size(); i++)
				{
					save(list.get(i));
				}

			}

    	
    }
    
    public static void save(TourItemEntity entity){
    	if(entity == null){
    		return;
    	}
    	// Delegates storage to the inherited save, passing this table's name.
    	save(TABLE_NAME, entity);
    }
    
    /**
     * sql becomes the WHERE clause of the delete, with no placeholder arguments; passing null
     * deletes every row of the table, as SQLiteDatabase.delete does.
     */
    public static void cleanSQL(String sql){
        MuseumApp.getDatabase().delete(TABLE_NAME, sql, null);
    }
}
