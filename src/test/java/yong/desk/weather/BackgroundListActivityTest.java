/*
 * Checks the background picker. A gallery pick replaces tile 7's image and the main screen's
 * background until restore brings back the bundled ones. A camera photo lands on tile 5, and a
 * second photo replaces the first even when the screen is rebuilt while the camera is open. The
 * nested Gallery provider answers the screen's content queries under the authority each test
 * registers.
 */
package yong.desk.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.weather.util.StorageUtil;
import com.weather.util.TestServer;
import com.weather.util.WeatherManager;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import weather.fireee.weatherforecast.R;

@RunWith(RobolectricTestRunner.class)
public class BackgroundListActivityTest {

	/** The gallery: every picked image is the file at PATH, none while PATH is null. As the media scanner, it leaves a camera's file as it is. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static, set by the test before each pick; null makes query return an empty cursor.
		 */
		static String PATH;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			if (PATH != null)
				cursor.addRow(new Object[] { PATH });
			return cursor;
		}

		public Bundle call(String method, String arg, Bundle extras) {
			Bundle scanned = new Bundle();
			// Echoes arg back as a file URI under EXTRA_STREAM, so the caller gets its own path
			// unchanged.
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.parse("file://" + arg));
			return scanned;
		}

		public String getType(Uri uri) {
			return "image/png";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void galleryPickReplacesTheOvercastBackgroundUntilRestored() throws Exception {
		// Registers Gallery under the authority gallery, which the picked URI below names.
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		TestServer.saveCities("Berlin");
		// Berlin is saved and fetched so the MainActivity built by pageBackground has a city to
		// show instead of leaving for the add-city screen.
		WeatherManager.refreshCity(0);

		BackgroundListActivity activity = Robolectric.buildActivity(BackgroundListActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.background_lis_gridView);
		String picked = StorageUtil.getStorageRoot() + "/picked.png";
		// An empty file is enough: the checks below compare only paths.
		new FileOutputStream(picked).close();
		// a pick the gallery has no row for leaves the background as it was
		for (String path : new String[] { null, picked }) {
			Gallery.PATH = path;
			shadowOf(grid).performItemClick(7);
			ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_a_photo).performClick();
			Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
					new Intent().setData(Uri.parse("content://gallery/images/1")));
		}
		// After the loop PATH is the picked file, and the tile's tag now holds that path.
		assertEquals(Gallery.PATH, grid.getChildAt(7).findViewById(R.id.gridview_lsit_item_imageView).getTag());
		Drawable page = pageBackground();
		// The main screen decodes its background from the same path.
		assertEquals(Gallery.PATH, shadowOf(((BitmapDrawable) page).getBitmap()).getCreatedFromPath());

		shadowOf(grid).performItemClick(7);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.restore_defaults).performClick();
		// Restore puts the tag back to the resource id of bg_cloudy_sky_t, as text, and the main
		// screen back to bg_cloudy_sky.
		assertEquals(Integer.toString(R.drawable.bg_cloudy_sky_t),
				grid.getChildAt(7).findViewById(R.id.gridview_lsit_item_imageView).getTag());
		assertEquals(R.drawable.bg_cloudy_sky, shadowOf(pageBackground()).getCreatedFromResId());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void secondCameraPhotoReplacesTheFirstOnItsTile() throws Exception {
		// Registers Gallery as media, MediaStore's authority, so the screen's media-store calls
		// reach it. NATIVE graphics gives bitmaps real pixels to compare.
		Robolectric.setupContentProvider(Gallery.class, "media");
		ActivityController<BackgroundListActivity> screen = Robolectric.buildActivity(BackgroundListActivity.class).setup();
		// Green first, then red on the same tile: the tile must end red, not keep the first photo.
		for (int colour : new int[] { Color.GREEN, Color.RED }) {
			BackgroundListActivity activity = screen.get();
			GridView grid = (GridView) activity.findViewById(R.id.background_lis_gridView);
			shadowOf(grid).performItemClick(5);
			ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.take_a_picture).performClick();
			Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
			Bitmap photo = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
			photo.eraseColor(colour);
			// Writes the photo where the camera intent's output extra points, as a camera app
			// would.
			try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra("output")).getPath())) {
				photo.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			if (colour == Color.RED) {
				// the system destroys the screen while the camera is open and makes it anew for the result
				screen.recreate();
				activity = screen.get();
				grid = (GridView) activity.findViewById(R.id.background_lis_gridView);
			}
			// A camera result carries no data intent, so the screen must read back the file it
			// asked for.
			shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
			ImageView tile = (ImageView) grid.getChildAt(5).findViewById(R.id.gridview_lsit_item_imageView);
			// Polls up to 50 times, 100 ms apart (5 s), running the main looper each time, since
			// the tile may change only later.
			for (int i = 0; i < 50 && colourOf(tile) != colour; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(colour, colourOf(tile));
			// decoded at about the tile's size, not the photo's
			assertTrue(((BitmapDrawable) tile.getDrawable()).getBitmap().getWidth() < 600);
		}
	}

	/**
	 * Reads the top-left pixel. It returns 0 (transparent) when the tile holds no bitmap, which
	 * matches neither test colour.
	 */
	private static int colourOf(ImageView tile) {
		Drawable drawable = tile.getDrawable();
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) : 0;
	}

	private static Drawable pageBackground() {
		// Builds a fresh main screen on each call, so it reflects the background saved at that
		// moment.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return main.findViewById(R.id.weather_background_image).getBackground();
	}
}
