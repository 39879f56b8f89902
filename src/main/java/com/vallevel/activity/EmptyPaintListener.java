/*
 * Applies pen settings chosen in a color picker dialog to the activity's paint view. Size and
 * color changes each set the new value on the view and then call setPen.
 */
package com.vallevel.activity;

import com.vallevel.paint.ColorPickerDialog;

class EmptyPaintListener implements ColorPickerDialog.PaintSettingsListener {
    final EmptyActivity activity;

    EmptyPaintListener(EmptyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int size) {
        this.activity.paintView.setSize(size);
        this.activity.paintView.setPen();
    }

    @Override
    public void onColorChanged(int color) {
        this.activity.paintView.setColor(color);
        this.activity.paintView.setPen();
    }

    /**
     * Alpha changes are ignored.
     */
    @Override
    public void onAlphaChanged(int alpha) {
    }
}
