package yong.desk.weather;

import android.app.AlertDialog;
import android.view.View;

/**
 * "Take a picture" in the background dialog: opens the camera for the named background.
 */
final class TakePictureClickListener implements View.OnClickListener {
	final BackgroundListActivity activity;
	final String name;
	final AlertDialog dialog;

	TakePictureClickListener(BackgroundListActivity activity, String name, AlertDialog dialog) {
		this.activity = activity;
		this.name = name;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
		BackgroundListActivity.takePicture(this.activity, this.name);
	}
}
