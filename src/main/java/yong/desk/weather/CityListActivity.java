/*
 * Shows the saved cities in a grid with a banner ad, an edit toggle and a refresh button.
 * loadCities copies every city from WeatherManager into the list the adapter shares, and sets the
 * current city to -1. The editMode field runs opposite to the adapter: true means the adapter is
 * not in edit mode. The back key first leaves edit mode and only then closes the screen.
 */
package yong.desk.weather;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

import com.prisario.ads.AdManager;
import com.weather.util.RefreshScheduler;
import com.weather.util.WeatherManager;

import weather.fireee.weatherforecast.R;
import yong.desk.weather.adapter.CityListAdapter;

public class CityListActivity extends Activity {
	private ImageView editButton;
	private GridView gridView;
	CityListAdapter adapter;
	int cityCount;
	ArrayList cities = new ArrayList();
	/**
	 * True while the list is in normal mode; the operate button flips it and passes the opposite
	 * value to the adapter.
	 */
	boolean editMode = true;
	private int styleId;
	private RefreshScheduler settings;
	private WeatherManager cityManager;
	
	final void loadCities() {
		 settings = new RefreshScheduler(this);
		 settings.setCurrentCity(-1); 
		 cityManager = WeatherManager.getInstance(this);
		 cityCount = cityManager.getCityCount(); 
		 cities.clear();
		 // Clearing first keeps repeated calls from duplicating entries.
		 for (int i = 0; i < cityCount; i++) cities.add(cityManager.getCity(i));
	}
	
	public final void deleteCity(int index) {
		settings.removeCity(index);
		if (RefreshScheduler.isNotificationEnabled())
			WeatherManager.getInstance(this).showNotification();
	}
	
	public void handleClick(View view) {
		switch (view.getId()) {
		case R.id.city_list_back :
			onBackPressed();
			break;
			
		case R.id.city_list_operate :
			if (editMode) {
				editMode = false;
				editButton.setImageResource(R.drawable.citylist_edit_default);
				adapter.setEditMode(true);
				adapter.notifyDataSetChanged();
			} else {
				editMode = true;
				editButton.setImageResource(R.drawable.citylist_edit);
				adapter.setEditMode(false);
				adapter.notifyDataSetChanged();
			}
			break;
			
		case R.id.city_list_refresh :
			// The count is read again so that no refresh starts when no city is saved.
			cityCount = cityManager.getCityCount();
			if (cityCount != 0) {
				new RefreshTask(this).execute();
			}
			break;
		}
		
	}
	
	@Override
	public void onBackPressed() {
		if (!editMode) {
			editMode = true;
			editButton.setImageResource(R.drawable.citylist_edit);
			adapter.setEditMode(false);
			adapter.notifyDataSetChanged();
			return;
		}
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("CityListActivity", "onCreate");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.city_list_activity);
		AdManager.getInstance().init(this);
		AdManager.getInstance().showBanner((ViewGroup) findViewById(R.id.citylist_adv_banner_layout));
		loadCities();
		// loadCities must run first, because it is what creates settings.
		styleId = settings.getStyleId();
		editButton = (ImageView) findViewById(R.id.city_list_operate);
		gridView = (GridView) findViewById(R.id.city_list_gridview);
		adapter = new CityListAdapter(this, cities, styleId);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new CityListItemClickListener(this));
	}

}
