/*
 * Loads up to 1000 site sections from the "zoo" service, optionally keeping only sections whose
 * items carry one category flag. Each section is parsed into a ZooSiteSectionEntity with name,
 * icon, item ids and coordinates. The listener receives the list together with the Type given to
 * the constructor, so one listener can tell apart several requests. The context-only constructor
 * sets no listener, so its parsed results are not delivered.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.entities.ZooSiteSectionEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSZooSiteSection extends WSBase {
	
	/**
	 * Each constant corresponds to one "items__categories__..._category=1" filter added by the
	 * third constructor.
	 */
	public static enum Type {
		ANIMAL_CATEGORY,
		GARDEN_CATEGORY,
		AREA_CATEGORY,
		SUCCULENT_CATEGORY,
		SHRUB_CATEGORY,
		TREE_CATEGORY
	}
	
	public interface WSZooSiteSectionResponse {
		void zooSiteSectionResponse(ArrayList<ZooSiteSectionEntity> list, Type type);
		void error();
	}
	
	private WSZooSiteSectionResponse listListener;
	private long id = -1;
	private boolean init = false;
	private boolean clean = true;
	private boolean without_db = false;
	private Type type;

	public WSZooSiteSection(Context context) {
		super(context, "zoo", "site_sections", "limit=1000&"+addAppId());
		
		this.listListener = null;
		init = true;
	}

	public WSZooSiteSection(Context context, WSZooSiteSectionResponse listListener) {
		super(context, "zoo", "site_sections", "limit=1000&"+addAppId());
		this.listListener = listListener;
	}
	
	public WSZooSiteSection(Context context, Type type, WSZooSiteSectionResponse listListener) {
		// A type equals at most one constant, so at most one ternary appends text. For example,
		// TREE_CATEGORY adds "&items__categories__tree_category=1", and a null type leaves the
		// query unfiltered.
		super(context, "zoo", "site_sections", "limit=1000&"+addAppId()+
				(type == Type.ANIMAL_CATEGORY ? "&items__categories__animal_category=1" : "") + 
				(type == Type.GARDEN_CATEGORY ? "&items__categories__garden_category=1" : "")+
				(type == Type.AREA_CATEGORY ? "&items__categories__area_category=1" : "")+
				(type == Type.SUCCULENT_CATEGORY ? "&items__categories__succulent_category=1" : "")+
				(type == Type.SHRUB_CATEGORY ? "&items__categories__shrub_category=1" : "")+
				(type == Type.TREE_CATEGORY ? "&items__categories__tree_category=1" : "")
				);
		this.listListener = listListener;
		// Stored only to be passed back to the listener; the other constructors leave it null.
		this.type = type;
	}

	@Override
	protected void deserializeResponse() {
		ArrayList<ZooSiteSectionEntity> list  = new ArrayList<ZooSiteSectionEntity>();
		if (jsonResponse.has("objects"))
			try {
				jsonArrayResponse = jsonResponse.getJSONArray("objects");
				for (int i=0; i<jsonArrayResponse.length(); i++)
					try {
						// A section that fails to parse is logged and left out.
						list.add(parseZooSiteSectionEntity(jsonArrayResponse.getJSONObject(i)));
					} catch (Exception e) {
						e.printStackTrace();
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		// Receives an empty list when "objects" is missing or unreadable.
		if (this.listListener != null)
			this.listListener.zooSiteSectionResponse(list, this.type);


	}

	@Override
	protected void deserializeError() {
		if (this.listListener != null)
			this.listListener.error();
		
	}
	
	
	
	/**
	 * The icon and items parts each sit in their own try, so a malformed icon or items array
	 * leaves that part unset and the entity is still returned.
	 */
	protected ZooSiteSectionEntity parseZooSiteSectionEntity(JSONObject json) {
		ZooSiteSectionEntity entity = new ZooSiteSectionEntity();
		
		entity.setId(getLong(json, "id"));
		
		entity.setName(getStr(json, "name"));
		if (json.has("icon"))
			try {
				JSONObject jsonIcon = json.getJSONObject("icon");
				
				// Only the "original" field of the icon object is used.
				entity.setIcon(ResourceEntity.generatr(getStr(jsonIcon, "original")));
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		if (json.has("items"))
			try {
				JSONArray jsonArrayAnimals = getJSONArray(json, "items");
				for (int i=0; i<jsonArrayAnimals.length(); i++) {
					// Items are read as an array of integer ids. An element that cannot be read as
					// an int throws and ends the loop, and the ids added before it are kept.
					entity.addItems(jsonArrayAnimals.getInt(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		entity.setLatitude(getDouble(json, "latitude"));
		entity.setLongitude(getDouble(json, "longitude"));
		
		return entity;
	}
	
}
