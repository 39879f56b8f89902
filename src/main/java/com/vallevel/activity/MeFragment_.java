/*
 * Binds MeFragment's views and clicks and moves its threaded methods onto the right thread.
 * onCreate registers this object with its own view-changed notifier, and onCreateView keeps the
 * root view. onViewCreated then fires onViewChanged, which looks up the views, attaches listeners
 * and calls afterViewsInit. The UI-thread and background methods are overridden to post helper
 * objects to UiThreadExecutor or BackgroundExecutor. The static access$ methods and private super$
 * bridges let those helpers reach MeFragment's own method bodies. onDestroyView clears the root
 * and the bound view fields.
 */
package com.vallevel.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MeFragment_ extends MeFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    /**
     * Owned by this fragment. onCreate installs it briefly so the registration lands here.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    /**
     * savedInstanceState is unused. Registration goes to whichever notifier is installed at call
     * time.
     */
    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Static package-level entry points that reach the private super$ bridges below.
     */
    static void access$7700(MeFragment_ fragment) {
        fragment.super$showClearSessionSuccess();
    }

    static void access$7800(MeFragment_ fragment, boolean visible) {
        fragment.super$setUploadButtonVisible(visible);
    }

    static void access$10000(MeFragment_ fragment, boolean isSubmit, boolean exist) {
        fragment.super$showUploadSdCardResult(isSubmit, exist);
    }

    static void access$10500(MeFragment_ fragment) {
        fragment.super$refreshUploadButton();
    }

    static void access$10700(MeFragment_ fragment) {
        fragment.super$clearLocalData();
    }

    @Override
    void setUploadButtonVisible(final boolean visible) {
        // Posted to the UI thread with an empty id and no delay, so the view changes there even
        // when called from the background refresh.
        UiThreadExecutor.runTask("", new MeFragmentRunnable(this, visible), 0L);
    }

    @Override
    void showUploadSdCardResult(final boolean isSubmit, final boolean exist) {
        UiThreadExecutor.runTask("", new MeFragmentRunnable2(this, isSubmit, exist), 0L);
    }

    @Override
    void clearLocalData() {
        // Queued on BackgroundExecutor with an empty id, no delay and an empty serial, so the
        // click handler returns at once.
        BackgroundExecutor.execute(new MeFragmentTask2(this, "", 0L, ""));
    }

    @Override
    void refreshUploadButton() {
        BackgroundExecutor.execute(new MeFragmentTask(this, "", 0L, ""));
    }

    /**
     * rootView is null before onCreateView and after onDestroyView, so lookups at those times
     * return null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    void showClearSessionSuccess() {
        UiThreadExecutor.runTask("", new MeFragmentRefreshRunnable(this), 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so only the registration made in
        // between goes to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // When the superclass returns no view, it inflates activity_me without attaching it to
            // the container.
            rootView = inflater.inflate(R.layout.activity_me, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields stay null until onViewChanged runs for a new view.
        rootView = null;
        userOptionsLayout = null;
        headName = null;
        userOptionsButton = null;
        rememberMeLayout = null;
        rememberMeBoxLayout = null;
        rememberMeBoxText = null;
        rememberMeText = null;
        certificatesUserButton = null;
        changePasswordButton = null;
        personalFileButton = null;
        reportButton = null;
        clearSessionButton = null;
        uploadSdCardAnswerButton = null;
        logoutButton = null;
        headLayout = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        userOptionsLayout = hasViews.internalFindViewById(R.id.userOptionsLayout);
        headName = hasViews.internalFindViewById(R.id.headName);
        userOptionsButton = hasViews.internalFindViewById(R.id.useroptions);
        rememberMeLayout = hasViews.internalFindViewById(R.id.rememberMeLayout);
        rememberMeBoxLayout = hasViews.internalFindViewById(R.id.rememberMeBoxLayout);
        rememberMeBoxText = hasViews.internalFindViewById(R.id.rememberMeBoxText);
        rememberMeText = hasViews.internalFindViewById(R.id.rememberMeText);
        certificatesUserButton = hasViews.internalFindViewById(R.id.certificatesUserBtn);
        changePasswordButton = hasViews.internalFindViewById(R.id.changePassword);
        personalFileButton = hasViews.internalFindViewById(R.id.personalFile);
        reportButton = hasViews.internalFindViewById(R.id.report);
        clearSessionButton = hasViews.internalFindViewById(R.id.clearSession);
        uploadSdCardAnswerButton = hasViews.internalFindViewById(R.id.uploadSDCardAnswer);
        logoutButton = hasViews.internalFindViewById(R.id.logout_eql);
        headLayout = hasViews.internalFindViewById(R.id.headLayout);
        // The calendar button has no field and is looked up only to attach its listener.
        View calendarAccountsBtn = hasViews.internalFindViewById(R.id.calendarAccounts);

        // Each listener is attached only when its view exists in the layout.
        if (userOptionsLayout != null) {
            userOptionsLayout.setOnClickListener(new MeClickListener(this));
        }
        if (rememberMeLayout != null) {
            rememberMeLayout.setOnClickListener(new MeActionClickListener(this));
        }
        if (rememberMeBoxLayout != null) {
            rememberMeBoxLayout.setOnClickListener(new MeFragmentRememberMeClickListener(this));
        }
        if (clearSessionButton != null) {
            clearSessionButton.setOnClickListener(new MeFragmentClickListener(this));
        }
        if (uploadSdCardAnswerButton != null) {
            uploadSdCardAnswerButton.setOnClickListener(new MeFragmentUploadAnswerClickListener(this));
        }
        if (calendarAccountsBtn != null) {
            calendarAccountsBtn.setOnClickListener(new MeFragmentActionClickListener(this));
        }
        if (changePasswordButton != null) {
            changePasswordButton.setOnClickListener(new MeFragmentEClickListener(this));
        }
        if (personalFileButton != null) {
            personalFileButton.setOnClickListener(new MeFragmentRClickListener(this));
        }
        if (reportButton != null) {
            reportButton.setOnClickListener(new MeFragmentClickListener2(this));
        }
        // Runs last, after all views and listeners are in place.
        afterViewsInit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment once the view exists.
        viewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * These bridges run MeFragment's own implementation, which the overrides above would otherwise
     * send back to an executor.
     */
    private void super$showClearSessionSuccess() {
        super.showClearSessionSuccess();
    }

    private void super$setUploadButtonVisible(boolean visible) {
        super.setUploadButtonVisible(visible);
    }

    private void super$showUploadSdCardResult(boolean isSubmit, boolean exist) {
        super.showUploadSdCardResult(isSubmit, exist);
    }

    private void super$refreshUploadButton() {
        super.refreshUploadButton();
    }

    private void super$clearLocalData() {
        super.clearLocalData();
    }
}
