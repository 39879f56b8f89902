/*
 * Shows the sessions of one certificate and lets the user open the sessions whose prerequisite is
 * finished. The certificate comes in as an intent extra. InitImpl takes the session list from that
 * certificate and sets up the adapter and the click listener. On the first run it calls
 * refreshSessions, which shows a progress dialog. loadSessionsInBackground then works out each
 * session's clickable flag, and updateAdapter fills the list, sizes it and dismisses the dialog.
 * openSession starts the session screen with request code 100; a successful result calls
 * reloadCertificate. onResponsesLoaded then swaps in the matching certificate, broadcasts it and
 * refreshes again.
 */
package com.vallevel.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.list.CertificateSessionAdapter;

import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.broadcast.BroadcastManager;
import com.vallevel.domain.CertificateSession;
import com.vallevel.domain.CertificateStudentResponse;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.sdk.R;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_certificate_sessions")
public class CertificateSessionsActivity extends BaseActivity {
    
    @ViewById(resName = "certificateSessionsTitle")
    TextView sessionsTitle;
    @ViewById(resName = "certificateSessionList")
    ListView sessionList;
    
    /**
     * Created only once, in InitImpl, and reused on later InitImpl runs, so the rows it already
     * holds survive a re-init.
     */
    CertificateSessionAdapter adapter;
    @Extra("certificateInfo")
    CertificateStudentResponse certificateInfo;
    @Extra("myStudentId")
    String myStudentId;
    
    /**
     * Read by the background clickable pass and by the adapter fill on the UI thread;
     * onResponsesLoaded replaces it with the reloaded certificate's list.
     */
    List<CertificateSession> sessions;
    /**
     * Makes only the first InitImpl run load and compute the sessions; later runs only re-measure
     * the list height.
     */
    boolean firstLoad = true;
    
    void openSession(Session2 session) {
        
        // Maps the session's displayed type text to a type key by comparing it with the localized
        // list labels; any type that matches neither label stays "Public".
        String preSessionType = "Public";
        if (session.getType().equals(this.getString(R.string.session_list_interactive)))
            preSessionType = "Interactive";
        else if (session.getType().equals(this.getString(R.string.session_list_selfpaced)))
            preSessionType = "SelfPaced";
        
        // Request code 100 is the only code that onActivityResult answers with a certificate
        // reload.
        SessionContentV3Activity_.intent(this).extra("mySessionId", session.getId2()).extra("mySessionType", preSessionType)
        .extra("screenRatio", getBaseHelper().getScreenType()).extra("sessionContentGoBackType", 6)
        .extra("isAllowEditAfterSubmit", session.isAllowEditAfterSubmit()).extra("clientShowResult", session.getClientShowResult())
        .extra("isOfflineSession", false).extra("courseBookLogoUrl", "").extra("mSessionTitle", session.getTitle())
        .extra("mSessionAnim", session.getAnimation()).extra("mSessionIsPortrait", session.isPortrait()).extra("mSessionExtend", session.toSessionExtend())
        .startForResult(100);
        
    }
    
    final void startSession(CertificateSession itemClicked) {
        
        // The waiting dialog stays up until the response handler for this request dismisses it.
        getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
        
        String url = String.format(getBaseHelper().language + "api/session/%1$s",
                itemClicked.getSessionId());
        
        // Gives the request the application's shared cookie store, so it goes out with the same
        // session cookies as the other calls.
        getBaseHelper().dataHelper.setCookieStore(EQLApplication.getInstance().getCookieStore());
        getBaseHelper().dataHelper.get(url, new CertificateSessionsResponseHandler(this));
        
    }
    
    @Override
    public void InitImpl() {
        
        // certificateInfo must already be set from the intent extras; without it this line throws
        // before any view is set up.
        this.sessions = this.certificateInfo.getSessions();
        
        Typeface lato = Typeface.createFromAsset(this.getAssets(), "fonts/LatoBlack.ttf");
        this.sessionsTitle.setTypeface(lato);
        this.sessionsTitle.setText(this.certificateInfo.getTitle());
        
        // Keeps the existing adapter when InitImpl runs again, so the list contents are not
        // dropped.
        if (this.adapter == null)
            this.adapter = new CertificateSessionAdapter(this);
        this.sessionList.setFocusable(false);
        this.sessionList.setAdapter(this.adapter);
        this.sessionList.setOnItemClickListener(new CertificateSessionItemClickListener(this));
        
        if (this.firstLoad) {
            
            this.firstLoad = false;
            refreshSessions();
            
        } else
            adjustListHeight();
        
    }
    
