/*
 * Backs the city list, where each row shows a city's name, weather icon, temperature and a default
 * marker. Outside edit mode one extra trailing cell is counted, which shows only an add button. In
 * edit mode every row shows a delete button. Each bind attaches fresh delete and set-default
 * listeners that carry the row's position, and those listeners read and change the adapter's
 * shared cities list and defaultPosition.
 */
package yong.desk.weather.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.weather.model.CityWeather;
import com.weather.util.WeatherResources;

import weather.fireee.weatherforecast.R;

/**
 * 城市列表适配器
 */
public final class CityListAdapter extends BaseAdapter {
	Context context;// 主体
	ArrayList cities;// 城市列表
	/**
	 * Index into cities of the default city; CityDeleteClickListener lowers it when an earlier row
	 * is removed.
	 */
	int defaultPosition;// 默认城市的位置
	/**
	 * Read by getCount and getView; while false, an extra add cell is counted.
	 */
	boolean editMode = false;// 是否开启编辑模式
	private LayoutInflater inflater;

	public CityListAdapter(Context context, ArrayList cities,
			int defaultPosition) {
		Log.e("sp", "CityListAdapter loc=" + defaultPosition);
		this.context = context;
		this.cities = cities;
		this.defaultPosition = defaultPosition;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * 设置是否处于编辑模式
	 */
	public final void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public final int getCount() {
		// Outside edit mode one extra position is counted for the add cell, so 3 cities give 4
		// positions; in edit mode only the cities are counted.
		return editMode ? this.cities.size() : this.cities.size() + 1;
	}

	/**
	 * Valid only for positions below cities.size(); the trailing add cell has no entry in the
	 * list.
	 */
	public final Object getItem(int position) {
		return this.cities.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder;
		// Views are inflated once and their children are cached in a holder kept as the view's
		// tag, so a recycled view reuses that holder.
		if (convertView == null) {
			holder = new CityViewHolder(this);
			convertView = inflater
					.inflate(R.layout.ctiy_list_adapter_item, null);
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.ctiy_list_name));
			holder.weatherImage = ((ImageView) convertView
					.findViewById(R.id.ctiy_list_weather_image));
			holder.defaultButton = ((TextView) convertView
					.findViewById(R.id.ctiy_list_default_bt));
			holder.temperatureView = ((TextView) convertView
					.findViewById(R.id.ctiy_list_temperature));
			holder.deleteButton = ((ImageView) convertView
					.findViewById(R.id.ctiy_list_delete));
			holder.addButton = ((ImageView) convertView
					.findViewById(R.id.gridview_add));
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}

		// Positions below the list size are city rows; the one remaining position is the add cell.
		if (position < this.cities.size()) {
			Log.i("jjf",
					"loc 的值：" + this.defaultPosition);
			if (this.editMode) {
				holder.deleteButton.setVisibility(View.VISIBLE);
			} else {
				holder.deleteButton.setVisibility(View.INVISIBLE);
			}
			// Only the stored names harbin and hefei are replaced by string resources; any other
			// name is shown as stored.
			if (((CityWeather) this.cities.get(position)).getName().equals(
					"harbin") || "hefei"
							.equals(((CityWeather) cities.get(position))
									.getName())) {
				if (((CityWeather) this.cities.get(position)).getName()
						.equals("harbin")) {
					holder.nameView.setText(context.getResources().getString(
							R.string.harbin));
				} else if (((CityWeather) this.cities.get(position)).getName()
						.equals("hefei")) {
					holder.nameView.setText(context.getResources().getString(
							R.string.hefei));
				}
			} else {
				holder.nameView
						.setText(((CityWeather) this.cities.get(position))
								.getName());
			}
			int imgRes = WeatherResources.getWeatherIcon(
					((CityWeather) this.cities.get(position)).getWeatherCode(),
					"day_other");
			holder.weatherImage.setImageResource(imgRes);
			holder.temperatureView
					.setText(((CityWeather) this.cities.get(position))
							.getTemperature());

			// Only the row at defaultPosition gets the default label and color. Every other row
			// gets the set-as-default label and color, which must be set each time because rows
			// are recycled.
			if (position == this.defaultPosition) {
				holder.defaultButton.setText(this.context
						.getString(R.string.ctiy_list_default));
				holder.defaultButton.setBackgroundColor(context.getResources().getColor(R.color.city_default_color));
			} else {
				holder.defaultButton.setText(this.context
						.getString(R.string.ctiy_list_install_default));
				holder.defaultButton.setBackgroundColor(context.getResources().getColor(R.color.main_actionbar));
			}

			// New listeners are attached on every bind so that each one holds the row's current
			// position.
			holder.deleteButton.setOnClickListener(new CityDeleteClickListener(
					this, position));// 删除监听
			holder.defaultButton.setOnClickListener(new CityDefaultClickListener(//设为默认
					this, position));
			// Every view is reset here because one recycled row can switch between a city and the
			// add cell.
			holder.nameView.setVisibility(View.VISIBLE);
			holder.weatherImage.setVisibility(View.VISIBLE);
			holder.defaultButton.setVisibility(View.VISIBLE);
			holder.temperatureView.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.gridview_line).setVisibility(View.VISIBLE);
			holder.addButton.setVisibility(View.GONE);
		} else { 
			// The add cell makes the city views invisible rather than gone, so they keep their
			// layout space.
			holder.deleteButton.setVisibility(View.INVISIBLE);
			holder.nameView.setVisibility(View.INVISIBLE);
			holder.weatherImage.setVisibility(View.INVISIBLE);
			holder.defaultButton.setVisibility(View.INVISIBLE);
			holder.temperatureView.setVisibility(View.INVISIBLE);
			convertView.findViewById(R.id.gridview_line).setVisibility(View.INVISIBLE);
			holder.addButton.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
