/*
 * Handles loading the common configuration. On success it stores the config on the activity and
 * calls updateAboutUsVisibility with true. On failure it leaves the old config in place and passes
 * false.
 */
package com.vallevel.activity;

import com.vallevel.api.callback.CommCallBack;
import com.vallevel.api.domain.CommonConfig;

class LoginV3ConfigCallback implements CommCallBack<CommonConfig> {
   final LoginActivity_v3 activity;

   LoginV3ConfigCallback(LoginActivity_v3 activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(int statusCode, CommonConfig config) {
      // Set first, so commonConfig is current by the time updateAboutUsVisibility runs.
      this.activity.commonConfig = config;
      this.activity.updateAboutUsVisibility(true);
   }

   @Override
   public void onFailure(int statusCode, String message) {
      this.activity.updateAboutUsVisibility(false);
   }
}
