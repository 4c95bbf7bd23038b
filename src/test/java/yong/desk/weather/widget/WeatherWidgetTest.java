/*
 * Robolectric tests place app widgets through the shadow AppWidgetManager, start the app's widget
 * services directly, and read the RemoteViews each widget last received. Fetches finish off the
 * main thread, so the helpers poll. refresh starts UpdateWeatherByWidgetService and waits until it
 * stops itself. await repeats check every 50 ms while idling the main looper. check compares the
 * city, temperature, description and four clock-digit images of every widget in ids. Only the
 * first test fills ids, so a test that calls check or await must set ids first.
 */
package yong.desk.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weather.model.CityWeather;
import com.weather.util.RefreshScheduler;
import com.weather.util.TestServer;
import com.weather.util.WeatherManager;

import java.text.SimpleDateFormat;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import weather.fireee.weatherforecast.R;

import yong.desk.weather.AutoUpdateActivity;
import yong.desk.weather.service.UpdateWeatherByWidgetService;
import yong.desk.weather.service.UpdateWidgetOneTimeService;
import yong.desk.weather.service.UpdateWidgetService;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {
	/**
	 * The order matches the clock string built in check: hour tens, hour units, minute tens,
	 * minute units.
	 */
	private static final int[] DIGITS = { R.id.widget_time_num_1, R.id.widget_time_num_2,
			R.id.widget_time_num_3, R.id.widget_time_num_4 };
	private Application app;
	private AppWidgetManager manager;
	/**
	 * The order 4x1, 4x2, 4x2_2, 4x2_4 matters, because check picks the description view and the
	 * digit drawable prefix by index.
	 */
	private int[] ids;

	@Before
	public void setUp() {
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
		manager = AppWidgetManager.getInstance(app);
	}

	@Test
	public void widgetsShowTheCityTapsSwitchAndRefreshAndTheClockTicks() throws Exception {
		ids = new int[] { shadowOf(manager).createWidget(WeatherWidget4x1.class, R.layout.widget_4x1),
				shadowOf(manager).createWidget(WeatherWidget4x2.class, R.layout.widget_4x2),
				shadowOf(manager).createWidget(WeatherWidget4x2_2.class, R.layout.widget_4x2_2),
				shadowOf(manager).createWidget(WeatherWidget4x2_4.class, R.layout.widget_4x2_4) };
		TestServer.saveCities("Berlin", "Paris");
		// refresh tap: the service fetches, then draws before it stops
		refresh(false);
		check("Berlin", "8°", "Overcast");
		// city tap: Paris has never been fetched, so drawing it starts each size's fetch (held
		// until every size has drawn)
		synchronized (WeatherManager.class) {
			// While this thread holds the WeatherManager class lock, any static synchronized
			// WeatherManager work that the service starts must wait. The first widget is therefore
			// read while it shows Paris's name but before Paris's weather can arrive.
			Robolectric.buildService(UpdateWidgetOneTimeService.class).create().startCommand(0, 1);
			assertEquals("Paris", text(shadowOf(manager).getViewFor(ids[0]), R.id.widget_city_name));
		}
		await("Paris", "18°", "Partly cloudy");
		// the clock follows the minute tick while UpdateWidgetService runs
		Robolectric.buildService(UpdateWidgetService.class).create();
		// Runs the main-looper tasks due within the next minute before the tick is sent. check
		// computes the digits from the time at the moment it runs, so the widgets must have been
		// redrawn for the current minute.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		await("Paris", "18°", "Partly cloudy");
		// city tap wraps to the first city
		Robolectric.buildService(UpdateWidgetOneTimeService.class).create().startCommand(0, 1);
		await("Berlin", "8°", "Overcast");
	}

	@Test
	public void clockServiceStopsOnlyWithTheLastWidgetOfAnySize() {
		// No widget of any size is placed yet, so disabling 4x1 must stop the clock service.
		new WeatherWidget4x1().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		assertNotNull(shadowOf(app).getNextStoppedService());
		shadowOf(manager).createWidget(WeatherWidget4x2_2.class, R.layout.widget_4x2_2);
		new WeatherWidget4x2().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		// A 4x2_2 widget is still placed, so disabling 4x2 must stop nothing, and
		// getNextStoppedService gives null.
		assertNull(shadowOf(app).getNextStoppedService());
	}

	@Test
	public void failedFetchIsNotRetriedInALoop() throws Exception {
		TestServer.saveCities("Atlantis");
		// Change is detected by object identity, so this relies on each finished fetch putting a
		// new CityWeather into WeatherManager.
		CityWeather stale = WeatherManager.getCity(0);
		shadowOf(manager).createWidget(WeatherWidget4x1.class, R.layout.widget_4x1);
		// Up to 200 waits of 50 ms, about 10 s, for the failed fetch to replace the city.
		for (int i = 0; i < 200 && WeatherManager.getCity(0) == stale; i++)
			Thread.sleep(50);
		CityWeather failed = WeatherManager.getCity(0);
		assertNotSame(stale, failed);
		// a redraw after the failure would start the next fetch
		for (int i = 0; i < 10; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertSame(failed, WeatherManager.getCity(0));
	}

	@Test
	public void alarmRefreshesEveryCityOnlyInsideTheUpdateWindow() throws Exception {
		TestServer.saveCities("Berlin", "Paris");
		RefreshScheduler settings = new RefreshScheduler(app);
		SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
		long now = System.currentTimeMillis();
		// 3600000 ms is one hour, so at 14:20 the window runs from 13:20 to 15:20. At 00:30 the
		// start is 23:30, so the window then spans midnight.
		settings.setStartTime(hhmm.format(now - 3600000));
		settings.setEndTime(hhmm.format(now + 3600000));
		settings.setNotificationEnabled(true);
		refresh(true);
		CityWeather paris = WeatherManager.getCity(1);
		assertEquals("18", paris.getCurrentTemp());
		// One notification, because notifications were switched on before this alarm run.
		assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		// The window now starts an hour ahead, so the alarm run must leave Paris as the same
		// object.
		settings.setStartTime(hhmm.format(now + 3600000));
		settings.setEndTime(hhmm.format(now + 7200000));
		refresh(true);
		assertSame(paris, WeatherManager.getCity(1));
	}

	// a widget placed first, then auto update switched on for the whole day: the alarm fetches every city
	@Test
	public void alarmAfterAWidgetIsPlacedRefreshesEveryCity() throws Exception {
		TestServer.saveCities("Berlin", "Paris", "Tokyo");
		shadowOf(manager).createWidget(WeatherWidget4x2.class, R.layout.widget_4x2);
		AutoUpdateActivity activity = Robolectric.buildActivity(AutoUpdateActivity.class).setup().get();
		// 00:00 to 23:59 covers every minute, so the alarm falls inside the window whenever the
		// test runs.
		setTime(activity, R.id.auto_update_start_time_layout, 0, 0);
		setTime(activity, R.id.auto_update_end_time_layout, 23, 59);
		activity.findViewById(R.id.auto_update_confirm).performClick();
		// Clears the services started by placing the widget and by confirming, so the next started
		// service is the one the alarm sends.
		shadowOf(app).clearStartedServices();
		// send fires the alarm's PendingIntent as AlarmManager would when the alarm goes off.
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
		refresh(shadowOf(app).getNextStartedService());
		// Index 2 is Tokyo, the third city; it counts as fetched only if the alarm run covers
		// every saved city.
		assertEquals("16", WeatherManager.getCity(2).getCurrentTemp());
	}

	private static void setTime(AutoUpdateActivity activity, int row, int hour, int minute) {
		activity.findViewById(row).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		// The positive button hands the values set by updateTime to the dialog's listener, as a
		// user's confirm would.
		picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
	}

	private void refresh(boolean auto) throws Exception {
		refresh(new Intent(app, UpdateWeatherByWidgetService.class).putExtra("auto", auto));
	}

	/** Starts UpdateWeatherByWidgetService as the refresh tap or the alarm does, until it stops. */
	private void refresh(Intent intent) throws Exception {
		Service service = Robolectric.buildService(UpdateWeatherByWidgetService.class, intent).create()
				.startCommand(0, 1).get();
		// Waits at most 200 rounds of 50 ms, about 10 s. If the service never stops itself, it
		// returns without failing and leaves the verdict to the caller's assertions.
		for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits up to 10 s for the background fetches, then every size must show these. */
	private void await(String city, String temp, String description) throws Exception {
		// Up to 201 checks about 50 ms apart. Failures are swallowed until i reaches 200, and then
		// the last AssertionError is rethrown.
		for (int i = 0;; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				check(city, temp, description);
				return;
			} catch (AssertionError e) {
				if (i == 200)
					throw e;
			}
			Thread.sleep(50);
		}
	}

	private void check(String city, String temp, String description) {
		Time now = new Time();
		now.setToNow();
		// For example, 09:05 gives "0905".
		String clock = String.format("%02d%02d", now.hour, now.minute);
		for (int i = 0; i < ids.length; i++) {
			View view = shadowOf(manager).getViewFor(ids[i]);
			assertEquals(city, text(view, R.id.widget_city_name));
			assertEquals(temp, text(view, R.id.weather_now_temp));
			// The 4x1 layout shows the description in widget_weather_regime, and the other three
			// show it in widget_weather_desp.
			assertEquals(description, text(view, i == 0 ? R.id.widget_weather_regime : R.id.widget_weather_desp));
			// 4x2 and 4x2_2 draw digits from widget_num_ images, 4x1 and 4x2_4 from
			// widget_number_. At 09:05 a 4x2 widget must show widget_num_0, widget_num_9,
			// widget_num_0 and widget_num_5.
			String digits = i == 1 || i == 2 ? "widget_num_" : "widget_number_";
			for (int d = 0; d < 4; d++)
				assertEquals(app.getResources().getIdentifier(digits + clock.charAt(d), "drawable", app.getPackageName()),
						shadowOf(((ImageView) view.findViewById(DIGITS[d])).getDrawable()).getCreatedFromResId());
		}
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
