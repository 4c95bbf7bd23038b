/*
 * Shows city search results as one text row per name, taken from the list passed in at
 * construction. Rows are inflated once and recycled through a holder stored in the view's tag.
 */
package yong.desk.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import weather.fireee.weatherforecast.R;

/**
 * 城市查询结果适配器
 * 
 */
public final class CityNameAdapter extends BaseAdapter {
	private Context context;
	private ArrayList cityNames;//查询结果的城市列表
	private LayoutInflater inflater;

	public CityNameAdapter(Context context, ArrayList list) {
		this.context = context;
		// The list is kept by reference, so changes the caller makes to it appear after
		// notifyDataSetChanged.
		this.cityNames = list;
		this.inflater = LayoutInflater.from(this.context);
	}

	public final int getCount() {
		return this.cityNames.size();
	}

	public final Object getItem(int position) {
		// Entries are cast to String, so the list must hold only strings or this throws a
		// ClassCastException.
		return (String) this.cityNames.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup container) {

		CityNameViewHolder holder;
		if(convertView == null){
			holder = new CityNameViewHolder();
			convertView = inflater.inflate(R.layout.act_set_city_listview_row, null);
			holder.nameView = ((TextView) convertView.findViewById(R.id.listitem_city_name));
			convertView.setTag(holder);
		}else{
			holder = (CityNameViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText((CharSequence) this.cityNames.get(position));
		return convertView;
	}
}
