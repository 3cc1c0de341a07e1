/*
 * Holds one animal's record as a Serializable value object: descriptive text, a map position,
 * image, icon and audio resources, and lists of item ids, images, videos, histories and children.
 * Relations are stored in two forms, as object references (married_to, children) and as an id
 * (married_to_id). The class keeps these forms apart: setting one never updates the other or the
 * linked animal. The add methods create their list on first use and then append to it.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class ZooAnimalEntity implements Serializable {

	/**
	 * The id is a long, while the item ids in the items list are Integer.
	 */
	private long id;
	private String name;
	/**
	 * Weight and dob are kept as raw strings, and nothing here parses or checks them.
	 */
	private String weight;
	private String gender;
	private String dob;
	private String description;
	private String born_in;
	private String born_where;
	private String adopt_url;
	/**
	 * The partner object and married_to_id are set separately. Callers that rely on both must set
	 * both.
	 */
	private ZooAnimalEntity married_to;
	private long married_to_id;
	/**
	 * Unset coordinates read as 0.0, 0.0, the double default.
	 */
	private double latitude;
	private double longitude;
	private String region;
	private ResourceEntity icon;
	private ResourceEntity default_image;
	private ResourceEntity region_map;
	private AudioEntity audio;
	
	private ArrayList<Integer> items;
	private ArrayList<ResourceEntity> images;
	/**
	 * Serializing an animal follows these references, so the partner and children are written
	 * along with it. Java serialization writes shared or cyclic references only once.
	 */
	private ArrayList<ZooAnimalEntity> children;
	private ArrayList<AppVideoEntity> app_videos;
	private ArrayList<ZooHistoryEntity> histories;
	
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getDob() {
		return dob;
	}
	public void setDob(String dob) {
		this.dob = dob;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getBorn_in() {
		return born_in;
	}
	public void setBorn_in(String born_in) {
		this.born_in = born_in;
	}
	public String getBorn_where() {
		return born_where;
	}
	public void setBorn_where(String born_where) {
		this.born_where = born_where;
	}
	public String getAdopt_url() {
		return adopt_url;
	}
	public void setAdopt_url(String adopt_url) {
		this.adopt_url = adopt_url;
	}

	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public ResourceEntity getIcon() {
		return icon;
	}
	public void setIcon(ResourceEntity icon) {
		this.icon = icon;
	}
	public ResourceEntity getDefault_image() {
		return default_image;
	}
	public void setDefault_image(ResourceEntity default_image) {
		this.default_image = default_image;
	}
	public ResourceEntity getRegion_map() {
		return region_map;
	}
	public void setRegion_map(ResourceEntity region_map) {
		this.region_map = region_map;
	}
	
	public AudioEntity getAudio() {
		return audio;
	}
	public void setAudio(AudioEntity audio) {
		this.audio = audio;
	}
	public ArrayList<Integer> getItems() {
		return items;
	}
	public void setItems(ArrayList<Integer> items) {
		this.items = items;
	}
	/**
	 * Creates the list when it is null, then appends. Duplicate ids are kept.
	 */
	public void addItem(int item) {
		if(this.items == null){
			this.items = new ArrayList<Integer>();
		}
		this.items.add(item);
	}
	public ArrayList<ResourceEntity> getImages() {
		return images;
	}
	public void setImages(ArrayList<ResourceEntity> images) {
		this.images = images;
	}
	public void addImage(ResourceEntity image) {
		if(this.images == null){
			this.images = new ArrayList<ResourceEntity>();
		}
		this.images.add(image);
	}
	public ArrayList<AppVideoEntity> getApp_videos() {
		return app_videos;
	}
	public void setApp_videos(ArrayList<AppVideoEntity> app_videos) {
		this.app_videos = app_videos;
	}
	/**
	 * Follows the same pattern: the list is created on first use, and each call appends one video.
	 */
	public void addApp_video(AppVideoEntity app_video) {

		if(this.app_videos == null){
			this.app_videos = new ArrayList<AppVideoEntity>();
		}
		this.app_videos.add(app_video);
	}

	public ArrayList<ZooHistoryEntity> getHistories() {
		return histories;
	}
	public void setHistories(ArrayList<ZooHistoryEntity> histories) {
		this.histories = histories;
	}

	/**
	 * Appends one history and creates the list first if it is null.
	 */
	public void addHistorie(ZooHistoryEntity histiore) {
		if(this.histories==null){
			this.histories = new ArrayList<ZooHistoryEntity>();
		}
		this.histories.add(histiore);
	}

	public long getMarried_to_id() {
		return married_to_id;
	}
	/**
	 * The parameter is stored in married_to_id. The married_to object is left as it is.
	 */
	public void setMarried_to_id(long married_id) {
		this.married_to_id = married_id;
	}
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public ZooAnimalEntity getMarried_to() {
		return married_to;
	}
	/**
	 * Sets only this side. The partner's married_to and this animal's married_to_id are unchanged.
	 */
	public void setMarried_to(ZooAnimalEntity married_to) {
		this.married_to = married_to;
	}
	public ArrayList<ZooAnimalEntity> getChildren() {
		return children;
	}
	public void setChildren(ArrayList<ZooAnimalEntity> children) {
		this.children = children;
	}
	
	/**
	 * Appends the child without changing any field on the child itself.
	 */
	public void addChild(ZooAnimalEntity child){
		if(this.children==null){
			this.children = new ArrayList<ZooAnimalEntity>();
		}
		this.children.add(child);
	}
	
}