    CertificateSession findSession(String sessionId) {
        
        // A null or empty id returns null without a search; otherwise the first session whose id
        // matches is returned.
        if (!TextUtils.isEmpty(sessionId))
            for (CertificateSession session : this.sessions)
                if (session.getSessionId().equals(sessionId))
                    return session;
                
        return null;
        
    }
    
    @UiThread
    void onResponsesLoaded(List<CertificateStudentResponse> responses) {
        
        // Dismisses the dialog before any checks, so the dialog closes even when the response is
        // null or has no matching certificate.
        getBaseHelper().dismissProgressDialog();
        
        if (responses != null) {
            
            CertificateStudentResponse targetCertificate = null;
            // Matches the certificate by id against the one on screen; if none matches, the screen
            // keeps its current data.
            for (CertificateStudentResponse cert : responses)
                if (cert.getId().equals(this.certificateInfo.getId())) {
                    
                    targetCertificate = cert;
                    break;
                    
                }
            
            if (targetCertificate != null) {
                
                this.certificateInfo = targetCertificate;
                this.sessions = targetCertificate.getSessions();
                
                BroadcastManager.sendCertificateData(this, targetCertificate);
                
                // refreshSessions shows a progress dialog again; updateAdapter dismisses it once
                // the clickable flags and the rows are updated.
                refreshSessions();
                
            }
            
        }
        
    }
    
    // A session that is not finished yet can only be opened once its prerequisite session is finished.
    boolean isSessionClickable(CertificateSession session) {
        
        // Finished sessions are always clickable. An unfinished session with no prerequisite, or
        // whose prerequisite id is not in this list, is also clickable. Example: if A is finished
        // and B requires A, B can be opened; if C requires the unfinished B, C cannot.
        if (!session.isSuccess()) {
            
            boolean clickable = true;
            final CertificateSession preSession = findSession(session.getPreSessionId());
            if (preSession != null)
                clickable = preSession.isSuccess();
                
            return clickable;
            
        } else
            return true;
        
    }
    
    @Click(resName = "certificateSessionsBackBtn")
    void onBackClicked() {
        finish();
    }
    
    void updateClickableStates() {
        // Sets the flag on the session objects in place, so the adapter sees the new states once
        // updateAdapter re-adds the same list.
        for (CertificateSession session : this.sessions)
            session.setCanClick(isSessionClickable(session));
    }
    
    // Sizes the list so that all rows are shown without scrolling.
    @UiThread
    void adjustListHeight() {
        
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) CertificateSessionsActivity.this.sessionList.getLayoutParams();
        // Measures one inflated row with no size limits and uses it as the height of every row.
        View item = getLayoutInflater().inflate(R.layout.item_course_book_info_lession_list, null);
        item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Total height is rows times row height plus one divider between each pair of rows.
        // Example: 3 rows of 80 px with 2 px dividers give 240 + 4 = 244 px.
        param.height = (item.getMeasuredHeight() * this.sessions.size())
                + (CertificateSessionsActivity.this.sessionList.getDividerHeight() * (this.sessions.size() - 1));
        CertificateSessionsActivity.this.sessionList.setLayoutParams(param);
        
    }
    
    @Background
    void loadSessionsInBackground() {
        
        // The clickable states must be set before the adapter is filled, so the rows show the new
        // states.
        updateClickableStates();
        updateAdapter();
        
    }
    
    void refreshSessions() {
        
        getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
        
        loadSessionsInBackground();
        
    }
    
    @UiThread
    void updateAdapter() {
        
        // Clears the adapter before adding, so a refresh replaces the rows instead of appending to
        // them.
        this.adapter.clearSessions();
        this.adapter.addSessions(this.sessions);
        adjustListHeight();
        
        getBaseHelper().dismissProgressDialog();
        
    }
    
    void reloadCertificate() {
        
        getBaseHelper().showMessageDefault("", "");
        
        getBaseHelper().dataHelper.setCookieStore(EQLApplication.getInstance().getCookieStore());
        // Without a student id there is nothing to fetch, so the progress dialog is simply
        // dismissed.
        if (this.myStudentId.isEmpty())
            getBaseHelper().dismissProgressDialog();
        else {
            
            String url = String.format(getBaseHelper().language + "api/certificate/student/%1$s",
                    CertificateSessionsActivity.this.myStudentId);
            getBaseHelper().dataHelper.get(url, new CertificateSessionsListResponseHandler(this));
            
        }
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Reloads only when the session screen started by openSession (code 100) returns
        // RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 100)
            reloadCertificate();
        
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // In the CertificateSessionsActivity_ subclass, this call also re-binds the view fields
        // through onViewChanged.
        setContentView(R.layout.activity_certificate_sessions);
        
    }
    
}
