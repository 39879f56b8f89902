/*
 * Reuses the session list fragment on the activity_session_list_new layout, with a page size of 10
 * and a default position of 1.
 */
package com.vallevel.activity;

import org.androidannotations.annotations.EFragment;

@EFragment(resName = "activity_session_list_new")
public class MyStuffFragment extends SessionListNewFragment {

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected int getDefaultPosition() {
        return 1;
    }
}
