/*
 * Dialog button listener for the login activity; its body is empty, so a press runs no code here.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class LoginDialogListener
		implements DialogInterface.OnClickListener
{
	final LoginActivity activity;

	LoginDialogListener(LoginActivity loginactivity)
	{
		this.activity = loginactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
	}
}
