package com.vallevel.paint;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Stroke that clears the pixels it covers to transparent, so the content under the paint layer
 * shows again.
 */
public class EraserStroke extends Stroke {

	public EraserStroke(float x, float y, Paint paint) {
		super(1, x, y, paint);
		// This runs after super, so the record keeps the colour the paint had before it was
		// cleared.
		paint.setColor(Color.TRANSPARENT);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}
}
