/*
 * Drives the main screen against the local weather service. With no city it hands over to the
 * add-city screen; otherwise it opens on the current city, swipes between cities and rebuilds
 * pages after the city list edits them. It also refreshes on a pull, reports failed fetches,
 * shares a summary and binds a negative feels-like. open waits for the workspace's threads and
 * pull waits on AsyncTask's serial executor before the main looper runs.
 */
package yong.desk.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.weather.util.TestServer;
import com.weather.util.WeatherManager;

import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import weather.fireee.weatherforecast.R;
import yong.desk.weather.view.WeatherWorkspace;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Kept so tests can pause and resume the screen around another activity's work.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private WeatherWorkspace workspace;

	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void withNoCityOpensTheAddCityScreen() {
		// With no saved city the screen starts SetCityActivity and finishes itself.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(SetCityActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void opensOnTheCurrentCityWithFreshDataAndSwipesToTheOther() throws Exception {
		TestServer.saveCities("Beijing", "London");
		GAPP.setCurrentCityIndex(1);
		open();
		assertEquals(1, workspace.getDisplayedChild());
		assertEquals("London", text(activity.getWindow().getDecorView(), R.id.main_title));
		assertEquals("14:00 updated", text(page(), R.id.cityview_public_time));
		assertEquals("Feels like 9°C", text(page(), R.id.sendible_temperature));

		// Dragging right from x 50 to 250 shows the previous page, index 0, and saves it as
		// current.
		swipe(workspace, 50, 250);
		assertEquals(0, workspace.getDisplayedChild());
		assertEquals("Beijing", text(activity.getWindow().getDecorView(), R.id.main_title));
		assertEquals(0, GAPP.getCurrentCityIndex());
		assertEquals("Feels like 25°C", text(page(), R.id.sendible_temperature));
	}

	@Test
	public void backFromTheCityListRebuildsThePagesAndShowsTheTappedCity() throws Exception {
		TestServer.saveCities("Beijing", "London", "Paris");
		GAPP.setCurrentCityIndex(2);
		open();
		activity.findViewById(R.id.main_city_list).performClick();
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Pausing, then building the list from the started intent, mirrors a real trip to the city
		// list.
		controller.pause();
		CityListActivity list = Robolectric.buildActivity(CityListActivity.class, started).setup().get();
		// Edit mode, then delete grid child 1, London; Paris moves from index 2 to 1.
		list.findViewById(R.id.city_list_operate).performClick();
		((GridView) list.findViewById(R.id.city_list_gridview)).getChildAt(1)
				.findViewById(R.id.ctiy_list_delete).performClick();
		controller.resume();
		// On resume the pages are rebuilt for two cities and Paris stays shown at its new index.
		assertEquals(2, workspace.getChildCount());
		assertEquals("Paris", text(activity.getWindow().getDecorView(), R.id.main_title));

		controller.pause();
		// The list's result, position 0, arrives while paused, as it would before onResume.
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("position", 0));
		controller.resume();
		assertEquals(0, workspace.getDisplayedChild());
		assertEquals("Beijing", text(activity.getWindow().getDecorView(), R.id.main_title));
	}

	@Test
	public void pullRefreshesThenSaysJustUpdatedWithinAMinute() throws Exception {
		TestServer.saveCities("Paris");
		open();
		DropLayout dropLayout = (DropLayout) page().findViewById(R.id.refreshscrollview);
		pull(dropLayout);
		String updated = text(dropLayout, R.id.head_lastUpdatedTextView);
		// The first pull's label is set but is not Just updated; the label is passed as the
		// failure message.
		assertTrue(updated, updated.length() > 0 && !updated.startsWith("Just updated"));
		// Once the refresh ends the header is hidden again: its top padding equals minus its
		// height.
		assertEquals(-dropLayout.headerHeight, dropLayout.headerLayout.getPaddingTop());

		pull(dropLayout);
		// A second pull within a minute shows Just updated.
		assertTrue(text(dropLayout, R.id.head_lastUpdatedTextView).startsWith("Just updated"));
	}

	@Test
	public void unknownCityReportsTheFailedFetchOnOpenAndOnAPull() throws Exception {
		TestServer.saveCities("Atlantis");
		open();
		// Atlantis is unknown to the service, so the fetch on open fails both on the page and with
		// a toast.
		assertEquals("Connection failed", text(page(), R.id.cityview_public_time));
		assertEquals(activity.getString(R.string.network_connection_fails_tips), ShadowToast.getTextOfLatestToast());

		pull((DropLayout) page().findViewById(R.id.refreshscrollview));
		assertEquals("Update failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheCitySummary() throws Exception {
		TestServer.saveCities("Tokyo");
		open();
		page().findViewById(R.id.share_image).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		// The shared text is exactly WeatherManager's summary for index 0.
		assertEquals(WeatherManager.buildWeatherSummary(0), intent.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Tokyo"));
	}

	// feels-like -5: the minus sign and the digit 5 show
	@Test
	public void singleDigitNegativeFeelsLikeBinds() throws Exception {
		TestServer.saveCities("Moscow");
		open();
		assertEquals("Feels like -5°C", text(page(), R.id.sendible_temperature));
		ImageView digit = (ImageView) page().findViewById(R.id.temperature_behind);
		assertEquals(R.drawable.imag_five, shadowOf(digit.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, page().findViewById(R.id.temperature_f).getVisibility());
		assertEquals(View.GONE, page().findViewById(R.id.temperature_above).getVisibility());
	}

	// Opens the main screen and waits for its refresh of every city.
	private void open() throws InterruptedException {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		workspace = (WeatherWorkspace) activity.findViewById(R.id.main_workspace);
		// Joins every live thread whose class is nested in WeatherWorkspace (its name starts with
		// that class's name); threads started after this snapshot are not waited for.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().startsWith(WeatherWorkspace.class.getName())) {
				thread.join();
			}
		}
		// Then runs whatever is queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View page() {
		return workspace.getCurrentView();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void swipe(View view, float fromX, float toX) {
		long time = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2;
		// Four events 50 ms apart: down, a move to the midpoint (150 for 50 to 250), a move to the
		// end, up.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, toX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, toX, y, 0));
	}

	// Drags the page down past the header, releases, and waits for the refresh task.
	private void pull(DropLayout dropLayout) throws Exception {
		long time = SystemClock.uptimeMillis();
		int x = dropLayout.getWidth() / 2;
		// 300 beyond headerHeight; the assert below confirms this passes the release point.
		int y = dropLayout.headerHeight + 300;
		// Sent to the workspace, the page's parent, so its interception runs as for a real touch.
		workspace.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
		workspace.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, 20, 0));
		workspace.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, y, 0));
		assertEquals("Release to refresh", text(dropLayout, R.id.head_tipsTextView));
		workspace.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, x, y, 0));
		FutureTask barrier = new FutureTask(new Runnable() {
			public void run() {
			}
		}, null);
		// SERIAL_EXECUTOR runs one task at a time in order, so when this empty task completes
		// every task queued on it before has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(barrier);
		barrier.get();
		// Then the main looper runs what those tasks left for it.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
