/*
 * Caches the name label and icon image of one weather background cell, with its owning adapter.
 */
package yong.desk.weather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 天气背景格子的控件
 */
final class WeatherRegimeViewHolder {
	final WeatherRegimeAdapter adapter;
	TextView name;
	ImageView icon;

	WeatherRegimeViewHolder(WeatherRegimeAdapter adapter) {
		this.adapter = adapter;
	}
}
