package yong.desk.weather;

/**
 * Pull-to-refresh hooks of a DropLayout. onRefreshStart runs off the UI thread, onRefreshEnd on it.
 */
public interface DropListener {

	void onRefreshStart();

	void onRefreshEnd();
}
