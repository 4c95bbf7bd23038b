/*
 * Keeps the saved cities and their weather in one static list, and builds summary text and an
 * ongoing notification from it. The list is assigned only in the constructor, from CityStore, so
 * getInstance(context) must run once before any static method reads it. refreshCity and reloadCity
 * replace a stored CityWeather in place by index, and addCity appends a city and refreshes it.
 * buildWeatherSummary and showNotification read entries to produce their output.
 */
package com.weather.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Calendar;

import com.weather.model.CityWeather;

import weather.fireee.weatherforecast.R;

import yong.desk.weather.GAPP;
import yong.desk.weather.MainActivity;
import yong.desk.weather.db.CityStore;

public final class WeatherManager {

	private static WeatherManager instance;
	private Context context;
	/**
	 * Shared by every static method, and null until the first instance is constructed.
	 */
	private static ArrayList cityList = null;

	public static int getCityCount() {
		return cityList.size();
	}

	private WeatherManager(Context context) {
		Log.i("weather", "启动");
		this.context = context;
		CityStore cityStore = new CityStore(context);
		cityList = cityStore.loadCities();
		Log.i("weather", "数据条数：" + cityList.size());
	}

	/**
	 * The first call loads the cities; later calls return that same instance and ignore the
	 * context they pass.
	 */
	public static WeatherManager getInstance(Context context) {
		if (instance == null) {
			instance = new WeatherManager(context);
		}
		return instance;
	}

	public static void removeCity(int index) {
		cityList.remove(index);
	}

	public static ArrayList getCities() {
		return cityList;
	}

	/**
	 * Asks StorageUtil.updateCityWeather to update the data, then reads the stored result back
	 * with loadCityWeather. When nothing can be read, an empty CityWeather that keeps only the
	 * name, country code and state code takes the slot, so the entry stays addressable. An index
	 * at or past the end is ignored.
	 */
	public static void refreshCity(int index) {
		if (cityList.size() <= index) {
			return;
		}
		CityWeather city = (CityWeather) cityList.get(index);
		String name = city.getCityName();
		String countryCode = city.getCountryCode();
		String stateCode = city.getStateCode();
		
		StorageUtil.updateCityWeather(name, countryCode, stateCode);
		CityWeather weatherData = StorageUtil.loadCityWeather(name,
				countryCode, stateCode);
		if (weatherData == null) {
			weatherData = new CityWeather();
			weatherData.setCityName(name);
			weatherData.setCountryCode(countryCode);
			weatherData.setStateCode(stateCode);
		}

		// Removing and then adding at the same index replaces the entry without shifting the
		// others.
		cityList.remove(index);
		cityList.add(index, weatherData);
	}

	public static String getCurrentCityName() {
		// Returns null when the current index held by GAPP is at or past the end of the list.
		return cityList.size() <= GAPP.getCurrentCityIndex() ? null : ((CityWeather) cityList
				.get(GAPP.getCurrentCityIndex())).getCityName();
	}

	/**
	 * Works like refreshCity but only reads stored data, with no update call first.
	 */
	public static void reloadCity(int index) {
		if (cityList.size() <= index) {
			return;
		}
		CityWeather city = (CityWeather) cityList.get(index);
		String name = city.getCityName();
		String countryCode = city.getCountryCode();
		String stateCode = city.getStateCode();
		CityWeather weatherData = StorageUtil.loadCityWeather(name,
				countryCode, stateCode);

		if (weatherData == null) {
			weatherData = new CityWeather();
			weatherData.setCityName(name);
			weatherData.setCountryCode(countryCode);
			weatherData.setStateCode(stateCode);
		}

		cityList.remove(index);
		cityList.add(index, weatherData);
	}

	public static CityWeather getCity(int index) {
		return (CityWeather) cityList.get(index);
	}

	public final void addCity(CityWeather city) {
		if (city == null) {
			return;
		}
		// The new city becomes the current one and is refreshed at its last index; for example, a
		// list of 3 grows to 4 and index 3 is used.
		cityList.add(city);
		GAPP.setCurrentCityIndex(cityList.size() - 1);
		refreshCity(cityList.size() - 1);

		// The scheduler object is discarded, so only its construction matters before the
		// notification setting is read.
		new RefreshScheduler(context);
		if (RefreshScheduler.isNotificationEnabled()) {
			getInstance(context).showNotification();
		}
	}

	
	/**
	 * Returns null for an empty list; any other index goes straight to get.
	 */
	public static String buildWeatherSummary(int index) {
		if (cityList.size() == 0) {
			return null;
		}
		Calendar today = Calendar.getInstance();
		int weekFlag = today.get(Calendar.DAY_OF_WEEK) - 1;
		CityWeather city = (CityWeather) cityList.get(index);
		String currTemp = city.getCurrentTemp();
		String weatherName = city.getWeatherDescription();
		String tempRange = city.getTempRange();
		String tomorrow = city.getTomorrow().getWeather().getDescription();
		String tomorrowTempRange = city.getTomorrowTempRange();
		// weekFlag is today (0 = Sunday), so +2 is the day after tomorrow
		String otherday = WeatherResources.getWeekdayName((1 + weekFlag + 1) % 7);
		String otherdayWeather = city.getDayAfterTomorrow().getWeather().getDescription();
		String otherdayTempRange = city.getDayAfterTempRange();
		String whole = city.getToday().getSummary();
		String weatherSummary = city.getCityName() + " ,current weather conditions："
				+ currTemp + "°, " + weatherName + ", " + tempRange
				+ "; Tomorrow ：" + tomorrow + ", " + tomorrowTempRange
				+ ";  " + otherday + ":" + otherdayWeather + ", "
				+ otherdayTempRange + ";  " + whole;

		return weatherSummary;
	}

	public final void showNotification() {
		WeatherManager.getInstance(context);
		if (cityList.size() == 0)
			return;
		// Scheduler settings are loaded before the chosen city index is read from them.
		RefreshScheduler.load();
		CityWeather city = getCity(RefreshScheduler.getNotificationCityIndex());
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence tickerText = context.getText(R.string.app_name);
		long when = System.currentTimeMillis();
		int icon = WeatherResources.getWeatherIcon(city.getWeatherCode(),
				"day0");
		Notification notification = new Notification(icon, tickerText, when);
		// no-clear and ongoing
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.notification_view);
		contentView.setTextViewText(R.id.tv_curr_city,
				city.getCityName());
		contentView.setTextViewText(R.id.tv_curr_describe,
				city.getWeatherDescription());
		contentView.setTextViewText(R.id.tv_curr_tmp_range,
				city.getTempRange());
		contentView.setImageViewResource(R.id.iv_curr_icon, icon);
		contentView.setTextViewText(
				R.id.tv_curr_tmp,
				city.getCurrentTemp() + "°");
		notification.contentView = contentView;
		Intent notificationIntent = new Intent(context, MainActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		notification.contentIntent = contentIntent;
		// The app_name id serves as the notification id, so each call replaces the previous
		// notification and cancelNotification removes it.
		notificationManager.notify(R.string.app_name, notification);
	}

	public final void cancelNotification() {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(R.string.app_name);
	}

}
