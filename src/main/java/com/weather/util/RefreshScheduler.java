package com.weather.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

import yong.desk.weather.GAPP;
import yong.desk.weather.service.UpdateWeatherByWidgetService;

/**
 * The app's settings, all kept in the SharedPreferences file PREFS: notification, temperature
 * unit, default city and automatic refresh. While automatic refresh is on, an alarm starts
 * UpdateWeatherByWidgetService every interval hours.
 */
public final class RefreshScheduler {

	public static final String PREFS = "weather_settings";
	public static final String KEY_DEFAULT_CITY = "default_city";
	private static final String KEY_NOTIFICATION = "notification";
	private static final String KEY_FAHRENHEIT = "fahrenheit";
	private static final String KEY_AUTO_UPDATE = "auto_update";
	private static final String KEY_START_TIME = "start_time";
	private static final String KEY_END_TIME = "end_time";
	private static final String KEY_UPDATE_INTERVAL = "update_interval";
	private static final String KEY_LIST_CITY = "list_city";

	// The last context given to a constructor; init() and load() reread the settings through it.
	private static Context context;
	private static boolean notificationEnabled;
	private static boolean fahrenheit;
	private static int defaultCity;

	private SharedPreferences prefs;

	public RefreshScheduler(Context ctx) {
		context = ctx.getApplicationContext();
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		load();
	}

	public static void init() {
		load();
	}

	/**
	 * Rereads the static settings. Before any instance exists the application context is used.
	 */
	public static void load() {
		Context ctx = context != null ? context : GAPP.appContext;
		SharedPreferences sp = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		notificationEnabled = sp.getBoolean(KEY_NOTIFICATION, false);
		fahrenheit = sp.getBoolean(KEY_FAHRENHEIT, false);
		defaultCity = sp.getInt(KEY_DEFAULT_CITY, 0);
	}

	public static boolean isNotificationEnabled() {
		return notificationEnabled;
	}

	public static boolean isFahrenheit() {
		return fahrenheit;
	}

	// The notification shows the default city.
	public static int getNotificationCityIndex() {
		return defaultCity;
	}

	public final void setNotificationEnabled(boolean enabled) {
		prefs.edit().putBoolean(KEY_NOTIFICATION, enabled).commit();
		notificationEnabled = enabled;
	}

	public final void setFahrenheit(boolean enabled) {
		prefs.edit().putBoolean(KEY_FAHRENHEIT, enabled).commit();
		fahrenheit = enabled;
	}

	public final int getStyleId() {
		return prefs.getInt(KEY_DEFAULT_CITY, 0);
	}

	/**
	 * The city list calls this with the new position of the default city, after a city before it
	 * was deleted.
	 */
	public final void removeCity(int index) {
		prefs.edit().putInt(KEY_DEFAULT_CITY, index).commit();
		defaultCity = index;
	}

	// The city list's own selection; GAPP keeps the page shown under another key.
	public final void setCurrentCity(int index) {
		prefs.edit().putInt(KEY_LIST_CITY, index).commit();
	}

	public final boolean isAutoUpdateEnabled() {
		return prefs.getBoolean(KEY_AUTO_UPDATE, false);
	}

	public final void setAutoUpdateEnabled(boolean enabled) {
		prefs.edit().putBoolean(KEY_AUTO_UPDATE, enabled).commit();
		schedule();
	}

	public final String getStartTime() {
		return prefs.getString(KEY_START_TIME, "07:00");
	}

	public final void setStartTime(String time) {
		prefs.edit().putString(KEY_START_TIME, time).commit();
		schedule();
	}

	public final String getEndTime() {
		return prefs.getString(KEY_END_TIME, "22:00");
	}

	public final void setEndTime(String time) {
		prefs.edit().putString(KEY_END_TIME, time).commit();
		schedule();
	}

	// The refresh interval in hours. getUpdateFrequency and getUpdateHour read the same value.
	public final int getUpdateInterval() {
		return prefs.getInt(KEY_UPDATE_INTERVAL, 3);
	}

	public final void setUpdateInterval(int hours) {
		prefs.edit().putInt(KEY_UPDATE_INTERVAL, hours).commit();
		schedule();
	}

	public final int getUpdateFrequency() {
		return getUpdateInterval();
	}

	public final int getUpdateHour() {
		return getUpdateInterval();
	}

	public final void setUpdateHour(int hours) {
		setUpdateInterval(hours);
	}

	/**
	 * True when the clock lies between the start and end time, both included. An end before the
	 * start wraps past midnight, e.g. 22:00 to 06:00.
	 */
	public final boolean isInUpdateWindow() {
		Calendar now = Calendar.getInstance();
		int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		int start = ImageDateUtils.parseTimePart(getStartTime(), 0) * 60
				+ ImageDateUtils.parseTimePart(getStartTime(), 1);
		int end = ImageDateUtils.parseTimePart(getEndTime(), 0) * 60
				+ ImageDateUtils.parseTimePart(getEndTime(), 1);
		if (start <= end) {
			return minutes >= start && minutes <= end;
		}
		return minutes >= start || minutes <= end;
	}

	// Sets the repeating refresh alarm while automatic refresh is on, and cancels it otherwise. The
	// request code 1 keeps it apart from the widgets' refresh buttons, which start the same
	// service with code 0 and no extra.
	private void schedule() {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pendingIntent = PendingIntent.getService(context, 1, new Intent(context,
				UpdateWeatherByWidgetService.class).putExtra("auto", true), 0);
		if (isAutoUpdateEnabled()) {
			long interval = getUpdateInterval() * 60L * 60L * 1000L;
			alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval,
					interval, pendingIntent);
		} else {
			alarmManager.cancel(pendingIntent);
		}
	}
}
