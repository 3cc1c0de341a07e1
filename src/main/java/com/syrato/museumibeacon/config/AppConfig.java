package com.syrato.museumibeacon.config;

public class AppConfig {

	/**
	 * wsBase is built from this host, so changing it also changes every address based on wsBase.
	 */
	public static final String wsHost = "service.example";

	/**
	 * The system property museum.ws.base, when set, replaces this address (e.g. with a stand-in's).
	 */
    public static final String wsBase = System.getProperty("museum.ws.base", "https://" + wsHost + "/api");

	public static String wsVersion = "v1";
	public static String userAgent = "";
	public static String gcm_reg = null;
	
	public static final int change_section_yes = 12000;

	public static final int change_section_none = 12000;

	public static final int change_section_no = 24000;
	
}
