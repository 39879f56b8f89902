/*
 * Click listener that forwards a click on its view to onBackClick of the select school activity.
 */
package com.vallevel.activity;

import android.view.View;

class SelectSchoolClickListener implements View.OnClickListener {
    final SelectSchoolActivity_ activity;

    SelectSchoolClickListener(SelectSchoolActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick();
    }
}
