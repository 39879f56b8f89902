/*
 * Forwards each tab change to MainActivityV4.highlightTab with the new tab's id string, so the
 * highlight follows the TabHost selection.
 */
package com.vallevel.activity;

import android.widget.TabHost;

class MainActivityTabChangeListener implements TabHost.OnTabChangeListener {
    final MainActivityV4 activity;

    MainActivityTabChangeListener(MainActivityV4 mainActivityV4) {
        this.activity = mainActivityV4;
    }

    @Override
    public void onTabChanged(String str) {
        this.activity.highlightTab(str);
    }
}
