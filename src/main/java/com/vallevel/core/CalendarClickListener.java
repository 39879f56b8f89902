/*
 * Click listener that opens the calendar screen using the activity held by the owning search-bar
 * controller; the clicked view is ignored.
 */
package com.vallevel.core;

import android.view.View;

import com.vallevel.api.ActivityStart;

class CalendarClickListener implements android.view.View.OnClickListener
{
	final SearchBarController owner;

    CalendarClickListener(SearchBarController searchbarcontroller)
    {
        owner = searchbarcontroller;
    }

    @Override
    public void onClick(View view)
    {
        ActivityStart.StartCalendarActivity(owner.activity);
    }
}
