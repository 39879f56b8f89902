/*
 * On any broadcast result, whether true, false or null, reloads the activity's recorder and then
 * its record source. The Boolean value itself is never read.
 */
package com.vallevel.activity;

import com.vallevel.core.broadcast.ResultCallback;

class MainActivityResultCallback implements ResultCallback<Boolean> {
    final MainActivityV4 activity;

    MainActivityResultCallback(MainActivityV4 mainActivityV4) {
        this.activity = mainActivityV4;
    }

    @Override
    public void onResult(Boolean bool) {
        this.activity.getRecorder().reload();
        this.activity.getRecordSource().reload();
    }
}
