/*
 * Plots highs and lows on one shared scale. onDraw finds the minimum and maximum over both arrays
 * together, and drawLine places n points, each centred in a column of width/n, joined by straight
 * segments. Nothing is drawn until setTemperatures supplies the arrays.
 */
package yong.desk.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.weather.util.DensityUtils;

/**
 * The five days' highs and lows as two lines of points, the highest value at the top.
 */
public class ChartView extends View {

	private int[] highs;
	private int[] lows;
	private Paint highPaint;
	private Paint lowPaint;

	public ChartView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		highPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		highPaint.setColor(0xFFFF9933);
		highPaint.setStrokeWidth(DensityUtils.dpToPx(context, 2.0f));
		// Copies highPaint, so the low line shares anti-aliasing and the 2 dp stroke but gets its
		// own colour.
		lowPaint = new Paint(highPaint);
		lowPaint.setColor(0xFF66CCFF);
	}

	public final void setTemperatures(int[] highs, int[] lows) {
		this.highs = highs;
		this.lows = lows;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// lows is read at every index of highs, so it needs at least as many entries.
		if (highs == null) {
			return;
		}
		int max = Integer.MIN_VALUE;
		int min = Integer.MAX_VALUE;
		for (int i = 0; i < highs.length; i++) {
			max = Math.max(max, Math.max(highs[i], lows[i]));
			min = Math.min(min, Math.min(highs[i], lows[i]));
		}
		drawLine(canvas, highs, min, max, highPaint);
		drawLine(canvas, lows, min, max, lowPaint);
	}

	private void drawLine(Canvas canvas, int[] temperatures, int min, int max, Paint paint) {
		float radius = DensityUtils.dpToPx(getContext(), 3.0f);
		float step = (float) getWidth() / temperatures.length;
		// Leaves two radii at the top and bottom so the dots stay whole; with a 100 px view and a
		// 6 px radius, y runs from 12 to 88.
		float height = getHeight() - 4 * radius;
		float lastX = 0;
		float lastY = 0;
		for (int i = 0; i < temperatures.length; i++) {
			float x = step * i + step / 2;
			// Equal max and min would divide by zero, so a flat series sits at mid-height. With
			// max 30 and min 10, a value of 20 lands at 12 + 76/2 = 50.
			float y = 2 * radius + (max == min ? height / 2 : height * (max - temperatures[i]) / (max - min));
			canvas.drawCircle(x, y, radius, paint);
			if (i > 0) {
				canvas.drawLine(lastX, lastY, x, y, paint);
			}
			lastX = x;
			lastY = y;
		}
	}
}
