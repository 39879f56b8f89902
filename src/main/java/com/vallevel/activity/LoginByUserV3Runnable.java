package com.vallevel.activity;

/**
 * Defers the base step that runs after a successful version check.
 */
class LoginByUserV3Runnable
		implements Runnable
{
	final LoginByUserActivity_v3_ activity;

	LoginByUserV3Runnable(LoginByUserActivity_v3_ loginbyuseractivity_v3_)
	{
		activity = loginbyuseractivity_v3_;
	}

	public void run()
	{
		LoginByUserActivity_v3_.callSuperGoWhenCheckVersionSuccess(activity);
	}
}
