/*
 * Fills a grid with the popular city names from the hostCity string array and marks the ones
 * already saved. At construction it takes the city list from WeatherManager and copies each city's
 * name into savedCities. getView then colors a cell with font_bule_color if its name is in that
 * list and white otherwise.
 */
package yong.desk.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weather.model.CityWeather;
import com.weather.util.WeatherManager;

import java.util.ArrayList;
import java.util.List;

import weather.fireee.weatherforecast.R;

/**
 * 热点城市GridView的适配器
 * 
 */
public final class HostCityGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList cities = new ArrayList<>();
	private String[] hostCities;//热点城市
	private List savedCities = new ArrayList<>();
	private LayoutInflater inflater;

	public HostCityGridAdapter(Context context) {
		this.context = context;
		this.hostCities = context.getResources().getStringArray(R.array.hostCity);
		this.inflater = LayoutInflater.from(context);
		
		WeatherManager.getInstance(context);
		this.cities = WeatherManager.getCities();
		// Saved names are captured only here, so cities added later show up only in a newly built
		// adapter.
		this.loadSavedCities();//检测选中的城市
	}

	/**
	 * 加载保存过的城市
	 */
	private void loadSavedCities() {
		// Names are later matched with contains, so a hostCity string must equal a saved city name
		// exactly to be marked.
		if (this.cities.size() != 0)
			for (int i = 0; i < this.cities.size(); i++)
				this.savedCities.add(((CityWeather) this.cities.get(i))
						.getName());
	}

	public final String getHostCity(int position) {
		return this.hostCities[position];
	}

	public final int getCount() {
		return this.hostCities == null ? 0 : this.hostCities.length;
	}

	public final Object getItem(int position) {
		return getHostCity(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		HostCityViewHolder holder;
		if(convertView == null){
			holder = new HostCityViewHolder(this);
			convertView = inflater.inflate(R.layout.gridview_item, null);
			holder.nameView = ((TextView) convertView.findViewById(R.id.gridview_city_name));
			convertView.setTag(holder);
		}else{
			holder = (HostCityViewHolder) convertView.getTag();
		}
		
		// With no saved cities the text color is never set, so every cell keeps the layout's
		// color.
		if(savedCities == null || savedCities.size() == 0){
			
		}else if(savedCities.contains(hostCities[position]) == true){
			holder.nameView.setTextColor(this.context.getResources().getColor(R.color.font_bule_color));
		}else{
			holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
		}
		
		holder.nameView.setText(hostCities[position]);
		return convertView;
	}
}
