/*
 * Calendar result callback that, whatever the boolean outcome, first reschedules the timer and
 * then refreshes the object that owns its NotifyLoadedTask.
 */
package com.vallevel.core;

class RefreshResultCallback
    implements com.vallevel.core.CalendarSync.ResultCallback<Boolean>
{

    final NotifyLoadedTask owner;

    RefreshResultCallback(NotifyLoadedTask updatecalendartask)
    {
        owner = updatecalendartask;
    }

    @Override
    public void onResult(Boolean result)
    {
		owner.owner.rescheduleTimer();
		owner.owner.refresh();
    }
}
