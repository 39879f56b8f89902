package com.vallevel.activity;

import com.vallevel.paint.ColorPickerDialog;

/**
 * Applies only eraser size changes to the sub paint view; pen size and colour are ignored.
 */
class EraserSizeListener2 implements ColorPickerDialog.PaintSettingsListener {
   final SessionContentV3Activity activity;

   EraserSizeListener2(SessionContentV3Activity activity) {
      this.activity = activity;
   }

   @Override
   public void onEraserSizeChanged(int size) {
      this.activity.subPaintView.setEraserSize(size);
   }

   @Override
   public void onPenSizeChanged(int size) {
   }

   @Override
   public void onColorChanged(int color) {
   }
}
