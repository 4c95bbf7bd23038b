/*
 * Holds one saved city's weather. It is built either empty, with five dated days from today, or
 * from a weather service answer, whose "current" object and first five "days" entries are parsed.
 * Neither constructor sets the city name, country code or state code; setters fill them in
 * afterwards. Temperature getters pick Celsius or Fahrenheit from RefreshScheduler's static
 * setting on every call, so a unit change shows without reparsing. Many getters are aliases that
 * return the same field or day.
 */
package com.weather.model;

import com.weather.util.RefreshScheduler;
import com.weather.util.WeatherResources;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A saved city and its weather: the current conditions and five days from today. Temperatures
 * come in the unit RefreshScheduler.isFahrenheit() picks. Without a successful fetch, the days
 * hold only their dates and zero values, getFeelsLike() is null and getUpdateTime() is 0.
 */
public final class CityWeather {
	/**
	 * Null until setCityName is called, since neither constructor sets it.
	 */
	private String cityName;
	private String countryCode = "";
	private String stateCode = "";
	private String weatherCode;
	/**
	 * Both units are kept so the unit setting can change without a new fetch.
	 */
	private String tempC;
	private String tempF;
	private String feelsLikeC;
	private String feelsLikeF;
	private String cloudCover;
	private String humidity;
	private String visibility;
	private String pressure;
	private String precipMM;
	private String wind;
	private String windSpeed;
	private String publishTime;
	private long updateTime;
	/**
	 * Always five entries: both constructors fill every slot, and getDay4 reads the last.
	 */
	private DayWeather[] days = new DayWeather[5];

	public CityWeather() {
		Calendar day = Calendar.getInstance();
		// Each day is one calendar day after the one before, starting from today on the device
		// clock; Calendar.add rolls over month and year ends.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		for (int i = 0; i < days.length; i++) {
			days[i] = new DayWeather(format.format(day.getTime()));
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	/** The weather service's answer, fetched at updateTime (epoch ms). */
	public CityWeather(JSONObject answer, long updateTime) throws JSONException {
		// Every getJSONObject and getString here throws JSONException when its key is missing, so
		// a partial answer yields no object at all.
		JSONObject current = answer.getJSONObject("current");
		weatherCode = current.getString("weatherCode");
		tempC = current.getString("temp_C");
		tempF = current.getString("temp_F");
		feelsLikeC = current.getString("FeelsLikeC");
		feelsLikeF = current.getString("FeelsLikeF");
		cloudCover = current.getString("cloudcover");
		humidity = current.getString("humidity");
		visibility = current.getString("visibility");
		pressure = current.getString("pressure");
		precipMM = current.getString("precipMM");
		wind = current.getString("winddir16Point");
		windSpeed = current.getString("windspeedKmph");
		publishTime = current.getString("observation_time");
		JSONArray list = answer.getJSONArray("days");
		// The answer needs at least five day entries or getJSONObject throws; any beyond the fifth
		// are ignored.
		for (int i = 0; i < days.length; i++) {
			days[i] = new DayWeather(list.getJSONObject(i));
		}
		// Set only after all parsing has succeeded; StorageUtil passes 0 when it builds one just
		// to check that an answer parses.
		this.updateTime = updateTime;
	}

	public String getCityName() {
		return cityName;
	}

	public String getName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	public String getWeatherCode() {
		return weatherCode;
	}

	public String getWeatherType() {
		return weatherCode;
	}

	/** Whole degrees, without the degree sign. */
	public String getCurrentTemp() {
		return RefreshScheduler.isFahrenheit() ? tempF : tempC;
	}

	/** The current temperature with the degree sign; empty without data. */
	public String getTemperature() {
		// getCurrentTemp is null only when the chosen unit's field is null, as in the empty
		// object; for example tempC "18" gives "18°".
		return getCurrentTemp() == null ? "" : getCurrentTemp() + "°";
	}

	public String getFeelsLike() {
		// Null in the empty object, which MainActivity.onRestart takes as a city without data.
		return RefreshScheduler.isFahrenheit() ? feelsLikeF : feelsLikeC;
	}

	public String getWeatherDescription() {
		return WeatherResources.getWeatherDescription(weatherCode);
	}

	public String getDescription() {
		return getWeatherDescription();
	}

	public String getCloudCover() {
		return cloudCover;
	}

	public String getHumidity() {
		return humidity;
	}

	public String getVisibility() {
		return visibility;
	}

	public String getPressure() {
		return pressure;
	}

	public String getPrecipMM() {
		return precipMM;
	}

	public String getWind() {
		return wind;
	}

	/** km/h */
	public String getWindSpeed() {
		return windSpeed;
	}

	/** The service's observation time, "HH:mm". */
	public String getPublishTime() {
		return publishTime;
	}

	/** When the data was fetched, epoch ms; 0 when never. */
	public long getUpdateTime() {
		return updateTime;
	}

	/**
	 * getToday, getTomorrow and getDayAfterTomorrow return the same objects as getDay0 to getDay2.
	 */
	public DayWeather getToday() {
		return days[0];
	}

	public DayWeather getTomorrow() {
		return days[1];
	}

	public DayWeather getDayAfterTomorrow() {
		return days[2];
	}

	public DayWeather getDay0() {
		return days[0];
	}

	public DayWeather getDay1() {
		return days[1];
	}

	public DayWeather getDay2() {
		return days[2];
	}

	public DayWeather getDay3() {
		return days[3];
	}

	public DayWeather getDay4() {
		return days[4];
	}

	/** Low and high of the day, e.g. "12°~20°". */
	private String getTempRange(DayWeather day) {
		if (RefreshScheduler.isFahrenheit()) {
			return day.getMinTempF() + "°~" + day.getMaxTempF() + "°";
		}
		return day.getMinTempC() + "°~" + day.getMaxTempC() + "°";
	}

	/**
	 * Same result as getTempRange0; the named and numbered forms read the same days.
	 */
	public String getTempRange() {
		return getTempRange(days[0]);
	}

	public String getTomorrowTempRange() {
		return getTempRange(days[1]);
	}

	public String getDayAfterTempRange() {
		return getTempRange(days[2]);
	}

	public String getTempRange0() {
		return getTempRange(days[0]);
	}

	public String getTempRange1() {
		return getTempRange(days[1]);
	}

	public String getTempRange2() {
		return getTempRange(days[2]);
	}

	public String getTempRange3() {
		return getTempRange(days[3]);
	}

	public String getTempRange4() {
		return getTempRange(days[4]);
	}
}
