package com.vallevel.paint;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of the saved stroke list.
 */
class StrokeListToken extends TypeToken<List<Stroke.StrokeRecord>> {
	/**
	 * The subclass fixes List<Stroke.StrokeRecord> as the type argument, so Gson can read the
	 * element type at runtime.
	 */
	final EQ_PaintView view;

	StrokeListToken(EQ_PaintView view) {
		this.view = view;
	}
}
