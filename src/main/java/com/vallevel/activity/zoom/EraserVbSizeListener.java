/*
 * Sets the sketch paint view's eraser size from the paint settings dialog. Color and alpha
 * callbacks are left empty, so only size matters.
 */
package com.vallevel.activity.zoom;

class EraserVbSizeListener implements com.vallevel.paint.ColorPickerDialog.PaintSettingsListener {
    final SessionContentV3Activity activity;

    EraserVbSizeListener(SessionContentV3Activity activity) { this.activity = activity; }
    @Override
    public void onSizeChanged(int size) {
        activity.sketchPaintView.setEraserSize(size);
    }

    @Override
    public void onColorChanged(int color) {}

    @Override
    public void onAlphaChanged(int alpha) {}
}
