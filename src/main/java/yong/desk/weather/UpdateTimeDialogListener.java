/*
 * On any dialog click, reads the stored update hour, adds one, shows the result in the update-time
 * label and hands it to the activity's update timer.
 */
package yong.desk.weather;

import android.content.DialogInterface;
import android.widget.TextView;

import weather.fireee.weatherforecast.R;

/**
 * update的时间dialog的监听器
 * 
 */
final class UpdateTimeDialogListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	UpdateTimeDialogListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int hours = this.activity.settings.getUpdateHour();
		// The clicked button index is ignored, so the value is always the stored hour plus one;
		// for example, 3 becomes 4.
		hours++;
		((TextView) this.activity.findViewById(R.id.tv_update_time))
				.setText(hours + " " + this.activity.getResources().getString(R.string.hour));

		this.activity.updateTimer.setUpdateHour(hours);
	}
}
