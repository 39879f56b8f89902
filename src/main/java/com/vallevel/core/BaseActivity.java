package com.vallevel.core;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * The base of the app's screens: core.zoom.BaseActivity's body on a plain FragmentActivity, with
 * the view hook named startActivity() as the generated subclasses call it.
 */
@EActivity
public class BaseActivity extends FragmentActivity implements BaseHost {

    public ActivityDelegate baseHelper;

    /**
     * Runs once a content view is set, through the generated subclass's view-change notifier.
     */
    @AfterViews
    protected void startActivity() {
        getBaseHelper().onCreateInit();
    }

    @Override
    public ActivityDelegate getBaseHelper() {
        // Created lazily because onCreate and other callbacks may need it before startActivity.
        if (baseHelper == null) {
            baseHelper = new ActivityDelegate(this);
        }
        return baseHelper;
    }

    @Override
    public void InitImpl() {
    }

    @Override
    public boolean NeedCheckCookie() {
        // Defaults for every screen; subclasses override these hooks to change them.
        return true;
    }

    @Override
    public boolean canCheckOfflineService() {
        return true;
    }

    @Override
    public void offlineStatusChange() {
    }

    @Override
    public boolean canHideNavigationBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // The session is cleared before the back press is handled, so it is gone even when the
        // screen finishes.
        getBaseHelper().clearSession();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate. bundle is null on a fresh start and holds the saved state
        // after recreation.
        getBaseHelper().restoreOrientation(bundle);
    }

    @Override
    protected void onDestroy() {
        // The delegate is released before super.onDestroy, while the activity is still intact.
        getBaseHelper().dismissAndRelease();
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        getBaseHelper().restoreSavedOrientation(bundle);
    }

    @Override
    protected void onResume() {
        getBaseHelper().logout();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Called after super, so the delegate's values go into the same bundle the framework has
        // already filled.
        getBaseHelper().saveOrientation(bundle);
    }
}
