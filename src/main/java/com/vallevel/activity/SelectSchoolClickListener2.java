/*
 * Click listener that forwards a click on its view to onSubmitClick of the select school activity.
 */
package com.vallevel.activity;

import android.view.View;

class SelectSchoolClickListener2 implements View.OnClickListener {
    final SelectSchoolActivity_ activity;

    SelectSchoolClickListener2(SelectSchoolActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onSubmitClick();
    }
}
