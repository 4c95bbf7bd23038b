/*
 * Lets the user switch timed weather refresh on or off and set its interval and its daily start
 * and end times, with each change written straight to a RefreshScheduler. onCreate reads the
 * stored values into the labels and shows or hides the option list to match the switch. The start
 * and end rows share one TimePickerDialog flow: the stored time seeds pickerHour and pickerMinute,
 * and pickTarget records which row was tapped. applyPickedTime then writes the zero-padded result
 * to that row's label and setting.
 */
package yong.desk.weather;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weather.util.ImageDateUtils;
import com.weather.util.RefreshScheduler;

import weather.fireee.weatherforecast.R;
import yong.desk.weather.view.IntervalPickerView;

public class AutoUpdateActivity extends Activity {
	
	private TextView intervalText;
	private LinearLayout listLayout;
	private ImageView toggleButton;
	/**
	 * Mirrors the stored switch so each tap can flip it without reading the settings again.
	 */
	private boolean enabled;
	RefreshScheduler settings;

	TextView startTimeText, endTimeText;
	private TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetHandler(this);
	/**
	 * applyPickedTime formats whatever these hold, so they must carry the chosen values before it
	 * runs.
	 */
	int pickerHour, pickerMinute;
	/**
	 * 0 means the start time row; any other value means the end time row.
	 */
	int pickTarget;
	private AlertDialog intervalDialog;

	public void AutoUpdatClick(View view) {
		boolean isChecked = false;
		switch (view.getId()) {
		case R.id.auto_update_confirm:
			// Each tap inverts the current state. When on, the option list shows and the switch
			// uses the selected drawable; when off, the list takes no space in the layout.
			isChecked = !enabled;
			this.enabled = isChecked;
			this.settings.setAutoUpdateEnabled(isChecked);
			if (isChecked) {
				this.listLayout.setVisibility(View.VISIBLE);
				this.toggleButton
						.setBackgroundResource(R.drawable.toggle_button_selected);
			} else {
				this.listLayout.setVisibility(View.GONE);
				this.toggleButton
						.setBackgroundResource(R.drawable.toggle_button_normal);
			}
			break;
			
		case R.id.auto_update_time_layout :
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.update_time_space));
			IntervalPickerView intervalView = new IntervalPickerView(this);
			builder.setView(intervalView);
			intervalDialog = builder.create();
			intervalDialog.setCancelable(true);
			intervalDialog.show();
			break;

		case R.id.auto_update_start_time_layout :
			String startTime = settings.getStartTime();
			pickerHour = ImageDateUtils.parseTimePart(startTime, 0);
			pickerMinute = ImageDateUtils.parseTimePart(startTime, 1);
			showTimePicker();
			// show() returns without waiting for the user, so setting the target after it still
			// comes before any time is chosen.
			pickTarget = 0;
			break;
			
		case R.id.auto_update_end_time_layout :
			String endTime = settings.getEndTime();
			pickerHour = ImageDateUtils.parseTimePart(endTime, 0);
			pickerMinute = ImageDateUtils.parseTimePart(endTime, 1);
			showTimePicker();
			pickTarget = 1;
			break;
			
		case R.id.auto_update_back :
			finish();
			break;
		}
		
	}
	
	private void showTimePicker() {
		TimePickerDialog dialog = new TimePickerDialog(this, timeSetListener, pickerHour, pickerMinute, true);
		dialog.show();
	}

	// Writes the picked time to the start or end field, depending on pickTarget
	static void applyPickedTime(AutoUpdateActivity activity) {
		// For example, hour 9 and minute 5 become "09:05".
		String time = formatTime(activity.pickerHour) + ":" + formatTime(activity.pickerMinute);
		if (activity.pickTarget == 0) {
			activity.startTimeText.setText(time);
			activity.settings.setStartTime(time);
		} else {
			activity.endTimeText.setText(time);
			activity.settings.setEndTime(time);
		}
	}
	
	/**
	 * Pads single-digit values with a leading zero: 7 gives "07", and 12 stays "12".
	 */
	static String formatTime(int value) {
		if (value >= 10) return String.valueOf(value);
		return "0" + String.valueOf(value);
	}
	
	public final void onIntervalPicked(int hours)
    {
      // Needs the dialog opened from the interval row, since intervalDialog is only assigned
      // there.
      this.intervalDialog.dismiss();
      this.intervalText.setText(hours + getResources().getString(
    		  		R.string.hour));
      this.settings.setUpdateInterval(hours);
    }

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.auto_update_activity);
		// The scheduler has to exist before the switch flag and the three labels can be read from
		// it.
		settings = new RefreshScheduler(this);
		enabled = settings.isAutoUpdateEnabled();
		intervalText = (TextView) findViewById(R.id.auto_update_time);
		startTimeText = (TextView) findViewById(R.id.auto_update_start_time);
		endTimeText = (TextView) findViewById(R.id.auto_update_end_time);
		
		listLayout = (LinearLayout) findViewById(R.id.auto_update_list_layout);
		toggleButton = (ImageView) findViewById(R.id.auto_update_confirm);
		intervalText.setText(settings.getUpdateInterval() + " " + getResources().getString(R.string.hour));
		startTimeText.setText(settings.getStartTime());
		endTimeText.setText(settings.getEndTime());
		
		if (enabled) {
			this.listLayout.setVisibility(View.VISIBLE);
			this.toggleButton.setBackgroundResource(R.drawable.toggle_button_selected);
		} else {
			this.listLayout.setVisibility(View.GONE);
			this.toggleButton.setBackgroundResource(R.drawable.toggle_button_normal);
		}
	}
}
