/*
 * Builds one city's weather page and fills it from a CityWeather record. The constructor inflates
 * the page layout, places its centre block and bottom week block from the screen height, then
 * calls bindWeather and adds the page to itself. bindWeather reads every shown field on each call:
 * five days of highs and lows for the chart, a background picked from the current weather code,
 * and the text, icons and wind grades of four row groups covering today and the next four days. It
 * also installs a fresh CityRefreshListener, which calls bindWeather again later and shares the
 * package-private fields cityIndex, context, date, dropLayout, rootView and refreshed.
 * applyTopOffset moves the bottom week block relative to the margin the constructor computed.
 */
package yong.desk.weather.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weather.model.CityWeather;
import com.weather.util.DayNightChecker;
import com.weather.util.DensityUtils;
import com.weather.util.ImageDateUtils;
import com.weather.util.RefreshScheduler;
import com.weather.util.WeatherManager;
import com.weather.util.WeatherResources;

import java.util.Calendar;
import java.util.Date;

import weather.fireee.weatherforecast.R;

import yong.desk.weather.DropLayout;

public final class CityWeatherView extends LinearLayout {
	private ImageView shareImage;
	private LinearLayout backgroundLayout;
	/**
	 * Daily highs for day0 to day4 in the unit chosen at the last bind; only the chart reads them.
	 */
	private int[] highTemps;
	/**
	 * Daily lows, in the same order and unit as highTemps.
	 */
	private int[] lowTemps;
	private LayoutInflater inflater;
	private LinearLayout weekLayout;
	private LinearLayout weekBottomLayout;
	/**
	 * Top margin of weekBottomLayout, computed once in the constructor; applyTopOffset subtracts
	 * its offset from this value rather than from the current margin, so repeated calls do not add
	 * up.
	 */
	private int bottomMargin;
	/**
	 * Index passed to WeatherManager.getCity; it picks the city this page refreshes and the code
	 * that selects the background in bindWeather.
	 */
	int cityIndex;
	WeatherManager weatherManager;
	Context context;
	/**
	 * Time of the last refresh completed through CityRefreshListener; the constructor leaves it
	 * null, so the first pull always fetches.
	 */
	Date date;
	/**
	 * Pull-to-refresh container, looked up again and given a new listener on every bind.
	 */
	DropLayout dropLayout;
	/**
	 * Inflated page content; CityRefreshListener passes it back to bindWeather.
	 */
	View rootView;
	/**
	 * Set by CityRefreshListener.onRefreshStart and read by onRefreshEnd to tell a real fetch from
	 * a pull inside the one-minute window.
	 */
	boolean refreshed;

