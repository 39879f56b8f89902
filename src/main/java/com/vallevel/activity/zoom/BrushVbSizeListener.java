/*
 * Applies brush size and color chosen in the paint settings dialog straight to the activity's
 * sketchPaintView, while alpha changes are accepted and dropped.
 */
package com.vallevel.activity.zoom;

class BrushVbSizeListener implements com.vallevel.paint.ColorPickerDialog.PaintSettingsListener {
    final SessionContentV3Activity activity;

    BrushVbSizeListener(SessionContentV3Activity activity) { this.activity = activity; }
    @Override
    public void onSizeChanged(int size) { this.activity.sketchPaintView.setSize(size); }
    @Override
    public void onColorChanged(int color) { this.activity.sketchPaintView.setColor(color); }
    @Override
    public void onAlphaChanged(int alpha) {}
}
