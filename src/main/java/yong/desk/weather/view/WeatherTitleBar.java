/*
 * Keeps one shared title-bar holder whose text view shows the current city name. setTitleView must
 * be called before showCityName, which writes to that view.
 */
package yong.desk.weather.view;

import android.widget.FrameLayout;
import android.widget.TextView;

import weather.fireee.weatherforecast.R;

import yong.desk.weather.GAPP;

public final class WeatherTitleBar
{
  private FrameLayout frame;
  private TextView titleView;
  static WeatherTitleBar instance;

  public static WeatherTitleBar getInstance()
  {
    if (instance == null)
      instance = new WeatherTitleBar();

    return instance;
  }

  public final void setFrame(FrameLayout frameLayout)
  {
    this.frame = frameLayout;
  }

  public final void setTitleView(TextView textView)
  {
    this.titleView = textView;
  }

  public final void showCityName(String cityName)
  {
    // Only the exact keys "harbin" and "hefei" are swapped for strings read through GAPP.instance;
    // any other name is shown unchanged.
    if (cityName.equals("harbin"))
      cityName = GAPP.instance.getResources().getString(R.string.harbin);
    if (cityName.equals("hefei"))
    	cityName = GAPP.instance.getResources().getString(R.string.hefei);
    this.titleView.setText(cityName);
  }
}
