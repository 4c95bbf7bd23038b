package com.weather.util;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.robolectric.RuntimeEnvironment;

import yong.desk.weather.db.CityStore;
import yong.desk.weather.view.WeatherTitleBar;

/**
 * Test helper: runs the weather service's stand-in (stubs/WeatherServer.java on
 * stubs/weather-data.txt) on a free loopback port, points the app's base URL setting at it and
 * clears the app's static state, so each test starts like a fresh install.
 */
public final class TestServer {

	private static String baseUrl;

	/** Call first in each test. */
	public static void start() {
		if (baseUrl == null) {
			try {
				ServerSocket socket = new ServerSocket(0);
				int port = socket.getLocalPort();
				socket.close();
				// a default-package class can't be imported
				Class.forName("WeatherServer").getMethod("start", String.class, int.class)
						.invoke(null, "stubs/weather-data.txt", port);
				baseUrl = "http://127.0.0.1:" + port + "/";
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		StorageUtil.baseUrl = baseUrl;
		setStatic(WeatherManager.class, "instance", null);
		setStatic(WeatherManager.class, "cityList", null);
		setStatic(WeatherTitleBar.class, "instance", null);
		// the settings' last Context belongs to an earlier test's application: reload from this one
		setStatic(RefreshScheduler.class, "context", null);
		RefreshScheduler.load();
		setStatic(BackgroundManager.class, "context", null);
		BackgroundManager.load();
	}

	/** Saves the cities through CityStore (no fetch) and reloads WeatherManager's list. */
	public static void saveCities(String... names) {
		CityStore store = new CityStore(RuntimeEnvironment.getApplication());
		for (String name : names) {
			store.saveCity(name, "", "");
		}
		setStatic(WeatherManager.class, "instance", null);
		WeatherManager.getInstance(RuntimeEnvironment.getApplication());
	}

	private static void setStatic(Class type, String name, Object value) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
