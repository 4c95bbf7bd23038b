package com.weather.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Decodes one image for ImageLoader off the UI thread and caches it under its path. Mode 1: the
 * path is a drawable id; mode 2: a file path. The view gets the image only if its tag still holds
 * that path, since a recycled view may be showing another image by then.
 */
final class ImageLoadTask extends AsyncTask<Object, Void, Bitmap> {
	final ImageLoader loader;
	final ImageView view;
	private String path;

	ImageLoadTask(ImageLoader loader, ImageView view) {
		this.loader = loader;
		this.view = view;
	}

	@Override
	protected final Bitmap doInBackground(Object... params) {
		path = (String) params[0];
		int width = ((Integer) params[1]).intValue();
		int height = ((Integer) params[2]).intValue();
		int displayMode = ((Integer) params[3]).intValue();
		Bitmap bitmap = null;
		if (displayMode == 1) {
			int resId = Integer.parseInt(path);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(loader.context.getResources(), resId, options);
			options.inSampleSize = ImageDateUtils.calculateInSampleSize(options, width, height);
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeResource(loader.context.getResources(), resId, options);
		} else if (displayMode == 2) {
			bitmap = ImageDateUtils.decodeSampledBitmap(path, width, height);
		}
		if (bitmap != null) {
			loader.memoryCache.put(path, bitmap);
		}
		return bitmap;
	}

	@Override
	protected final void onPostExecute(Bitmap bitmap) {
		if (bitmap != null && path.equals(view.getTag())) {
			view.setImageBitmap(bitmap);
		}
	}
}
