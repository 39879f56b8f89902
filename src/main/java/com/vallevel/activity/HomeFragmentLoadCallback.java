/*
 * Completion handler that reloads the home page in its HomeFragment once the cookie sync started
 * in InitImpl reports completion.
 */
package com.vallevel.activity;

import com.vallevel.core.CoreUtils;

class HomeFragmentLoadCallback
implements CoreUtils.CompletionHandler {
    final HomeFragment fragment;

    HomeFragmentLoadCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onComplete() {
        this.fragment.reloadHome();
    }
}
