/*
 * Drives the add-city screen against the local weather service. A search result, a hot city or a
 * located city is saved, fetched and made current, then the main screen is started. A saved city
 * is only reselected. Locating reports disabled providers, no network or no fix. waitFor is shared
 * with CityListActivityTest for results that arrive later.
 */
package yong.desk.weather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import com.weather.util.TestServer;
import com.weather.util.WeatherManager;

import weather.fireee.weatherforecast.R;
import yong.desk.weather.db.CityStore;

@RunWith(RobolectricTestRunner.class)
public class SetCityActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	static void waitFor(BooleanSupplier done) throws Exception {
		// Up to 500 rounds of 10 ms (5 s), running the main looper each round so posted results
		// land.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked again so a timeout fails here.
		assertTrue(done.getAsBoolean());
	}

	private static SetCityActivity start() {
		return Robolectric.buildActivity(SetCityActivity.class).setup().get();
	}

	/** The city is saved, at index in the list, current, and the main screen comes back on top. */
	private static void assertShown(SetCityActivity activity, String name, int index) throws Exception {
		// Waits until the screen finishes, which ends each add.
		waitFor(activity::isFinishing);
		assertTrue(new CityStore(activity).getCityNames().contains(name));
		assertEquals(name, WeatherManager.getCity(index).getCityName());
		assertEquals(index, GAPP.getCurrentCityIndex());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Flags must be exactly CLEAR_TOP, with no other flag set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
	}

	@Test
	public void searchListsMatchesAndTappingOneAddsIt() throws Exception {
		SetCityActivity activity = start();
		((EditText) activity.findViewById(R.id.set_city_name)).setText("par");
		// par matches two cities in the service's list, Paris then Parma.
		activity.findViewById(R.id.set_city_search).performClick();
		ListView list = activity.findViewById(R.id.set_city_result);
		waitFor(() -> list.getCount() == 2);
		assertEquals("Paris", list.getItemAtPosition(0));
		list.performItemClick(null, 1, 1);
		// Parma, at row 1, is the first city saved, so it gets index 0.
		assertShown(activity, "Parma", 0);
		assertNotNull(WeatherManager.getCity(0).getFeelsLike());
	}

	@Test
	public void hotCityIsAddedAndSavedCityOnlyShown() throws Exception {
		TestServer.saveCities("London", "Tokyo");
		SetCityActivity activity = start();
		((GridView) activity.findViewById(R.id.set_city_host_grid)).performItemClick(null, 0, 0);
		// Hot grid position 0 is Beijing; it goes after the two saved cities, at index 2.
		assertShown(activity, "Beijing", 2);
		assertNotNull(WeatherManager.getCity(2).getFeelsLike());
		// On a new screen, saved grid position 1 is Tokyo; reselecting it makes it current without
		// adding a copy, so the count stays 3.
		activity = start();
		((GridView) activity.findViewById(R.id.set_city_saved_grid)).performItemClick(null, 1, 1);
		assertShown(activity, "Tokyo", 1);
		assertEquals(3, WeatherManager.getCityCount());
	}

	@Test
	public void locatingAddsTheNearestCity() throws Exception {
		SetCityActivity activity = start();
		ShadowLocationManager location = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		activity.findViewById(R.id.set_city_locate).performClick();
		// Lets the locate request register before a fix is simulated.
		shadowOf(Looper.getMainLooper()).idle();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		// The test expects this point's nearest city to be Paris.
		here.setLatitude(48.7);
		here.setLongitude(2.5);
		location.simulateLocation(here);
		assertShown(activity, "Paris", 0);
	}

	@Test
	public void locatingTellsWhyItFails() throws Exception {
		SetCityActivity activity = start();
		ShadowLocationManager location = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		View locate = activity.findViewById(R.id.set_city_locate);
		// With both GPS and network providers off, locating asks for location to be turned on.
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		locate.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.open_gps_tips), ShadowToast.getTextOfLatestToast());
		location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// The active network is kept so it can be restored after the no-network case.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		locate.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
		shadowOf(connectivity).setActiveNetworkInfo(network);
		locate.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With a provider on and a network present, locating starts and shows its progress dialog.
		assertTrue(activity.progressDialog.isShowing());
		// 30 s of main-looper time with no fix brings the failure tip, removes the listener and
		// closes the dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(activity.getString(R.string.gps_failure_tips), ShadowToast.getTextOfLatestToast());
		assertTrue(location.getLocationUpdateListeners().isEmpty());
		assertFalse(activity.progressDialog.isShowing());
	}
}
