/*
 * Holds a trivia set summary and converts it to and from JSON text, either alone or as a list.
 * toDatabase writes only id, name and notification text, so introImage is lost on a round trip
 * through these methods. Reading is lenient: errors are swallowed, and whatever was read before
 * the failure is kept.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TriviaSetEntity implements Serializable {
    private int id;
    private String name;

    private SquareImageEntity introImage;
    private String notification_text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SquareImageEntity getIntroImage() {
        return introImage;
    }

    public void setIntroImage(SquareImageEntity introImage) {
        this.introImage = introImage;
    }

    public String getNotification_text() {
        return notification_text;
    }

    public void setNotification_text(String notification_text) {
        this.notification_text = notification_text;
    }
    
    /**
     * The keys id, name and notify must match the ones fromDatabase reads.
     */
    public String toDatabase(){
    	try{
    		JSONObject obj = new JSONObject();
    		obj.put("id", getId());
    		obj.put("name", getName());
    		obj.put("notify", getNotification_text());
    		return obj.toString();
    	}
    	catch(Exception e){
    		// shouldn't ever happen
    		return null;
    	}
    }
    
    /**
     * Null gives null, but any other text gives an entity. Fields are set in the order id, name,
     * notify, and a missing key or unparseable text stops there; for example, text with id and
     * name but no notify yields an entity with those two fields and a null notification text.
     */
    public static TriviaSetEntity fromDatabase(String db){
    	if(db==null) return null;
    	
    	TriviaSetEntity entity = new TriviaSetEntity();
    	try{
    		JSONObject obj = new JSONObject(db);
    		entity.setId(obj.getInt("id"));
    		entity.setName(obj.getString("name"));
    		entity.setNotification_text(obj.getString("notify"));
    	} catch(Exception e){}
    	return entity;
    }
    
    /**
     * Each element is its object's JSON string, which listFromDatabase reads back with getString.
     */
    public static String toDatabase(List<TriviaSetEntity> entities){
    	JSONArray ja = new JSONArray();
    	if(entities!=null){
    		for(TriviaSetEntity entity : entities){
    			ja.put(entity.toDatabase());
    		}
    	}
    	return ja.toString();
    }
    
    /**
     * Null input gives an empty list; a bad element ends the loop, keeping the entities added
     * before it.
     */
    public static List<TriviaSetEntity> listFromDatabase(String db){
    	List<TriviaSetEntity> entities = new ArrayList<TriviaSetEntity>();
    	if(db!=null){
    		try{
    			JSONArray ja = new JSONArray(db);
    			for(int i = 0; i < ja.length(); ++i){
    				entities.add(fromDatabase(ja.getString(i)));
    			}
    		} catch(Exception e){}
    	}
    	return entities;
    }
}
