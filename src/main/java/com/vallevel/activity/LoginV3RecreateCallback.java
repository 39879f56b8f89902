/*
 * Recreates the login activity whenever a result arrives, whether it is true, false or null.
 */
package com.vallevel.activity;

import com.vallevel.core.broadcast.ResultCallback;

class LoginV3RecreateCallback implements ResultCallback<Boolean> {
   final LoginActivity_v3 activity;

   LoginV3RecreateCallback(LoginActivity_v3 activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(Boolean result) {
      this.activity.recreate();
   }
}
