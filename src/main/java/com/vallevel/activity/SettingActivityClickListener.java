/*
 * Click listener that calls onFindHotspotClick on its SettingActivity_ for any click, ignoring the
 * clicked view.
 */
package com.vallevel.activity;

import android.view.View;

class SettingActivityClickListener
    implements android.view.View.OnClickListener
{

    SettingActivityClickListener(SettingActivity_ settingactivity_)
    {
        activity = settingactivity_;
    }

    @Override
    public void onClick(View view)
    {
        activity.onFindHotspotClick();
    }

    final SettingActivity_ activity;
}
