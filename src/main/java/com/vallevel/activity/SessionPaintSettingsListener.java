/*
 * Passes the size and color chosen in ColorPickerDialog straight to the activity's mPVPaintSketch.
 */
package com.vallevel.activity;

import com.vallevel.paint.ColorPickerDialog;

class SessionPaintSettingsListener implements ColorPickerDialog.PaintSettingsListener {
    final SessionContentV3Activity activity;

    SessionPaintSettingsListener(SessionContentV3Activity sessionContentV3Activity) {
        this.activity = sessionContentV3Activity;
    }

    @Override
    public void onSizeChanged(int i) {
        this.activity.mPVPaintSketch.setSize(i);
    }

    @Override
    public void onColorChanged(int i) {
        this.activity.mPVPaintSketch.setColor(i);
    }

    /**
     * Alpha changes are accepted but leave the sketch unchanged.
     */
    @Override
    public void onAlphaChanged(int i) {
    }
}
