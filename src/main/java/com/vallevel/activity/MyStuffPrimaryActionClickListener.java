package com.vallevel.activity;

import android.view.View;

/**
 * Forwards a click to the fragment's scrollDown; the view is not used.
 */
class MyStuffPrimaryActionClickListener implements View.OnClickListener {
    final MyStuffFragment_ fragment;

    MyStuffPrimaryActionClickListener(MyStuffFragment_ myStuffFragment_) {
        this.fragment = myStuffFragment_;
    }

    public void onClick(View view) {
        this.fragment.scrollDown();
    }
}
