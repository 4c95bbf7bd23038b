package com.weather.model;

import com.weather.util.WeatherResources;

/**
 * One forecast day's weather: condition code, wind direction and wind speed (km/h).
 */
public final class WeatherDetail {
	private String weatherCode;
	private String wind;
	private String windSpeed;

	public WeatherDetail(String weatherCode, String wind, String windSpeed) {
		this.weatherCode = weatherCode;
		this.wind = wind;
		this.windSpeed = windSpeed;
	}

	public String getWeatherCode() {
		return weatherCode;
	}

	/** The text for the code, from the app's strings. */
	public String getDescription() {
		return WeatherResources.getWeatherDescription(weatherCode);
	}

	public String getWind() {
		return wind;
	}

	public String getWindSpeed() {
		return windSpeed;
	}
}
