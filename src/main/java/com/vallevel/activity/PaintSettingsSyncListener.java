/*
 * Keeps the main and sub paint views in step with the color picker. Each size or color change is
 * applied to both mPVMainPaint and mPVSubPaint, while alpha changes are ignored.
 */
package com.vallevel.activity;

class PaintSettingsSyncListener implements com.vallevel.paint.ColorPickerDialog.PaintSettingsListener {
    final SessionContentV3Activity activity;

    PaintSettingsSyncListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int paintSize) {
        activity.mPVMainPaint.setSize(paintSize);
        activity.mPVSubPaint.setSize(paintSize);
    }

    @Override
    public void onColorChanged(int paintColor) {
        activity.mPVMainPaint.setColor(paintColor);
        activity.mPVSubPaint.setColor(paintColor);
    }

    @Override
    public void onAlphaChanged(int paintOpacity) {
        // no-op
    }
}
