/*
 * Handles taps on the city list of CityListActivity, and acts only while that activity's editMode
 * flag is set. A tap on the adapter's last position opens SetCityActivity to add a city. Any other
 * tap returns the tapped position to the calling activity and closes the list.
 */
package yong.desk.weather;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import weather.fireee.weatherforecast.R;

/**
 * cityList的adatper的点击事件监听器
 * 
 */
final class CityListItemClickListener implements AdapterView.OnItemClickListener {
	final CityListActivity activity;

	CityListItemClickListener(CityListActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View v, int position,
			long id) {
		if (this.activity.editMode)
			if (position == this.activity.adapter.getCount() - 1) {//点击最后一项时添加新城市
				// At nine or more cities a toast is shown instead, so this path never adds a tenth
				// city.
				if (this.activity.cities.size() < 9) {
					Intent intent = new Intent(this.activity,
							SetCityActivity.class);
					intent.putExtra("isNone", true);
					this.activity.startActivity(intent);
				} else {
					Toast.makeText(this.activity, this.activity.getString(R.string.city_maximum), Toast.LENGTH_SHORT).show();
				}
			} else {//点击编辑列表的获取位置
				Intent intent = new Intent();
				intent.putExtra("position", position);
				// The caller reads the clicked list position from the "position" extra.
				this.activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
	}
}
