package com.prisario.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A plain stand-in for the ad service: it fetches and shows no ads and uses no network. init reads
 * the ids through AdConfig; showBanner adds a labelled view naming the banner id where the banner
 * would go.
 */
public final class AdManager {
	private static AdManager instance;
	private String[] adIds;

	public static AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public final void init(Context context) {
		this.adIds = AdConfig.loadAdIds(context);
	}

	public final void showBanner(ViewGroup layout) {
		TextView banner = new TextView(layout.getContext());
		// Index 1 is the banner id.
		banner.setText("Ad banner: " + this.adIds[1]);
		layout.addView(banner);
	}
}
