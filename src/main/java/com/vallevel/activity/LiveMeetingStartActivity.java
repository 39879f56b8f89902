/*
 * Drives one Zoom join through a chain of callbacks: onReady stores the session, then either joins
 * at once or waits for onZoomSDKInitializeResult to join. joinMeeting registers this screen as the
 * meeting listener, and onMeetingStatusChanged opens the meeting screen, fails, or closes. Every
 * failure path goes through showFailure, which dismisses the shared progressDialog, shows a toast
 * and finishes. meetingOpened makes sure the meeting screen starts only once, and it lets a later
 * idle status close this screen.
 */
package com.vallevel.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.zoom.ZoomStartBaseActivity;
import com.vallevel.domain.DomainData;
import com.vallevel.domain.SchoolSettings;
import com.vallevel.domain.UserProfile3;
import com.vallevel.standard.activity.sdk.R;

import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * Joins the Zoom meeting of a live session: once camera and microphone are granted it initializes
 * the SDK with the school's key, joins with the meeting id and password, and opens the live meeting
 * screen once in the meeting. The session is kept in EQLApplication's domain data, where the
 * meeting screen reads it over AIDL.
 */
public class LiveMeetingStartActivity extends ZoomStartBaseActivity implements ZoomSDKInitializeListener, MeetingServiceListener {

    /**
     * These five values come from the launching intent in onReady; any of them may be null.
     */
    String liveMeetingId;
    String liveMeetingPwd;
    String sessionId;
    String sessionTitle;
    String sessionDesc;
    /**
     * Null whenever no dialog is showing; dismissProgress resets it, so a second dismiss does
     * nothing.
     */
    ProgressDialog progressDialog;
    /**
     * Set on the first openMeeting; from then on an idle meeting status means the meeting has
     * ended.
     */
    boolean meetingOpened = false;

    @Override
    protected void setup() {
        setContentView(R.layout.activity_live_meeting_start);
    }

    @Override
    protected void onPermissionFailed() {
        showFailure();
    }

    @Override
    protected void onReady() {
        Intent intent = getIntent();
        liveMeetingId = intent.getStringExtra("liveMeetingId");
        liveMeetingPwd = intent.getStringExtra("liveMeetingPwd");
        sessionId = intent.getStringExtra("mySessionId");
        sessionTitle = intent.getStringExtra("mSessionTitle");
        sessionDesc = intent.getStringExtra("mSessionDesc");

        ((TextView) findViewById(R.id.liveMeetingStartTitle)).setText(sessionTitle);
        ((TextView) findViewById(R.id.liveMeetingStartDesc)).setText(sessionDesc);

        // The session id is stored as given, but a null title or description becomes "".
        DomainData liveSession = new DomainData();
        liveSession.setSessionId(sessionId);
        liveSession.setTitle(sessionTitle == null ? "" : sessionTitle);
        liveSession.setDescription(sessionDesc == null ? "" : sessionDesc);
        EQLApplication.getInstance().setDomainData(liveSession);

        SchoolSettings school = EQLApplication.getInstance().getSession();
        // With no school settings both values are "", which fails the check below.
        String zoomKey = school != null ? school.getSdkKey() : "";
        String zoomSecret = school != null ? school.getSdkSecret() : "";
        if (TextUtils.isEmpty(zoomKey) || TextUtils.isEmpty(zoomSecret)) {
            showFailure();
            return;
        }

        showProgress();
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        // An SDK initialized on an earlier visit joins right away; otherwise the result arrives in
        // onZoomSDKInitializeResult, which then joins.
        if (zoomSDK.isInitialized()) {
            joinMeeting();
        } else {
            zoomSDK.initialize(this, zoomKey, zoomSecret, "zoom.us", this);
        }
    }

    void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(CoreUtils.getString(R.string.live_meeting_start_waiting, this));
        // Back cancels the dialog and calls the cancel listener.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new LiveMeetingCancelListener(this));
        progressDialog.show();
    }

    void dismissProgress() {
        // Any exception from dismiss is swallowed so showFailure and onDestroy still carry on.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
        }
    }

    void showFailure() {
        dismissProgress();
        Toast.makeText(this, CoreUtils.getString(R.string.live_meeting_start_failed, this), Toast.LENGTH_LONG).show();
        finish();
    }

    void joinMeeting() {
        if (TextUtils.isEmpty(liveMeetingId)) {
            showFailure();
            return;
        }
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        // Added before the join so every status change reaches onMeetingStatusChanged; onDestroy
        // removes it.
        meetingService.addListener(this);
        // A non-idle status means the SDK is already busy with a meeting, so it returns to that
        // meeting and opens the meeting screen rather than joining again.
        if (meetingService.getMeetingStatus() != MeetingStatus.MEETING_STATUS_IDLE) {
            meetingService.returnToMeeting(this);
            openMeeting();
            return;
        }
        // With the customized meeting UI enabled, LiveMeetingActivity shows the meeting instead of
        // the SDK's own screen.
        ZoomSDK.getInstance().getMeetingSettingsHelper().setCustomizedMeetingUIEnabled(true);
        JoinMeetingParams params = new JoinMeetingParams();
        params.meetingNo = liveMeetingId;
        // A password is set only when one was given.
        if (!TextUtils.isEmpty(liveMeetingPwd)) {
            params.password = liveMeetingPwd;
        }
        UserProfile3 user = EQLApplication.getInstance().getUserInfo();
        params.displayName = user != null ? user.getFullName() : "";
        // A nonzero return is an immediate failure; a successful join is reported later through
        // onMeetingStatusChanged.
        if (meetingService.joinMeetingWithParams(this, params, new JoinMeetingOptions()) != 0) {
            showFailure();
        }
    }

    /**
     * The meeting screen (the SDK's customized meeting UI) opens once; this screen stays beneath it
     * until the meeting ends.
     */
    void openMeeting() {
        dismissProgress();
        // The progress dialog is closed even on a repeated call, but the meeting screen starts
        // only the first time.
        if (meetingOpened) {
            return;
        }
        meetingOpened = true;
        // REORDER_TO_FRONT brings an existing meeting screen forward instead of stacking a new
        // one.
        LiveMeetingActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).start();
    }

    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        // Error code 0 means the SDK initialized, and the join goes ahead.
        if (errorCode != 0) {
            showFailure();
        } else {
            joinMeeting();
        }
    }

    @Override
    public void onZoomAuthIdentityExpired() {
    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        if (meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING) {
            openMeeting();
        } else if (meetingStatus == MeetingStatus.MEETING_STATUS_FAILED) {
            showFailure();
        } else if (meetingStatus == MeetingStatus.MEETING_STATUS_IDLE && meetingOpened) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        // The SDK is a process-wide singleton that outlives this screen, so the listener must be
        // removed here.
        ZoomSDK.getInstance().getMeetingService().removeListener(this);
        super.onDestroy();
    }
}
