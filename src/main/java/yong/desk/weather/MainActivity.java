package yong.desk.weather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.weather.util.WeatherManager;

import weather.fireee.weatherforecast.R;
import yong.desk.weather.view.CityWeatherView;
import yong.desk.weather.view.WeatherTitleBar;
import yong.desk.weather.view.WeatherWorkspace;

/**
 * The launcher: one weather page per saved city, or the add-city screen when there is none.
 */
public class MainActivity extends Activity {
	private WeatherWorkspace workspace;
	/**
	 * The city names the pages were built from; a change in the city list rebuilds them.
	 */
	private ArrayList pageCities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WeatherManager.getInstance(this);
		if (WeatherManager.getCityCount() == 0) {
			startActivity(new Intent(this, SetCityActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.main_activity);
		workspace = (WeatherWorkspace) findViewById(R.id.main_workspace);
		buildPages();
		workspace.refreshCities();
	}

	private ArrayList cityNames() {
		ArrayList names = new ArrayList();
		for (int i = 0; i < WeatherManager.getCityCount(); i++) {
			names.add(WeatherManager.getCity(i).getCityName());
		}
		return names;
	}

	private void buildPages() {
		pageCities = cityNames();
		workspace.removeAllViews();
		for (int i = 0; i < pageCities.size(); i++) {
			workspace.addView(new CityWeatherView(this, i));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// finished in onCreate: there are no pages
		if (workspace == null) {
			return;
		}
		// The main screen that is showing owns the title bar.
		WeatherTitleBar.getInstance().setFrame((FrameLayout) findViewById(R.id.main_title_bar));
		WeatherTitleBar.getInstance().setTitleView((TextView) findViewById(R.id.main_title));
		if (!pageCities.equals(cityNames())) {
			buildPages();
		}
		// The list may have shrunk since the current index was stored.
		workspace.showPage(Math.min(GAPP.getCurrentCityIndex(), pageCities.size() - 1));
	}

	/**
	 * Back from another screen: settings, backgrounds or the list's refresh may have changed what
	 * the pages show. A changed city list is rebuilt in onResume; a city whose last fetch failed
	 * keeps its page.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (pageCities.equals(cityNames())) {
			for (int i = 0; i < pageCities.size(); i++) {
				if (WeatherManager.getCity(i).getFeelsLike() != null) {
					workspace.bindWeather(WeatherManager.getCity(i), workspace.getChildAt(i));
				}
			}
		}
	}

	// The city list returns the tapped city's position; onResume then shows its page.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			GAPP.setCurrentCityIndex(data.getIntExtra("position", 0));
		}
	}

	public void handleClick(View view) {
		switch (view.getId()) {
		case R.id.main_city_list:
			startActivityForResult(new Intent(this, CityListActivity.class), 0);
			break;

		case R.id.main_setting:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		}
	}
}
