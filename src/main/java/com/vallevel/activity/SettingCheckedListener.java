/*
 * When its button becomes checked, sets ip mode 0 and applies the cloud address at the spinner's
 * current position; unchecking does nothing.
 */
package com.vallevel.activity;

import android.widget.CompoundButton;

class SettingCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    SettingCheckedListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if (flag)
        {
            activity.updateIpMode(0);
            // Follows the mode change, so the address is set after mode 0 is in place.
            activity.setCloudAddress(activity.cloudAddressSpinner.getSelectedItemPosition());
        }
    }

    final SettingActivity activity;
}
