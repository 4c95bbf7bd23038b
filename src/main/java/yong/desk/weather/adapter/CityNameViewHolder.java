/*
 * Caches the name TextView of one search-result row.
 */
package yong.desk.weather.adapter;

import android.widget.TextView;

/**
 * 城市查询结果一行的控件
 */
final class CityNameViewHolder {
	TextView nameView;
}
