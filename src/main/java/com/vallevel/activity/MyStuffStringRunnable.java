package com.vallevel.activity;

/**
 * Defers showing a toast with a message fixed at construction.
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
		fragment.showToast(value);
	}

	final MyStuffFragment_ fragment;
}
