package com.vallevel.activity;

/**
 * Runs refreshImage on the activity once posted.
 */
class CertificateEarnRefreshRunnable implements Runnable
{

	final CertificateEarnImgActivity_ activity;

	CertificateEarnRefreshRunnable(CertificateEarnImgActivity_ activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.refreshImage();
	}

}
