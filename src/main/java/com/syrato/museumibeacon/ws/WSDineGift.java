/*
 * Fetches dining and gift entries, either as a list or as a single entry by id. The singleEntity
 * flag, fixed by the constructor, chooses how the reply is parsed. It also chooses which listener
 * hears the result or the error. Lists come from the objects array, and entries that fail to parse
 * are dropped quietly.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.DineGiftEntity;

import java.util.ArrayList;

import org.json.JSONException;

public class WSDineGift extends WSBase {

	public interface WSGiftDetailsResponse {
		public void dineGiftDetailsResponse(DineGiftEntity te);
		public void error();
	}
	
	public interface WSGiftListResponse {
		public void dinegiftListResponse(ArrayList<DineGiftEntity> list);
		public void error();
	}
	
	private WSGiftListResponse listListener = null;
	private WSGiftDetailsResponse detailsListener = null;
	private boolean singleEntity = false;
	
	public static final String DINE = "dine";
	public static final String GIFT = "gift";
	
	public WSDineGift(Context context, WSGiftListResponse listListener) {
		super(context, "dinegift", "limit=1000&"+addApp());
		this.listListener = listListener;
		this.singleEntity = false;
	}
	
	public WSDineGift(Context context, String get, WSGiftListResponse listListener) {
		// get="dine" adds &dine=1 and get="gift" adds &gift=1; any other value leaves the list
		// unfiltered, the same as the two-argument constructor.
		super(context, "dinegift", "limit=1000&"+addApp()+(get.contentEquals(DINE)?"&dine=1":(get.contentEquals(GIFT)?"&gift=1":"")));
		this.listListener = listListener;
		this.singleEntity = false;
	}
	
	public WSDineGift(Context context, long id, WSGiftDetailsResponse detailsListener) {
		// The id goes in the path and no query is passed.
		super(context, "dinegift/"+id);
		this.detailsListener = detailsListener;
		this.singleEntity = true;
	}

	@Override
	protected void deserializeResponse() {
		if(singleEntity) {
			DineGiftEntity de = parseDineGiftEntity(jsonResponse);
			if(detailsListener!=null) {
				detailsListener.dineGiftDetailsResponse(de);
			}
		} else {
	        ArrayList<DineGiftEntity> ml = new ArrayList<DineGiftEntity>();
	        if(jsonResponse.has("objects")) {
				try {
			        jsonArrayResponse = jsonResponse.getJSONArray("objects");
			        for(int i = 0;i<jsonArrayResponse.length();i++) {
						try {
							DineGiftEntity me = parseDineGiftEntity(jsonArrayResponse.getJSONObject(i));
							ml.add(me);	
						} catch(Exception e) {
							
						}
			        }
		        } catch (JSONException e1) {
				}
	        }
	        // A missing or unreadable objects array still reaches the listener as an empty list.
	        if(listListener!=null) {
				listListener.dinegiftListResponse(ml);
			}
		}
    }

    @Override
    protected void deserializeError() {
    	if(singleEntity) {
    		if(detailsListener!=null) {
    			detailsListener.error();
    		}
    	} else if(listListener!=null) {
    		listListener.error();
    	}
    }

}
