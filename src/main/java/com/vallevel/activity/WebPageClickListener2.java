/*
 * Click listener that calls the web page activity's onCloseButton2Click whenever its view is
 * clicked.
 */
package com.vallevel.activity;

import android.view.View;

class WebPageClickListener2 implements android.view.View.OnClickListener {
    final WebPageActivity_ activity;

    WebPageClickListener2(WebPageActivity_ webPageActivity_) {
        this.activity = webPageActivity_;
    }

    @Override
    public void onClick(View v) {
        this.activity.onCloseButton2Click();
    }
}
