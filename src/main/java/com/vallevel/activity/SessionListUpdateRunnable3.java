package com.vallevel.activity;

import java.util.List;
import java.util.Map;

/**
 * Holds a list, a map and a domain list until it runs, then hands all three to showSessionList on
 * the fragment. The raw types do no element type checks.
 */
class SessionListUpdateRunnable3 implements Runnable
{

	final SessionListNewFragment_ fragment;
	final List list;
	final Map map;
	final List domainList;

	SessionListUpdateRunnable3(SessionListNewFragment_ fragment, List list, Map map, List domainList)
	{
		this.fragment = fragment;
		this.list = list;
		this.map = map;
		this.domainList = domainList;
	}

	@Override
	public void run()
	{
		fragment.showSessionList(list, map, domainList);
	}

}
