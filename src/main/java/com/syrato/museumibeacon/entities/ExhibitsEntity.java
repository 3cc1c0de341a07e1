/*
 * Holds an exhibit's display data: an id, an ordering value, a name, a site number, page and
 * banner images, a short description and an exhibition flag. It is Serializable and, unlike the
 * storage entities beside it, has no database mapping of its own.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

public class ExhibitsEntity implements Serializable {

	public static final String BUNDLE_KEY = "ExhibitsEntity";
	public static final String BUNDLE_ID = "ExhibitsEntityId";

	/**
	 * Fixed so that serialized instances stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = -1945055836697033277L;

	private int id;

	private int order;

	private String name;

	private int site;

	private ResourceEntity page_image;

	private ResourceEntity banner_image;

	private String short_desctription;

	public ExhibitsEntity() {

	}

	public ResourceEntity getPage_image() {
		return page_image;
	}

	public void setPage_image(ResourceEntity page_image) {
		this.page_image = page_image;
	}

	public ResourceEntity getBanner_image() {
		return banner_image;
	}

	public void setBanner_image(ResourceEntity banner_image) {
		this.banner_image = banner_image;
	}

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

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getShort_desctription() {
		return short_desctription;
	}

	public void setShort_desctription(String desctription) {
		this.short_desctription = desctription;
	}

	public int getSite() {
		return site;
	}

	public void setSite(int site) {
		this.site = site;
	}
	
	/**
	 * Declared after the accessors, but it is part of the serialized state like the other fields.
	 */
	private boolean exhibition;

	public boolean isExhibition() {
		return exhibition;
	}

	public void setExhibition(boolean exhibition) {
		this.exhibition = exhibition;
	}
}
