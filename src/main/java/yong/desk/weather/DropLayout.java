/*
 * Wraps a ScrollView in a pull-to-refresh frame: a header with an arrow, progress bar, hint and
 * last-updated text sits above the scroll view. The header is hidden by a negative top padding
 * equal to its measured height. Children declared in XML are redirected into a vertical layout
 * inside the scroll view. The state field drives updateHeader, which shows, hides and animates the
 * header parts. Touches go to a DropTouchListener, startRefresh runs a DropRefreshTask, and reset
 * returns to the done state and hides the header again.
 */
package yong.desk.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import weather.fireee.weatherforecast.R;

public class DropLayout extends LinearLayout {
	
	private ProgressBar progressBar;
	private ImageView arrowImage;
	private TextView tipsText;
	private TextView lastUpdatedText;
	int headerHeight;
	/**
	 * Current top padding of the header: minus headerHeight while hidden, 0 while refreshing.
	 */
	int headerOffset;
	LinearLayout headerLayout;
	ScrollView scrollView;
	private RotateAnimation flipUp;
	private RotateAnimation flipDown;
	DropListener listener;
	int state = 3; //0 release to refresh, 1 pull to refresh, 2 refreshing, 3 done
	private LayoutInflater inflater;
	private LinearLayout contentLayout;
	/**
	 * Tells state 1 whether the arrow has to be rotated back down.
	 */
	boolean arrowFlipped;
	
	public DropLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		scrollView = new ScrollView(context);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		scrollView.setLayoutParams(params);
		contentLayout = new LinearLayout(context);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentLayout.setLayoutParams(params);
		contentLayout.setOrientation(VERTICAL);
		scrollView.addView(contentLayout);
		headerLayout = (LinearLayout) inflater.inflate(R.layout.drag_drop_header, null);
		
		View view = headerLayout;
		// The header is measured by hand here because it has not been laid out yet, and its height
		// is needed to hide it.
		ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int lpHeight = lp.height;
        int childHeightSpec;
        // A set height in the params is used exactly; otherwise the height is unspecified, so the
        // header reports its natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(childWidthSpec, childHeightSpec);
		
		headerHeight = headerLayout.getMeasuredHeight();
		// For example, a 60-pixel header gets a top padding of -60, which pushes it fully above
		// the view.
		headerOffset = -1 * headerHeight;
		headerLayout.setPadding(0, headerOffset, 0, 0);
		headerLayout.invalidate();
		// The explicit indexes 0 and 1 skip the XML redirect in addView, so the header and scroll
		// view stay direct children.
		addView(headerLayout, 0);
		addView(scrollView, 1);
		// These lookups work only after the header has been added as a child.
		progressBar = (ProgressBar) findViewById(R.id.head_progressBar);
		arrowImage = (ImageView) findViewById(R.id.head_arrowImageView);
		arrowImage.setMinimumHeight(50);
		arrowImage.setMinimumWidth(50);
		tipsText = (TextView) findViewById(R.id.head_tipsTextView);
		lastUpdatedText = (TextView) findViewById(R.id.head_lastUpdatedTextView);
		// Both rotations turn the arrow about its centre over 200 ms, and fill-after keeps the
		// final angle once each one ends.
		flipUp = new RotateAnimation(0.0f, -180, Animation.RELATIVE_TO_SELF, 0.5f,
		           Animation.RELATIVE_TO_SELF, 0.5f);
		flipUp.setInterpolator(new LinearInterpolator());
		flipUp.setDuration(200);
		flipUp.setFillAfter(true);
		flipDown = new RotateAnimation(-180, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
		           Animation.RELATIVE_TO_SELF, 0.5f);
		flipDown.setInterpolator(new LinearInterpolator());
		flipDown.setDuration(200);
		flipDown.setFillAfter(true);
		scrollView.setOnTouchListener(new DropTouchListener(this));
	}
	
	final void updateHeader() {
		switch (state) {
		
		case 1 :
			if (arrowFlipped) {
				arrowFlipped = false;
				arrowImage.startAnimation(flipDown);
				tipsText.setText(getResources().getString(R.string.pull_down_to_refresh));
			}
			tipsText.setText(getResources().getString(R.string.pull_down_to_refresh));
			return;
			
		case 0 :
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdatedText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUp);
			tipsText.setText(getResources().getString(R.string.loosen_the_refresh));
			return;
			
		case 2 :
			// Zero padding reveals the whole header for as long as the refresh lasts.
			headerOffset = 0;
			headerLayout.setPadding(0, headerOffset, 0, 0);
			headerLayout.invalidate();
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			tipsText.setText(getResources().getString(R.string.refreshing));
			lastUpdatedText.setVisibility(View.VISIBLE);
			return;

		case 3 :
			break;

		default :
			return;
		}
		
		// Only state 3 reaches here, and it hides the header again; any value outside 0 to 3 has
		// already returned above with no change.
		headerOffset = -1 * headerHeight;
		headerLayout.setPadding(0, headerOffset, 0, 0);
		headerLayout.invalidate();
		progressBar.setVisibility(View.GONE);
		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.VISIBLE);
		tipsText.setText(getResources().getString(R.string.pull_down_to_refresh));
		lastUpdatedText.setVisibility(View.VISIBLE);
	}

	static void startRefresh(DropLayout layout) {
		new DropRefreshTask(layout).execute();
	}
	
	public final void reset() {
		// The done state hides the header and shows the idle arrow and hint.
		state = 3;
		updateHeader();
	}
	
	public final void setLastUpdated(String text) {
		lastUpdatedText.setText(text);
	}

	public final void setRefreshListener(DropListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void addView(View child, int index,
			ViewGroup.LayoutParams layoutParams) {
		// index -1 means a child declared in XML; it goes into the scrolling content
		if (index == -1) {
			contentLayout.addView(child, layoutParams);
			return;
		}
		super.addView(child, index, layoutParams);
	}
}
