/*
 * A second click listener with the same action, calling onCloseButtonClick on the auto web page
 * activity for any click.
 */
package com.vallevel.activity;

import android.view.View;

class WebPageAutoSecondClickListener implements android.view.View.OnClickListener {
    final WebPageAutoActivity_ activity;

    WebPageAutoSecondClickListener(WebPageAutoActivity_ webPageAutoActivity_) {
        this.activity = webPageAutoActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.onCloseButtonClick();
    }
}
