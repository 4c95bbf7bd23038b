/*
 * Makes its row's city the default: writes the position to the adapter's defaultPosition and to
 * GAPP, redraws the list, then re-posts the notification when that setting is on. Each row gets
 * its own listener holding that row's fixed position.
 */
package yong.desk.weather.adapter;

import android.view.View;

import com.weather.util.RefreshScheduler;
import com.weather.util.WeatherManager;

import yong.desk.weather.GAPP;

/**
 * 城市列表"设为默认"按钮的点击监听器
 */
final class CityDefaultClickListener implements View.OnClickListener {
	private final int position;//位置
	final CityListAdapter adapter;//主体

	CityDefaultClickListener(CityListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View view) {
		this.adapter.defaultPosition = this.position;
		GAPP.setDefaultPosition(this.position);
		this.adapter.notifyDataSetChanged();
		// The notification shows the default city, so it follows the new one.
		new RefreshScheduler(this.adapter.context);
		if (RefreshScheduler.isNotificationEnabled()) {
			WeatherManager.getInstance(this.adapter.context).showNotification();
		}
	}
}
