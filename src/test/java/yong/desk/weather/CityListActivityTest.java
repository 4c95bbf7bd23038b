/*
 * Drives the city list. Each row shows a name and a temperature, and a tap past the last of nine
 * cities is refused with a toast. A tap on a city finishes with its position, and delete removes
 * any city but the default. Setting a default moves its label and the notification's city, and
 * refresh fetches every city. Rows are read by asking the adapter for a fresh view.
 */
package yong.desk.weather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static yong.desk.weather.SetCityActivityTest.waitFor;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.weather.model.CityWeather;
import com.weather.util.RefreshScheduler;
import com.weather.util.TestServer;
import com.weather.util.WeatherManager;

import weather.fireee.weatherforecast.R;
import yong.desk.weather.db.CityStore;

@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	private static CityListActivity start() {
		return Robolectric.buildActivity(CityListActivity.class).setup().get();
	}

	private static GridView grid(Activity activity) {
		return activity.findViewById(R.id.city_list_gridview);
	}

	private static String text(Activity activity, int position, int id) {
		GridView grid = grid(activity);
		// getView with a null convertView builds a new row from the adapter's data, so rows off
		// screen can be read too.
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
	}

	private static void click(Activity activity, int position, int id) {
		GridView grid = grid(activity);
		grid.getAdapter().getView(position, null, grid).findViewById(id).performClick();
	}

	@Test
	public void listShowsEachCityAndRefusesATenth() {
		// Nine cities; only hefei, at index 8, is fetched.
		TestServer.saveCities("London", "Paris", "Parma", "Tokyo", "Sydney", "Moscow", "Berlin", "Beijing", "hefei");
		WeatherManager.refreshCity(8);
		CityListActivity activity = start();
		assertEquals("London", text(activity, 0, R.id.ctiy_list_name));
		// Saved as hefei, shown as Hefei.
		assertEquals("Hefei", text(activity, 8, R.id.ctiy_list_name));
		assertEquals("12°", text(activity, 8, R.id.ctiy_list_temperature));
		GridView grid = grid(activity);
		assertNotNull(((ImageView) grid.getAdapter().getView(8, null, grid).findViewById(R.id.ctiy_list_weather_image)).getDrawable());
		// Position 9 is one past the nine cities; the tap must give the maximum toast and start
		// nothing.
		grid.performItemClick(null, 9, 9);
		assertEquals(activity.getString(R.string.city_maximum), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void tappingACityReturnsItsPosition() {
		TestServer.saveCities("London", "Paris");
		CityListActivity activity = start();
		grid(activity).performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The tapped position goes back in the position extra; -1 would mean it is missing.
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deleteRemovesACityButNotTheDefault() {
		TestServer.saveCities("London", "Paris", "Tokyo");
		// Tokyo, at index 2, is the default.
		GAPP.setDefaultPosition(2);
		CityListActivity activity = start();
		// Clicked before the row delete buttons are used.
		activity.findViewById(R.id.city_list_operate).performClick();
		click(activity, 1, R.id.ctiy_list_delete);
		assertEquals(2, grid(activity).getAdapter().getCount());
		assertEquals("[London, Tokyo]", new CityStore(activity).getCityNames().toString());
		// Tokyo moves up from index 2 to 1, and the default label follows it.
		assertEquals("Tokyo", WeatherManager.getCity(1).getCityName());
		assertEquals(activity.getString(R.string.ctiy_list_default), text(activity, 1, R.id.ctiy_list_default_bt));
		// Index 1 is now the default, so this delete is refused and the count stays 2.
		click(activity, 1, R.id.ctiy_list_delete);
		assertEquals(activity.getString(R.string.not_delete), ShadowToast.getTextOfLatestToast());
		assertEquals(2, WeatherManager.getCityCount());
	}

	@Test
	public void setDefaultMovesTheLabelAndTheNotification() {
		TestServer.saveCities("London", "Paris");
		new RefreshScheduler(GAPP.instance).setNotificationEnabled(true);
		CityListActivity activity = start();
		click(activity, 1, R.id.ctiy_list_default_bt);
		assertEquals(activity.getString(R.string.ctiy_list_default), text(activity, 1, R.id.ctiy_list_default_bt));
		assertEquals(activity.getString(R.string.ctiy_list_install_default), text(activity, 0, R.id.ctiy_list_default_bt));
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification posted under id R.string.app_name is read by inflating its RemoteViews.
		View shown = shadowOf(manager).getNotification(R.string.app_name).contentView.apply(activity, null);
		assertEquals("Paris", ((TextView) shown.findViewById(R.id.tv_curr_city)).getText().toString());
	}

	@Test
	public void refreshFetchesEveryCity() throws Exception {
		TestServer.saveCities("London", "Paris");
		CityListActivity activity = start();
		activity.findViewById(R.id.city_list_refresh).performClick();
		// The refresh finishes later; waitFor polls until Paris, the last city, has a feels-like
		// value.
		waitFor(() -> ((CityWeather) activity.cities.get(1)).getFeelsLike() != null);
		// 11° and 18° come from the local service's data for London and Paris.
		assertEquals("11°", text(activity, 0, R.id.ctiy_list_temperature));
		assertEquals("18°", text(activity, 1, R.id.ctiy_list_temperature));
	}

	@Test
	public void bannerShowsTheAdStandIn() {
		ViewGroup banner = start().findViewById(R.id.citylist_adv_banner_layout);
		// The banner's first child is a TextView whose text holds the ad unit id placeholder.
		assertTrue(((TextView) banner.getChildAt(0)).getText().toString().contains("YOUR_BANNER_AD_UNIT_ID"));
	}
}
