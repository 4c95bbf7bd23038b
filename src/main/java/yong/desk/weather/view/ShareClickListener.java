/*
 * Builds an ACTION_SEND plain-text intent from WeatherManager's summary for the page's cityIndex
 * and starts it from the page's context. The text is built when the button is tapped, so it
 * reflects the city's data at that moment.
 */
package yong.desk.weather.view;

import android.content.Intent;
import android.view.View;

import com.weather.util.WeatherManager;

/**
 * The page's share button: sends the city's weather summary as plain text.
 */
final class ShareClickListener implements View.OnClickListener {

	final CityWeatherView page;

	ShareClickListener(CityWeatherView cityWeatherView) {
		page = cityWeatherView;
	}

	@Override
	public final void onClick(View view) {
		WeatherManager.getInstance(page.context);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, WeatherManager.buildWeatherSummary(page.cityIndex));
		page.context.startActivity(intent);
	}
}
