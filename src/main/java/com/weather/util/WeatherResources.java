/*
 * Maps numeric weather codes, given as strings or ints, to drawables, background image paths and
 * localized description strings, and maps small integers to weekday names and digit drawables.
 * Several codes share one case, so they share an icon, background or description. The three code
 * switches group the codes in close but not identical ways; for example, sleet and thundery snow
 * codes share the snow background. Day or night comes from DayNightChecker, and background paths
 * come from BackgroundManager.
 */
package com.weather.util;

import android.content.Context;

import weather.fireee.weatherforecast.R;

import yong.desk.weather.GAPP;

public final class WeatherResources {
		
	/**
	 * Returns icon_weather_day_00 for a null code and for any code not listed, and a non-numeric
	 * code makes parseInt throw. Codes with a night variant get their night drawable only when
	 * para is "day0" and it is night; these are 113, 116, 119, the 263 shower group, 368 and 371,
	 * and the 143 mist group. Every other para value gets the day drawable. Example: "116" with
	 * "day0" at night gives icon_weather_night_01, and with any other para gives
	 * icon_weather_day_01.
	 */
	public static int getWeatherIcon(String weatherCode, String para) {
		int weatherIcon = R.drawable.icon_weather_day_00;
		boolean daytime = DayNightChecker.isDaytime();
		if (weatherCode == null) {
			return weatherIcon;
		}

		switch (Integer.parseInt(weatherCode)) {
		case 113:
			if (para.equals("day0")) {
				if (daytime) {
					weatherIcon = R.drawable.icon_weather_day_00;
				} else {
					weatherIcon = R.drawable.icon_weather_night_00;
				}
			} else {
				weatherIcon = R.drawable.icon_weather_day_00;
			}
			break;
		case 116:
			if (para.equals("day0")) {
				if (daytime) {
					weatherIcon = R.drawable.icon_weather_day_01;
				} else {
					weatherIcon = R.drawable.icon_weather_night_01;
				}
			} else {
				weatherIcon = R.drawable.icon_weather_day_01;
			}
			break;
		case 119:
			if (para.equals("day0")) {
				if (daytime) {
					weatherIcon = R.drawable.icon_weather_day_01;
				} else {
					weatherIcon = R.drawable.icon_weather_night_01;
				}
			} else {
				weatherIcon = R.drawable.icon_weather_day_01;
			}
			break;
		case 122:
			// Codes without a night variant give the same icon at any time of day, whatever para
			// is.
			weatherIcon = R.drawable.icon_weather_day_02;
			break;

		case 176:
		case 266:
		case 296:
			weatherIcon = R.drawable.icon_weather_day_07;
			break;
		// The sleet codes share icon_weather_day_06 here, while getWeatherImagePath puts their
		// backgrounds under snow.
		case 182:
		case 362:
		case 365:
		case 374:
		case 377:
		case 317:
		case 320:
			weatherIcon = R.drawable.icon_weather_day_06;
			break;
		case 185:
		case 281:
		case 284:
		case 311:
		case 314:
			weatherIcon = R.drawable.icon_weather_day_19;
			break;
		case 200:
		case 386:
		case 389:
			weatherIcon = R.drawable.icon_weather_day_04;
			break;
		case 263:
		case 353:
		case 293:
		case 299:
		case 305:
			if (para.equals("day0")) {
				if (daytime) {
					weatherIcon = R.drawable.icon_weather_day_03;
				} else {
					weatherIcon = R.drawable.icon_weather_night_03;
				}
			} else {
				weatherIcon = R.drawable.icon_weather_day_03;
			}
			break;
		case 308:
		case 359:
			weatherIcon = R.drawable.icon_weather_day_11;
			break;
		case 302:
		case 356:
			weatherIcon = R.drawable.icon_weather_day_09;
			break;
		case 179:
		case 227:
		case 323:
		case 326:
			weatherIcon = R.drawable.icon_weather_day_14;
			break;
		case 368:
		case 371:
			if (para.equals("day0")) {
				if (daytime) {
					weatherIcon = R.drawable.icon_weather_day_13;
				} else {
					weatherIcon = R.drawable.icon_weather_night_13;
				}
			} else {
				weatherIcon = R.drawable.icon_weather_day_13;
			}
			break;
		case 143:
		case 248:
		case 260:
			if (para.equals("day0")) {
				if (daytime) {
					weatherIcon = R.drawable.icon_weather_day_18;
				} else {
					weatherIcon = R.drawable.icon_weather_night_18;
				}
			} else {
				weatherIcon = R.drawable.icon_weather_day_18;
			}
			break;
		case 329:
		case 332:
			weatherIcon = R.drawable.icon_weather_day_15;
			break;
		case 230:
		case 350:
			weatherIcon = R.drawable.icon_weather_day_17;
			break;
		case 335:
		case 338:
			weatherIcon = R.drawable.icon_weather_day_16;
			break;
		// Thundery snow, 392 and 395, gets icon_weather_day_05, apart from the thunderstorm icon
		// for 200, 386 and 389.
		case 392:
		case 395:
			weatherIcon = R.drawable.icon_weather_day_05;
			break;
		}
		return weatherIcon;
	}

