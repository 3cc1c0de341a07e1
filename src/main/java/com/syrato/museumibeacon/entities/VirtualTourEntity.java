/*
 * Holds the data for one virtual tour as a Serializable value object: section labels, images for
 * each section, and lists of items, photos, exhibits and videos. Every method is a plain getter or
 * setter, so the object has no behaviour beyond storing what its caller sets. Until a setter runs,
 * object fields are null and id is 0.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class VirtualTourEntity implements Serializable {

	/**
	 * Nothing inside this class reads this constant. Code that stores an instance and later reads
	 * it back must use the same key for both steps.
	 */
	public static final String BUNDLE_KEY = "VirtualTour_Entity";
	
	private ImageEntity content360Image;
	private ImageEntity experienceArImage;
	private String exhibitsName;
	private String experienceArName;
	private String content360Name;
	private String itemsName;
	/**
	 * Paired with selfieImage. Its accessors getSefieName and setSefieName keep this spelling, so
	 * renaming the field does not rename them.
	 */
	private String sefieName;
	private String videosName;
	private int id;
	
	private ImageEntity pinIcon;
	private ImageEntity selfieImage;
	
	/**
	 * For Java serialization of this object to succeed, every element held in these lists must
	 * itself be serializable.
	 */
	private ArrayList<ItemInfoEntity> items;
	/**
	 * Photos and videos wrap each element in LocationAwareEntity, while appVideos holds bare
	 * AppVideoEntity objects. They are separate lists, and setting one leaves the others
	 * unchanged.
	 */
	private ArrayList<LocationAwareEntity<PhotoEntity>> photos;
	private ArrayList<ExhibitsDetailEntity> exhibits;
	
	private ArrayList<AppVideoEntity> appVideos;
	private ArrayList<LocationAwareEntity<AppVideoEntity>> videos;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * List getters hand back the stored list itself, so a caller that adds to or removes from it
	 * changes this tour directly.
	 */
	public ArrayList<AppVideoEntity> getAppVideos() {
		return appVideos;
	}

	/**
	 * The setter keeps the given reference as is. Passing null is accepted, and the getter then
	 * returns null.
	 */
	public void setAppVideos(ArrayList<AppVideoEntity> appVideos) {
		this.appVideos = appVideos;
	}

	public ImageEntity getContent360Image() {
		return content360Image;
	}

	public void setContent360Image(ImageEntity content360Image) {
		this.content360Image = content360Image;
	}

	public String getContent360Name() {
		return content360Name;
	}

	public void setContent360Name(String content360Name) {
		this.content360Name = content360Name;
	}

	public ArrayList<ExhibitsDetailEntity> getExhibits() {
		return exhibits;
	}

	public void setExhibits(ArrayList<ExhibitsDetailEntity> exhibits) {
		this.exhibits = exhibits;
	}

	public String getExhibitsName() {
		return exhibitsName;
	}

	public void setExhibitsName(String exhibitsName) {
		this.exhibitsName = exhibitsName;
	}

	public ImageEntity getExperienceArImage() {
		return experienceArImage;
	}

	public void setExperienceArImage(ImageEntity experienceArImage) {
		this.experienceArImage = experienceArImage;
	}

	public String getExperienceArName() {
		return experienceArName;
	}

	public void setExperienceArName(String experienceArName) {
		this.experienceArName = experienceArName;
	}
	
	public String getItemsName() {
		return itemsName;
	}

	public void setItemsName(String itemsName) {
		this.itemsName = itemsName;
	}

	public ArrayList<ItemInfoEntity> getItems() {
		return items;
	}

	public void setItems(ArrayList<ItemInfoEntity> items) {
		this.items = items;
	}

	public void setPinIcon(ImageEntity pinIcon) {
		this.pinIcon = pinIcon;
	}

	public ImageEntity getPinIcon() {
		return pinIcon;
	}

	public ImageEntity getSelfieImage() {
		return selfieImage;
	}

	public void setSelfieImage(ImageEntity selfieImage) {
		this.selfieImage = selfieImage;
	}

	public String getSefieName() {
		return sefieName;
	}

	public void setSefieName(String sefieName) {
		this.sefieName = sefieName;
	}

	public String getVideosName() {
		return videosName;
	}

	public void setVideosName(String videosName) {
		this.videosName = videosName;
	}

	public ArrayList<LocationAwareEntity<AppVideoEntity>> getVideos() {
		return videos;
	}

	public void setVideos(ArrayList<LocationAwareEntity<AppVideoEntity>> videos) {
		this.videos = videos;
	}

	public ArrayList<LocationAwareEntity<PhotoEntity>> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<LocationAwareEntity<PhotoEntity>> photos) {
		this.photos = photos;
	}

	
}
