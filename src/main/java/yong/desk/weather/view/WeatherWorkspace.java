package yong.desk.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ViewAnimator;

import com.weather.model.CityWeather;
import com.weather.util.WeatherManager;

import yong.desk.weather.GAPP;

/**
 * The pager of city pages: child i is the CityWeatherView of city i. A horizontal swipe shows the
 * next or previous page; the title and GAPP's current index follow the page shown.
 */
public class WeatherWorkspace extends ViewAnimator {

	Context context;
	private WorkspaceSyncHandler syncHandler;
	private WorkspaceUpdateHandler updateHandler;
	private int touchSlop;
	private float downX;
	private float downY;

	public WeatherWorkspace(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		syncHandler = new WorkspaceSyncHandler(this);
		updateHandler = new WorkspaceUpdateHandler(this);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public final void bindWeather(CityWeather weather, View page) {
		CityWeatherView cityWeatherView = (CityWeatherView) page;
		cityWeatherView.bindWeather(weather, cityWeatherView.rootView);
	}

	public final void showPage(int index) {
		setDisplayedChild(index);
		GAPP.setCurrentCityIndex(index);
		WeatherManager.getInstance(context);
		WeatherTitleBar.getInstance().showCityName(WeatherManager.getCurrentCityName());
	}

	/**
	 * Fetches every city off the UI thread. Each page shows the synchronization label while its
	 * city is fetched, then the new data or the failure.
	 */
	public final void refreshCities() {
		final int count = WeatherManager.getCityCount();
		new Thread() {
			@Override
			public void run() {
				for (int i = 0; i < count; i++) {
					syncHandler.sendEmptyMessage(i);
					WeatherManager.refreshCity(i);
					updateHandler.sendEmptyMessage(i);
				}
			}
		}.start();
	}

	// Takes the gesture from the page only when it moves sideways more than up or down.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = Math.abs(event.getX() - downX);
			return dx > touchSlop && dx > Math.abs(event.getY() - downY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) > touchSlop) {
			// A swipe to the left shows the next city.
			int index = getDisplayedChild() + (event.getX() < downX ? 1 : -1);
			if (index >= 0 && index < getChildCount()) {
				showPage(index);
			}
		}
		return true;
	}
}
