/*
 * Shows a grid of weather background images, one per entry of the icons array, each captioned from
 * the weatherRegime string array. For each position it asks BackgroundManager for a key. An empty
 * key, or one that StorageUtil reports as missing, falls back to the bundled resource, which is
 * passed to ImageLoader as its id in text with mode 1. An existing key is loaded with mode 2.
 * getView does this on each bind, and loadImage repeats it for one cell already on screen.
 */
package yong.desk.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.weather.util.BackgroundManager;
import com.weather.util.ImageLoader;
import com.weather.util.StorageUtil;

import weather.fireee.weatherforecast.R;

/**
 * 天气背景图的适配器
 * 
 */
public final class WeatherRegimeAdapter extends BaseAdapter {
	private Context context;
	private int[] icons;//默认背景图资源
	private BackgroundManager iconHelper;//背景图key的帮助类
	private int itemHeight;
	private int itemWidth;
	private LayoutInflater inflater;//加载器
	private String[] regimeNames;//天气类型名

	public WeatherRegimeAdapter(int[] icons, Context context, int height,
			int width) {
		this.icons = icons;
		this.context = context;
		// Three cells per column and per row. For example, height 960 gives (960 - 60) / 3 = 300,
		// and width 540 gives (540 - 20) / 3 = 173 with integer division.
		this.itemHeight = ((height - 60) / 3);
		this.itemWidth = ((width - 20) / 3);
		this.inflater = LayoutInflater.from(context);
		this.regimeNames = context.getResources().getStringArray(R.array.weatherRegime);
		this.iconHelper = new BackgroundManager(context);
	}

	/**
	 * 根据位置获取背景图的key
	 */
	private String getIconKey(int position) {
		String resultKey = "";
		// Only positions 0 to 11 have keys; any other position yields the empty string, which
		// selects the bundled icon.
		switch (position) {
		default:
			break;
		case 0:
			resultKey = this.iconHelper.getRegimeKey0();
			break;
		case 1:
			resultKey = this.iconHelper.getRegimeKey1();
			break;
		case 2:
			resultKey = this.iconHelper.getRegimeKey2();
			break;
		case 3:
			resultKey = this.iconHelper.getRegimeKey3();
			break;
		case 4:
			resultKey = this.iconHelper.getRegimeKey4();
			break;
		case 5:
			resultKey = this.iconHelper.getRegimeKey5();
			break;
		case 6:
			resultKey = this.iconHelper.getRegimeKey6();
			break;
		case 7:
			resultKey = this.iconHelper.getRegimeKey7();
			break;
		case 8:
			resultKey = this.iconHelper.getRegimeKey8();
			break;
		case 9:
			resultKey = this.iconHelper.getRegimeKey9();
			break;
		case 10:
			resultKey = this.iconHelper.getRegimeKey10();
			break;
		case 11:
			resultKey = this.iconHelper.getRegimeKey11();
		}
		return resultKey;
	}

	public final String getRegimeName(int position) {
		// The names array needs at least as many entries as icons, because both are indexed by the
		// same position.
		return this.regimeNames[position];
	}

	/**
	 * 加载URL
	 */
	public final void loadImage(GridView gridview, int position) {
		// Only positions from the first to the last visible one have a child view. getChildAt
		// takes the offset from the first visible position; for example, position 7 with first
		// visible 3 is child 4.
		if ((position >= gridview.getFirstVisiblePosition())
				&& (position <= gridview.getLastVisiblePosition())) {// 可见item加载
			ImageView imgView = (ImageView) gridview.getChildAt(position
					- gridview.getFirstVisiblePosition()).findViewById(
					R.id.gridview_lsit_item_imageView);

			if (getIconKey(position).equals("")) {
				ImageLoader.getInstance().displayImage(
						Integer.toString(this.icons[position]), imgView,
						this.itemHeight, this.itemWidth, 1);
			} else if (StorageUtil.exists(getIconKey(position)) == true) {
				ImageLoader.getInstance().displayImage(getIconKey(position),
						imgView, this.itemHeight, this.itemWidth, 2);
			} else {
				ImageLoader.getInstance().displayImage(
						Integer.toString(this.icons[position]), imgView,
						this.itemHeight, this.itemWidth, 1);
			}
		}
	}

	public final int getCount() {
		return this.icons.length;
	}

	public final Object getItem(int position) {
		return Integer.valueOf(this.icons[position]);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		WeatherRegimeViewHolder holder;

		if(convertView == null){
			holder = new WeatherRegimeViewHolder(this);
			convertView = inflater
					.inflate(R.layout.gridview_list_background_item, null);
			holder.name = ((TextView) convertView
					.findViewById(R.id.gridview_lsit_item_textView));
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.gridview_lsit_item_imageView));
			
			//控制图片的显示大小
			ViewGroup.LayoutParams linearParams = holder.icon
					.getLayoutParams();
			linearParams.height = this.itemHeight;
			linearParams.width = this.itemWidth;
			holder.icon.setLayoutParams(linearParams);
			
			convertView.setTag(holder);
		}else{
			holder = (WeatherRegimeViewHolder) convertView.getTag();
		}
		
		// The image is chosen again on every bind because a recycled view still holds the image of
		// the position it showed before.
		if (getIconKey(position).equals("")) {
			ImageLoader.getInstance().displayImage(
					Integer.toString(this.icons[position]), holder.icon,
					this.itemHeight, this.itemWidth, 1);
		} else if (StorageUtil.exists(getIconKey(position)) == true) {
			ImageLoader.getInstance().displayImage(getIconKey(position), holder.icon,
					this.itemHeight, this.itemWidth, 2);
		} else {
			ImageLoader.getInstance().displayImage(
					Integer.toString(this.icons[position]), holder.icon,
					this.itemHeight, this.itemWidth, 1);// 解析icon资源
		}
		holder.name.setText(this.regimeNames[position]);//设置背景名称

		return convertView;
	}
}
