/*
 * Holds one answer choice for a tour step and converts it to and from compact JSON text so a whole
 * list fits in one database column. toDatabase writes each answer as an object with short keys,
 * and the list form wraps those object strings in a JSON array; fromDatabase and listFromDatabase
 * reverse both steps. Errors are printed and swallowed, so callers get null or a shorter list
 * instead of an exception.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TourStepAnswerEntity implements Serializable {
    private int id;
    private String answer_text;
    private String results_text;
    private boolean correct;
    private ResourceEntity image;
    private AudioEntity audio;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAnswer_text() {
        return answer_text;
    }

    public void setAnswer_text(String answer_text) {
        this.answer_text = answer_text;
    }

    public String getResults_text() {
        return results_text;
    }

    public void setResults_text(String results_text) {
        this.results_text = results_text;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public ResourceEntity getImage() {
        return image;
    }

    public void setImage(ResourceEntity image) {
        this.image = image;
    }

    public AudioEntity getAudio() {
        return audio;
    }

    public void setAudio(AudioEntity audio) {
        this.audio = audio;
    }
    
    /**
     * Short keys keep the stored text small. Image and audio are stored as their own toDatabase
     * strings and left out when null. If a put fails, the object built so far is still returned.
     */
    public String toDatabase(){
    	JSONObject obj = new JSONObject();
    	try{
    		obj.put("id", this.id);
    		obj.put("at", this.answer_text);
    		obj.put("rt", this.results_text);
    		obj.put("cr", this.correct);
    		if(image!=null) obj.put("img", this.image.toDatabase());
    		if(audio!=null) obj.put("aud", this.audio.toDatabase());
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    	
    	return obj.toString();
    }
    
    /**
     * Each element is a string holding the object's JSON rather than a nested object, which is why
     * listFromDatabase reads elements with getString. A null list gives an empty array.
     */
    public static String toDatabase(List<TourStepAnswerEntity> entities){
    	JSONArray ja = new JSONArray();
    	if(entities!=null){
    		for(TourStepAnswerEntity entity : entities){
    			ja.put(entity.toDatabase());
    		}
    	}
    	
    	return ja.toString();
    }
    
    /**
     * Null or empty text, or text that does not parse as an object, gives null.
     */
    public static TourStepAnswerEntity fromDatabase(String db){
    	if(db!=null && db.length()>0){
    		try{
    			return fromDatabase(new JSONObject(db));
    		}
    		catch(Exception e) {
        		e.printStackTrace();
        	}
    	}
    	return null;
    }
    
    /**
     * A key missing from obj leaves that field at its default (0, null or false). A value of the
     * wrong type ends the reading and the method returns null.
     */
    public static TourStepAnswerEntity fromDatabase(JSONObject obj){
    	try{
    		TourStepAnswerEntity entity = new TourStepAnswerEntity();
    		if(obj.has("id")) entity.setId(obj.getInt("id"));
    		if(obj.has("at")) entity.setAnswer_text(obj.getString("at"));
    		if(obj.has("rt")) entity.setResults_text(obj.getString("rt"));
    		if(obj.has("cr")) entity.setCorrect(obj.getBoolean("cr"));
    		if(obj.has("img")) entity.setImage(ResourceEntity.fromDatabase(obj.getString("img")));
    		if(obj.has("aud")) entity.setAudio(AudioEntity.fromDatabase(obj.getString("aud")));
    		
    		return entity;
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    	return null;
    }
    
    /**
     * Never returns null: null or empty input gives an empty list, elements that fail to parse are
     * skipped, and a malformed array ends the loop while keeping the answers already read.
     */
    public static ArrayList<TourStepAnswerEntity> listFromDatabase(String db){
    	ArrayList<TourStepAnswerEntity> list = new ArrayList<TourStepAnswerEntity>();
    	if(db!=null && db.length()>0){
    		try{
    			JSONArray ja = new JSONArray(db);
    			for(int i = 0; i < ja.length(); ++i){
    				TourStepAnswerEntity entity = fromDatabase(ja.getString(i));
    				if(entity!=null) list.add(entity);
    			}
    		}
    		catch(Exception e) {
        		e.printStackTrace();
        	}
    	}
    	return list;
    }
}
