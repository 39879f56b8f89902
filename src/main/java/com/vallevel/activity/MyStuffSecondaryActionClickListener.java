package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the fragment's scrollUp; the view is not used.
 */
class MyStuffSecondaryActionClickListener implements View.OnClickListener {
    final MyStuffFragment_ fragment;

    MyStuffSecondaryActionClickListener(MyStuffFragment_ coursesInProgressList) {
        this.fragment = coursesInProgressList;
    }

    public void onClick(View view) {
        this.fragment.scrollUp();
    }
}
