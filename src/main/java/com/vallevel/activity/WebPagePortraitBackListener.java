package com.vallevel.activity;

import android.view.View;

/**
 * Click handler that forwards to the back action.
 */
class WebPagePortraitBackListener implements View.OnClickListener {
   final WebPagePortraitActivity_ activity;

   WebPagePortraitBackListener(WebPagePortraitActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onBackClick();
   }
}
