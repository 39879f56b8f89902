/*
 * Forwards a click on the view it is attached to into onCertificateClick on the activity it was
 * built with.
 */
package com.vallevel.activity;

import android.view.View;

class CertificateEarnClickListener implements View.OnClickListener
{

	final CertificateEarnImgActivity_ activity;

	CertificateEarnClickListener(CertificateEarnImgActivity_ activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.onCertificateClick();
	}

}
