/*
 * Applies the eraser size chosen in the paint settings dialog to the main paint view only. Color
 * and alpha callbacks do nothing.
 */
package com.vallevel.activity.zoom;

class EraserKbListener implements com.vallevel.paint.ColorPickerDialog.PaintSettingsListener {
    final SessionContentV3Activity activity;

    EraserKbListener(SessionContentV3Activity activity) { this.activity = activity; }
    @Override
    public void onSizeChanged(int size) {
        activity.mainPaintView.setEraserSize(size);
    }

    @Override
    public void onColorChanged(int color) {}

    @Override
    public void onAlphaChanged(int alpha) {}
}
