/*
 * Lists the students of one session in a grid and can log a student in with a username and
 * password. InitImpl wires the adapter and the item click listener, then fetches the student list
 * for the session id extra; it closes at once if that id is empty. loginWithCredentials sends a
 * GET login request with its own fresh cookie store, and saveCookies hands that store to the
 * application.
 */
package com.vallevel.activity;

import android.widget.GridView;

import app.ui.list.StudentAdapter;

import com.vallevel.core.ApiRequest;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.UserProfile2;
import com.vallevel.standard.activity.sdk.R;
import com.loopj.android.http.PersistentCookieStore;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_student_list")
public class StudentListActivity extends BaseActivity {

    @ViewById(resName = "mGVStudent")
    GridView studentGrid;

    @Extra("mySessionId")
    String sessionId;
    @Extra("mySessionType")
    String sessionType;

    ImageLoader imageLoader;
    StudentAdapter adapter;
    List<UserProfile2> students;
    String sessionName;
    PersistentCookieStore cookieStore;

    /**
     * Registers the activity with the application. StudentListActivity_ calls this from init_,
     * before the base onCreate.
     */
    @AfterInject
    void AddActivity() {
        EQLApplication.getInstance().addActivity(this);
    }

    @Override
    public void InitImpl() {
        imageLoader = EQLApplication.getInstance().getImageLoaderInstance();
        adapter = new StudentAdapter(this, imageLoader);
        adapter.clear();
        studentGrid.setAdapter(adapter);
        studentGrid.setOnItemClickListener(new StudentListItemClickListener(this));

        // With sessionId "42" the request URL is the base URL followed by api/student/session/42.
        // An empty id closes the screen with no request.
        if (sessionId.isEmpty()) {
            finish();
        } else {
            getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
            String url = String.format(getBaseHelper().language + "api/student/session/%1$s", sessionId);
            getBaseHelper().dataHelper.get(url, new StudentListResponseHandler(this));
        }
    }

    /**
     * An empty username or password shows an error and sends nothing. Otherwise the credentials
     * are URL-encoded into the query with an empty session code, school id and role. The reply
     * goes to StudentLoginResponseHandler with the password.
     */
    void loginWithCredentials(String username, String password) {
        cookieStore = new PersistentCookieStore(this);
        cookieStore.clear();

        if (username.isEmpty() || password.isEmpty()) {
            getBaseHelper().showMessage(getString(R.string.error_dialog), getString(R.string.login_error_msg));
            return;
        }

        getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
        String url = String.format(getBaseHelper().language + "api/login?userName=%1$s&password=%2$s&sessionCode=%3$s&schoolId=%4$s&role=%5$s",
                CoreUtils.urlEncode(username), CoreUtils.urlEncode(password), "", "", "");

        ApiRequest request = new ApiRequest(this);
        request.setAutoHandleError(false);
        request.setTimeout(15000);
        request.setCookieStore(cookieStore);
        if (EQLApplication.getInstance().isOfflineMode()) {
            request.addHeader("loginType", "1");
        }
        request.get(url, new StudentLoginResponseHandler(this, password));
    }

    @Click(resName = "mIVBackLeftButton")
    void onBackClick() {
        finish();
    }

    /**
     * The store stays null until loginWithCredentials has run, so call this only after a login
     * attempt.
     */
    public void saveCookies() {
        EQLApplication.getInstance().setCookieStore(cookieStore);
    }

}
