/*
 * Reacts to pull-to-refresh gestures on one city page. onRefreshStart decides whether to fetch: it
 * asks WeatherManager to refresh the city when no update time is recorded or the last one is over
 * a minute old, and stores that choice in the page's refreshed flag. onRefreshEnd reads the flag.
 * After a fetch it redraws the page from the new data, stamps the update time and may post a
 * notification; otherwise it only reports how many minutes ago the last update was. All state
 * lives in package-private fields of the owning CityWeatherView.
 */
package yong.desk.weather.view;

import android.content.res.Resources;
import android.widget.Toast;

import com.weather.util.RefreshScheduler;
import com.weather.util.WeatherManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import weather.fireee.weatherforecast.R;

import yong.desk.weather.DropLayout;
import yong.desk.weather.DropListener;

final class CityRefreshListener implements DropListener {

	final CityWeatherView owner;

	CityRefreshListener(CityWeatherView cityWeatherView) {
		owner = cityWeatherView;
	}

	@Override
	public final void onRefreshEnd() {

		if (owner.refreshed) {
			WeatherManager
					.getInstance(owner.context);
			// A null feels-like value marks the fetch as failed; returning here leaves date
			// untouched, so the next pull fetches again.
			if (WeatherManager.getCity(
					owner.cityIndex).getFeelsLike() == null) {
			    Toast.makeText(owner.context,
			    		R.string.update_failed, Toast.LENGTH_LONG).show();
				return;
			}

			owner.bindWeather(
					WeatherManager.getCity(owner.cityIndex),
					owner.rootView);
			owner.date = new Date();
			owner.dropLayout.setLastUpdated(DateFormat
					.getDateTimeInstance().format(owner.date));
			new RefreshScheduler(owner.context);
			if (RefreshScheduler.isNotificationEnabled()) {
				WeatherManager
						.getInstance(owner.context).showNotification();
			}
			return;
		}
		
		// No fetch happened, so this shows how long ago the last update was. Pattern "mm" keeps
		// only the minute field of the duration, read in UTC, e.g. 125000 ms gives "02".
		DropLayout dropLayout = owner.dropLayout;
		Resources resources = owner.getResources();
		SimpleDateFormat minutes = new SimpleDateFormat("mm");
		minutes.setTimeZone(TimeZone.getTimeZone("UTC"));
		dropLayout.setLastUpdated (resources.getString
			(R.string.just_updated, minutes.format(new Date().getTime() - owner.date.getTime())));

	}
	
	  @Override
	  public final void onRefreshStart()
	  {
	    // refresh only when the last update is more than a minute old
	    if (owner.date != null)
	    {
	      if (new Date().getTime() - owner.date.getTime() > 60000L)
	      {
	        WeatherManager
	          .getInstance(owner.context);
	        WeatherManager.refreshCity(owner.cityIndex);
	        owner.refreshed = true;
	      }
	      else
	      {
	        owner.refreshed = false;
	      }
	    }
	    else
	    {
	      WeatherManager
	        .getInstance(owner.context);
	      WeatherManager.refreshCity(owner.cityIndex);
	      owner.refreshed = true;
	    }
	  }

}
