/*
 * Ties WeatherWidget4x1 to the shared fetch: after a fetch that stores a feels-like value, its
 * updateWidget runs on the main thread.
 */
package yong.desk.weather.widget;

import android.appwidget.AppWidgetManager;

import yong.desk.weather.GAPP;

/**
 * WeatherWidget4x1's fetch of its stale city.
 */
public class WeatherFetchTask4x1 extends WeatherFetchTask {

	public WeatherFetchTask4x1(int cityIndex) {
		super(cityIndex);
	}

	@Override
	void redraw() {
		WeatherWidget4x1.updateWidget(GAPP.appContext, AppWidgetManager.getInstance(GAPP.appContext));
	}
}
