/*
 * Holds one MainActivity_ and calls its openSetting for whatever view was clicked, since the view
 * argument is not read.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Forwards setting button clicks to the activity.
 */
class MainMenuClickListener implements View.OnClickListener {
   final MainActivity_ activity;

   MainMenuClickListener(MainActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      this.activity.openSetting();
   }
}
