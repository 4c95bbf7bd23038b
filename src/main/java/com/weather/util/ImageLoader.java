/*
 * Loads bitmaps into ImageViews through one shared instance. init must run before displayImage,
 * because it creates the memory cache and the three-thread pool that displayImage uses.
 * displayImage shows a cached bitmap at once and hands any miss to an ImageLoadTask on that pool.
 */
package com.weather.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import weather.fireee.weatherforecast.R;

public final class ImageLoader {
	
	private static ImageLoader instance;
	Context context;
	public android.support.v4.util.LruCache memoryCache;
	private Executor executor;

	private ImageLoader() {
	}

	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public final void init(Context context) {
		this.context = context;
		// The cache gets an eighth of the maximum heap.
		int memClass = (int) (Runtime.getRuntime().maxMemory() / 8);
		memoryCache = new MemoryCache(this, memClass);
		executor = Executors.newFixedThreadPool(3);
	}

	public final void displayImage(String path, ImageView view, int width,
			int height, int displayMode) {
		// The view is tagged with the path it was last asked to show before any cache lookup or
		// task starts.
		view.setTag(path);
		Bitmap bitmap = (Bitmap) memoryCache.get(path);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			// A placeholder stays on the view while the task runs, and the path, size and
			// displayMode are passed to the task as its arguments.
			view.setImageResource(R.drawable.default_image);
			ImageLoadTask task = new ImageLoadTask(this,view);
			task.executeOnExecutor(executor, path, width, height, displayMode);
		}
	}
}
