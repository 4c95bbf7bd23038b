/*
 * Turns message codes sent during city location into UI steps on SetCityActivity. Code 0 starts
 * locating. Code 1 delivers the located city and saves it. Code 2 reports a GPS failure and stops
 * locating. Code 3 asks the user to turn on GPS, and code 4 stops locating because there is no
 * network. Any other code is ignored.
 */
package yong.desk.weather;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import weather.fireee.weatherforecast.R;

/**
 * 定位城市的时候的消息
 * 
 */
final class SetCityHandler extends Handler {
	final SetCityActivity activity;

	SetCityHandler(SetCityActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 1://保存定位得到的城市
			this.activity.progressDialog.dismiss();
			// Code 1 expects all three values as strings in the message's data bundle, under these
			// keys.
			String cityname = msg.getData().getString("cityname");
			String latitude = msg.getData().getString("latitude");
			String longitude = msg.getData().getString("longitude");
			activity.saveCity(cityname, latitude, longitude);
			return;
		case 0://以及设置定位当前得出城市名字
			this.activity.cityText.setText(this.activity
					.getString(R.string.current_city));
			this.activity.locateCity();
			return;
		case 2:
			this.activity.progressDialog.dismiss();
			this.activity.cityText.setText(R.string.gps_failure);
			this.activity.stopLocating();
			Toast.makeText(this.activity, R.string.gps_failure_tips,
					Toast.LENGTH_LONG).show();
			break;
		case 3:
			Toast.makeText(this.activity, R.string.open_gps_tips,
					Toast.LENGTH_LONG).show();
			break;
		case 4:
			activity.stopLocating();
			Toast.makeText(this.activity, R.string.no_network, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
