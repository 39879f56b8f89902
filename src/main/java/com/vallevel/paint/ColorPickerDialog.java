package com.vallevel.paint;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Pen or eraser settings: a colour wheel (only when showColors is set), a size bar with its
 * label, and a preview strip as high as the size in the chosen colour. Changes go to the listener
 * as they are made.
 */
public class ColorPickerDialog extends Dialog {

	/**
	 * Receives the settings chosen in the dialog.
	 */
	public interface PaintSettingsListener {
		void onColorChanged(int color);

		void onAlphaChanged(int alpha);

		void onSizeChanged(int size);
	}

	/**
	 * Events of the colour wheel: the colour under the finger, the colour where the finger was
	 * lifted, and the colour picked by tapping the centre.
	 */
	interface ColorListener {
		void onBackgroundColor(int color);

		void onPreviewColor(int color);

		void onSelectColor(int color);
	}

	/**
	 * Upper end of the size bar, so sizes run from 0 to 60.
	 */
	static final int MAX_SIZE = 60;

	final PaintSettingsListener listener;
	View previewView;
	TextView sizeLabel;

	public ColorPickerDialog(Context context, PaintSettingsListener listener, int color, int size, String title, boolean showColors) {
		super(context);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		int padding = dp(context, 16);
		root.setPadding(padding, padding, padding, padding);
		root.setBackgroundColor(Color.LTGRAY);

		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		if (showColors) {
			ColorWheel wheel = new ColorWheel(context, color, new DialogColorListener(this));
			int wheelSize = dp(context, 200);
			LinearLayout.LayoutParams wheelParams = new LinearLayout.LayoutParams(wheelSize, wheelSize);
			wheelParams.topMargin = padding;
			root.addView(wheel, wheelParams);
		}

		LinearLayout sizeRow = new LinearLayout(context);
		sizeRow.setOrientation(LinearLayout.HORIZONTAL);
		sizeRow.setGravity(Gravity.CENTER_VERTICAL);
		SeekBar sizeBar = new SeekBar(context);
		sizeBar.setMax(MAX_SIZE);
		// The progress is set before the listener is attached, so the initial size is not
		// reported.
		sizeBar.setProgress(size);
		sizeRow.addView(sizeBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		sizeLabel = new TextView(context);
		sizeLabel.setTextColor(Color.BLACK);
		sizeLabel.setText(String.valueOf(size));
		sizeRow.addView(sizeLabel, new LinearLayout.LayoutParams(dp(context, 40), ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rowParams.topMargin = padding;
		root.addView(sizeRow, rowParams);

		previewView = new View(context);
		previewView.setBackgroundColor(color);
		// The preview height is the size in raw pixels, not dp.
		LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
		previewParams.topMargin = padding;
		root.addView(previewView, previewParams);

		// Added after the preview exists, because the listener resizes it.
		sizeBar.setOnSeekBarChangeListener(new SizeSeekBarListener(this, listener));

		setContentView(root);
	}

	static int dp(Context context, float value) {
		// Converts dp to pixels and truncates the result.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	/**
	 * Hue ring with the current colour in the centre. Dragging on the ring reports the colour
	 * under the finger as a background colour and, when lifted, as a preview colour; tapping the
	 * centre selects the current colour.
	 */
	static class ColorWheel extends View {
		/**
		 * The first and last stops are both red, so the ring closes without a seam. colorAtAngle
		 * relies on these seven stops being evenly spaced.
		 */
		private static final int[] HUES = new int[] { Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED };

		private final Paint ringPaint;
		private final Paint centerPaint;
		private final ColorListener colorListener;
		private boolean trackingCenter;

		ColorWheel(Context context, int color, ColorListener colorListener) {
			super(context);
			this.colorListener = colorListener;
			ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			ringPaint.setStyle(Paint.Style.STROKE);
			centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			centerPaint.setColor(color);
		}

		private float radius() {
			return Math.min(getWidth(), getHeight()) / 2f;
		}

		private float ringWidth() {
			return radius() / 3;
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			// The gradient is centred at 0,0 because onDraw translates to the view centre before
			// drawing.
			ringPaint.setShader(new SweepGradient(0, 0, HUES, null));
			ringPaint.setStrokeWidth(ringWidth());
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// A stroke is centred on its circle, so this radius keeps the ring inside the view.
			// For a 200 px view: radius 100, ring width about 33.3, and the ring spans 66.7 to
			// 100.
			float r = radius() - ringWidth() / 2;
			canvas.translate(getWidth() / 2f, getHeight() / 2f);
			canvas.drawCircle(0, 0, r, ringPaint);
			// The centre disc has radius radius - 1.5 ring widths, which is 50 for a 200 px view.
			// This leaves a gap between the disc and the ring.
			canvas.drawCircle(0, 0, radius() - ringWidth() - ringWidth() / 2, centerPaint);
		}

		/**
		 * Colour of the ring at the given angle, in radians from -PI to PI.
		 */
		static int colorAtAngle(double angle) {
			// Maps -PI..PI onto 0..1, with negative angles wrapped by adding 1. For example, -PI/2
			// gives -0.25, which becomes 0.75.
			float unit = (float) (angle / (2 * Math.PI));
			if (unit < 0) {
				unit += 1;
			}
			// p is the position across the six segments. For unit 0.75, p is 4.5: half way from
			// GREEN (index 4) to YELLOW (index 5).
			float p = unit * (HUES.length - 1);
			int i = (int) p;
			// Unit 1 (angle PI) gives i = 6. That returns the last stop, because HUES[i + 1] would
			// be out of range.
			if (i >= HUES.length - 1) {
				return HUES[HUES.length - 1];
			}
			p -= i;
			int c0 = HUES[i];
			int c1 = HUES[i + 1];
			return Color.argb(mix(Color.alpha(c0), Color.alpha(c1), p), mix(Color.red(c0), Color.red(c1), p),
					mix(Color.green(c0), Color.green(c1), p), mix(Color.blue(c0), Color.blue(c1), p));
		}

		private static int mix(int s, int d, float p) {
			// Linear step from s to d, rounded to the nearest channel value.
			return s + Math.round(p * (d - s));
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX() - getWidth() / 2f;
			float y = event.getY() - getHeight() / 2f;
			// The centre zone takes everything inside the ring's inner edge, gap included. For a
			// 200 px view that is a radius of 66.7.
			boolean inCenter = Math.sqrt(x * x + y * y) <= radius() - ringWidth();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Where the finger goes down decides the whole gesture. A drag that starts in the
				// centre never picks from the ring.
				trackingCenter = inCenter;
				if (!inCenter) {
					pick(x, y);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (!trackingCenter) {
					pick(x, y);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (trackingCenter) {
					// The colour is selected only if the finger is lifted still inside the centre;
					// sliding out cancels.
					if (inCenter) {
						colorListener.onSelectColor(centerPaint.getColor());
					}
				} else {
					pick(x, y);
					// pick runs first, so the preview reports the colour at the lift point.
					colorListener.onPreviewColor(centerPaint.getColor());
				}
				break;
			default:
				break;
			}
			// Every event is consumed, so MOVE and UP keep coming to this view.
			return true;
		}

		private void pick(float x, float y) {
			centerPaint.setColor(colorAtAngle(Math.atan2(y, x)));
			colorListener.onBackgroundColor(centerPaint.getColor());
			invalidate();
		}
	}
}
