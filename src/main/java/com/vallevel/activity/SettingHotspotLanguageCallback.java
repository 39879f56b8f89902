/*
 * Result callback that attaches the language context to the hotspot settings activity for any
 * result value, whether true or false.
 */
package com.vallevel.activity;

import com.vallevel.core.LanguageHelper;
import com.vallevel.core.broadcast.ResultCallback;

class SettingHotspotLanguageCallback implements ResultCallback<Boolean> {
    final SettingHotspotActivity activity;

    SettingHotspotLanguageCallback(SettingHotspotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean aBoolean) {
        LanguageHelper.attachBaseContext(this.activity);
    }
}
