/*
 * Click listener that calls openReport on the Me fragment for every click on its view.
 */
package com.vallevel.activity;

import android.view.View;

class MeFragmentClickListener2 implements View.OnClickListener {
    final MeFragment_ fragment;

    MeFragmentClickListener2(MeFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openReport();
    }
}
