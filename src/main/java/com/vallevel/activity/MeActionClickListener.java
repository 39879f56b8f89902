/*
 * Forwards any click on its view to onMeActionClick on the stored fragment.
 */
package com.vallevel.activity;

import android.view.View;

class MeActionClickListener implements View.OnClickListener
{

	final MeFragment_ fragment;

	MeActionClickListener(MeFragment_ fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.onMeActionClick();
	}

}
