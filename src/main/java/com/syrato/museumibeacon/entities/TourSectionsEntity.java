/*
 * Pairs a site section with its position in a tour, as a plain Serializable holder with no logic.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;

public class TourSectionsEntity implements Serializable{
	/**
	 * Position value only; nothing in this class sorts by it.
	 */
	private int order_num;
	private SiteSectionEntity site_section;
	
	public int getOrder_num() {
		return order_num;
	}
	public void setOrder_num(int order_num) {
		this.order_num = order_num;
	}
	public SiteSectionEntity getSite_section() {
		return site_section;
	}
	public void setSite_section(SiteSectionEntity site_section) {
		this.site_section = site_section;
	} 
}
