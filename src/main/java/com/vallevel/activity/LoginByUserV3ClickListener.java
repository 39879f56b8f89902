/*
 * Click handler that forwards a click to the login screen's QR code action, ignoring the view.
 */
package com.vallevel.activity;

import android.view.View;

class LoginByUserV3ClickListener
		implements View.OnClickListener
{
	final LoginByUserActivity_v3_ activity;

	LoginByUserV3ClickListener(LoginByUserActivity_v3_ activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.onQrCodeClicked();
	}
}
