/*
 * Reports the registration outcome to the activity. Success passes true and failure passes false
 * to showRegResult, each with the server message. The numeric codes on either path are ignored.
 */
package com.vallevel.activity;

import com.vallevel.api.callback.CommCallBackWithOrigErrorCode;

class RegisterCallback implements CommCallBackWithOrigErrorCode<String>
{
    final RegActivity_v4 activity;
    
    RegisterCallback(final RegActivity_v4 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailure(final int n, final int n2, final String s, final int n3) {
        this.activity.showRegResult(false, s);
    }
    
    @Override
    public void onSuccess(final int n, final String s) {
        this.activity.showRegResult(true, s);
    }
}
