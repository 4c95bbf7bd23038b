/*
 * Caches one city-list row's name, weather image, temperature, and default, delete and add
 * buttons, plus the owning adapter.
 */
package yong.desk.weather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 城市列表一行的控件
 */
final class CityViewHolder {
	final CityListAdapter adapter;
	TextView nameView;
	ImageView weatherImage;
	TextView defaultButton;
	TextView temperatureView;
	ImageView deleteButton;
	ImageView addButton;

	CityViewHolder(CityListAdapter adapter) {
		this.adapter = adapter;
	}
}
