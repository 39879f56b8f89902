package com.vallevel.activity;

import android.view.View;

import com.vallevel.activity.view.StickyHeadersListView.StickyListHeadersListView;

/**
 * Offset callback of the sticky header; the body is empty, so offsets reported here change
 * nothing.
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
