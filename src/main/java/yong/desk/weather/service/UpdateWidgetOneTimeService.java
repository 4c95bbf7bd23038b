package yong.desk.weather.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.weather.util.WeatherManager;

import yong.desk.weather.GAPP;

/**
 * The widgets' city tap: moves the current city to the next saved one (after the last comes the
 * first), redraws the widgets and stops.
 */
public class UpdateWidgetOneTimeService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		WeatherManager.getInstance(this);
		int count = WeatherManager.getCityCount();
		if (count != 0) {
			GAPP.setCurrentCityIndex((GAPP.getCurrentCityIndex() + 1) % count);
		}
		UpdateWidgetService.updateAllWidgets(this);
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
