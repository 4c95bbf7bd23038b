package yong.desk.weather;

import android.app.AlertDialog;
import android.view.View;

/**
 * "Restore defaults" in the background dialog: clears the edited slot's custom image, so the
 * bundled one shows again.
 */
final class RestoreDefaultsClickListener implements View.OnClickListener {
	final BackgroundListActivity activity;
	final AlertDialog dialog;

	RestoreDefaultsClickListener(BackgroundListActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
		this.activity.setBackground(this.activity.currentIndex, "");
		this.activity.adapter.loadImage(this.activity.gridView, this.activity.currentIndex);
	}
}
