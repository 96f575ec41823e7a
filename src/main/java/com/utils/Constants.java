/*
 * String keys, the ad unit identifiers and a few process-wide values shared through static fields.
 * The final fields are fixed keys and identifiers. The non-final fields are mutable state that any
 * class can read and write, with no synchronization. For example, isAdloaded is set by the ad
 * listener in Utils.
 */
package com.utils;

public class Constants {

	public static final String ID = "id";
	public static final String NOTETEXT = "notetext";
	public static final String IMAGEPATH = "imagepath";
	public static final String THUMB = "thumb";


	/**
	 * These start false on each process start and are not persisted, so they reset whenever the
	 * app process is recreated.
	 */
	public static boolean ISADSHOWING = false;
	public static boolean ISAPPALIVE = false;

	

	
	public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	public static final String ADMOB_INSTERTITIAL = "ca-app-pub-0000000000000000/0000000000";

	/**
	 * Set to true in Utils.initializeAdMob's onAdLoaded callback just before the interstitial is
	 * shown.
	 */
	public static boolean isAdloaded = false;

	public static final String KEY_SHOW_MORE_APPLICATION_DATE = "test";


	public static String ACTIVITY;
	public static final String FOLDER_TEMP = "temp";
	/**
	 * SP_DES_LANG and SP_DES_LANG_POS are preference keys, while DES_LANG and DES_LANG_POS below
	 * hold the current values in memory.
	 */
	public static final String SP_DES_LANG = "sp_des_lang";
	public static final String SP_DES_LANG_POS = "sp_src_lang_pos";
	public static String DES_LANG;
	public static int DES_LANG_POS;
	/**
	 * The input-tools service that suggestions are asked of; a run or a test may point it elsewhere.
	 */
	public static String INPUT_TOOLS_URL = "https://inputtools.google.com/request";

}
