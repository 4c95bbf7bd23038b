package com.weather.util;

import android.content.Context;

public final class DensityUtils {

	// Rounds to the nearest pixel, e.g. 230dp at density 1.5 gives 345px.
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
