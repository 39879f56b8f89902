/*
 * Click listener that forwards any click to the activity's redoStroke, whatever view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class EmptyActivityRefreshListener implements View.OnClickListener {
   final EmptyActivity_ activity;

   EmptyActivityRefreshListener(EmptyActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.redoStroke();
   }
}
