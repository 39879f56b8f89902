/*
 * Forwards a click from whichever view it is attached to into onCloseButton2Click on the activity.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Click handler of the second close button.
 */
class WebPagePortraitReloadListener implements View.OnClickListener {
   final WebPagePortraitActivity_ activity;

   WebPagePortraitReloadListener(WebPagePortraitActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onCloseButton2Click();
   }
}
