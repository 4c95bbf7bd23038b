/*
 * Drives the auto-update screen. Enabling it and picking an interval schedules one repeating alarm
 * that starts UpdateWeatherByWidgetService with auto set. A chosen end time is shown and kept on a
 * new screen, and a second confirm click cancels the alarm.
 */
package yong.desk.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.weather.util.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import weather.fireee.weatherforecast.R;
import yong.desk.weather.service.UpdateWeatherByWidgetService;

@RunWith(RobolectricTestRunner.class)
public class AutoUpdateActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void chosenIntervalSchedulesTheRefreshAndTimesAreKept() {
		AutoUpdateActivity activity = Robolectric.buildActivity(AutoUpdateActivity.class).setup().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// The first click on confirm turns auto-update on; the second, at the end, turns it off.
		activity.findViewById(R.id.auto_update_confirm).performClick();
		activity.findViewById(R.id.auto_update_time_layout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Picks the fifth interval entry, which the later check shows as 6 h.
		shadowOf((ListView) shadowOf(dialog).getView()).performItemClick(4);
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
		// 6 × 3,600,000 ms = 21,600,000 ms, six hours.
		assertEquals(6 * 3600000L, alarm.getIntervalMs());
		// The alarm's PendingIntent must target the widget update service.
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(UpdateWeatherByWidgetService.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("auto", false));

		activity.findViewById(R.id.auto_update_end_time_layout).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 23 and 5 come back zero-padded as 23:05.
		picker.updateTime(23, 5);
		picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		assertEquals("23:05", ((TextView) activity.findViewById(R.id.auto_update_end_time)).getText().toString());

		// A fresh screen must show the saved end time and interval.
		activity = Robolectric.buildActivity(AutoUpdateActivity.class).setup().get();
		assertEquals("23:05", ((TextView) activity.findViewById(R.id.auto_update_end_time)).getText().toString());
		assertEquals("6 h", ((TextView) activity.findViewById(R.id.auto_update_time)).getText().toString());
		activity.findViewById(R.id.auto_update_confirm).performClick();
		// Turning auto-update off clears the alarm it scheduled.
		assertEquals(0, alarms.getScheduledAlarms().size());
	}
}
