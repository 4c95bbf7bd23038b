package com.weather.util;

import java.util.Calendar;

/**
 * Day or night by the device clock: 06:00 to 17:59 is day.
 */
public final class DayNightChecker {

	public static boolean isDaytime() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		return hour >= 6 && hour < 18;
	}
}
