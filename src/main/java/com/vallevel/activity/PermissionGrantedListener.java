/*
 * On granted permission, stores the tag as the main activity's current tab and selects that tab;
 * on failure nothing happens and the current tab is unchanged.
 */
package com.vallevel.activity;

import com.vallevel.standard.service.permission.PermissionUtils;

class PermissionGrantedListener implements PermissionUtils.PermissionListener {
    final MainTabClickListener owner;
    final String tag;
    PermissionGrantedListener(MainTabClickListener owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }
    @Override
    public void Success() {
        owner.mainActivity.currentTab = tag;
        owner.mainActivity.selectTab(owner.mainActivity.currentTab);
    }
    @Override
    public void Failed() {

    }
}
