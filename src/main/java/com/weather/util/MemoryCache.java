package com.weather.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * ImageLoader's bitmap cache, keyed by image path. The size counts the bitmaps' bytes.
 */
final class MemoryCache extends LruCache<String, Bitmap> {
	MemoryCache(ImageLoader loader, int maxSize) {
		super(maxSize);
	}

	@Override
	protected final int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
