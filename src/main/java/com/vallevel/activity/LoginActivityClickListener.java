/*
 * Click handler that starts a student login on the login activity, ignoring which view was
 * clicked.
 */
package com.vallevel.activity;

import android.view.View;

class LoginActivityClickListener
		implements View.OnClickListener
{
	final LoginActivity_ activity;

	LoginActivityClickListener(LoginActivity_ loginactivity_)
	{
		this.activity = loginactivity_;
	}

	public void onClick(View view)
	{
		activity.loginStudent();
	}
}
