package yong.desk.weather.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.weather.util.RefreshScheduler;
import com.weather.util.WeatherManager;

import yong.desk.weather.GAPP;

/**
 * The widgets' refresh button fetches the current city. With the extra "auto" (the automatic
 * refresh alarm) it fetches every city, but only inside the update time window. Either way it
 * then redraws the widgets, re-posts the notification when it is on, and stops.
 */
public class UpdateWeatherByWidgetService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final Context context = this;
		final boolean auto = intent.getBooleanExtra("auto", false);
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				WeatherManager.getInstance(context);
				// the widgets' own fetch tasks refresh the same list
				synchronized (WeatherManager.class) {
					if (!auto) {
						WeatherManager.refreshCity(GAPP.getCurrentCityIndex());
					} else if (new RefreshScheduler(context).isInUpdateWindow()) {
						for (int i = 0; i < WeatherManager.getCityCount(); i++) {
							WeatherManager.refreshCity(i);
						}
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						UpdateWidgetService.updateAllWidgets(context);
						new RefreshScheduler(context);
						if (RefreshScheduler.isNotificationEnabled()) {
							WeatherManager.getInstance(context).showNotification();
						}
						stopSelf(startId);
					}
				});
			}
		}).start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
