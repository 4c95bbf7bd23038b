/*
 * Applies a finished city update to the workspace page at index message.what, which also serves as
 * the city index. A null feels-like value is taken as a failed fetch: the page shows a
 * network-failure text, a toast appears and nothing is rebound. Otherwise the page is rebound
 * through the workspace, and a notification is posted when enabled.
 */
package yong.desk.weather.view;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.weather.util.RefreshScheduler;
import com.weather.util.WeatherManager;

import weather.fireee.weatherforecast.R;

final class WorkspaceUpdateHandler extends Handler
{
  final WeatherWorkspace workspace;

  WorkspaceUpdateHandler(WeatherWorkspace workspace)
  {
    this.workspace = workspace;
  }

  @Override
  public final void handleMessage(Message message)
  {
    WeatherManager.getInstance(this.workspace.context);
    if (WeatherManager.getCity(message.what).getFeelsLike() == null)
    {
      ((TextView)this.workspace.getChildAt(message.what).findViewById(R.id.cityview_public_time)).setText(R.string.network_connection_fails);
      Toast.makeText(this.workspace.context, R.string.network_connection_fails_tips, Toast.LENGTH_LONG).show();
      return;
    }

    WeatherManager.getInstance(this.workspace.context);
    this.workspace.bindWeather(WeatherManager.getCity(message.what), this.workspace.getChildAt(message.what));
    new RefreshScheduler(this.workspace.context);
    if (RefreshScheduler.isNotificationEnabled())
      WeatherManager.getInstance(this.workspace.context).showNotification();

    super.handleMessage(message);
  }
}
