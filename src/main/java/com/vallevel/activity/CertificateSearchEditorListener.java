/*
 * Runs a search when the keyboard's search action fires: the trimmed text of the activity's
 * searchText goes to applySearch, and then the keyboard is hidden.
 */
package com.vallevel.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CertificateSearchEditorListener implements TextView.OnEditorActionListener
{

	final CertificateListActivity activity;

	CertificateSearchEditorListener(CertificateListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.applySearch(activity.searchText.getText().toString().trim());
			activity.hideKeyboard();
		}
		// Returning false leaves the action unhandled, so the editor's default handling still
		// follows.
		return false;
	}

}
