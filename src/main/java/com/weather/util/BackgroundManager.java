/*
 * Keeps a custom background path for each of twelve slots, stored in the PREFS settings file under
 * "background_" plus the slot number and mirrored in a static array. Constructing an instance
 * records the application context and rereads every slot. The static getters only read the array,
 * so they show whatever the last load or set left there. Setting a path needs an instance, because
 * only instances hold the preferences handle. Several getters are aliases that read the same slot.
 */
package com.weather.util;

import android.content.Context;
import android.content.SharedPreferences;

import yong.desk.weather.GAPP;

/**
 * The custom background chosen for each of the twelve weather slots, as a file path ("" when the
 * bundled one is used). Slots follow BackgroundListActivity: 0 sunny day, 1 sunny (clear) night,
 * 2 cloudy day, 3 cloudy night, 4 snow day, 5 snow night, 6 ice (freezing) rain, 7 cloudy sky
 * (overcast), 8 foggy day (mist), 9 rain, 10 thunder shower, 11 no data (default).
 */
public final class BackgroundManager {

	/**
	 * Slot 9, for example, is stored under "background_9".
	 */
	private static final String KEY_BACKGROUND = "background_";
	/**
	 * Must equal the length of paths; load reads keys 0 to 11.
	 */
	private static final int SLOT_COUNT = 12;

	// Shared by every instance, so a path set through one is seen by all at once.
	private static String[] paths = new String[] { "", "", "", "", "", "", "", "", "", "", "", "" };
	/**
	 * Holds the application context rather than the caller's, and each construction overwrites it.
	 */
	private static Context context;

	private SharedPreferences prefs;

	public BackgroundManager(Context ctx) {
		context = ctx.getApplicationContext();
		prefs = context.getSharedPreferences(RefreshScheduler.PREFS, Context.MODE_PRIVATE);
		// Every new instance rereads all slots, replacing the values in the static array.
		load();
	}

	/**
	 * Rereads every slot's path. Before any instance exists the application context is used.
	 */
	public static void load() {
		// With no instance yet, this depends on GAPP.onCreate having set appContext.
		Context ctx = context != null ? context : GAPP.appContext;
		SharedPreferences sp = ctx.getSharedPreferences(RefreshScheduler.PREFS, Context.MODE_PRIVATE);
		for (int i = 0; i < SLOT_COUNT; i++) {
			// A missing key yields "", meaning the bundled background.
			paths[i] = sp.getString(KEY_BACKGROUND + i, "");
		}
	}

	private void setPath(int slot, String path) {
		// commit writes synchronously on the calling thread before the array is updated.
		prefs.edit().putString(KEY_BACKGROUND + slot, path).commit();
		// Updating the shared array lets the static getters see the new path without a load.
		paths[slot] = path;
	}

	public static String getSunnyDayPath() {
		return paths[0];
	}

	public static String getSunnyNightPath() {
		return paths[1];
	}

	/**
	 * Alias of getSunnyNightPath; the later pairs likewise read one slot under two names.
	 */
	public static String getClearNightPath() {
		return paths[1];
	}

	public static String getCloudyDayPath() {
		return paths[2];
	}

	public static String getCloudyNightPath() {
		return paths[3];
	}

	public static String getSnowDayPath() {
		return paths[4];
	}

	public static String getSnowNightPath() {
		return paths[5];
	}

	public static String getIceRainPath() {
		return paths[6];
	}

	public static String getFreezingRainPath() {
		return paths[6];
	}

	public static String getCloudySkyPath() {
		return paths[7];
	}

	public static String getOvercastPath() {
		return paths[7];
	}

	public static String getFoggyDayPath() {
		return paths[8];
	}

	public static String getMistPath() {
		return paths[8];
	}

	public static String getRainDayPath() {
		return paths[9];
	}

	public static String getRainPath() {
		return paths[9];
	}

	public static String getThunderShowerPath() {
		return paths[10];
	}

	public static String getThunderPath() {
		return paths[10];
	}

	public static String getNoDataPath() {
		return paths[11];
	}

	public static String getDefaultPath() {
		return paths[11];
	}

	public final void setSunnyDayPath(String path) {
		setPath(0, path);
	}

	public final void setSunnyNightPath(String path) {
		setPath(1, path);
	}

	public final void setCloudyDayPath(String path) {
		setPath(2, path);
	}

	public final void setCloudyNightPath(String path) {
		setPath(3, path);
	}

	public final void setSnowDayPath(String path) {
		setPath(4, path);
	}

	public final void setSnowNightPath(String path) {
		setPath(5, path);
	}

	public final void setIceRainPath(String path) {
		setPath(6, path);
	}

	public final void setCloudySkyPath(String path) {
		setPath(7, path);
	}

	public final void setFoggyDayPath(String path) {
		setPath(8, path);
	}

	public final void setRainDayPath(String path) {
		setPath(9, path);
	}

	public final void setThunderShowerPath(String path) {
		setPath(10, path);
	}

	public final void setNoDataPath(String path) {
		setPath(11, path);
	}

	/**
	 * getRegimeKey0 to getRegimeKey11 return the same paths as the static getters, indexed by slot
	 * number.
	 */
	public final String getRegimeKey0() {
		return paths[0];
	}

	public final String getRegimeKey1() {
		return paths[1];
	}

	public final String getRegimeKey2() {
		return paths[2];
	}

	public final String getRegimeKey3() {
		return paths[3];
	}

	public final String getRegimeKey4() {
		return paths[4];
	}

	public final String getRegimeKey5() {
		return paths[5];
	}

	public final String getRegimeKey6() {
		return paths[6];
	}

	public final String getRegimeKey7() {
		return paths[7];
	}

	public final String getRegimeKey8() {
		return paths[8];
	}

	public final String getRegimeKey9() {
		return paths[9];
	}

	public final String getRegimeKey10() {
		return paths[10];
	}

	public final String getRegimeKey11() {
		return paths[11];
	}
}
