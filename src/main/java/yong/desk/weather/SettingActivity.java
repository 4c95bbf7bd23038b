/*
 * Shows and changes the app's settings. onCreate builds two RefreshScheduler objects and fills the
 * update-time label and both toggles from the static flags. handleClick flips a flag through
 * settings, re-posts or cancels the notification to match, and redraws that toggle. The
 * update-time row opens a dialog whose "+1 hour" button goes to UpdateTimeDialogListener, and the
 * other rows open AutoUpdateActivity or BackgroundListActivity or close the screen.
 */
package yong.desk.weather;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.weather.util.RefreshScheduler;
import com.weather.util.WeatherManager;

import weather.fireee.weatherforecast.R;

/**
 * Settings screen: the update time, the weather notification, Celsius or Fahrenheit, and rows that
 * open the automatic refresh and background screens.
 */
public class SettingActivity extends Activity {

	// UpdateTimeDialogListener reads the hours through settings and stores them through updateTimer.
	RefreshScheduler settings;
	RefreshScheduler updateTimer;
	private ImageView notificationToggle;
	private ImageView fahrenheitToggle;

	public void handleClick(View view) {
		switch (view.getId()) {
		case R.id.setting_update_time_layout :
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.update_time_space));
			builder.setPositiveButton("+1 " + getResources().getString(R.string.hour),
					new UpdateTimeDialogListener(this));
			// A null listener makes Cancel only close the dialog.
			builder.setNegativeButton(getResources().getString(R.string.dialog_cancel), null);
			builder.create().show();
			break;

		case R.id.setting_notification_layout :
			// Stores the inverse of the current static flag, so each tap switches off to on or on
			// to off.
			boolean notification = !RefreshScheduler.isNotificationEnabled();
			settings.setNotificationEnabled(notification);
			if (notification) {
				WeatherManager.getInstance(this).showNotification();
			} else {
				WeatherManager.getInstance(this).cancelNotification();
			}
			showToggle(notificationToggle, notification);
			break;

		case R.id.setting_fahrenheit_layout :
			boolean fahrenheit = !RefreshScheduler.isFahrenheit();
			settings.setFahrenheit(fahrenheit);
			// After a unit change the notification is posted again only when it is on; when it is
			// off it stays off.
			if (RefreshScheduler.isNotificationEnabled()) {
				WeatherManager.getInstance(this).showNotification();
			}
			showToggle(fahrenheitToggle, fahrenheit);
			break;

		case R.id.setting_auto_update_layout :
			startActivity(new Intent(this, AutoUpdateActivity.class));
			break;

		case R.id.setting_background_layout :
			startActivity(new Intent(this, BackgroundListActivity.class));
			break;

		case R.id.setting_back :
			finish();
			break;
		}
	}

	/**
	 * Selected drawable for on, normal for off.
	 */
	private static void showToggle(ImageView toggle, boolean on) {
		toggle.setBackgroundResource(on ? R.drawable.toggle_button_selected
				: R.drawable.toggle_button_normal);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_activity);
		// Both must exist before any click, because handleClick and the dialog listener use them.
		settings = new RefreshScheduler(this);
		updateTimer = new RefreshScheduler(this);
		((TextView) findViewById(R.id.tv_update_time)).setText(settings.getUpdateHour() + " "
				+ getResources().getString(R.string.hour));
		notificationToggle = (ImageView) findViewById(R.id.setting_notification_toggle);
		fahrenheitToggle = (ImageView) findViewById(R.id.setting_fahrenheit_toggle);
		// Toggles start from the stored flags, so they match the values handleClick will invert.
		showToggle(notificationToggle, RefreshScheduler.isNotificationEnabled());
		showToggle(fahrenheitToggle, RefreshScheduler.isFahrenheit());
	}
}
