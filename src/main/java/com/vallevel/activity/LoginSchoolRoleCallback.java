/*
 * Handles the outcome of a school and role lookup during login. Success and failure both dismiss
 * the progress dialog, and failure also shows the login error. A role and school selection
 * restarts login with those two values.
 */
package com.vallevel.activity;

import com.vallevel.api.SchoolRoleHelper;

class LoginSchoolRoleCallback implements SchoolRoleHelper.ResultCallBackWithErrorCode<String>
{

	final LoginByUserActivity_v3 activity;
	/**
	 * Selects startSavedLogin when true and startLogin when false.
	 */
	final boolean firstFlag;
	/**
	 * Passed unchanged as the last argument to whichever of the two login methods runs.
	 */
	final boolean secondFlag;

	LoginSchoolRoleCallback(
			LoginByUserActivity_v3 activity,
			boolean firstFlag,
			boolean secondFlag)
	{
		this.activity = activity;
		this.firstFlag = firstFlag;
		this.secondFlag = secondFlag;
	}

	@Override
	public void onSuccess(int statuCode, String response)
	{
		activity.getBaseHelper().dismissProgressDialog();
	}

	@Override
	public void onFailure(int statuCode, int errorCode, String message)
	{
		activity.getBaseHelper().dismissProgressDialog();
		activity.showLoginError(statuCode, message);
	}

	@Override
	public void onSelect(String role, String school)
	{
		activity.getBaseHelper().showMessageDefault("", "");
		// 继续去登陆
		if (firstFlag) {
			activity.startSavedLogin(role, school, secondFlag);
		} else {
			activity.startLogin(role, school, secondFlag);
		}
	}

}
