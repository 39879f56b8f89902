/*
 * Loads a student's sessions from the server and shows them in two lists, interactive and
 * self-paced, each with its own SessionAdapter and item click listener. InitImpl builds both
 * adapters, gives the data helper the application's cookie store and sends one GET request whose
 * response goes to SessionListResponseCallback. splitSessionsByType divides the sessions field
 * between the two adapters, and reload only dismisses the progress dialog shown while waiting.
 */
package com.vallevel.activity;

import android.widget.ListView;

import app.ui.list.SessionAdapter;

import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.sdk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_session_list")
public class SessionListActivity extends BaseActivity {
    @AfterInject
    void AddActivity() {
        EQLApplication.getInstance().addActivity(this);
    }

    @ViewById(resName = "mLVSession_Inter")
    ListView interactiveListView;
    @ViewById(resName = "mLVSession_Self")
    ListView selfListView;

    @Extra("myStudentId")
    String studentId;
    @Extra("mySchoolId")
    String schoolId;
    @Extra("tagName")
    String tagName;

    String filterValueOne;
    String filterValueTwo;

    List<Session2> sessions;
    SessionAdapter interactiveAdapter;
    SessionAdapter selfAdapter;
    ImageLoader imageLoader;

    public void reload() {
        getBaseHelper().dismissProgressDialog();
    }

    /**
     * Needs sessions to be set and both adapters to exist, which InitImpl ensures. A session whose
     * type equals the localized session_list_interactive string goes to the interactive list;
     * every other type, unknown ones included, counts as self-paced. Rows are added without
     * clearing the adapters first.
     */
    final void splitSessionsByType() {
        List<Session2> interSessions = new ArrayList<>();
        List<Session2> selfSessions = new ArrayList<> ();

        for (Session2 session: sessions
        ) {
            if(session.getType().equals(getString(R.string.session_list_interactive))){
                interSessions.add(session);
            } else {
                selfSessions.add(session);
            }
        }

        interactiveAdapter.addSessions(interSessions);
        selfAdapter.addSessions(selfSessions);
    }

    @Override
    public void InitImpl() {
        imageLoader = EQLApplication.getInstance().getImageLoaderInstance();

        interactiveAdapter = new SessionAdapter(this, imageLoader);
        interactiveAdapter.clear();
        interactiveListView.setAdapter(interactiveAdapter);
        interactiveListView.setOnItemClickListener(new SessionListInteractiveItemClickListener(this));

        selfAdapter = new SessionAdapter(this, imageLoader);
        selfAdapter.clear();
        selfListView.setAdapter(selfAdapter);
        selfListView.setOnItemClickListener(new SessionListSelfPacedItemClickListener(this));

        // The request below goes out with the application-wide cookie store instead of a separate
        // one.
        getBaseHelper().dataHelper.setCookieStore(EQLApplication.getInstance().getCookieStore());

        // With an empty student id there is nothing to load, so the activity closes without
        // showing the waiting message or sending a request.
        if (studentId.isEmpty()) {
            this.finish();
        } else {
            getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
            String sessionURL = "";

            // A non-empty tag picks the school/student/tag route; otherwise the student-only route
            // is used and schoolId is ignored. Both routes are prefixed with the helper's language
            // path.
            if(tagName != null && !tagName.equals("")) {
                sessionURL = String.format(getBaseHelper().language + "api/Session/school/%1$s/student/%2$s/tag/%3$s", schoolId, studentId, tagName);
            } else {
                sessionURL = String.format(getBaseHelper().language + "api/session/student/%1$s", studentId);
            }
            getBaseHelper().dataHelper.get(sessionURL, new SessionListResponseCallback(this));
        }
    }

    @Click(resName = "mIVBackLeftButton")
    void onBackClick() {
        finish();
    }
}
