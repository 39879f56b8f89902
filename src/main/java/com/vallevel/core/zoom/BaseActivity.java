/*
 * Zoom SDK MeetingActivity base that forwards lifecycle events to a lazily created
 * ActivityDelegate. Orientation is saved to and restored from the bundle, back press clears the
 * session, every resume calls logout, and destroy releases the delegate. The AndroidAnnotations
 * @AfterViews hook runs onCreateInit once content is set. As a BaseHost it reports true for cookie
 * and offline-service checks and false for hiding the navigation bar.
 */
package com.vallevel.core.zoom;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallevel.core.ActivityDelegate;
import com.vallevel.core.BaseHost;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

import us.zoom.sdk.MeetingActivity;

@EActivity
public class BaseActivity extends MeetingActivity implements BaseHost {

    public ActivityDelegate baseHelper;

    @AfterViews
    protected void initViews() {
        getBaseHelper().onCreateInit();
    }

    @Override
    public ActivityDelegate getBaseHelper() {
        // Lazy creation gives a delegate to any lifecycle callback, even one that runs before
        // initViews.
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
    public void onBackPressed() {
        // The session is cleared before super, while the activity has not yet finished.
        getBaseHelper().clearSession();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Orientation is restored only after super.onCreate has set the activity up.
        getBaseHelper().restoreOrientation(bundle);
    }

    @Override
    public void onDestroy() {
        // The delegate is released before super.onDestroy tears the activity down.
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
        // logout runs before super.onResume on every resume, including the first one after
        // onCreate.
        getBaseHelper().logout();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        getBaseHelper().saveOrientation(bundle);
    }
}
