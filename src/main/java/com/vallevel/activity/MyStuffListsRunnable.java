/*
 * Defers delivery of loaded data to the fragment: run() passes the constructor's list, map and
 * second list, in that order, to callSuperOnListLoaded.
 */
package com.vallevel.activity;

import java.util.List;
import java.util.Map;

class MyStuffListsRunnable
		implements Runnable
{
	final List otherList;
	final Map map;
	final List list;

	MyStuffListsRunnable(MyStuffFragment_ myStuffFragment, List list1, Map map1, List list2)
	{
		fragment = myStuffFragment;
		list = list1;
		map = map1;
		otherList = list2;
	}

	public void run()
	{
		MyStuffFragment_.callSuperOnListLoaded(fragment, list, map, otherList);
	}

	final MyStuffFragment_ fragment;
}
