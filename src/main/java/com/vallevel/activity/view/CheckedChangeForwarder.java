/*
 * Relays check-state changes from the inner compound button to the listener held by an
 * EQLCheckBoxView.
 */
package com.vallevel.activity.view;

import android.widget.CompoundButton;

class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {
    final EQLCheckBoxView checkBox;

    CheckedChangeForwarder(final EQLCheckBoxView i_checkBox) {
        checkBox = i_checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton i_bv, boolean i_flag) {
        // The field is read at each event, so a listener set later still applies; with none set,
        // the change is dropped.
        if (checkBox.checkedChangeListener != null)
            checkBox.checkedChangeListener.onCheckedChanged(i_bv, i_flag);
    }
}
