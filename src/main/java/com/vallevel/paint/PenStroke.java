package com.vallevel.paint;

import android.graphics.Paint;

/**
 * Stroke drawn in the paint's colour.
 */
public class PenStroke extends Stroke {

	public PenStroke(float x, float y, Paint paint) {
		// Type 0 is the value EQ_PaintView reads back as a pen stroke.
		super(0, x, y, paint);
	}
}
