/*
 * Forwards a click from whichever view it is attached to into onCloseButtonClick on the activity.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Click handler of the close button.
 */
class WebPagePortraitBackListener implements View.OnClickListener {
   final WebPagePortraitActivity_ activity;

   WebPagePortraitBackListener(WebPagePortraitActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onCloseButtonClick();
   }
}
