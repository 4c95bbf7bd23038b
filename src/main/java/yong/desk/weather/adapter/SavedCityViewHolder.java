/*
 * Caches the name TextView of one saved-city cell, with its owning adapter.
 */
package yong.desk.weather.adapter;

import android.widget.TextView;

/**
 * 已保存城市格子的控件
 */
final class SavedCityViewHolder {
	final SavedCityGridAdapter adapter;
	TextView nameView;

	SavedCityViewHolder(SavedCityGridAdapter adapter) {
		this.adapter = adapter;
	}
}