	/**
	 * Order matters here: the layout is inflated and its views looked up before bindWeather fills
	 * them, and the page is added to this view only after binding.
	 */
	public CityWeatherView(Context context, int cityIndex) {
		super(context);
		this.context = context;
		this.cityIndex = cityIndex;
		this.inflater = LayoutInflater.from(context);
		this.weatherManager = WeatherManager.getInstance(context);
		CityWeather cityWeather = WeatherManager.getCity(cityIndex);
		// Inflated without a parent, so it is attached by addView at the end of the constructor.
		this.rootView = this.inflater.inflate(R.layout.city_weather_data_display, null);
		this.weekBottomLayout = ((LinearLayout)this.rootView.findViewById(R.id.layout_week_bottom));
		this.weekLayout = ((LinearLayout)this.rootView.findViewById(R.id.week_layout));
		this.shareImage = ((ImageView)this.rootView.findViewById(R.id.share_image));
		this.shareImage.setOnClickListener(new ShareClickListener(this));
		// Screen height in pixels, the base of both margins below.
		int height = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		// Height minus the 230dp centre block, halved, less 172dp. On a 1920px screen where dpToPx
		// gives 690 for 230 and 516 for 172, the margin is (1920 - 690) / 2 - 516 = 99px; a short
		// screen can make it negative.
		int centerTopMargin = ((height - DensityUtils.dpToPx(this.context, 230.0F)) / 2 - DensityUtils.dpToPx(this.context, 172.0F));
		LayoutParams centerParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(this.context, 230.0f));
		centerParams.topMargin = centerTopMargin;
		this.rootView.findViewById(R.id.temp_layout_center).setLayoutParams(centerParams);
		// Half the screen height less 255dp: with 1920px and 765px for 255dp this is 960 - 765 =
		// 195px.
		this.bottomMargin = (height / 2 - DensityUtils.dpToPx(this.context, 255.0F));
		LayoutParams weekBottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(this.context, 110.0F));
		weekBottomParams.topMargin = this.bottomMargin;
		this.weekBottomLayout.setLayoutParams(weekBottomParams);
		bindWeather(cityWeather, this.rootView);
		addView(this.rootView);
	}
	/**
	 * Fills every widget of the given page from weather and may be called again on the same page.
	 * Each temperature and wind-speed string parsed here must be a whole number, or
	 * Integer.parseInt throws and the widgets after that point keep their old values.
	 */
	public final void bindWeather(CityWeather weather, View view) {
		RefreshScheduler.init();
		// The unit setting is read on each bind, so the chart arrays and the feels-like suffix
		// follow the setting in force at that moment.
		boolean fahrenheit = RefreshScheduler.isFahrenheit();
		if (fahrenheit) {
			// Five entries, today first, then day1 to day4.
			this.highTemps = new int[] { Integer.parseInt(weather.getDay0().getMaxTempF()), Integer.parseInt(weather.getDay1().getMaxTempF()), Integer.parseInt(weather.getDay2().getMaxTempF()), Integer.parseInt(weather.getDay3().getMaxTempF()), Integer.parseInt(weather.getDay4().getMaxTempF()) };
			this.lowTemps = new int[] { Integer.parseInt(weather.getDay0().getMinTempF()), Integer.parseInt(weather.getDay1().getMinTempF()), Integer.parseInt(weather.getDay2().getMinTempF()), Integer.parseInt(weather.getDay3().getMinTempF()), Integer.parseInt(weather.getDay4().getMinTempF()) };
		} else {
			this.highTemps = new int[] { Integer.parseInt(weather.getDay0().getMaxTempC()), Integer.parseInt(weather.getDay1().getMaxTempC()), Integer.parseInt(weather.getDay2().getMaxTempC()), Integer.parseInt(weather.getDay3().getMaxTempC()), Integer.parseInt(weather.getDay4().getMaxTempC()) };
			this.lowTemps = new int[] { Integer.parseInt(weather.getDay0().getMinTempC()), Integer.parseInt(weather.getDay1().getMinTempC()), Integer.parseInt(weather.getDay2().getMinTempC()), Integer.parseInt(weather.getDay3().getMinTempC()), Integer.parseInt(weather.getDay4().getMinTempC()) };
		}
		this.backgroundLayout = ((LinearLayout)view.findViewById(R.id.weather_background_image));
		WeatherManager.getInstance(this.context);
		// The background code comes from the city at cityIndex in WeatherManager, not from the
		// weather argument. A null code becomes 0, which no case lists, so it falls to the default
		// sunny-day background.
		String code = WeatherManager.getCity(this.cityIndex).getWeatherCode();
		int weatherCode = 0;
		if (code != null) {
			weatherCode = Integer.parseInt(code);
		}
		if (WeatherResources.getWeatherImagePath(weatherCode).equals("")) {
			// no custom image for this code: use the bundled background
			boolean daytime = DayNightChecker.isDaytime();
			// Although default is written first, the switch still matches every listed label;
			// default applies only to unlisted codes such as 0. Only snow, the 116 and 119 group
			// and 113 have night images, chosen by DayNightChecker; rain, ice rain, thunder, fog
			// and code 122 use one image at any hour.
			switch (weatherCode) {
				default:
					this.backgroundLayout.setBackgroundResource(R.drawable.bg_sunny_day);
					break;
				case 122:
					this.backgroundLayout.setBackgroundResource(R.drawable.bg_cloudy_sky);
					break;
				case 185:
				case 281:
				case 284:
				case 311:
				case 314:
					this.backgroundLayout.setBackgroundResource(R.drawable.bg_ice_rain);
					break;
				case 200:
				case 386:
				case 389:
					this.backgroundLayout.setBackgroundResource(R.drawable.bg_thunder_shower);
					break;
				case 179:
				case 182:
				case 227:
				case 230:
				case 317:
				case 320:
				case 323:
				case 326:
				case 329:
				case 332:
				case 335:
				case 338:
				case 350:
				case 362:
				case 365:
				case 368:
				case 371:
				case 374:
				case 377:
				case 392:
				case 395:
					if (daytime) {
						this.backgroundLayout.setBackgroundResource(R.drawable.bg_snow_day);
					} else {
						this.backgroundLayout.setBackgroundResource(R.drawable.bg_snow_night);
					}
					break;
				case 176:
				case 263:
				case 266:
				case 293:
				case 296:
				case 299:
				case 302:
				case 305:
				case 308:
				case 353:
				case 356:
				case 359:
					this.backgroundLayout.setBackgroundResource(R.drawable.bg_rain_day);
					break;
				case 143:
				case 248:
				case 260:
					this.backgroundLayout.setBackgroundResource(R.drawable.bg_foggy_day);
					break;
				case 116:
				case 119:
					if (daytime) {
						this.backgroundLayout.setBackgroundResource(R.drawable.bg_cloudy_day);
					} else {
						this.backgroundLayout.setBackgroundResource(R.drawable.bg_cloudy_night);
					}
					break;
				case 113:
					if (daytime) {
						this.backgroundLayout.setBackgroundResource(R.drawable.bg_sunny_day);
					} else {
						this.backgroundLayout.setBackgroundResource(R.drawable.bg_sunny_night);
					}
					break;
			}

		} else {
			// The requested bitmap size is the layout's current width and height as known at this
			// bind.
			this.backgroundLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), ImageDateUtils.decodeSampledBitmap(WeatherResources.getWeatherImagePath(weatherCode), this.backgroundLayout.getWidth(), this.backgroundLayout.getHeight())));
		}

		ChartView chartView = (ChartView)view.findViewById(R.id.chartView1);
		// The chart receives the arrays built above; the temperature texts in the rows below come
		// from the getTempRange strings, not from these arrays.
		chartView.setTemperatures(this.highTemps, this.lowTemps);
		this.dropLayout = ((DropLayout)view.findViewById(R.id.refreshscrollview));
		// A new listener is set on each bind, including the binds that the listener itself
		// triggers after a refresh.
		this.dropLayout.setRefreshListener(new CityRefreshListener(this));
		((TextView)view.findViewById(R.id.cityview_public_time)).setText(weather.getPublishTime() + " " + this.context.getResources().getString(R.string.update_time));
		((TextView)view.findViewById(R.id.sunrise)).setText(this.context.getResources().getString(R.string.sunrise) + " " + weather.getDay0().getSunrise());
		((TextView)view.findViewById(R.id.sunset)).setText(this.context.getResources().getString(R.string.sunset) + " " + weather.getDay0().getSunset());
		// Feels-like is drawn as digit images. "7" shows only the trailing digit and "25" adds the
		// leading digit. A negative value, such as "-5" or "-12", also shows temperature_f.
		if (weather.getFeelsLike() != null) {
			if (weather.getFeelsLike().startsWith("-")) {
				((ImageView)view.findViewById(R.id.temperature_f)).setVisibility(View.VISIBLE);
			} else {
				((ImageView)view.findViewById(R.id.temperature_f)).setVisibility(View.GONE);
			}
			// The minus sign is stripped before counting, so "-5" counts as one digit and "-12" as
			// two.
			if (weather.getFeelsLike().replace("-", "").length() >= 2) {
				ImageView aboveImage = (ImageView)view.findViewById(R.id.temperature_above);
				aboveImage.setImageResource(ImageDateUtils.getLeadingDigitImage(weather.getFeelsLike()));
				aboveImage.setVisibility(View.VISIBLE);
			} else {
				((ImageView)view.findViewById(R.id.temperature_above)).setVisibility(View.GONE);
			}
			((ImageView)view.findViewById(R.id.temperature_behind)).setImageResource(ImageDateUtils.getTrailingDigitImage(weather.getFeelsLike()));
		}
		view.findViewById(R.id.temperature_degree);
		((ImageView)view.findViewById(R.id.cityview_weather_icon)).setImageResource(WeatherResources.getWeatherIcon(weather.getWeatherCode(), "day0"));
		((TextView)view.findViewById(R.id.cityview_cloud_cover)).setText(this.context.getString(R.string.cloud_cover) + " " + weather.getCloudCover() + "%");
		((TextView)view.findViewById(R.id.cityview_humidity)).setText(this.context.getString(R.string.humidity) + " " + weather.getHumidity() + "%");
		((TextView)view.findViewById(R.id.cityview_visibility)).setText(this.context.getString(R.string.visibility) + " " + weather.getVisibility() + "km");
		TextView feelsLikeText = (TextView)view.findViewById(R.id.sendible_temperature);
		if (fahrenheit) {
			// Only the suffix follows the unit setting; the number is shown exactly as
			// getFeelsLike returns it.
			feelsLikeText.setText(this.context.getString(R.string.sendible_temperature) + " " + weather.getFeelsLike() + "°F");
		} else {
			feelsLikeText.setText(this.context.getString(R.string.sendible_temperature) + " " + weather.getFeelsLike() + "°C");
		}
		((TextView)view.findViewById(R.id.cityview_pressure)).setText(this.context.getString(R.string.pressure) + " " + weather.getPressure() + "mb");
		((TextView)view.findViewById(R.id.cityview_precipMM)).setText(this.context.getString(R.string.precipMM) + " " + weather.getPrecipMM() + "mm");
		((TextView)view.findViewById(R.id.cityview_des)).setText(weather.getDescription());
		// 0 = Sunday
		int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		((TextView)view.findViewById(R.id.cityview_date)).setText(ImageDateUtils.formatDateFull(weather.getDay0().getDate()));
		((TextView)view.findViewById(R.id.cityview_week)).setText(WeatherResources.getWeekdayName(weekday));
		// Four row groups follow, each with one block per day from today to day4. This group
		// labels today with the_same_day and uses the "day0" icon variant, while the later days
		// show their short date and the "day_other" variant.
		LinearLayout todayLayout = (LinearLayout)view.findViewById(R.id.weather_forecast_0);
		((TextView)todayLayout.findViewById(R.id.forecast_item_week)).setText(getResources().getString(R.string.the_same_day));
		((ImageView)todayLayout.findViewById(R.id.forecast_icon)).setImageResource(WeatherResources.getWeatherIcon(weather.getWeatherCode(), "day0"));
		((TextView)todayLayout.findViewById(R.id.forecast_item_temp_range)).setText(weather.getTempRange0());
		LinearLayout dayLayout1 = (LinearLayout)view.findViewById(R.id.weather_layout_1);
		((TextView)dayLayout1.findViewById(R.id.forecast_item_week)).setText(ImageDateUtils.formatDateShort(weather.getDay1().getDate()));
		((ImageView)dayLayout1.findViewById(R.id.forecast_icon)).setImageResource(WeatherResources.getWeatherIcon(weather.getDay1().getDetail().getWeatherCode(), "day_other"));
		((TextView)dayLayout1.findViewById(R.id.forecast_item_temp_range)).setText(weather.getTempRange1());
		LinearLayout dayLayout2 = (LinearLayout)view.findViewById(R.id.weather_layout_2);
		((TextView)dayLayout2.findViewById(R.id.forecast_item_week)).setText(ImageDateUtils.formatDateShort(weather.getDay2().getDate()));
		((ImageView)dayLayout2.findViewById(R.id.forecast_icon)).setImageResource(WeatherResources.getWeatherIcon(weather.getDay2().getDetail().getWeatherCode(), "day_other"));
		((TextView)dayLayout2.findViewById(R.id.forecast_item_temp_range)).setText(weather.getTempRange2());
		LinearLayout dayLayout3 = (LinearLayout)view.findViewById(R.id.weather_layout_3);
		((TextView)dayLayout3.findViewById(R.id.forecast_item_week)).setText(ImageDateUtils.formatDateShort(weather.getDay3().getDate()));
		((ImageView)dayLayout3.findViewById(R.id.forecast_icon)).setImageResource(WeatherResources.getWeatherIcon(weather.getDay3().getDetail().getWeatherCode(), "day_other"));
		((TextView)dayLayout3.findViewById(R.id.forecast_item_temp_range)).setText(weather.getTempRange3());
		LinearLayout dayLayout4 = (LinearLayout)view.findViewById(R.id.weather_layout_4);
		((TextView)dayLayout4.findViewById(R.id.forecast_item_week)).setText(ImageDateUtils.formatDateShort(weather.getDay4().getDate()));
		ImageView dayIcon4 = (ImageView)dayLayout4.findViewById(R.id.forecast_icon);
		dayIcon4.setImageResource(WeatherResources.getWeatherIcon(weather.getDay4().getDetail().getWeatherCode(), "day_other"));
		((TextView)dayLayout4.findViewById(R.id.forecast_item_temp_range)).setText(weather.getTempRange4());
		// Weekday names count forward from today and wrap with % 7: if today is Friday (5), the
		// fourth block (weekday + 3) gives 8 % 7 = 1, Monday. On this first block the % 7 changes
		// nothing, since weekday is already 0 to 6.
		LinearLayout pageTwoLayout0 = (LinearLayout)view.findViewById(R.id.weather_page_two_layout_0);
		((TextView)pageTwoLayout0.findViewById(R.id.page_two_forecast_item_week)).setText(WeatherResources.getWeekdayName(weekday % 7));
		((TextView)pageTwoLayout0.findViewById(R.id.page_two_forecast_item_date)).setText(ImageDateUtils.formatDateShort(weather.getDay0().getDate()));
		((ImageView)pageTwoLayout0.findViewById(R.id.page_two_forecast_icon)).setImageResource(WeatherResources.getWeatherIcon(weather.getWeatherCode(), "day0"));
		((TextView)pageTwoLayout0.findViewById(R.id.page_two_forecast_weather_text)).setText(weather.getDescription());
		LinearLayout pageTwoLayout1 = (LinearLayout)view.findViewById(R.id.weather_page_two_layout_1);
		((TextView)pageTwoLayout1.findViewById(R.id.page_two_forecast_item_week)).setText(WeatherResources.getWeekdayName((weekday + 1) % 7));
		((TextView)pageTwoLayout1.findViewById(R.id.page_two_forecast_item_date)).setText(ImageDateUtils.formatDateShort(weather.getDay1().getDate()));
		((ImageView)pageTwoLayout1.findViewById(R.id.page_two_forecast_icon)).setImageResource(WeatherResources.getWeatherIcon(weather.getDay1().getDetail().getWeatherCode(), "day_other"));
		((TextView)pageTwoLayout1.findViewById(R.id.page_two_forecast_weather_text)).setText(weather.getDay1().getDetail().getDescription());
		LinearLayout pageTwoLayout2 = (LinearLayout)view.findViewById(R.id.weather_page_two_layout_2);
		((TextView)pageTwoLayout2.findViewById(R.id.page_two_forecast_item_week)).setText(WeatherResources.getWeekdayName((weekday + 2) % 7));
		((TextView)pageTwoLayout2.findViewById(R.id.page_two_forecast_item_date)).setText(ImageDateUtils.formatDateShort(weather.getDay2().getDate()));
		((ImageView)pageTwoLayout2.findViewById(R.id.page_two_forecast_icon)).setImageResource(WeatherResources.getWeatherIcon(weather.getDay2().getDetail().getWeatherCode(), "day_other"));
		((TextView)pageTwoLayout2.findViewById(R.id.page_two_forecast_weather_text)).setText(weather.getDay2().getDetail().getDescription());
		LinearLayout pageTwoLayout3 = (LinearLayout)view.findViewById(R.id.weather_page_two_layout_3);
		((TextView)pageTwoLayout3.findViewById(R.id.page_two_forecast_item_week)).setText(WeatherResources.getWeekdayName((weekday + 3) % 7));
		((TextView)pageTwoLayout3.findViewById(R.id.page_two_forecast_item_date)).setText(ImageDateUtils.formatDateShort(weather.getDay3().getDate()));
		((ImageView)pageTwoLayout3.findViewById(R.id.page_two_forecast_icon)).setImageResource(WeatherResources.getWeatherIcon(weather.getDay3().getDetail().getWeatherCode(), "day_other"));
		((TextView)pageTwoLayout3.findViewById(R.id.page_two_forecast_weather_text)).setText(weather.getDay3().getDetail().getDescription());
		LinearLayout pageTwoLayout4 = (LinearLayout)view.findViewById(R.id.weather_page_two_layout_4);
		((TextView)pageTwoLayout4.findViewById(R.id.page_two_forecast_item_week)).setText(WeatherResources.getWeekdayName((weekday + 4) % 7));
		((TextView)pageTwoLayout4.findViewById(R.id.page_two_forecast_item_date)).setText(ImageDateUtils.formatDateShort(weather.getDay4().getDate()));
		((ImageView)pageTwoLayout4.findViewById(R.id.page_two_forecast_icon)).setImageResource(WeatherResources.getWeatherIcon(weather.getDay4().getDetail().getWeatherCode(), "day_other"));
		((TextView)pageTwoLayout4.findViewById(R.id.page_two_forecast_weather_text)).setText(weather.getDay4().getDetail().getDescription());
		// The risk group shows each day's wind text and a wind grade.
		LinearLayout riskLayout0 = (LinearLayout)view.findViewById(R.id.weather_risk_layout_0);
		((ImageView)riskLayout0.findViewById(R.id.risk_forecast_icon)).setImageResource(WeatherResources.getWeatherIcon(weather.getWeatherCode(), "day0"));
		((TextView)riskLayout0.findViewById(R.id.risk_forecast_weather_text)).setText(weather.getDescription());
		((TextView)riskLayout0.findViewById(R.id.risk_forecast_item_wind)).setText(weather.getWind());
		TextView gradeText = (TextView)riskLayout0.findViewById(R.id.risk_forecast_item_grade);
		// The grade is the wind speed divided by 3 in integers, plus 2: "14" gives 14 / 3 + 2 = 6
		// and "0" gives 2. A null speed for today also shows 2.
		if (weather.getWindSpeed() != null) {
			int grade0 = Integer.parseInt(weather.getWindSpeed()) / 3 + 2;
			gradeText.setText(grade0 + this.context.getResources().getString(R.string.grade));
		} else {
			int grade0 = 2;
			gradeText.setText(grade0 + this.context.getResources().getString(R.string.grade));
		}
		LinearLayout riskLayout1 = (LinearLayout)view.findViewById(R.id.weather_risk_layout_1);
		((ImageView)riskLayout1.findViewById(R.id.risk_forecast_icon)).setImageResource(WeatherResources.getWeatherIcon(weather.getDay1().getDetail().getWeatherCode(), "day_other"));
		((TextView)riskLayout1.findViewById(R.id.risk_forecast_weather_text)).setText(weather.getDay1().getDetail().getDescription());
		((TextView)riskLayout1.findViewById(R.id.risk_forecast_item_wind)).setText(weather.getDay1().getDetail().getWind());
		// Unlike today's block, the wind speeds of day1 to day4 have no null check, so each must
		// be a numeric string.
		int grade1 = Integer.parseInt(weather.getDay1().getDetail().getWindSpeed()) / 3 + 2;
		((TextView)riskLayout1.findViewById(R.id.risk_forecast_item_grade)).setText(grade1 + this.context.getResources().getString(R.string.grade));
		LinearLayout riskLayout2 = (LinearLayout)view.findViewById(R.id.weather_risk_layout_2);
		((ImageView)riskLayout2.findViewById(R.id.risk_forecast_icon)).setImageResource(WeatherResources.getWeatherIcon(weather.getDay2().getDetail().getWeatherCode(), "day_other"));
		((TextView)riskLayout2.findViewById(R.id.risk_forecast_weather_text)).setText(weather.getDay2().getDetail().getDescription());
		((TextView)riskLayout2.findViewById(R.id.risk_forecast_item_wind)).setText(weather.getDay2().getDetail().getWind());
		int grade2 = Integer.parseInt(weather.getDay2().getDetail().getWindSpeed()) / 3 + 2;
		((TextView)riskLayout2.findViewById(R.id.risk_forecast_item_grade)).setText(grade2 + this.context.getResources().getString(R.string.grade));
		LinearLayout riskLayout3 = (LinearLayout)view.findViewById(R.id.weather_risk_layout_3);
		((ImageView)riskLayout3.findViewById(R.id.risk_forecast_icon)).setImageResource(WeatherResources.getWeatherIcon(weather.getDay3().getDetail().getWeatherCode(), "day_other"));
		((TextView)riskLayout3.findViewById(R.id.risk_forecast_weather_text)).setText(weather.getDay3().getDetail().getDescription());
		((TextView)riskLayout3.findViewById(R.id.risk_forecast_item_wind)).setText(weather.getDay3().getDetail().getWind());
		int grade3 = Integer.parseInt(weather.getDay3().getDetail().getWindSpeed()) / 3 + 2;
		((TextView)riskLayout3.findViewById(R.id.risk_forecast_item_grade)).setText(grade3 + this.context.getResources().getString(R.string.grade));
		LinearLayout riskLayout4 = (LinearLayout)view.findViewById(R.id.weather_risk_layout_4);
		((ImageView)riskLayout4.findViewById(R.id.risk_forecast_icon)).setImageResource(WeatherResources.getWeatherIcon(weather.getDay4().getDetail().getWeatherCode(), "day_other"));
		((TextView)riskLayout4.findViewById(R.id.risk_forecast_weather_text)).setText(weather.getDay4().getDetail().getDescription());
		((TextView)riskLayout4.findViewById(R.id.risk_forecast_item_wind)).setText(weather.getDay4().getDetail().getWind());
		int grade4 = Integer.parseInt(weather.getDay4().getDetail().getWindSpeed()) / 3 + 2;
		((TextView)riskLayout4.findViewById(R.id.risk_forecast_item_grade)).setText(grade4 + this.context.getResources().getString(R.string.grade));
	}
    
	/**
	 * Gives weekLayout a fixed 100dp height and sets weekBottomLayout's top margin to bottomMargin
	 * minus offset: with a bottomMargin of 195px, an offset of 50 gives 145px. Each call builds
	 * new params from bottomMargin, so an offset of 0 restores the position the constructor set.
	 */
	public final void applyTopOffset(int offset)
	{
		LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(this.context, 100.0F));
		this.weekLayout.setLayoutParams(layout);
		LayoutParams weekBottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(this.context, 110.0F));
		weekBottomParams.topMargin = (this.bottomMargin - offset);
		this.weekBottomLayout.setLayoutParams(weekBottomParams);
	}
}
