/*
 * Lets the user add a city by a typed-name search run on a worker thread, by tapping the hot-city
 * or saved-city grids, or by locating the device, and every path ends in saveCity. saveCity stores
 * the name in CityStore, makes the city current (adding it in the background when it is new) and
 * returns to MainActivity. Locating talks to SetCityHandler with message codes: the locate button
 * sends 0, a found city arrives as 1 with its name and coordinates, 2 is the delayed timeout, 3 is
 * sent when no provider is on, and 4 when there is no connection or the lookup fails.
 */
package yong.desk.weather;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import com.weather.model.CityWeather;
import com.weather.util.StorageUtil;
import com.weather.util.WeatherManager;

import weather.fireee.weatherforecast.R;
import yong.desk.weather.adapter.CityNameAdapter;
import yong.desk.weather.adapter.HostCityGridAdapter;
import yong.desk.weather.adapter.SavedCityGridAdapter;
import yong.desk.weather.db.CityStore;

/**
 * 添加城市：按名字查询、热点城市、已保存城市或定位当前城市
 */
public class SetCityActivity extends Activity implements
		AdapterView.OnItemClickListener, LocationListener {
	/**
	 * No fix within this time ends locating with SetCityHandler's code 2.
	 */
	private static final long LOCATE_TIMEOUT = 30000L;

	/**
	 * Shown by locateCity and dismissed by stopLocating; onLocationChanged leaves it showing.
	 */
	ProgressDialog progressDialog;
	TextView cityText;
	private EditText nameEdit;
	/**
	 * Backs nameAdapter, so it is cleared and refilled only inside runOnUiThread.
	 */
	private ArrayList cityNames = new ArrayList();//查询结果
	private CityNameAdapter nameAdapter;
	private SetCityHandler handler;
	private LocationManager locationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_city_activity);
		// Built before any click or location callback can post to it.
		handler = new SetCityHandler(this);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.current_city));
		cityText = (TextView) findViewById(R.id.set_city_current);
		nameEdit = (EditText) findViewById(R.id.set_city_name);
		nameAdapter = new CityNameAdapter(this, cityNames);
		ListView resultList = (ListView) findViewById(R.id.set_city_result);
		resultList.setAdapter(nameAdapter);
		// All three lists share onItemClick, which reads every item as a city name.
		resultList.setOnItemClickListener(this);
		GridView hostGrid = (GridView) findViewById(R.id.set_city_host_grid);
		hostGrid.setAdapter(new HostCityGridAdapter(this));
		hostGrid.setOnItemClickListener(this);
		GridView savedGrid = (GridView) findViewById(R.id.set_city_saved_grid);
		savedGrid.setAdapter(new SavedCityGridAdapter(this));
		savedGrid.setOnItemClickListener(this);
	}

	/**
	 * The search text is trimmed, so surrounding spaces never reach the query; the locate button
	 * posts code 0 instead of calling locateCity. Other ids do nothing.
	 */
	public void handleClick(View view) {
		switch (view.getId()) {
		case R.id.set_city_search:
			searchCities(nameEdit.getText().toString().trim());
			break;

		case R.id.set_city_locate:
			handler.sendEmptyMessage(0);
			break;
		}
	}

	/**
	 * 查询城市，结果显示在列表中
	 */
	private void searchCities(final String name) {
		// StorageUtil.searchCities can throw IOException and runs off the UI thread; both outcomes
		// come back through runOnUiThread.
		new Thread() {
			public void run() {
				try {
					final ArrayList found = StorageUtil.searchCities(name);
					runOnUiThread(new Runnable() {
						public void run() {
							// Replaces the earlier results instead of appending; an empty result
							// leaves the list empty.
							cityNames.clear();
							cityNames.addAll(found);
							nameAdapter.notifyDataSetChanged();
						}
					});
				} catch (IOException e) {
					// On failure the earlier results stay on screen and only the no_network toast
					// appears.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(SetCityActivity.this, R.string.no_network,
									Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}.start();
	}

	/**
	 * Search results, hot cities and saved cities all hold city names.
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Picked names are saved with empty latitude and longitude; only located cities carry
		// coordinates.
		saveCity((String) parent.getItemAtPosition(position), "", "");
	}

	/**
	 * 定位当前城市：GPS优先，否则用网络定位
	 */
	final void locateCity() {
		String provider;
		// GPS wins when both providers are on. The provider check comes before the network check,
		// so with no provider code 3 is sent even when offline.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			provider = LocationManager.GPS_PROVIDER;
		} else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			provider = LocationManager.NETWORK_PROVIDER;
		} else {
			handler.sendEmptyMessage(3);
			return;
		}
		NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			handler.sendEmptyMessage(4);
			return;
		}
		// Minimums of 0 ms and 0 m deliver every fix; onLocationChanged cancels updates after the
		// first. Code 2 is queued 30 s out and is removed by stopLocating or a fix, so it fires
		// only when no fix comes in time.
		progressDialog.show();
		locationManager.requestLocationUpdates(provider, 0L, 0F, this);
		handler.sendEmptyMessageDelayed(2, LOCATE_TIMEOUT);
	}

	/**
	 * 停止定位
	 */
	final void stopLocating() {
		// Undoes all three steps of locateCity: the listener, the pending timeout and the dialog.
		locationManager.removeUpdates(this);
		handler.removeMessages(2);
		progressDialog.dismiss();
	}

	/**
	 * The first fix ends locating; the nearest city is looked up off the UI thread and sent back
	 * as code 1.
	 */
	public void onLocationChanged(Location location) {
		// Cancelling here keeps later fixes and the 30 s code 2 from arriving after this one.
		locationManager.removeUpdates(this);
		handler.removeMessages(2);
		final double latitude = location.getLatitude();
		final double longitude = location.getLongitude();
		new Thread() {
			public void run() {
				try {
					// A lookup IOException sends code 4 and saves nothing. Coordinates travel as
					// strings, e.g. 31.2 becomes "31.2".
					String cityname = StorageUtil.findNearestCity(latitude, longitude);
					Message msg = handler.obtainMessage(1);
					msg.getData().putString("cityname", cityname);
					msg.getData().putString("latitude", String.valueOf(latitude));
					msg.getData().putString("longitude", String.valueOf(longitude));
					handler.sendMessage(msg);
				} catch (IOException e) {
					handler.sendEmptyMessage(4);
				}
			}
		}.start();
	}

	/**
	 * Status changes are ignored; a provider switched off mid-locate ends only when code 2
	 * arrives.
	 */
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}

	/**
	 * 保存城市并加入城市列表，然后回到主界面显示它。A city already in the list only becomes the
	 * current one.
	 */
	final void saveCity(String cityname, String latitude, String longitude) {
		// Saved even when the city is already listed; CityStore's INSERT OR IGNORE makes a repeat
		// save a no-op.
		new CityStore(this).saveCity(cityname, latitude, longitude);
		WeatherManager.getInstance(this);
		// Matching is by exact, case-sensitive name; with cities A, B, C and name B, index 1
		// becomes current and nothing is fetched.
		for (int i = 0; i < WeatherManager.getCityCount(); i++) {
			if (cityname.equals(WeatherManager.getCity(i).getCityName())) {
				GAPP.setCurrentCityIndex(i);
				showMain();
				return;
			}
		}
		// A new city starts with empty country and state codes, and MainActivity opens only after
		// addCity returns on the worker thread.
		final CityWeather cityWeather = new CityWeather();
		cityWeather.setCityName(cityname);
		cityWeather.setCountryCode("");
		cityWeather.setStateCode("");
		new Thread() {
			public void run() {
				// addCity fetches the weather and makes the city the current one.
				WeatherManager.getInstance(SetCityActivity.this).addCity(cityWeather);
				runOnUiThread(new Runnable() {
					public void run() {
						showMain();
					}
				});
			}
		}.start();
	}

	/**
	 * CLEAR_TOP reuses a running MainActivity and closes the activities above it; finish also
	 * drops this screen.
	 */
	private void showMain() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
