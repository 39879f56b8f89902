package com.vallevel.activity;

/**
 * Defers restoring the login input fields.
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
		activity.restoreInputs();
	}
}
