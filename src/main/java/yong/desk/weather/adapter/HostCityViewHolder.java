/*
 * Caches the name TextView of one hot-city cell, with its owning adapter.
 */
package yong.desk.weather.adapter;

import android.widget.TextView;

/**
 * 热点城市格子的控件
 */
final class HostCityViewHolder {
	final HostCityGridAdapter adapter;
	TextView nameView;

	HostCityViewHolder(HostCityGridAdapter adapter) {
		this.adapter = adapter;
	}
}
