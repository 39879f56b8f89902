/*
 * Forwards any click on its view to onMeClick on the stored fragment.
 */
package com.vallevel.activity;

import android.view.View;

class MeClickListener implements View.OnClickListener
{

	final MeFragment_ fragment;

	MeClickListener(MeFragment_ fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.onMeClick();
	}

}
