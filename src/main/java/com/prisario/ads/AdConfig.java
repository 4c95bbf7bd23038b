/*
 * Reads the rectangle, banner and interstitial ad ids, in that array order, from a properties
 * asset, using placeholder ids for any missing key.
 */
package com.prisario.ads;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * 广告Id配置
 */
public final class AdConfig {

	/**
	 * 获取广告配置文件中的广告Id
	 */
	public static final String[] loadAdIds(Context context) {
		Properties conf = new Properties();
		String[] ids = new String[3];
		try {
			InputStream in = context.getAssets().open("AdvertisementConfigure.properties");
			try {
				conf.load(in);
			} finally {
				in.close();
			}
			ids[0] = conf.getProperty("adv_rect_id", "YOUR_AD_UNIT_ID");
			ids[1] = conf.getProperty("adv_banner_id", "YOUR_BANNER_AD_UNIT_ID");
			ids[2] = conf.getProperty("adv_interstitial_id", "YOUR_AD_UNIT_ID");
		} catch (Exception e) {
			e.printStackTrace();
			// A missing or unreadable asset gives three empty strings rather than the
			// placeholders.
			ids[0] = "";
			ids[1] = "";
			ids[2] = "";
		}
		return ids;
	}
}
