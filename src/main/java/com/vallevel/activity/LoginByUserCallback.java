/*
 * Receives the login result and hides the progress dialog first on both paths. It then either
 * shows the login error with its code and message, or opens the main activity with the logged-in
 * user.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.api.domain.LoginUser;

class LoginByUserCallback implements LoginHelper.LoginCallBack
{
    final LoginByUserActivity_v3 activity;
    
    LoginByUserCallback(final LoginByUserActivity_v3 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailure(final int n, final String s) {
        this.activity.getBaseHelper().dismissProgressDialog();
        this.activity.showLoginError(n, s);
    }
    
    @Override
    public void onSuccess(final int n, final LoginUser loginUser, final int n2) {
        this.activity.getBaseHelper().dismissProgressDialog();
        // Only the user and the third argument reach openMainActivity; the first code is not
        // passed on.
        this.activity.openMainActivity(loginUser, n2);
    }
}
