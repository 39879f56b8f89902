/*
 * Ends a login request: in either case the progress dialog is dismissed first. A failure then
 * shows the error code and message, and a success opens the main activity with the user and the
 * school count.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.api.domain.LoginUser;

class LoginUserCallback implements LoginHelper.LoginCallBack
{

	final LoginByUserActivity_v3 activity;

	LoginUserCallback(LoginByUserActivity_v3 activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFailure(int errorCode, String message)
	{
		activity.getBaseHelper().dismissProgressDialog();
		activity.showLoginError(errorCode, message);
	}

	@Override
	public void onSuccess(int statusCode, LoginUser user, int schoolSize)
	{
		activity.getBaseHelper().dismissProgressDialog();
		activity.openMainActivity(user, schoolSize);
	}

}
