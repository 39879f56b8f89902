/*
 * Click listener that calls onCloseButtonClick on the auto web page activity for any click on its
 * view.
 */
package com.vallevel.activity;

import android.view.View;

class WebPageAutoClickListener implements android.view.View.OnClickListener {
    final WebPageAutoActivity_ activity;

    WebPageAutoClickListener(WebPageAutoActivity_ webPageAutoActivity_) {
        this.activity = webPageAutoActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.onCloseButtonClick();
    }
}
