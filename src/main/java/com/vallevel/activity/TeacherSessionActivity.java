/*
 * Lists sessions for a teacher. InitImpl attaches an empty SessionAdapter and an item click
 * listener to the list, then calls loadSessions. loadSessions shows a waiting message and requests
 * sessions with the stored cookie, and TeacherSessionResponseHandler receives the reply.
 * hideWaiting dismisses the progress dialog.
 */
package com.vallevel.activity;

import android.widget.ListView;

import app.ui.list.SessionAdapter;

import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.sdk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(resName="activity_teacher_session")
public class TeacherSessionActivity
    extends BaseActivity
{

    SessionAdapter adapter;
    ImageLoader imageLoader;
    @ViewById(resName="mLVSessionList")
    ListView listView;
    List<Session2> sessions;
    String selectedSessionId;

    public TeacherSessionActivity() {
    }

    @AfterInject
    void AddActivity() {
        EQLApplication.getInstance().addActivity(this);
    }

    public void InitImpl() {
        imageLoader = EQLApplication.getInstance().getImageLoaderInstance();
        adapter = new SessionAdapter(this, imageLoader);
        adapter.clear();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TeacherSessionItemClickListener(this));
        loadSessions();
    }

    /**
     * Bound to the back button; finish closes this screen.
     */
    @Click(resName="mIVBackLeftButton")
    void closeScreen() {
        finish();
    }

    public void hideWaiting() {
        getBaseHelper().dismissProgressDialog();
    }

    public void loadSessions() {
        getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
        String cookie = EQLApplication.getInstance().getSessionHost();
        // The header and cookie store are set on the shared dataHelper before the get, so this
        // request carries them.
        getBaseHelper().dataHelper.addHeader("Cookie", cookie);
        getBaseHelper().dataHelper.setCookieStore(EQLApplication.getInstance().getCookieStore());
        // The query asks for the first 1000 sessions ordered by Title, keeping only those with no
        // CourseBookId and Type 'SelfPaced'. Any beyond 1000 are not fetched.
        String urlString = (new StringBuilder()).append(getBaseHelper().language).append("api/session/option/All/paging?$format=json&$skip=0&$top=1000&$orderby=Title&$filter=CourseBookId+eq+null+and+Type+eq+'SelfPaced'").toString();
        getBaseHelper().dataHelper.get(urlString, new TeacherSessionResponseHandler(this));
    }
}
