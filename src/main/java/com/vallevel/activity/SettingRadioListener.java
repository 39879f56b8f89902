/*
 * Sets ip mode 1 when its button becomes checked; an uncheck event leaves the mode as it is.
 */
package com.vallevel.activity;

import android.widget.CompoundButton;

class SettingRadioListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    SettingRadioListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if (flag)
            activity.updateIpMode(1);
    }

    final SettingActivity activity;
}
