/*
 * Click listener that forwards every click, whatever the view, to the activity's
 * onCloseButtonClick method.
 */
package com.vallevel.activity;

import android.view.View;

class WebPageClickListener implements View.OnClickListener {
    final WebPageActivity_ activity;

    WebPageClickListener(WebPageActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onCloseButtonClick();
    }
}
