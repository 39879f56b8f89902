/*
 * Ignores which view was clicked and calls scrollUp on the PublicFragment_ captured at
 * construction. PublicFragmentClickListener is its scrollDown counterpart.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Scrolls the list up on click.
 */
class PublicFragmentClickListener2 implements View.OnClickListener {
    final PublicFragment_ fragment;

    PublicFragmentClickListener2(PublicFragment_ publicFragment_) {
        this.fragment = publicFragment_;
    }

    @Override
    public void onClick(View view) {
        this.fragment.scrollUp();
    }
}
