/*
 * Launch screen built on LaunchBaseActivity. The delay and permission hooks do nothing, the
 * service local type is set to 6, and creation goes straight to LoginByUserActivity_v3_.
 */
package com.vallevel.activity;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallevel.api.LaunchBaseActivity;
import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * AndroidAnnotations binds the layout named activity_launch_v2 and injects bgLayout by its id
 * name.
 */
@EActivity(resName = "activity_launch_v2")
public class LaunchActivity extends LaunchBaseActivity {
    @ViewById(resName = "bgLayout")
    ViewGroup bgLayout;

    @Override
    protected void initDelayTime() {
    }

    @Override
    protected void initPermissions() {
    }

    @Override
    protected void initServiceLocalType() {
        setServiceLocalType(6);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The view is inflated with a null parent, so its layout params must be set by hand before
        // it is added.
        View inflate = LayoutInflater.from(this).inflate(R.layout.login_bg_v4, null);
        // -1 by -1 means MATCH_PARENT for width and height, so the inflated background fills
        // bgLayout.
        inflate.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.bgLayout.addView(inflate);
    }

    @Override
    protected void onCreateImpl() {
        LoginByUserActivity_v3_.intent(this).start();
    }
}
