/*
 * Entry screen built on LaunchBaseActivity: it leaves the permission and delay hooks empty, sets
 * the service local type to 16, and opens the login screen from onCreateImpl.
 */
package com.fenlaza.standard.activity;

import com.vallevel.api.LaunchBaseActivity;
import com.fenlaza.standard.R;

import org.androidannotations.annotations.EActivity;

/**
 * Activity to launch
 *
 */
@EActivity(R.layout.activity_eql_extend_login)
public class EQLExtendLaunchActivity extends LaunchBaseActivity {

    @Override
    protected void initPermissions() {}

    @Override
    protected void initDelayTime() {}

    @Override
    protected void initServiceLocalType() {
        this.setServiceLocalType(16);
    }

    @Override
    protected void onCreateImpl() {
        EQLExtendLoginActivity_.intent(this).start();
    }

}
