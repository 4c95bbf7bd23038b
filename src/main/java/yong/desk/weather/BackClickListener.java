/*
 * Closes the background list when its back button is tapped, by finishing the activity given at
 * construction.
 */
package yong.desk.weather;

import android.view.View;

/**
 * Back button of the background list.
 */
final class BackClickListener implements View.OnClickListener {
	final BackgroundListActivity activity;

	BackClickListener(BackgroundListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
