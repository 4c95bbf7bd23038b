/*
 * Fills the fourth 4x2 layout: city name, date and weekday in one text, current temperature,
 * description, temperature range and icon, with a clock made of large digit images. onUpdate
 * starts UpdateWidgetService and then calls the static updateWidget. That method sets three tap
 * actions and starts a WeatherFetchTask4x2_4 thread when the selected city's update time lies
 * outside the refresh window. It then renders the stored data and pushes it to every instance of
 * this provider.
 */
package yong.desk.weather.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.util.Log;
import android.widget.RemoteViews;

import com.weather.model.CityWeather;
import com.weather.util.RefreshScheduler;
import com.weather.util.WeatherManager;
import com.weather.util.WeatherResources;

import java.util.Calendar;

import weather.fireee.weatherforecast.R;

import yong.desk.weather.GAPP;
import yong.desk.weather.MainActivity;
import yong.desk.weather.service.UpdateWeatherByWidgetService;
import yong.desk.weather.service.UpdateWidgetOneTimeService;
import yong.desk.weather.service.UpdateWidgetService;

public class WeatherWidget4x2_4 extends AppWidgetProvider {
	/**
	 * One Time object per class, reused and reset by each updateWidget call.
	 */
	private static Time time = new Time();
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		// Runs when the last instance of this provider is removed, and stops the same service that
		// onUpdate starts once no widget of the other sizes is left either.
		if (!UpdateWidgetService.hasWidgets(context))
			context.stopService(new Intent(context, UpdateWidgetService.class));
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		Intent intent = new Intent(context, UpdateWidgetService.class);
		// Called on every update broadcast; a service that is already running only receives
		// another start request.
		context.startService(intent);
		updateWidget(context, appWidgetManager);
	}
	

	
	public  static void updateWidget(Context context,AppWidgetManager appWidgetManager){
		RemoteViews views = new RemoteViews(context.getPackageName(),R.layout.widget_4x2_4);
		Intent toMainActivityIntent=new Intent(context,MainActivity.class);
		// All three PendingIntents use request code 0 and no flags, and their distinct target
		// components keep them separate.
		PendingIntent activity=PendingIntent.getActivity(context, 0, toMainActivityIntent, 0);
		views.setOnClickPendingIntent(R.id.widget_rootlayout, activity);
		
		Intent intent_cityChange=new Intent(context,UpdateWidgetOneTimeService.class);
		PendingIntent update_one=PendingIntent.getService(context, 0, intent_cityChange, 0);
		// The temperature range, current temperature and description each start the one-time
		// service.
		views.setOnClickPendingIntent(R.id.weather_temp_range, update_one);
		views.setOnClickPendingIntent(R.id.weather_now_temp, update_one);
		views.setOnClickPendingIntent(R.id.widget_weather_desp, update_one);

		Intent Intent_refreshBtn = new Intent(context,
				UpdateWeatherByWidgetService.class);
		PendingIntent update_weather = PendingIntent.getService(context, 0,
				Intent_refreshBtn, 0);
		views.setOnClickPendingIntent(R.id.widget_refresh, update_weather);
		
		int index=GAPP.getCurrentCityIndex();
		WeatherManager.getInstance(GAPP.appContext);
		// Requires a stored city at the selected index; if none is available, every weather field
		// stays at its layout default and the clock is still drawn.
		if (WeatherManager.getCityCount() != 0
				&& WeatherManager.getCityCount() > index) {
			
			long now =System.currentTimeMillis(); 
			RefreshScheduler scheduler = new RefreshScheduler(GAPP.appContext);
			// With 1 hour the window is 3,600,000 ms, so data 61 minutes old, or stamped more than
			// an hour ahead, starts a fetch.
			int frequency = scheduler.getUpdateFrequency();
			
			// refresh when the stored data is older than the configured hours (or dated in the future)
			if (now - WeatherManager.getCity(index).getUpdateTime() > frequency*60*60*1000  ||
					WeatherManager.getCity(index).getUpdateTime() - now > frequency * 60 * 60 * 1000 ) {
				// Runs on its own thread; the code below renders the currently stored data without
				// waiting.
				new Thread(new WeatherFetchTask4x2_4(index)).start();
				Log.i("widget", "=======4x2 update  WEATHER======");
			}
			CityWeather cityItem = WeatherManager.getCity(index);
			views.setTextViewText(R.id.widget_city_name,  cityItem.getCityName());
			// Maps Sunday through Saturday (1 to 7) to 0 through 6 for getWeekdayName.
			int n = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
			views.setTextViewText(R.id.widget_date_today, cityItem.getToday().getDate()+" "+WeatherResources.getWeekdayName(n));
			views.setTextViewText(R.id.weather_now_temp, cityItem.getCurrentTemp() + "°");
			views.setTextViewText(R.id.widget_weather_desp, cityItem.getWeatherDescription());
			views.setImageViewResource(R.id.widget_weather_icon,
					WeatherResources.getWeatherIcon(cityItem.getWeatherType(), "day0"));
			// This layout is the only one here that shows the temperature range.
			views.setTextViewText(R.id.weather_temp_range, cityItem.getTempRange());
		}
		time.setToNow();
	    // At 07:30 the large digits shown are 0, 7, 3 and 0.
	    int t1= time.hour/10;
	    int t2=time.hour%10;
	    int t3=time.minute/10;
	    int t4=time.minute%10;
	    Log.i("jdoe", "===========4x2 update  time======");
	    views.setImageViewResource(R.id.widget_time_num_1, WeatherResources.getLargeDigitDrawable(t1));
	    views.setImageViewResource(R.id.widget_time_num_2, WeatherResources.getLargeDigitDrawable(t2));
	    views.setImageViewResource(R.id.widget_time_num_3, WeatherResources.getLargeDigitDrawable(t3));
	    views.setImageViewResource(R.id.widget_time_num_4, WeatherResources.getLargeDigitDrawable(t4));
		
		ComponentName thisWidget = new ComponentName(
				context, WeatherWidget4x2_4.class);
		// Sends the views to all ids of this provider rather than only the ids passed to onUpdate,
		// replacing their earlier view state.
		appWidgetManager.updateAppWidget(
				appWidgetManager.getAppWidgetIds(thisWidget), views);
	
	}
}
