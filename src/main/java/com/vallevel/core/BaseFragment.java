package com.vallevel.core;

import androidx.fragment.app.Fragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

/**
 * The base of the app's fragments: the fragment counterpart of BaseActivity, wired to the shared
 * ActivityDelegate.
 */
@EFragment
public class BaseFragment extends Fragment implements BaseHost {

    public ActivityDelegate baseHelper;

    /**
     * Runs once the views are bound, called by the generated subclasses.
     */
    @AfterViews
    protected void afterViewsInit() {
        getBaseHelper().onCreateInit();
    }

    @Override
    public ActivityDelegate getBaseHelper() {
        // Created lazily; the fragment must be attached, since the delegate reads its activity.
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
    public void onDestroy() {
        // Reads the field rather than calling getBaseHelper, so a fragment that never used the
        // delegate does not create one while being destroyed.
        if (baseHelper != null) {
            baseHelper.dismissAndRelease();
        }
        super.onDestroy();
    }
}
