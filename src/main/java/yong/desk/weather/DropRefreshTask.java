package yong.desk.weather;

import android.os.AsyncTask;

/**
 * Runs the layout's listener: the fetch in the background, then the result on the UI thread, and
 * hides the header again.
 */
final class DropRefreshTask extends AsyncTask<Void, Void, Void> {

	final DropLayout layout;

	DropRefreshTask(DropLayout layout) {
		this.layout = layout;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		layout.listener.onRefreshStart();
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		layout.listener.onRefreshEnd();
		layout.reset();
	}
}
