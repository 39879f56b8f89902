/*
 * Turns the reply of a submit request into one call to the activity's finishSubmit. It passes the
 * three flags from construction in their places, with true or false third for success or failure.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

class FlagsCallback implements ResponseCallback {
    final SessionContentV3Activity activity;
    /**
     * These fields hold the constructor's withFiles, finishing and storeAnswer values, in that
     * order.
     */
    final boolean firstFlag;
    final boolean secondFlag;
    final boolean thirdFlag;

    FlagsCallback(SessionContentV3Activity sessionContentActivity, boolean withFiles,
            boolean finishing, boolean storeAnswer) {
        this.activity = sessionContentActivity;
        this.firstFlag = withFiles;
        this.secondFlag = finishing;
        this.thirdFlag = storeAnswer;
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
        activity.finishSubmit(firstFlag, secondFlag, false, thirdFlag);
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
        activity.finishSubmit(firstFlag, secondFlag, true, thirdFlag);
    }
}
