package com.weather.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One of the five forecast days: date "yyyy-MM-dd", whole-degree highs and lows in both units,
 * sunrise, sunset, the day's summary and its weather detail.
 */
public final class DayWeather {
	private String date;
	private String maxTempC = "0";
	private String minTempC = "0";
	private String maxTempF = "32";
	private String minTempF = "32";
	private String sunrise = "";
	private String sunset = "";
	private String summary = "";
	private WeatherDetail detail = new WeatherDetail(null, "", "0");

	/** A day with no data yet. */
	public DayWeather(String date) {
		this.date = date;
	}

	/** A day of the weather service's answer. */
	public DayWeather(JSONObject day) throws JSONException {
		date = day.getString("date");
		maxTempC = day.getString("maxtempC");
		minTempC = day.getString("mintempC");
		maxTempF = day.getString("maxtempF");
		minTempF = day.getString("mintempF");
		sunrise = day.getString("sunrise");
		sunset = day.getString("sunset");
		summary = day.getString("summary");
		detail = new WeatherDetail(day.getString("weatherCode"), day.getString("winddir16Point"),
				day.getString("windspeedKmph"));
	}

	public String getDate() {
		return date;
	}

	public String getMaxTempC() {
		return maxTempC;
	}

	public String getMinTempC() {
		return minTempC;
	}

	public String getMaxTempF() {
		return maxTempF;
	}

	public String getMinTempF() {
		return minTempF;
	}

	public String getSunrise() {
		return sunrise;
	}

	public String getSunset() {
		return sunset;
	}

	public String getSummary() {
		return summary;
	}

	public WeatherDetail getWeather() {
		return detail;
	}

	public WeatherDetail getDetail() {
		return detail;
	}
}
