/*
 * Applies the language at the chosen spinner position through LanguageHelper. When the context is
 * an Activity, it also recreates that activity so its UI is rebuilt.
 */
package com.vallevel.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

final class LanguageSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final Context context;

	LanguageSpinnerListener(Context context)
	{
		this.context = context;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		LanguageHelper.changeLanguage(context, position);

		if (context instanceof Activity)
		{
			((Activity) context).recreate();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{

	}
}
