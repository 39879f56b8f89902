/*
 * Ignores which view was clicked and calls scrollDown on the PublicFragment_ captured at
 * construction. PublicFragmentClickListener2 is its scrollUp counterpart.
 */
package com.vallevel.activity;

import android.view.View;

/**
 * Scrolls the list down on click.
 */
class PublicFragmentClickListener implements View.OnClickListener {
    final PublicFragment_ fragment;

    PublicFragmentClickListener(PublicFragment_ publicFragment_) {
        this.fragment = publicFragment_;
    }

    @Override
    public void onClick(View view) {
        this.fragment.scrollDown();
    }
}
