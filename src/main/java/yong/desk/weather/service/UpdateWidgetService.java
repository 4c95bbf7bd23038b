package yong.desk.weather.service;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import yong.desk.weather.widget.WeatherWidget4x1;
import yong.desk.weather.widget.WeatherWidget4x2;
import yong.desk.weather.widget.WeatherWidget4x2_2;
import yong.desk.weather.widget.WeatherWidget4x2_4;

/**
 * Started by each widget provider's onUpdate and stopped by the onDisabled of the last widget left
 * of any size. While it runs, every minute tick redraws all the widgets, so their clock digits keep
 * time.
 */
public class UpdateWidgetService extends Service {

	private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateAllWidgets(context);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(timeTickReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Whether any widget of the four sizes is still on the home screen.
	 */
	public static boolean hasWidgets(Context context) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		for (Class<?> provider : new Class<?>[] { WeatherWidget4x1.class, WeatherWidget4x2.class,
				WeatherWidget4x2_2.class, WeatherWidget4x2_4.class }) {
			if (appWidgetManager.getAppWidgetIds(new ComponentName(context, provider)).length > 0)
				return true;
		}
		return false;
	}

	/**
	 * Redraws every instance of the four widget sizes.
	 */
	public static void updateAllWidgets(Context context) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		WeatherWidget4x1.updateWidget(context, appWidgetManager);
		WeatherWidget4x2.updateWidget(context, appWidgetManager);
		WeatherWidget4x2_2.updateWidget(context, appWidgetManager);
		WeatherWidget4x2_4.updateWidget(context, appWidgetManager);
	}
}
