/*
 * Session-list fragment on the activity_session_list_new layout whose page size is 11 and default
 * position 2.
 */
package com.vallevel.activity;

import org.androidannotations.annotations.EFragment;

@EFragment(resName = "activity_session_list_new")
public class LectureFragment extends SessionListNewFragment {
    @Override
    protected int getPageSize() {
        return 11;
    }

    @Override
    protected int getDefaultPosition() {
        return 2;
    }
}
