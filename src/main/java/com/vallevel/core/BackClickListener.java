/*
 * Forwards every click on the view it is attached to into the host controller's showInfo.
 */
package com.vallevel.core;

import android.view.View;

class BackClickListener implements View.OnClickListener {
   final SearchBarController host;

   BackClickListener(SearchBarController host) {
      this.host = host;
   }

   @Override
   public void onClick(View view) {
      this.host.showInfo();
   }
}
