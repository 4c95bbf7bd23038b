package yong.desk.weather;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Takes the time picked on AutoUpdateActivity's time dialog and hands it to applyPickedTime.
 */
final class TimeSetHandler implements TimePickerDialog.OnTimeSetListener {
	final AutoUpdateActivity activity;

	TimeSetHandler(AutoUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		this.activity.pickerHour = hourOfDay;
		this.activity.pickerMinute = minute;
		AutoUpdateActivity.applyPickedTime(this.activity);
	}
}
