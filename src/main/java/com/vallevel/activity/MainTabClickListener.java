/*
 * Routes a tab click by the clicked view's String tag. The "lecture" tag never becomes the current
 * tab. In lite mode it opens the live meeting screen with empty arguments; otherwise it requests
 * calendar write and read permissions and gives the tag to PermissionGrantedListener. Any other
 * tag is stored in currentTab and then selected.
 */
package com.vallevel.activity;

import android.Manifest;
import android.view.View;

import com.vallevel.api.ActivityStart;
import com.vallevel.core.FeatureFlags;
import com.vallevel.standard.service.permission.PermissionUtils;

import java.util.Arrays;

class MainTabClickListener implements View.OnClickListener {
    final MainActivityV4 mainActivity;

    MainTabClickListener(MainActivityV4 mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View clickedView) {
        // Every view given this listener needs a String tag, because a missing tag makes
        // tag.equals throw.
        String tag = (String) clickedView.getTag();
        if (tag.equals("lecture")) {
            if (FeatureFlags.isLiteMode()) {
                ActivityStart.StartLiveMeetingActivity(mainActivity, "", "", "", "", "");
            } else {
                PermissionUtils.Start(mainActivity,
                        Arrays.asList(Manifest.permission.WRITE_CALENDAR,
                                Manifest.permission.READ_CALENDAR),
                        false,
                        new PermissionGrantedListener(this, tag));
            }
            return;
        }
        mainActivity.currentTab = tag;
        mainActivity.selectTab(mainActivity.currentTab);
    }
}
