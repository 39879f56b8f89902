/*
 * Click handler that calls onLoginClicked on the version-3 login activity whenever its view is
 * clicked.
 */
package com.vallevel.activity;

import android.view.View;

class LoginByUserV3SecondClickListener implements View.OnClickListener {
	final LoginByUserActivity_v3_ activity;

	LoginByUserV3SecondClickListener(LoginByUserActivity_v3_ loginbyuseractivity_v3_)
	{
		activity = loginbyuseractivity_v3_;
	}

	public void onClick(View view)
	{
		activity.onLoginClicked();
	}
}
