/*
 * Marks a workspace page as syncing: for each message, the child at index message.what gets the
 * synchronization string in its publish-time text, so what must be a valid child index.
 */
package yong.desk.weather.view;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import weather.fireee.weatherforecast.R;

final class WorkspaceSyncHandler extends Handler {

	final WeatherWorkspace workspace;

	WorkspaceSyncHandler(WeatherWorkspace workspace) {		
		this.workspace = workspace;
	}

	@Override
	public final void handleMessage(Message message) {
		((TextView) workspace.
				getChildAt(message.what).findViewById(R.id.cityview_public_time))
				.setText(R.string.synchronization);
		super.handleMessage(message);
	}

}
