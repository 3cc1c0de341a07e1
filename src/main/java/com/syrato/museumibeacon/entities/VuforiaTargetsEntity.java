/*
 * Describes one AR target as a Serializable value object: preload and camera flags, the target
 * image and name, a type and version, the beacon ids linked to it, and its AR files. Setters
 * replace fields wholesale. The two add methods create their list on first use, so callers can
 * append without calling a setter first.
 */
package com.syrato.museumibeacon.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class VuforiaTargetsEntity implements Serializable {

	private int id;
	/**
	 * The three preload flags are independent booleans, and this class enforces no relation
	 * between them.
	 */
	private boolean preload_ar;
	private boolean preload_ar_on_beacon;
	private boolean preload_ar_only_via_wifi;
	private boolean switch_camera;
	private ResourceEntity target_image;
	private String target_name;
	/**
	 * Starts false and changes only through setDownloaded.
	 */
	private boolean downloaded;
	private String type;
	private double version;
	/**
	 * Holds boxed Integer ids. addBeacons autoboxes the int it is given.
	 */
	private ArrayList<Integer> beacons;
	private ArrayList<VuforiaArFileEntity> ar_files;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public boolean isPreload_ar() {
		return preload_ar;
	}
	public void setPreload_ar(boolean preload_ar) {
		this.preload_ar = preload_ar;
	}
	
	public boolean isPreload_ar_on_beacon() {
		return preload_ar_on_beacon;
	}
	public void setPreload_ar_on_beacon(boolean preload_ar_on_beacon) {
		this.preload_ar_on_beacon = preload_ar_on_beacon;
	}
	public boolean isPreload_ar_only_via_wifi() {
		return preload_ar_only_via_wifi;
	}
	public void setPreload_ar_only_via_wifi(boolean preload_ar_only_via_wifi) {
		this.preload_ar_only_via_wifi = preload_ar_only_via_wifi;
	}
	public boolean isSwitch_camera() {
		return switch_camera;
	}
	public void setSwitch_camera(boolean switch_camera) {
		this.switch_camera = switch_camera;
	}
	public ResourceEntity getTarget_image() {
		return target_image;
	}
	public void setTarget_image(ResourceEntity target_image) {
		this.target_image = target_image;
	}
	public String getTarget_name() {
		return target_name;
	}
	public void setTarget_name(String target_name) {
		this.target_name = target_name;
	}

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public double getVersion() {
		return version;
	}
	public void setVersion(double version) {
		this.version = version;
	}
	public ArrayList<Integer> getBeacons() {
		return beacons;
	}
	public void setBeacons(ArrayList<Integer> beacons) {
		this.beacons = beacons;
	}
	/**
	 * The list is created only when it is still null. A target that has never had a set or add
	 * call returns null from getBeacons. Duplicates are kept: adding id 5 twice leaves two
	 * entries.
	 */
	public void addBeacons(int beacon) {
		if(this.beacons==null){
			this.beacons = new ArrayList<Integer>();
		}
		this.beacons.add(beacon);
	}
	public ArrayList<VuforiaArFileEntity> getAr_files() {
		return ar_files;
	}
	/**
	 * After setAr_files(null), the next addAr_files call starts a fresh empty list.
	 */
	public void setAr_files(ArrayList<VuforiaArFileEntity> ar_files) {
		this.ar_files = ar_files;
	}
	
	/**
	 * Uses the same lazy-create-then-append pattern as addBeacons.
	 */
	public void addAr_files(VuforiaArFileEntity arFile) {
		if(this.ar_files==null){
			this.ar_files = new ArrayList<VuforiaArFileEntity>();
		}
		this.ar_files.add(arFile);
	}
	public boolean isDownloaded() {
		return downloaded;
	}
	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}
}
