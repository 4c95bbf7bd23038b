/*
 * Ties WeatherWidget4x2_4 to the shared fetch, so a fetch that stores a feels-like value ends with
 * its updateWidget on the main thread.
 */
package yong.desk.weather.widget;

import android.appwidget.AppWidgetManager;

import yong.desk.weather.GAPP;

/**
 * WeatherWidget4x2_4's fetch of its stale city.
 */
public class WeatherFetchTask4x2_4 extends WeatherFetchTask {

	public WeatherFetchTask4x2_4(int cityIndex) {
		super(cityIndex);
	}

	@Override
	void redraw() {
		WeatherWidget4x2_4.updateWidget(GAPP.appContext, AppWidgetManager.getInstance(GAPP.appContext));
	}
}
