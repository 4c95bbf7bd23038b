/*
 * Deletes one city from the editable city list when its delete button is pressed, and refuses to
 * delete the default city. The database store, the adapter's list and the shared weather manager
 * are all updated by the same position. The default index is then moved down if the removed row
 * came before it, stored, and the list is refreshed.
 */
package yong.desk.weather.adapter;

import android.view.View;
import android.widget.Toast;

import com.weather.model.CityWeather;
import com.weather.util.WeatherManager;

import weather.fireee.weatherforecast.R;

import yong.desk.weather.CityListActivity;
import yong.desk.weather.GAPP;
import yong.desk.weather.db.CityStore;

/**
 * 城市编辑页面删除按钮的点击监听器
 * 
 */
final class CityDeleteClickListener implements View.OnClickListener {
	private final int position;//位置
	final CityListAdapter adapter;//主体
	
	CityDeleteClickListener(CityListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	public final void onClick(View view) {
		if (this.position == this.adapter.defaultPosition)//判断是不是和默认的是一样的
			Toast.makeText(this.adapter.context,
					this.adapter.context.getResources().getString(R.string.not_delete),
					Toast.LENGTH_SHORT)
					.show();
		else {
			new CityStore(this.adapter.context).deleteCity(((CityWeather) this.adapter.cities
					.get(this.position)).getName());
			this.adapter.cities.remove(this.position);//数据中移除
			//从城市列表移除
			WeatherManager.getInstance(this.adapter.context);
			WeatherManager.removeCity(this.position);
			//处理对应关系
			if (this.position < this.adapter.defaultPosition) {//检查默认位置
				// Example: with the default at 3, deleting row 1 makes the default 2, so it still
				// points at the same city.
				this.adapter.defaultPosition -= 1;
				((CityListActivity) this.adapter.context).deleteCity(this.adapter.defaultPosition);
			}
			GAPP.setDefaultPosition(this.adapter.defaultPosition);
			this.adapter.notifyDataSetChanged();//刷新adapter
		}
	}
}
