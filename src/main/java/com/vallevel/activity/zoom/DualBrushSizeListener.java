/*
 * Mirrors paint settings dialog changes onto both the main and the sub paint view, so their
 * brushes stay identical. Alpha changes are ignored.
 */
package com.vallevel.activity.zoom;

class DualBrushSizeListener implements com.vallevel.paint.ColorPickerDialog.PaintSettingsListener {
    final SessionContentV3Activity activity;

    DualBrushSizeListener(SessionContentV3Activity activity) { this.activity = activity; }
    @Override
    public void onSizeChanged(int size) {
        // Both views receive the same value in turn, keeping them in step.
        activity.mainPaintView.setSize(size);
        activity.subPaintView.setSize(size);
    }

    @Override
    public void onColorChanged(int color) {
        activity.mainPaintView.setColor(color);
        activity.subPaintView.setColor(color);
    }

    @Override
    public void onAlphaChanged(int alpha) {}
}
