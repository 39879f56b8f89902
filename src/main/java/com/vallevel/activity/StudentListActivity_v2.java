/*
 * Shows the students of one session in a horizontal list, lets the user filter it by typing, and
 * opens either a per-student login screen or a registration screen. Session details arrive as
 * intent extras. InitImpl wires the views, decides whether registration is offered and, when a
 * session id is present, fetches the students from api/student/session/<id> under the current base
 * URL. Typing reaches scheduleSearch, which cancels any earlier delayed search before scheduling
 * the new one, and each search ends in the adapter's filter. A result with request code 1 and
 * RESULT_OK reloads the list, and onDestroy stops the search scheduler.
 */
package com.vallevel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.list.StudentAdapter;

import com.vallevel.api.ActivityStart;
import com.vallevel.api.domain.Session;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.HorizontalListView;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.domain.UserProfile2;
import com.vallevel.domain.UserProfile3;
import com.vallevel.standard.activity.sdk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_student_list_v2")
public class StudentListActivity_v2 extends BaseActivity {

    @ViewById(resName = "mGVStudent")
    HorizontalListView studentListView;

    @ViewById(resName = "studentListSearchText")
    EditText searchText;

    @ViewById(resName = "btn_register")
    Button registerButton;

    @ViewById(resName = "not_here")
    TextView notHereView;

    /**
     * imageLoader and adapter are created in InitImpl, and loadSession and filterStudents both
     * dereference adapter, so neither may run before InitImpl.
     */
    ImageLoader imageLoader;
    List<UserProfile2> students;
    StudentAdapter adapter;

    // key values
    @Extra("mySessionId")
    String sessionId;

    @Extra("mySessionCode")
    String sessionCode;

    @Extra("mySessionType")
    String sessionType;

    @Extra("sessionVisibility")
    String sessionVisibility;

    @Extra("schoolId")
    String schoolId;

    @Extra("isAllowEditAfterSubmit")
    boolean allowEditAfterSubmit;

    @Extra("mSessionIsPortrait")
    boolean sessionPortrait;

    @Extra("mIsLive")
    boolean live;

    @Extra("liveUrl")
    String liveUrl;

    @Extra("mSessionTitle")
    String sessionTitle;

    @Extra("mSessionDesc")
    String sessionDesc;

    @Extra("liveMeetingId")
    String liveMeetingId;

    @Extra("mRealSessionType")
    String realSessionType;

    @Extra("mSessionAnim")
    SessionAnim sessionAnim;

    @Extra("mSessionExtend")
    SessionExtend sessionExtend;

    @Extra("clientShowResult")
    String clientShowResult;

    @Extra("isOfflineSession")
    boolean offlineSession;

    /**
     * Only read by hideKeyboard, which does nothing while this is null.
     */
    InputMethodManager inputMethodManager;

    // Entry point for the item click listener, which cannot reach the private method.
    static void openStudentLogin(StudentListActivity_v2 activity, UserProfile2 user) {
        activity.openStudentLogin(user);
    }

    /**
     * Packs the chosen student's name, photo and user name together with this screen's session
     * extras under the same keys it received them. sessionVisibility and schoolId are not
     * forwarded.
     */
    private void openStudentLogin(UserProfile2 user) {
        String name = user.getFullName();
        String photo = user.getPhoto();
        String username = user.getUserName();

        StudentItemLoginActivity_.StudentItemLoginIntentBuilder builder = StudentItemLoginActivity_
                .intent(this)
                .extra("name", name)
                .extra("photo", photo)
                .extra("username", username)
                .extra("mySessionId", sessionId)
                .extra("mySessionType", sessionType)
                .extra("isAllowEditAfterSubmit", allowEditAfterSubmit)
                .extra("clientShowResult", clientShowResult)
                .extra("isOfflineSession", offlineSession)
                .extra("mySessionCode", sessionCode)
                .extra("mIsLive", live)
                .extra("liveUrl", liveUrl)
                .extra("mSessionTitle", sessionTitle)
                .extra("mSessionDesc", sessionDesc)
                .extra("liveMeetingId", liveMeetingId)
                .extra("mRealSessionType", realSessionType)
                .extra("mSessionAnim", sessionAnim)
                .extra("mSessionIsPortrait", sessionPortrait)
                .extra("mSessionExtend", sessionExtend);

        // Started as a plain activity, not for a result, so onActivityResult's request-code check
        // never sees the login screen.
        builder.start();
    }

    private void filterStudents(String q) {
        // The query reaches the filter exactly as given; blank input arrives here as an empty
        // string after the caller's trim.
        adapter.getFilter().filter(q);
    }

    /**
     * Close keyboard
     */
    final void hideKeyboard() {
        if (inputMethodManager != null) {
            // With no focused view there is no window token to hide the keyboard from, so it
            // returns early.
            View v = getCurrentFocus();
            if (v == null)
                return;

            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            searchText.clearFocus();
        }
    }

    /**
     * In the generated subclass this runs from init_, before super.onCreate and before any view is
     * bound.
     */
    @AfterInject
    void AddActivity(){
        EQLApplication is = EQLApplication.getInstance();
        is.addActivity(this);
    }

    @Override
    public boolean NeedCheckCookie() {
        return false;
    }

