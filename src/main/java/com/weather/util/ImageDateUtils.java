package com.weather.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import weather.fireee.weatherforecast.R;

public final class ImageDateUtils {
	
	/**
	 * Maps 0–9 to its digit image; any other value falls back to the zero image.
	 */
	private static int getDigitImage(int number) {
		switch (number) {
		case 0:
			return R.drawable.imag_zero;
		case 1:
			return R.drawable.imag_one;
		case 2:
			return R.drawable.imag_two;
		case 3:
			return R.drawable.imag_three;
		case 4:
			return R.drawable.imag_four;
		case 5:
			return R.drawable.imag_five;
		case 6:
			return R.drawable.imag_six;
		case 7:
			return R.drawable.imag_seven;
		case 8:
			return R.drawable.imag_eight;
		case 9:
			return R.drawable.imag_nine;
		default:
			return R.drawable.imag_zero;
		}
	}
	
	// Picks the smaller of the height and width ratios as the sample size.
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// An image no larger than the request in both dimensions keeps 1, and so does a request of
		// 0 by 0 (a layout not yet measured). Example: 2000 wide by 1000 high for 500x500 gives
		// height ratio 2 and width ratio 4, so 2.
		if ((height > reqHeight || width > reqWidth) && (reqWidth > 0 || reqHeight > 0)) {

			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	// 0 returns the hour part of "HH:mm", any other value the minute part.
	public static int parseTimePart(String time, int hourOrMinute) {
		// "07:30" gives 7 for 0 and 30 otherwise; without a colon only the hour can be read.
		String[] timeSplit = time.split(":");
		switch (hourOrMinute) {
		case 0:
			return Integer.parseInt(timeSplit[0]);
		default:
			return Integer.parseInt(timeSplit[1]);
		}
	}

	public static Bitmap decodeSampledBitmap(String path, int reqWidth,
			int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		// RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// The first pass reads only the image's size, which the sample size is worked out from.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		return BitmapFactory.decodeFile(path, options);
	}

	public static String formatHourMinute(long millis) {
		// A new formatter per call, since SimpleDateFormat is not thread-safe; the Long is taken
		// as epoch millis in the default time zone.
		SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
		return format1.format(millis);
	}

	
	public static String formatDateShort(String date) {
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
		Date date1 = null;
		try {
			date1 = format1.parse(date);
			// The pattern is switched only after parsing, so one formatter reads yyyy-MM-dd and
			// then writes MM/dd.
			format1.applyPattern("MM/dd");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return format1.format(date1);
	}

	/**
	 * yyyy-MM-dd 转 MM/dd/yyyy
	 * 
	 * @return String
	 */
	public static String formatDateFull(String date) {
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
		Date date1 = null;
		try {
			date1 = format1.parse(date);
			format1.applyPattern("MM/dd/yyyy");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return format1.format(date1);
	}
	
	/**
	 * The leading digit is the first of two characters or the middle of three, e.g. "125" gives 2;
	 * one character or any other length gives the zero image.
	 */
	public static int getLeadingDigitImage(String number) {
		int digit = 0;
		if (number.length() == 2) {
			digit = Integer.parseInt(number.substring(0, 1));
		}
		if (number.length() == 3) {
			digit = Integer.parseInt(number.substring(1, 2));
		}
		return getDigitImage(digit);

	}

	/**
	 * The trailing digit is the last character for lengths 1 to 3, e.g. "125" gives 5; other
	 * lengths give the zero image.
	 */
	public static int getTrailingDigitImage(String number) {
		int digit = 0;
		if (number.length() == 1) {
			digit = Integer.parseInt(number);
		}
		if (number.length() == 2) {
			digit = Integer.parseInt(number.substring(1));
		}
		if (number.length() == 3) {
			digit = Integer.parseInt(number.substring(2));
		}
		return getDigitImage(digit);

	}

}
