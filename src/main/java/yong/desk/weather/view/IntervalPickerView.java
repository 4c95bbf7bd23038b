/*
 * A ListView built in code that makes its row labels from HOURS and listens to its own taps, so
 * the row position and the HOURS index always line up.
 */
package yong.desk.weather.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import weather.fireee.weatherforecast.R;

import yong.desk.weather.AutoUpdateActivity;

/**
 * The list in AutoUpdateActivity's interval dialog. A tap hands the chosen hours to
 * onIntervalPicked.
 */
public final class IntervalPickerView extends ListView implements AdapterView.OnItemClickListener {
	/**
	 * The only intervals offered: row i shows HOURS[i], so row 4 reads "6 " plus the hour string.
	 */
	private static final int[] HOURS = new int[] { 1, 2, 3, 4, 6, 8, 12, 24 };
	private AutoUpdateActivity activity;

	public IntervalPickerView(AutoUpdateActivity activity) {
		super(activity);
		this.activity = activity;
		String[] names = new String[HOURS.length];
		for (int i = 0; i < HOURS.length; i++) {
			names[i] = HOURS[i] + " " + activity.getResources().getString(R.string.hour);
		}
		setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
		setOnItemClickListener(this);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.onIntervalPicked(HOURS[position]);
	}
}
