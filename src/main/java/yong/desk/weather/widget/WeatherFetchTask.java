package yong.desk.weather.widget;

import android.os.Handler;
import android.os.Looper;

import com.weather.util.WeatherManager;

import yong.desk.weather.GAPP;

/**
 * Started on its own thread by a widget provider when its city's data is stale: fetches the city,
 * then redraws that provider's widgets on the main thread.
 */
abstract class WeatherFetchTask implements Runnable {
	private int cityIndex;

	WeatherFetchTask(int cityIndex) {
		this.cityIndex = cityIndex;
	}

	/** Redraws the widgets of the provider that started the task. */
	abstract void redraw();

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
				redraw();
			}
		});
	}
}