	// Returns the background image path for the weather code, or "" when none is set or the file is missing.
	public static String getWeatherImagePath(int weatherCode) {
		boolean daytime = DayNightChecker.isDaytime();
		// BackgroundManager is loaded before any of its path getters is read.
		BackgroundManager.load();
		String path = "";
		switch (weatherCode) {
		case 113:
			if (daytime) {
				// Each branch takes a configured path only when it is non-empty and its file
				// exists; otherwise path keeps its initial value. Example: code 113 by day with a
				// sunny path whose file no longer exists returns that initial value.
				if (!BackgroundManager.getSunnyDayPath().equals("") && StorageUtil.fileExists(BackgroundManager.getSunnyDayPath())) {
					path = BackgroundManager.getSunnyDayPath();
				}
			} else {
				if (!BackgroundManager.getClearNightPath().equals("") && StorageUtil.fileExists(BackgroundManager.getClearNightPath())) {
					path = BackgroundManager.getClearNightPath();
				}
			}

			break;

		case 116:
		case 119:
			if (daytime) {
				if (!BackgroundManager.getCloudyDayPath().equals("") && StorageUtil.fileExists(BackgroundManager.getCloudyDayPath())) {
					path = BackgroundManager.getCloudyDayPath();
				}
			} else {
				if (!BackgroundManager.getCloudyNightPath().equals("") && StorageUtil.fileExists(BackgroundManager.getCloudyNightPath())) {
					path = BackgroundManager.getCloudyNightPath();
				}
			}
			break;
		case 122:
			if (!BackgroundManager.getOvercastPath().equals("") && StorageUtil.fileExists(BackgroundManager.getOvercastPath())) {
				path = BackgroundManager.getOvercastPath();
			}
			break;
		// getWeatherDescription splits these twelve codes into patchy rain, shower, moderate rain
		// and heavy rain, but here they share one rain background with no day or night split.
		case 176:
		case 266:
		case 296:
		case 302:
		case 356:
		case 308:
		case 359:
		case 263:
		case 353:
		case 293:
		case 299:
		case 305:
			if (!BackgroundManager.getRainPath().equals("") && StorageUtil.fileExists(BackgroundManager.getRainPath())) {
				path = BackgroundManager.getRainPath();
			}
			break;
		// The snow background also covers sleet (182, 317, 320, 362, 365, 374, 377), thundery snow
		// (392, 395) and snow showers (368, 371), split by day and night.
		case 179:
		case 227:
		case 323:
		case 326:
		case 182:
		case 362:
		case 365:
		case 374:
		case 377:
		case 317:
		case 320:
		case 392:
		case 395:
		case 335:
		case 338:
		case 230:
		case 350:
		case 329:
		case 332:
		case 368:
		case 371:
			if (daytime) {
				if (!BackgroundManager.getSnowDayPath().equals("") && StorageUtil.fileExists(BackgroundManager.getSnowDayPath())) {
					path = BackgroundManager.getSnowDayPath();
				}
			} else {
				if (!BackgroundManager.getSnowNightPath().equals("") && StorageUtil.fileExists(BackgroundManager.getSnowNightPath())) {
					path = BackgroundManager.getSnowNightPath();
				}
			}
			break;

		case 143:
		case 248:
		case 260:
			if (!BackgroundManager.getMistPath().equals("") && StorageUtil.fileExists(BackgroundManager.getMistPath())) {
				path = BackgroundManager.getMistPath();
			}
			break;
		case 185:
		case 281:
		case 284:
		case 311:
		case 314:
			if (!BackgroundManager.getFreezingRainPath().equals("") && StorageUtil.fileExists(BackgroundManager.getFreezingRainPath())) {
				path = BackgroundManager.getFreezingRainPath();
			}
			break;
		case 200:
		case 386:
		case 389:
			if (!BackgroundManager.getThunderPath().equals("") && StorageUtil.fileExists(BackgroundManager.getThunderPath())) {
				path = BackgroundManager.getThunderPath();
			}
			break;
		// Unlike getWeatherIcon, a code outside every group here still gets a picture: the default
		// background, when it is set and its file exists.
		default:
			if (!BackgroundManager.getDefaultPath().equals("") && StorageUtil.fileExists(BackgroundManager.getDefaultPath())) {
				path = BackgroundManager.getDefaultPath();
			}
			break;
		}

		return path;
	}

