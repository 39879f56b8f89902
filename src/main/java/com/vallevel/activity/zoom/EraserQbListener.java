/*
 * Sends the eraser size chosen in the paint settings dialog to the sub paint view alone. Color and
 * alpha events are ignored.
 */
package com.vallevel.activity.zoom;

class EraserQbListener implements com.vallevel.paint.ColorPickerDialog.PaintSettingsListener {
    final SessionContentV3Activity activity;

    EraserQbListener(SessionContentV3Activity activity) { this.activity = activity; }
    @Override
    public void onSizeChanged(int size) {
        activity.subPaintView.setEraserSize(size);
    }

    @Override
    public void onColorChanged(int color) {}

    @Override
    public void onAlphaChanged(int alpha) {}
}
