/*
 * Dismisses the background dialog first, then has BackgroundListActivity.pickPhoto open the
 * gallery for the activity the listener was built with.
 */
package yong.desk.weather;

import android.app.AlertDialog;
import android.view.View;

/**
 * "Select a photo" in the background dialog: opens the gallery.
 */
final class SelectPhotoClickListener implements View.OnClickListener {
	final BackgroundListActivity activity;
	final AlertDialog dialog;

	SelectPhotoClickListener(BackgroundListActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
		BackgroundListActivity.pickPhoto(this.activity);
	}
}
