package com.vallevel.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vallevel.activity.view.CustomFragmentTabHost;
import com.vallevel.core.ActivityDelegate;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.CourseBookListPresenter;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.FeatureFlags;
import com.vallevel.core.SessionManager;
import com.vallevel.core.broadcast.BroadcastManager;
import com.vallevel.domain.RecordingItem;
import com.vallevel.domain.SchoolSettings;
import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * The main screen after login: a tab bar over the home page, the course books, the lecture, my
 * stuff and public session lists and the "me" page. It owns the session and course book data the
 * tabs share, and hands the login data to them through RecordingItem.
 */
@EActivity(resName = "activity_main_v4")
public class MainActivityV4 extends BaseActivity implements RecordingItem, TabHost.TabContentFactory {

    static final String TAB_HOME = "home";
    static final String TAB_COURSE_BOOK = "courseBook";
    static final String TAB_LECTURE = "lecture";
    static final String TAB_MY_STUFF = "myStuff";
    static final String TAB_PUBLIC = "public";
    static final String TAB_ME = "me";
    /**
     * TAB_TAGS and getTabViews list the tabs in the same order. InitImpl tags each tab view with
     * TAB_TAGS[i], so a new tab goes into both at the same position.
     */
    static final String[] TAB_TAGS = {TAB_HOME, TAB_COURSE_BOOK, TAB_LECTURE, TAB_MY_STUFF, TAB_PUBLIC, TAB_ME};

    @ViewById(resName = "mainTabHost")
    CustomFragmentTabHost tabHost;

    @ViewById(resName = "mainTabHome")
    TextView homeTab;

    @ViewById(resName = "mainTabCourseBook")
    TextView courseBookTab;

    @ViewById(resName = "mainTabLecture")
    TextView lectureTab;

    @ViewById(resName = "mainTabMyStuff")
    TextView myStuffTab;

    @ViewById(resName = "mainTabPublic")
    TextView publicTab;

    @ViewById(resName = "mainTabMe")
    TextView meTab;

    @ViewById(resName = "mainTagListBtn")
    TextView tagListButton;

    @Extra("myStudentId")
    String myStudentId = "";

    @Extra("listType")
    int listType;

    @Extra("isStartPage")
    boolean isStartPage;

    @Extra("loginUserName")
    String loginUserName = "";

    @Extra("loginPassword")
    String loginPassword = "";

    @Extra("loginSchool")
    String loginSchool = "";

    @Extra("loginRole")
    String loginRole = "";

    /**
     * Stays null until the first InitImpl. After that, later InitImpl calls return to the tab the
     * user was on instead of picking the start tab again.
     */
    String currentTab;

    SessionManager sessionManager;
    CourseBookListPresenter courseBookPresenter;
    BroadcastManager broadcastManager;

    /**
     * Runs from init_, before super.onCreate and before any view is bound, so it must not touch
     * the view fields.
     */
    @AfterInject
    void AddActivity() {
        EQLApplication.getInstance().addActivity(this);
    }

