/*
 * Reacts to a connection attempt for the home fragment: on success it requests the school record
 * from api/school/<id> under ServerConfig.baseUrl, with the school's id filled into %1$s, and
 * hands the reply to CourseBookResponseHandler. On failure, or when the fragment has no activity,
 * it calls loadHomeContent(null) instead.
 */
package com.vallevel.activity;

import com.vallevel.core.ApiRequest;
import com.vallevel.core.OfflineServiceManager.ConnectCallback;
import com.vallevel.core.ServerConfig;
import com.vallevel.domain.SchoolSettings;

class SchoolFetchCallback implements ConnectCallback {
    final HomeFragment fragment;
    final SchoolSettings school;
    SchoolFetchCallback(HomeFragment fragment, SchoolSettings school) {
        this.fragment = fragment;
        this.school = school;
    }

    @Override
    public void Success() {
        if (fragment.getActivity() == null) {
            fragment.loadHomeContent(null);
            return;
        } else {
            new ApiRequest(fragment.getActivity())
                    .get(String.format(ServerConfig.baseUrl + "api/school/%1$s", school.getId()), new CourseBookResponseHandler(this));
        }
    }

    @Override
    public void Failed() {
        fragment.loadHomeContent(null);
    }
}
