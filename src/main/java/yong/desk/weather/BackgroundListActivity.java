/*
 * Lets the user replace the background image for each of twelve weather kinds shown as a grid
 * cell. A cell's position is the same index into backgroundResIds, setBackground and
 * getBackgroundPath. The cell's dialog offers the camera, the gallery or the default image: the
 * camera writes into a per-name file in the weather_camera folder under the storage root, using
 * request code 0, and the gallery uses request code 1. onActivityResult stores the returned path
 * for currentIndex through BackgroundManager and reloads that one cell. currentIndex and
 * cameraPath are kept in the saved instance state, so they survive the activity being recreated.
 */
package yong.desk.weather;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;

import com.weather.util.BackgroundManager;
import com.weather.util.ImageLoader;
import com.weather.util.StorageUtil;

import weather.fireee.weatherforecast.R;
import yong.desk.weather.adapter.WeatherRegimeAdapter;

public class BackgroundListActivity extends Activity {
	/**
	 * Slot that a returning camera or gallery result is written to.
	 */
	int currentIndex;
	/**
	 * Camera output file path; it is read back when the camera returns, because that result's
	 * intent is not used for the path.
	 */
	String cameraPath;
	File cameraFile;
	
	private String cacheDir;
	private int screenHeight, screenWidth;
	BackgroundManager backgroundManager;
	
	GridView gridView;
	WeatherRegimeAdapter adapter;
	private ImageView backImage;
	/**
	 * The order sets the slot indices: for example, index 4 is the snow-day image and maps to
	 * setSnowDayPath and getSnowDayPath.
	 */
	private int[] backgroundResIds = new int[] { 
			R.drawable.bg_sunny_day_t,R.drawable.bg_sunny_night_t, 
			R.drawable.bg_cloudy_day_t, R.drawable.bg_cloudy_night_t, 
			R.drawable.bg_snow_day_t, R.drawable.bg_snow_night_t, 
			R.drawable.bg_ice_rain_t, R.drawable.bg_cloudy_sky_t,
			R.drawable.bg_foggy_day_t, R.drawable.bg_rain_day_t,
			R.drawable.bg_thunder_shower_t, R.drawable.bg_no_data_t };

	/**
	 * Stores imagePath as the custom background for the slot; an index outside 0 to 11 matches no
	 * case and changes nothing.
	 */
	final void setBackground(int menuIndex, String imagePath) {
		switch (menuIndex) {
		case 0:
			backgroundManager.setSunnyDayPath(imagePath);
			break;

		case 1:
			backgroundManager.setSunnyNightPath(imagePath);
			break;

		case 2:
			backgroundManager.setCloudyDayPath(imagePath);
			break;

		case 3:
			backgroundManager.setCloudyNightPath(imagePath);
			break;

		case 4:
			backgroundManager.setSnowDayPath(imagePath);
			break;

		case 5:
			backgroundManager.setSnowNightPath(imagePath);
			break;

		case 6:
			backgroundManager.setIceRainPath(imagePath);
			break;

		case 7:
			backgroundManager.setCloudySkyPath(imagePath);
			break;

		case 8:
			backgroundManager.setFoggyDayPath(imagePath);
			break;

		case 9:
			backgroundManager.setRainDayPath(imagePath);
			break;

		case 10:
			backgroundManager.setThunderShowerPath(imagePath);
			break;

		case 11:
			backgroundManager.setNoDataPath(imagePath);
			break;
		}

	}

