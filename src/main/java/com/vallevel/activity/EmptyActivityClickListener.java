/*
 * Click listener that forwards any click on its view to the activity's openColorPicker.
 */
package com.vallevel.activity;

import android.view.View;

class EmptyActivityClickListener implements android.view.View.OnClickListener {
    final EmptyActivity_ activity;

    EmptyActivityClickListener(EmptyActivity_ emptyActivity_) {
        this.activity = emptyActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.openColorPicker();
    }
}
