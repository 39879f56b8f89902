package com.vallevel.activity;

import com.vallevel.paint.ColorPickerDialog;

/**
 * Applies only eraser size changes to the sub paint view; alpha and colour are ignored.
 */
class EraserSizeListener2 implements ColorPickerDialog.PaintSettingsListener {
   final SessionContentV3Activity activity;

   EraserSizeListener2(SessionContentV3Activity activity) {
      this.activity = activity;
   }

   @Override
   public void onSizeChanged(int size) {
      this.activity.mPVSubPaint.setEraserSize(size);
   }

   @Override
   public void onAlphaChanged(int alpha) {
   }

   @Override
   public void onColorChanged(int color) {
   }
}
