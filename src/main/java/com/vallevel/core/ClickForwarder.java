/*
 * Forwards each click to whatever listener the owning search-bar controller holds, reading that
 * field at click time rather than at construction.
 */
package com.vallevel.core;

import android.view.View;

class ClickForwarder implements android.view.View.OnClickListener
{

    final SearchBarController owner;

    ClickForwarder(SearchBarController searchbarcontroller)
    {
        owner = searchbarcontroller;
    }

    @Override
    public void onClick(View view)
    {
        // With no listener set, the click does nothing.
        if(owner.clickListener != null)
        {
            owner.clickListener.onClick(view);
        }
    }
}
