/*
 * Refreshes every saved city off the UI thread, then on the UI thread reloads the activity's city
 * list, tells its adapter the data changed, and re-posts the weather notification when that
 * setting is on.
 */
package yong.desk.weather;

import android.os.AsyncTask;

import com.weather.util.RefreshScheduler;
import com.weather.util.WeatherManager;

/**
 * 城市列表的刷新任务：刷新全部城市后重新加载列表
 */
final class RefreshTask extends AsyncTask<Void, Void, Void> {
	final CityListActivity activity;

	RefreshTask(CityListActivity activity) {
		this.activity = activity;
	}

	protected final Void doInBackground(Void... params) {
		WeatherManager.getInstance(this.activity);
		for (int i = 0; i < WeatherManager.getCityCount(); i++)
			WeatherManager.refreshCity(i);
		return null;
	}

	protected final void onPostExecute(Void result) {
		this.activity.loadCities();
		this.activity.adapter.notifyDataSetChanged();
		new RefreshScheduler(this.activity);
		if (RefreshScheduler.isNotificationEnabled()) {
			WeatherManager.getInstance(this.activity).showNotification();
		}
	}
}