	// Shows the dialog offering camera, gallery or default background
	static void showBackgroundDialog(BackgroundListActivity activity, String name) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getResources().getString(R.string.change_weather_background) + name);
		// The three option rows come from the inflated view, and each row's listener receives the
		// dialog itself along with the activity.
		View view = activity.getLayoutInflater().inflate(R.layout.custom_dailog, null);
		LinearLayout takePictureLayout = (LinearLayout) view.findViewById(R.id.take_a_picture);
		LinearLayout selectPhotoLayout = (LinearLayout) view.findViewById(R.id.select_a_photo);
		LinearLayout restoreLayout = (LinearLayout) view.findViewById(R.id.restore_defaults);
		builder.setView(view);
		builder.setNegativeButton(activity.getResources().getString(R.string.dialog_cancel),
				new DialogCancelListener(activity));
		AlertDialog dialog = builder.create();
		dialog.show();
		takePictureLayout.setOnClickListener(new TakePictureClickListener(activity, name, dialog));
		selectPhotoLayout.setOnClickListener(new SelectPhotoClickListener(activity, dialog));
		restoreLayout.setOnClickListener(new RestoreDefaultsClickListener(activity, dialog));
	}

	/**
	 * Reads through BackgroundManager's static getters; an index outside 0 to 11 returns the empty
	 * string.
	 */
	static String getBackgroundPath(BackgroundListActivity activity, int menuIndex) {
		String path = "";
		switch (menuIndex) {
		case 0:
			path = BackgroundManager.getSunnyDayPath();
			break;

		case 1:
			path = BackgroundManager.getSunnyNightPath();
			break;

		case 2:
			path = BackgroundManager.getCloudyDayPath();
			break;

		case 3:
			path = BackgroundManager.getCloudyNightPath();
			break;

		case 4:
			path = BackgroundManager.getSnowDayPath();
			break;

		case 5:
			path = BackgroundManager.getSnowNightPath();
			break;

		case 6:
			path = BackgroundManager.getIceRainPath();
			break;

		case 7:
			path = BackgroundManager.getCloudySkyPath();
			break;

		case 8:
			path = BackgroundManager.getFoggyDayPath();
			break;

		case 9:
			path = BackgroundManager.getRainDayPath();
			break;

		case 10:
			path = BackgroundManager.getThunderShowerPath();
			break;

		case 11:
			path = BackgroundManager.getNoDataPath();
			break;
		}
		return path;
	}

	static void pickPhoto(BackgroundListActivity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// Request code 1 selects the gallery branch of onActivityResult.
		activity.startActivityForResult(intent, 1);
	}

	static void takePicture(BackgroundListActivity activity, String name) {
		// For example, the name "Snow" gives <storage root>/weather_camera/Snow.jpg, so each name
		// reuses one file; the folder itself is made in onCreate.
		activity.cameraPath = StorageUtil.getStorageRoot() + "/weather_camera/" + name + ".jpg";
		activity.cameraFile = new File(activity.cameraPath);
		if (!activity.cameraFile.exists()) {
			try {
				// A failure to create the file is only logged; the camera is still launched with
				// this file as its output.
				activity.cameraFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
		// Request code 0 selects the camera branch of onActivityResult.
		activity.startActivityForResult(intent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				// Uses the stored field because the camera result carries no path; after
				// recreation the field is restored from the saved state.
				String path = cameraPath;
				setBackground(currentIndex, path);
				// A new photo reuses the file, so its cached tile is dropped before the edited cell
				// reloads.
				ImageLoader.getInstance().memoryCache.remove(path);
				// Only the edited cell is reloaded, not the whole grid.
				adapter.loadImage(gridView, currentIndex);
			}
			break;
		case 1:
			if (resultCode == RESULT_OK) {
				Uri originalUri = data.getData();
				if (originalUri != null) {
					// The DATA column gives a file path, the same form of value that the camera
					// branch stores.
					String[] proj = new String[] { MediaStore.Images.Media.DATA };
					ContentResolver resolver = getContentResolver();
					Cursor cursor = resolver.query(originalUri, proj, null,
							null, null);
					// No cursor, no row or no DATA value leaves the background as it was.
					String path = null;
					if (cursor != null) {
						if (cursor.moveToFirst() && cursor.getColumnIndex(proj[0]) >= 0)
							path = cursor.getString(cursor
									.getColumnIndex(proj[0]));
						cursor.close();
					}

					if (path != null) {
						setBackground(currentIndex, path);
						adapter.loadImage(gridView, currentIndex);
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A screen made anew while the camera was open gets back the slot and file it asked for.
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt("currentIndex");
			cameraPath = savedInstanceState.getString("cameraPath");
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.background_list_activity);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		
		cacheDir = StorageUtil.getStorageRoot() + "/weather_camera";
		File file = new File(cacheDir);
		// The folder must exist before takePicture creates its file inside it.
		if (!file.exists()) file.mkdirs();
		// Created before the grid's listeners are attached, since setBackground writes through it.
		backgroundManager = new BackgroundManager(this);
		gridView = (GridView) findViewById(R.id.background_lis_gridView);
		backImage = (ImageView) findViewById(R.id.background_list_backImage);
		adapter = new WeatherRegimeAdapter(backgroundResIds, this, screenHeight,
				screenWidth);
		gridView.setAdapter(adapter);
		backImage.setOnClickListener(new BackClickListener(this));
		gridView.setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the slot and camera path so that a result arriving after recreation still lands in
		// the right slot and file.
		outState.putInt("currentIndex", currentIndex);
		outState.putString("cameraPath", cameraPath);
	}

}
