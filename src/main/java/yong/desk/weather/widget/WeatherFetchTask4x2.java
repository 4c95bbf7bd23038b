package yong.desk.weather.widget;

import android.appwidget.AppWidgetManager;
import android.os.Handler;
import android.os.Looper;

import com.weather.util.WeatherManager;

import yong.desk.weather.GAPP;

/**
 * Started on its own thread by WeatherWidget4x2 when its city's data is stale: fetches the city,
 * then redraws the 4x2 widgets on the main thread.
 */
public class WeatherFetchTask4x2 implements Runnable {
	private int cityIndex;

	public WeatherFetchTask4x2(int cityIndex) {
		this.cityIndex = cityIndex;
	}

	@Override
	public void run() {
		WeatherManager.getInstance(GAPP.appContext);
		// Each widget size starts its own task for the same city; one at a time keeps the list
		// whole.
		synchronized (WeatherManager.class) {
			WeatherManager.refreshCity(cityIndex);
			// A failed fetch (null feels-like) leaves the data stale; a redraw would only start
			// the same fetch again.
			if (WeatherManager.getCity(cityIndex).getFeelsLike() == null) {
				return;
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				WeatherWidget4x2.updateWidget(GAPP.appContext,
						AppWidgetManager.getInstance(GAPP.appContext));
			}
		});
	}
}
