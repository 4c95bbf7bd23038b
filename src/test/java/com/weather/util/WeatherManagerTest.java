/*
 * Runs WeatherManager's fetch against the local weather service. A saved city gains the service's
 * values and reads back in Fahrenheit once the setting flips. An unknown city or a refused
 * connection leaves no feels-like value.
 */
package com.weather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.weather.model.CityWeather;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherManagerTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void savedCityIsRefreshedFromTheService() {
		TestServer.saveCities("Moscow");
		WeatherManager.refreshCity(0);
		CityWeather moscow = WeatherManager.getCity(0);
		assertEquals("Moscow", moscow.getCityName());
		assertEquals("311", moscow.getWeatherCode());
		assertEquals("-1", moscow.getCurrentTemp());
		assertEquals("-5", moscow.getFeelsLike());
		// Day 0 must carry today's local date in yyyy-MM-dd form.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), moscow.getDay0().getDate());
		assertEquals("113", moscow.getDay4().getDetail().getWeatherCode());
		assertEquals("-4°~0°", moscow.getTempRange());
		assertTrue(System.currentTimeMillis() - moscow.getUpdateTime() < 60000);
		// the setting switches every temperature to Fahrenheit
		new RefreshScheduler(RuntimeEnvironment.getApplication()).setFahrenheit(true);
		// The same object reads converted values without a new fetch. -1°C is 30.2°F, shown as 30,
		// and -4°C is 24.8°F, shown as 25, so values are rounded, not cut.
		assertEquals("30", moscow.getCurrentTemp());
		assertEquals("23", moscow.getFeelsLike());
		assertEquals("25°~32°", moscow.getTempRange());
	}

	@Test
	public void unknownCityOrLostConnectionLeavesNoWeather() {
		TestServer.saveCities("Moscow", "Atlantis");
		WeatherManager.refreshCity(0);
		WeatherManager.refreshCity(1);
		assertEquals("Atlantis", WeatherManager.getCity(1).getCityName());
		assertNull(WeatherManager.getCity(1).getFeelsLike());
		// a failed fetch drops what an earlier one stored
		StorageUtil.baseUrl = "http://127.0.0.1:1/";
		WeatherManager.refreshCity(0);
		assertNull(WeatherManager.getCity(0).getFeelsLike());
	}
}
