/*
 * Lists the city names stored in CityStore as a grid, with one text cell each. The names are read
 * from the store at construction and again on every notifyDataSetChanged. After changing the
 * database, callers refresh the grid by calling that method rather than by passing in a new list.
 */
package yong.desk.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import weather.fireee.weatherforecast.R;

import yong.desk.weather.db.CityStore;

/**
 * 已保存的城市列表
 */
public final class SavedCityGridAdapter extends BaseAdapter {
	private Context context;
	private CityStore cityStore;//城市的数据库
	private List cities = new ArrayList();
	private LayoutInflater inflater;

	public SavedCityGridAdapter(Context context) {
		this.context = context;
		this.cityStore = new CityStore(context);
		this.cities = this.cityStore.getCityNames();
		this.inflater = LayoutInflater.from(context);
	}

	public final String getCity(int position) {
		return (String) this.cities.get(position);
	}

	public final int getCount() {
		// A null result from the store counts as an empty grid.
		return this.cities == null ? 0 : this.cities.size();
	}

	public final Object getItem(int position) {
		return getCity(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		SavedCityViewHolder holder;
		if (convertView == null) {
			holder = new SavedCityViewHolder(this);
			convertView = inflater.inflate(R.layout.gridview_item, null);
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.gridview_city_name));
			convertView.setTag(holder);
		} else {
			holder = (SavedCityViewHolder) convertView.getTag();
		}

		holder.nameView.setText((CharSequence) this.cities.get(position));
		return convertView;
	}

	public final void notifyDataSetChanged() {
		// The names are reloaded before the superclass call so that observers redraw from the new
		// data.
		this.cities = this.cityStore.getCityNames();
		super.notifyDataSetChanged();
	}
}
