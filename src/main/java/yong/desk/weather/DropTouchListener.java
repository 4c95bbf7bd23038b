package yong.desk.weather;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener on the DropLayout's ScrollView. A pull down while the content is scrolled to the
 * top moves the header with the finger: state 1 (pull) until the pull passes the header height,
 * then 0 (release to refresh). Releasing in state 0 starts the refresh (state 2); releasing in
 * state 1, or a cancel (the pager took the gesture), hides the header again (state 3).
 */
final class DropTouchListener implements View.OnTouchListener {

	final DropLayout layout;
	private boolean tracking;
	private int startY;

	DropTouchListener(DropLayout layout) {
		this.layout = layout;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			tracking = layout.scrollView.getScrollY() == 0;
			// Screen coordinates: the ScrollView itself moves down as the header grows.
			startY = (int) event.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
			int y = (int) event.getRawY();
			// The pull starts where the content reaches the top.
			if (!tracking && layout.scrollView.getScrollY() == 0) {
				tracking = true;
				startY = y;
			}
			if (!tracking || layout.state == 2) {
				break;
			}
			int offset = y - startY;
			int state;
			if (offset <= 0) {
				state = 3;
			} else if (offset < layout.headerHeight) {
				state = 1;
			} else {
				state = 0;
			}
			if (state != layout.state) {
				// Back from release to pull: the arrow turns down again.
				if (layout.state == 0 && state == 1) {
					layout.arrowFlipped = true;
				}
				layout.state = state;
				layout.updateHeader();
			}
			if (state != 3) {
				layout.headerLayout.setPadding(0, offset - layout.headerHeight, 0, 0);
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			if (layout.state == 0 && event.getAction() == MotionEvent.ACTION_UP) {
				layout.state = 2;
				layout.updateHeader();
				DropLayout.startRefresh(layout);
			} else if (layout.state == 0 || layout.state == 1) {
				layout.state = 3;
				layout.updateHeader();
			}
			break;
		}
		return false;
	}
}
