/*
 * Defers the version check: the AndroidVersionV2 captured at construction is passed to the
 * activity's static callSuperCheckVersion bridge when the runnable runs.
 */
package com.vallevel.activity;

import com.vallevel.api.domain.AndroidVersionV2;

class LoginByUserVersionRunnable implements Runnable
{
	final AndroidVersionV2 version;

	LoginByUserVersionRunnable(LoginByUserActivity_v3_ loginbyuseractivity_v3_, AndroidVersionV2 androidversionv2)
	{
		activity = loginbyuseractivity_v3_;
		version = androidversionv2;
	}

	public void run()
	{
		LoginByUserActivity_v3_.callSuperCheckVersion(activity, version);
	}

	final LoginByUserActivity_v3_ activity;
}
