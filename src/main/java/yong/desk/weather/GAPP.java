package yong.desk.weather;

import android.app.Application;
import android.content.Context;

import com.weather.util.ImageLoader;
import com.weather.util.RefreshScheduler;

/**
 * The application: a static handle on itself for code without a Context, and the index of the
 * city shown (the current page and the widgets' city), kept in the settings.
 */
public class GAPP extends Application {
	private static final String KEY_CURRENT_CITY = "current_city";

	public static GAPP instance;
	public static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();
		ImageLoader.getInstance().init(this);
	}

	public static int getCurrentCityIndex() {
		return appContext.getSharedPreferences(RefreshScheduler.PREFS, Context.MODE_PRIVATE)
				.getInt(KEY_CURRENT_CITY, 0);
	}

	public static void setCurrentCityIndex(int index) {
		appContext.getSharedPreferences(RefreshScheduler.PREFS, Context.MODE_PRIVATE).edit()
				.putInt(KEY_CURRENT_CITY, index).commit();
	}

	public static void setDefaultPosition(int position) {
		appContext.getSharedPreferences(RefreshScheduler.PREFS, Context.MODE_PRIVATE).edit()
				.putInt(RefreshScheduler.KEY_DEFAULT_CITY, position).commit();
	}
}