    @Override
    public void InitImpl() {
        registerButton.setText(CoreUtils.getString(R.string.register_and_join_session, (Context) this));

        // Must run before loadSession at the end of this method, because loadSession builds its
        // URL from getBaseHelper().language.
        updateBaseHelper();

        setupSearchField();

        // Registration is offered only when the visibility extra is exactly "AllowReg" and the
        // app's port is not an offline port; any other value, or an offline port, hides both the
        // button and the not-here text.
        int visibility = View.GONE;
        if (sessionVisibility.equals("AllowReg") && !CoreUtils.isOfflinePort(EQLApplication.getInstance().getPort())) {
            visibility = View.VISIBLE;
        }

        notHereView.setVisibility(visibility);
        registerButton.setVisibility(visibility);

        imageLoader = EQLApplication.getInstance().getImageLoaderInstance();
        adapter = new StudentAdapter(this, imageLoader);
        studentListView.setAdapter(adapter);
        studentListView.setOnItemClickListener(new StudentListItemClickListener2(this));

        // An empty session id closes the screen without a request, after the adapter and click
        // listener are already attached.
        if (sessionId.isEmpty())
            finish();
        else
            loadSession();
    }

    ////////////////////////////////////////////////////////////////////////
    // handlers
    ////////////////////////////////////////////////////////////////////////

    @UiThread
    void startRegister() {
        // Copies the same session extras into a Session. This path includes schoolId, and the
        // offline flag becomes setDownloaded.
        Session session = new Session();

        session.setSchoolId(schoolId);
        session.setSessionId(sessionId);
        session.setSessionType(sessionType);
        session.setAllowEditAfterSubmit(allowEditAfterSubmit);
        session.setClientShowResult(clientShowResult);
        session.setDownloaded(offlineSession);
        session.setSessionCode(sessionCode);
        session.setLive(live);
        session.setLiveUrl(liveUrl);
        session.setTitle(sessionTitle);
        session.setDescription(sessionDesc);
        session.setMeetingId(liveMeetingId);
        session.setRealType(realSessionType);
        session.setSessionAnim(sessionAnim);
        session.setPortrait(sessionPortrait);
        session.setSessionExtend(sessionExtend);

        ActivityStart.StartStudentRegisterActivity(this, session, 1, 1);
    }

    void updateBaseHelper() {
        // Offline sessions use the application's plain base URL; online ones use the
        // context-specific one.
        getBaseHelper().language = offlineSession
                ? EQLApplication.getInstance().getBaseUrl()
                : EQLApplication.getInstance().getBaseUrlForContext(this);
    }

    void setupSearchField() {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/LatoWeb.ttf");
        searchText.setTypeface(font);

        searchText.setOnEditorActionListener(new StudentSearchEditorListener(this));

        // searchWatcher is a field initializer, so it already exists when InitImpl calls this.
        searchText.addTextChangedListener(searchWatcher);
    }

    @UiThread
    void loadSession() {
        // The waiting message and the emptied adapter cover the time until the response handler
        // gets the reply, so old rows do not linger.
        getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));

        adapter.clear();

        String urlTemplate = "api/student/session/%1$s";

        // The template is appended to the base before formatting. With base "B/" and session id
        // "42" the URL is "B/api/student/session/42". The template has no leading slash, so the
        // separator has to come from the base.
        String url = String.format(getBaseHelper().language + urlTemplate, sessionId);

        getBaseHelper().dataHelper.get(url, new StudentListResponseHandler2(this));
    }

    @Click(resName = "btn_register")
    void onRegisterClick() {
        // When the hub check for this button id returns true, the click is ignored and no
        // registration starts.
        if (getBaseHelper().hub.check(R.id.btn_register))
            return;

        startRegister();
    }

    void searchFromInput() {
        // Leading and trailing spaces are trimmed, so "  ann " filters as "ann".
        filterStudents(searchText.getText().toString().trim());
    }

    /**
     * Marked for the UI thread because it is reached from SearchRunnable on a scheduler thread.
     * The generated subclass posts it to the main thread.
     */
    @UiThread
    void runSearch() {
        searchFromInput();
    }

    /**
     * Apply delayed search
     */

    ScheduledFuture pendingSearch = null;
    /**
     * Used only by scheduleSearch. onDestroy calls shutdownNow, which drops any search still
     * waiting.
     */
    ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(10);
    TextWatcher searchWatcher = new StudentSearchTextWatcher(this);

    /**
     * Scheduled task for a delayed search.
     */
    class SearchRunnable implements Runnable {
        String query;

        public SearchRunnable(String q) {
            query = q;
        }

        @Override
        public void run() {
            // runSearch reads the search field's text when the task fires, so the filter uses what
            // is in the box at that moment.
            runSearch();
        }
    }

    /**
     * Debounces searches. If "a" is scheduled and "ab" follows within the delay, the first future
     * is cancelled and only the second fires. The returned future is also kept in pendingSearch so
     * the next call can cancel it.
     */
    public ScheduledFuture<?> scheduleSearch(Runnable command,
                                         long delayInMillis) {

        if(pendingSearch != null) {
            // cancel(true) also interrupts a search already running on a scheduler thread.
            pendingSearch.cancel(true);
        }

        pendingSearch = scheduler.schedule(command, delayInMillis, TimeUnit.MILLISECONDS);
        return pendingSearch;
    }

    //////////////////////////////////////////////////////////////////////////////////
    // overrides
    //////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK reloads the list. Other codes and cancelled results
        // leave it unchanged.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK)
                    loadSession();
                break;
        }
    }

    @Override
    protected void onResume() {
        // The cast selects the UserProfile3 overload for the null argument. The call happens
        // before super.onResume.
        EQLApplication.getInstance().setUserInfo((UserProfile3) null, false);

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Shut down before super.onDestroy so no delayed search fires against a destroyed screen.
        scheduler.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void offlineStatusChange() {
        super.offlineStatusChange();

        // Recomputes the base URL so later loads follow the new offline state.
        updateBaseHelper();
    }
}
