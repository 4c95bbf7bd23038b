/*
 * Robolectric tests click rows of SettingActivity and check where each change appears: the
 * update-time text, the temperature on a MainActivity that was stopped while the setting changed,
 * and the ongoing notification. Tests that need weather save cities through TestServer and call
 * WeatherManager.refreshCity for each index before any screen is built.
 */
package yong.desk.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weather.util.TestServer;
import com.weather.util.WeatherManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import weather.fireee.weatherforecast.R;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void updateTimeDialogAddsAnHour() {
		// setup() takes the activity through create, start and resume, so the layout and its click
		// listeners exist before findViewById.
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		TextView hours = (TextView) activity.findViewById(R.id.tv_update_time);
		assertEquals("3 h", hours.getText().toString());
		// Two rounds of open-and-accept move the text from 3 h to 5 h, one hour per accepted
		// dialog.
		for (int i = 0; i < 2; i++) {
			activity.findViewById(R.id.setting_update_time_layout).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Runs whatever the click posted to the main thread before the next round or the final
			// read.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("5 h", hours.getText().toString());
	}

	// from the main screen's Settings, Back: the open page shows °F
	@Test
	public void fahrenheitReachesTheOpenPages() {
		TestServer.saveCities("Berlin");
		WeatherManager.refreshCity(0);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.main_setting).performClick();
		Intent started = shadowOf(main.get()).getNextStartedActivity();
		// Main is stopped here, so the later restart and resume follow the same path as a return
		// with Back.
		main.pause().stop();
		Robolectric.buildActivity(SettingActivity.class, started).setup().get()
				.findViewById(R.id.setting_fahrenheit_layout).performClick();
		// The °F change is made while main is stopped, so it shows only if main reads the setting
		// again on restart or resume.
		main.restart().resume();
		TextView feelsLike = (TextView) main.get().findViewById(R.id.sendible_temperature);
		assertEquals("Feels like 43°F", feelsLike.getText().toString());
	}

	@Test
	public void notificationShowsTheDefaultCityUntilSwitchedOff() {
		TestServer.saveCities("Berlin", "Moscow");
		WeatherManager.refreshCity(0);
		WeatherManager.refreshCity(1);
		// Index 1 is Moscow, the second saved city, which the assertions below expect.
		GAPP.setDefaultPosition(1);
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ShadowNotificationManager notifications = shadowOf((NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE));
		View row = activity.findViewById(R.id.setting_notification_layout);
		row.performClick();
		Notification notification = notifications.getNotification(R.string.app_name);
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// contentView holds RemoteViews, and apply inflates them into real views so their texts
		// can be read.
		View content = notification.contentView.apply(activity, new FrameLayout(activity));
		assertEquals("Moscow", ((TextView) content.findViewById(R.id.tv_curr_city)).getText().toString());
		assertEquals("-1°", ((TextView) content.findViewById(R.id.tv_curr_tmp)).getText().toString());
		row.performClick();
		// After the second click the manager holds no notification at all, so switching off
		// cancels it rather than posting a new one.
		assertEquals(0, notifications.getAllNotifications().size());
	}
}
