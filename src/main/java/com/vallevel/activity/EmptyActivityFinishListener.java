/*
 * Click listener that forwards any click to the activity's undoStroke, whatever view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class EmptyActivityFinishListener implements View.OnClickListener {
   final EmptyActivity_ activity;

   EmptyActivityFinishListener(EmptyActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.undoStroke();
   }
}
