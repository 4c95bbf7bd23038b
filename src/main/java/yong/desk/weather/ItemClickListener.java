package yong.desk.weather;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a background in the grid: that slot becomes the one edited, and the dialog opens.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	final BackgroundListActivity activity;

	ItemClickListener(BackgroundListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		this.activity.currentIndex = position;
		BackgroundListActivity.showBackgroundDialog(this.activity,
				this.activity.adapter.getRegimeName(position));
	}
}
