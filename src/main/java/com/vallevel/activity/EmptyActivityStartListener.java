/*
 * Click listener that forwards any click to the activity's clearCanvas, whatever view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class EmptyActivityStartListener implements View.OnClickListener {
   final EmptyActivity_ activity;

   EmptyActivityStartListener(EmptyActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.clearCanvas();
   }
}
