package com.vallevel.activity;

import android.view.View;

import com.vallevel.activity.view.StickyHeadersListView.StickyListHeadersListView;

/**
 * Item click callback for the sticky-header list; the body is empty, so clicks reported here
 * change nothing.
 */
class SessionListItemClickListener2
		implements StickyListHeadersListView.e
{
	final SessionListNewFragment fragment;

	SessionListItemClickListener2(SessionListNewFragment sessionlistnewfragment)
	{
		fragment = sessionlistnewfragment;
	}

	@Override
	public void a(StickyListHeadersListView stickylistheaderslistview, View view, int i)
	{
	}
}