	/**
	 * Starts from the literal "Clear", which is returned unchanged for a null or unlisted code.
	 * Every listed code reads a string resource through GAPP.appContext, so that context must be
	 * set before the call. Only 113 depends on the time of day: sunny by day, clear by night. A
	 * non-numeric code makes parseInt throw.
	 */
	public static String getWeatherDescription(String weatherCode) {
		String description = "Clear";
		if (weatherCode != null) {
			Context context = GAPP.appContext;
			boolean daytime = DayNightChecker.isDaytime();
			switch (Integer.parseInt(weatherCode)) {
			case 113:
				description = daytime ? context.getString(R.string.weather_sunny)
						: context.getString(R.string.weather_clear);
				break;
			case 116:
				description = context.getString(R.string.weather_PartlyCloudy);
				break;
			case 119:
				description = context.getString(R.string.weather_Cloudy);
				break;
			case 122:
				description = context.getString(R.string.weather_Overcast);
				break;
			case 176:
			case 266:
			case 296:
				description = context.getString(R.string.weather_Patchyrain);
				break;
			case 317:
			case 320:
			case 362:
			case 365:
			case 374:
			case 377:
			case 182:
				description = context.getString(R.string.weather_sleet);
				break;
			case 263:
			case 353:
			case 293:
			case 299:
			case 305:
				description = context.getString(R.string.weather_shower);
				break;
			case 302:
			case 356:
				description = context.getString(R.string.weather_Moderaterain);
				break;
			case 308:
			case 359:
				description = context.getString(R.string.weahter_Heavyrain);
				break;
			case 329:
			case 332:
				description = context.getString(R.string.weather_Moderatesnow);
				break;
			case 335:
			case 338:
				description = context.getString(R.string.weather_Heavysnow);
				break;
			case 200:
			case 386:
			case 389:
				description = context.getString(R.string.weather_thundershower);
				break;
			case 392:
			case 395:
				description = context.getString(R.string.weather_thunderysnow);
				break;
			case 179:
			case 227:
			case 323:
			case 326:
				description = context.getString(R.string.weather_Lightsnow);
				break;
			case 368:
			case 371:
				description = context.getString(R.string.weather_snowshowers);
				break;
			case 230:
			case 350:
				description = context.getString(R.string.weather_Blizzard);
				break;
			case 143:
			case 248:
			case 260:
				description = context.getString(R.string.weather_Mist);
				break;
			case 185:
			case 281:
			case 284:
			case 311:
			case 314:
				description = context.getString(R.string.weather_freezingrain);
				break;
			}
		}
		return description;
	}

	/**
	 * Index 0 is Sunday, which matches Calendar.DAY_OF_WEEK minus one as used in
	 * buildWeatherSummary; any value outside 0 to 6 falls back to MON.
	 */
	public static String getWeekdayName(int dayIndex) {
		String weekdayFm = "MON";
		switch (dayIndex) {
		case 0:
			weekdayFm = "SUN";
			break;
		case 1:
			weekdayFm = "MON";
			break;
		case 2:
			weekdayFm = "TUE";
			break;
		case 3:
			weekdayFm = "WED";
			break;
		case 4:
			weekdayFm = "THU";
			break;
		case 5:
			weekdayFm = "FRI";
			break;
		case 6:
			weekdayFm = "SAT";
			break;
		}
		return weekdayFm;
	}

	/**
	 * Only 0 to 8 are listed, so 9 and every other value, including negatives and numbers above 9,
	 * keep the widget_num_9 default. Example: 12 gives the 9 drawable.
	 */
	public static int getSmallDigitDrawable(int value) {
		int number = R.drawable.widget_num_9;
		switch (value) {
		case 0:
			number = R.drawable.widget_num_0;
			break;
		case 1:
			number = R.drawable.widget_num_1;
			break;
		case 2:
			number = R.drawable.widget_num_2;
			break;
		case 3:
			number = R.drawable.widget_num_3;
			break;
		case 4:
			number = R.drawable.widget_num_4;
			break;
		case 5:
			number = R.drawable.widget_num_5;
			break;
		case 6:
			number = R.drawable.widget_num_6;
			break;
		case 7:
			number = R.drawable.widget_num_7;
			break;
		case 8:
			number = R.drawable.widget_num_8;
			break;
		}
		return number;
	}

	/**
	 * Follows the same rule as getSmallDigitDrawable with the larger widget_number set: 0 to 8 map
	 * directly, and every other value gives widget_number_9.
	 */
	public static int getLargeDigitDrawable(int value) {
		int number = R.drawable.widget_number_9;
		switch (value) {
		case 0:
			number = R.drawable.widget_number_0;
			break;
		case 1:
			number = R.drawable.widget_number_1;
			break;
		case 2:
			number = R.drawable.widget_number_2;
			break;
		case 3:
			number = R.drawable.widget_number_3;
			break;
		case 4:
			number = R.drawable.widget_number_4;
			break;
		case 5:
			number = R.drawable.widget_number_5;
			break;
		case 6:
			number = R.drawable.widget_number_6;
			break;
		case 7:
			number = R.drawable.widget_number_7;
			break;
		case 8:
			number = R.drawable.widget_number_8;
			break;
		}
		return number;
	}

}
