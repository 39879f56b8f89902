/*
 * Paint-settings listener that acts only on size changes, applying the new size as the eraser size
 * of the activity's sketch paint view; color and alpha callbacks do nothing.
 */
package com.vallevel.activity;

import com.vallevel.paint.ColorPickerDialog;

class EraserSizeListener
    implements ColorPickerDialog.PaintSettingsListener
{

    final SessionContentV3Activity activity;

    EraserSizeListener(SessionContentV3Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {

    }

    @Override
    public void onAlphaChanged(int alpha) {

    }

    @Override
    public void onSizeChanged(int size) {

        activity.mPVPaintSketch.setEraserSize(size);
    }
}
