package com.vallevel.activity;

/**
 * Defers the search with a keyword fixed at construction.
 */
class MyStuffStringRunnable
		implements Runnable
{
	final String value;

	MyStuffStringRunnable(MyStuffFragment_ myStuffFragment, String s)
	{
		fragment = myStuffFragment;
		value = s;
	}

	public void run()
	{
		MyStuffFragment_.callSuperSetSearchKeyword(fragment, value);
	}

	final MyStuffFragment_ fragment;
}
