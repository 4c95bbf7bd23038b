package com.weather.util;

import android.os.Environment;
import android.util.Log;

import com.weather.model.CityWeather;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yong.desk.weather.GAPP;

/**
 * Fetches from the weather service and keeps each city's last answer in a file under the
 * storage root.
 */
public final class StorageUtil {

	// The service's address, read once from assets/weather.properties (key base_url).
	static String baseUrl;

	/** Fetches the city's weather and stores it; on any failure the city's stored data is deleted. */
	public static void updateCityWeather(String name, String countryCode, String stateCode) {
		File file = getWeatherFile(name, countryCode, stateCode);
		try {
			JSONObject answer = query("weather", name);
			answer.put("updateTime", System.currentTimeMillis());
			// an answer the app can't read counts as a failure too
			new CityWeather(answer, 0);
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(answer.toString().getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			Log.w("weather", "update failed: " + name, e);
			file.delete();
		}
	}

	/** The stored weather of the city, or null when there is none. */
	public static CityWeather loadCityWeather(String name, String countryCode, String stateCode) {
		File file = getWeatherFile(name, countryCode, stateCode);
		if (!file.exists()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			JSONObject answer = new JSONObject(read(in));
			CityWeather weather = new CityWeather(answer, answer.getLong("updateTime"));
			weather.setCityName(name);
			weather.setCountryCode(countryCode);
			weather.setStateCode(stateCode);
			return weather;
		} catch (Exception e) {
			Log.w("weather", "unreadable: " + file, e);
			return null;
		}
	}

	/** Names of the service's cities that contain name. */
	public static ArrayList searchCities(String name) throws IOException {
		ArrayList names = new ArrayList();
		try {
			JSONArray results = query("search", name).getJSONArray("results");
			for (int i = 0; i < results.length(); i++) {
				names.add(results.getString(i));
			}
		} catch (JSONException e) {
			throw new IOException(e.toString());
		}
		return names;
	}

	/** Name of the service's city nearest to the position. */
	public static String findNearestCity(double latitude, double longitude) throws IOException {
		try {
			return query("nearest", latitude + "," + longitude).getString("name");
		} catch (JSONException e) {
			throw new IOException(e.toString());
		}
	}

	public static boolean fileExists(String path) {
		return new File(path).exists();
	}

	public static boolean exists(String path) {
		return fileExists(path);
	}

	/** The external storage folder, created when missing. */
	public static String getStorageRoot() {
		File root = Environment.getExternalStorageDirectory();
		root.mkdirs();
		return root.getPath();
	}

	private static File getWeatherFile(String name, String countryCode, String stateCode) {
		return new File(getStorageRoot() + "/weather/" + name + "_" + countryCode + "_" + stateCode + ".json");
	}

	/** GETs base_url + path + "?q=" + q; an HTTP error or the service's error answer throws. */
	private static JSONObject query(String path, String q) throws IOException, JSONException {
		if (baseUrl == null) {
			Properties properties = new Properties();
			InputStream in = GAPP.appContext.getAssets().open("weather.properties");
			properties.load(in);
			in.close();
			baseUrl = properties.getProperty("base_url");
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path + "?q="
				+ URLEncoder.encode(q, "UTF-8")).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			JSONObject answer = new JSONObject(read(connection.getInputStream()));
			if (answer.has("error")) {
				throw new IOException(answer.getString("error"));
			}
			return answer;
		} finally {
			connection.disconnect();
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
