/*
 * Keeps one activity reference so that the static callSuperHideProgress helper can be called on
 * that activity whenever this runnable is run.
 */
package com.vallevel.activity;

/**
 * Hides the activity's progress once posted.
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
		CertificateEarnImgActivity_.callSuperHideProgress(activity);
	}

}
