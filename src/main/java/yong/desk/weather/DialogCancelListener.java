/*
 * Dismisses the background dialog when Cancel is tapped; the activity passed in is neither kept
 * nor used.
 */
package yong.desk.weather;

import android.content.DialogInterface;

/**
 * Cancel button of the background dialog.
 */
final class DialogCancelListener implements DialogInterface.OnClickListener {
	DialogCancelListener(BackgroundListActivity activity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
