/*
 * Click listener that calls showSearch on the owning search-bar controller, ignoring which view
 * was clicked.
 */
package com.vallevel.core;

import android.view.View;

class RefreshClickListener implements android.view.View.OnClickListener
{
	final SearchBarController owner;

    RefreshClickListener(SearchBarController searchbarcontroller)
    {
        owner = searchbarcontroller;
    }

    @Override
    public void onClick(View view)
    {
		owner.showSearch();
    }
}
