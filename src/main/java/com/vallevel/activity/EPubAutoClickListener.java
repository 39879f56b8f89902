/*
 * Click listener that forwards every click, whatever the view, to the activity's reopenBook
 * method.
 */
package com.vallevel.activity;

import android.view.View;

class EPubAutoClickListener implements View.OnClickListener {
    final EPubAutoActivity_ activity;

    EPubAutoClickListener(EPubAutoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.reopenBook();
    }
}
