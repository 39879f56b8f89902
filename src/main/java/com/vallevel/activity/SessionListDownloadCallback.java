/*
 * Reacts to the offline service connection for the list row at index. On failure it dismisses the
 * progress dialog and shows a toast. On success it downloads that row's session, logging in first
 * when no access token is held.
 */
package com.vallevel.activity;

import com.vallevel.core.OfflineServiceManager;
import com.vallevel.core.CoreUtils;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.sdk.R;

import app.ui.list.SessionListAdapter;

class SessionListDownloadCallback implements OfflineServiceManager.ConnectCallback
{
	final SessionListNewFragment fragment;
	final int index;

	SessionListDownloadCallback(SessionListNewFragment sessionlistfragment, int i)
	{
		fragment = sessionlistfragment;
		index = i;
	}

	@Override
	public void Failed()
	{
		fragment.getBaseHelper().dismissProgressDialog();
		fragment.showToast(CoreUtils.getString(R.string.offline_download_failed_try, fragment.getActivity()));
	}

	@Override
	public void Success()
	{
		// The row is looked up by index only when the connection succeeds, so if the list changed
		// in between, whatever item now sits at that index is used.
		SessionListAdapter.SessionItem sessionitem = fragment.getAdapter().getItem(index);
		// Rows of any other type are ignored.
		if (sessionitem.getType() == 1)
		{
			Session2 session2 = sessionitem.getSession();
			// A null or empty token leads to loginForSession with true instead of a download.
			if (fragment.accessToken == null || fragment.accessToken.equals(""))
				fragment.loginForSession(session2,true);
			else
				fragment.downloadSessionData(session2, fragment.accessToken);
		}
	}

}