    @Override
    public void InitImpl() {
        // InitImpl can run more than once. The TabHost has no tab widget until setup(), so this
        // check keeps setup and the six addTab calls to the first run.
        if (tabHost.getTabWidget() == null) {
            tabHost.setup();
            for (String tag : TAB_TAGS) {
                tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag).setContent(this));
            }
        }
        // The listeners are replaced on each call, not guarded, so every run leaves exactly one
        // listener per view.
        tabHost.setOnTabChangedListener(new MainActivityTabChangeListener(this));

        TextView[] tabViews = getTabViews();
        // Relies on getTabViews having the same length as TAB_TAGS; a longer array throws
        // ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTag(TAB_TAGS[i]);
            tabViews[i].setOnClickListener(new MainTabClickListener(this));
        }

        // Registered once, so repeated InitImpl calls do not register the callback twice;
        // onDestroy unregisters it.
        if (broadcastManager == null) {
            broadcastManager = new BroadcastManager(this);
            // Clearing the local data on the "me" tab reloads the sessions and course books.
            broadcastManager.registerCertificateStatus(new MainActivityResultCallback(this));
        }

        // The flags are read again on every InitImpl, so tab visibility follows their current
        // values.
        courseBookTab.setVisibility(FeatureFlags.isEnabled("viewCourseBook") ? View.VISIBLE : View.GONE);
        publicTab.setVisibility(FeatureFlags.isEnabled("viewPublicSession") ? View.VISIBLE : View.GONE);
        updateLectureTabVisibility();

        // This must stay after the visibility lines, since the course book start page is only
        // chosen when its flag made that tab visible.
        if (currentTab == null) {
            // Users limited to course books start on the course book list.
            currentTab = isStartPage && courseBookTab.getVisibility() == View.VISIBLE ? TAB_COURSE_BOOK : TAB_HOME;
        }
        selectTab(currentTab);

        // The session data decides whether the lecture tab is shown, so it loads at once.
        getRecorder().startLoading();
    }

    /**
     * A new array on each call, in TAB_TAGS order.
     */
    TextView[] getTabViews() {
        return new TextView[]{homeTab, courseBookTab, lectureTab, myStuffTab, publicTab, meTab};
    }

    @Override
    public View createTabContent(String tag) {
        // The tab pages are fragments in mainTabContent; the tab host only keeps the current tag.
        return new View(this);
    }

    /**
     * TAB_HOME and any tag not matched below both get the home fragment.
     */
    Fragment createTabFragment(String tag) {
        if (TAB_COURSE_BOOK.equals(tag)) {
            return new CourseBookListFragment_();
        } else if (TAB_LECTURE.equals(tag)) {
            return new LectureFragment_();
        } else if (TAB_MY_STUFF.equals(tag)) {
            return new MyStuffFragment_();
        } else if (TAB_PUBLIC.equals(tag)) {
            return new PublicFragment_();
        } else if (TAB_ME.equals(tag)) {
            return new MeFragment_();
        }
        return new HomeFragment_();
    }

    /**
     * Shows the tab's fragment, creating it on first use, and hides the others.
     */
    public void selectTab(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment is created once and only hidden afterwards, so each tab keeps its state
        // across switches. Fragments are found again by the tag given to add.
        for (String t : TAB_TAGS) {
            Fragment fragment = fragmentManager.findFragmentByTag(t);
            if (t.equals(tag)) {
                if (fragment == null) {
                    transaction.add(R.id.mainTabContent, createTabFragment(t), t);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // Lets a tab switch after onSaveInstanceState go through instead of throwing
        // IllegalStateException; that switch may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();

        // The tab host reports a change of tab through MainActivityTabChangeListener.
        if (tag.equals(tabHost.getCurrentTabTag())) {
            // The TabHost reports no change when the tag is already current, so the highlight is
            // set directly.
            highlightTab(tag);
        } else {
            tabHost.setCurrentTabByTag(tag);
        }
    }

    public void highlightTab(String tag) {
        // Uses the tags set in InitImpl; before that, getTag() is null and equals throws
        // NullPointerException.
        for (TextView tabView : getTabViews()) {
            boolean selected = tabView.getTag().equals(tag);
            tabView.setSelected(selected);
            tabView.setBackgroundColor(getResources().getColor(selected ? R.color.main_tab_selected_bg_color : R.color.main_tab_bg_color));
            tabView.setTextColor(getResources().getColor(selected ? R.color.main_tab_selected_text_color : R.color.main_tab_text_color));
        }
    }

    /**
     * The lecture tab is shown in lite mode, where it opens the live meeting, and otherwise only
     * while the student has a lecture session.
     */
    void updateLectureTabVisibility() {
        // getRecorder() builds the SessionManager on first use, so this call from InitImpl creates
        // it before startLoading.
        boolean visible = FeatureFlags.isLiteMode() || getRecorder().hasLectureSession();
        lectureTab.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A load needs the signed-in user's cookies; without them the main screen returns to login.
     */
    void ensureLoggedIn() {
        if (!getBaseHelper().hasSession()) {
            // The same RESULT_OK as the password change under request code 10 in onActivityResult.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Redraws the session lists of the tabs created so far.
     */
    void refreshSessions() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (String t : new String[]{TAB_LECTURE, TAB_MY_STUFF, TAB_PUBLIC}) {
            Fragment fragment = fragmentManager.findFragmentByTag(t);
            // Tabs never opened have no fragment and are skipped. A fragment not yet initialized
            // is skipped as well, so its adapter is not touched before setup.
            if (fragment instanceof SessionListNewFragment && ((SessionListNewFragment) fragment).initialized) {
                ((SessionListNewFragment) fragment).notifyAdapterChanged();
            }
        }
    }

    /**
     * Keeps the sessions in the device calendar up to date once calendar access was granted.
     */
    void syncPendingData() {
        // Both read and write access must already be granted; this only checks and never asks for
        // them.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            getRecorder().checkActiveSession(null);
        }
    }

    @Override
    public SessionManager getRecorder() {
        // Built lazily from the login extras, which init_ injects before onCreate. The values are
        // copied once, so a later setIntent updates the fields but not this manager.
        if (sessionManager == null) {
            sessionManager = new SessionManager(this, getBaseHelper());
            sessionManager.setStudentId(myStudentId);
            sessionManager.setSchoolId(loginSchool);
            sessionManager.setSessionType(listType);
            sessionManager.addListener(new MainActivityLoginListener(this));
        }
        return sessionManager;
    }

    @Override
    public CourseBookListPresenter getRecordSource() {
        // Built on first use like the session manager; its state listener is attached only once.
        if (courseBookPresenter == null) {
            courseBookPresenter = new CourseBookListPresenter(this);
            courseBookPresenter.setStateListener(new MainActivityFinishCallback(this));
        }
        return courseBookPresenter;
    }

    @Override
    public ActivityDelegate getPlaybackControl() {
        return getBaseHelper();
    }

    /**
     * The RecordingItem getters pass the login extras to the tabs under the interface's names.
     * getAnswerText is the student id, getCacheKey the user name, getMimeType the password,
     * getUploadUrl the school, getStoragePath the role and getIndex the list type.
     */
    @Override
    public String getAnswerText() {
        return myStudentId;
    }

    @Override
    public String getCacheKey() {
        return loginUserName;
    }

    @Override
    public String getMimeType() {
        return loginPassword;
    }

    @Override
    public String getUploadUrl() {
        return loginSchool;
    }

    @Override
    public String getStoragePath() {
        return loginRole;
    }

    @Override
    public int getIndex() {
        return listType;
    }

    @Override
    public String getTagName() {
        return "";
    }

    @Override
    public String getDisplayLabel() {
        // Falls back to "" while the application holds no school settings.
        SchoolSettings school = EQLApplication.getInstance().getSession();
        return school != null ? school.getSchoolName() : "";
    }

    /**
     * A session list was pulled to refresh.
     */
    @Override
    public void refresh() {
        getRecorder().startLoading();
    }

    /**
     * The session data changed: the timer is set for the next session start or end.
     */
    @Override
    public void play() {
        getRecorder().updateTimer();
    }

    /**
     * The course books were pulled to refresh; their sessions are loaded again too.
     */
    @Override
    public void stop() {
        getRecorder().reload();
    }

    /**
     * The course book data is in: the waiting dialog closes.
     */
    @Override
    public void release() {
        getBaseHelper().dismissProgressDialog();
    }

    /**
     * The school's session tags; a tag opens its sessions.
     */
    @Click(resName = "mainTagListBtn")
    void openTagList() {
        // The login school is sent to the tag list under the key "mySchoolId".
        TagListActivity_.intent(this).extra("myStudentId", myStudentId).extra("mySchoolId", loginSchool).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results act; a cancelled child screen leaves this one unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                // The password changed: back to login with the new one.
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 11) {
                getRecordSource().reload();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both are null if InitImpl or getRecorder never ran. Stopping the timer here keeps the
        // one set by play() from outliving the activity.
        if (broadcastManager != null) {
            broadcastManager.unregisterCertificateStatus();
        }
        if (sessionManager != null) {
            sessionManager.stopTimer();
        }
        super.onDestroy();
    }
}
