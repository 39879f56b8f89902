/*
 * Defers opening a book, passing the string captured at construction to openBook when run.
 */
package com.vallevel.activity;

class EPubStringRunnable
		implements Runnable
{
	final String value;

	EPubStringRunnable(EPubActivity_ epubactivity_, String s)
	{
		activity = epubactivity_;
		value = s;
	}

	public void run()
	{
		activity.openBook(value);
	}

	final EPubActivity_ activity;
}
