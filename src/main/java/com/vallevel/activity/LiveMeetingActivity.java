/*
 * Runs a live class session on top of a Zoom meeting screen, adding a session description panel, a
 * question list and a form for sending questions. initViews binds the AIDL service behind a
 * progress dialog, and loadLiveSession reads session, user and cookie data from that service,
 * builds the UI and syncs cookies, or leaves the meeting if any read fails. Questions go to the
 * LiveSessionHub SignalR hub, which initHubConnection signs in with the cookies copied in by
 * addCookies; a successful reply is appended to both the questions list and its adapter. viewState
 * selects which one of three overlay panels is visible, and the back button closes an open panel
 * before it asks to leave.
 */
package com.vallevel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.list.QuestionListAdapter;

import com.vallevel.core.ApiRequest;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.FeatureFlags;
import com.vallevel.domain.CookieEntry;
import com.vallevel.domain.DomainData;
import com.vallevel.domain.StudentAnswer;
import com.vallevel.domain.StudentNote;
import com.vallevel.domain.UserProfile3;
import com.vallevel.service.AIDLService;
import com.vallevel.standard.activity.IMainAidlInterface;
import com.vallevel.standard.activity.sdk.R;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.zipow.videobox.confapp.ConfMgr;
import com.zipow.videobox.util.ConfLocalHelper;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.github.signalr4j.client.InvalidStateException;
import com.github.signalr4j.client.Platform;
import com.github.signalr4j.client.http.CookieCredentials;
import com.github.signalr4j.client.http.android.AndroidPlatformComponent;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import us.zoom.sdk.MeetingActivity;

@EActivity
public class LiveMeetingActivity extends MeetingActivity {
    /**
     * Shared by every instance and keyed by toast duration as text, so showToast keeps at most one
     * toast per duration and cancels the older one first; access is synchronized on the map
     * itself.
     */
    public static HashMap<String, Toast> pendingToasts = new HashMap<>();

    /**
     * Orientation captured in initHelpers; setRequestedOrientation accepts only this value, and
     * dismissProgress requests it again.
     */
    protected int savedOrientation;

    @ViewById(resName = "liveSessionType")
    TextView sessionTypeView;

    @ViewById(resName = "liveSessionLeaveBtn")
    Button leaveButton;

    @ViewById(resName = "liveSessionQuestionListTitle")
    TextView questionListTitle;

    /**
     * Read only by loadSessionData, which reports failure while it is null; nothing in this class
     * assigns it.
     */
    IMainAidlInterface aidlService;
    public ProgressDialog progressDialog;
    public ApiRequest cookieHelper;
    public PersistentCookieStore cookieStore;
    UserProfile3 userInfo;
    List<StudentNote> questions;
    QuestionListAdapter questionAdapter;
    String systemSettingPath;
    String liveSessionId;
    String sessionTitle;
    String sessionDescription;

    @ViewById(resName = "sessionDescMenuBtn")
    ImageButton descMenuButton;

    @ViewById(resName = "liveSessionBottomBtnLayout")
    View bottomBtnLayout;

    @ViewById(resName = "sessionQuestionSendBtn")
    Button questionSendButton;

    @ViewById(resName = "sessionQuestionListBtn")
    Button questionListButton;

    @ViewById(resName = "liveSessionDescLayout")
    View descLayout;

    @ViewById(resName = "liveSessionQuestionListLayout")
    View questionListLayout;

    @ViewById(resName = "sendQuestionLayout")
    View sendQuestionLayout;

    @ViewById(resName = "liveSessionQuestionList")
    ListView questionListView;

    @ViewById(resName = "liveQuestionSendContent")
    EditText questionEditText;

    @ViewById(resName = "liveSessionTitle")
    TextView titleText;

    @ViewById(resName = "liveSessionDesc")
    TextView descText;

    /**
     * Which overlay is open: 1 none, 2 description, 3 question list, 4 send form; read by
     * showActivePanel and onBackPressed.
     */
    private int viewState = 1;

    /**
     * Both stay null until initHubConnection runs; sendQuestion treats a null connection or proxy
     * as a failed send.
     */
    HubConnection hubConnection = null;
    HubProxy hubProxy = null;
    /**
     * Holds the name and value of each cookie passed to addCookies; initHubConnection hands this
     * object to the connection.
     */
    final CookieCredentials cookieCredentials = new CookieCredentials();
    private boolean destroyed = false;
    private boolean hubReady = false;
    PowerManager.WakeLock wakeLock = null;
    /**
     * False until setupUi checks the user's roles; it picks the leave-button label and whether
     * leaveLiveMeeting ends or leaves the call.
     */
    boolean isTeacher = false;

    ServiceConnection serviceConnection = new LiveMeetingServiceConnection(this);

    public RequestHandle requestHandle = null;

    @Override
    public boolean canSwitchAudioSource() {
        return false;
    }

    @Override
    protected void onStopShare() {

    }

    @Override
    protected boolean isAlwaysFullScreen() {
        return false;
    }

    @Override
    protected boolean isSensorOrientationEnabled() {
        return false;
    }

    @Override
    protected void onStartShare() {
    }

    @Override
    protected void onSilentModeChanged(boolean inSilentMode) {
        onResumeHook();
    }

    @Override
    protected void onMeetingConnected() {
        onResumeHook();
    }

    private void onResumeHook() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        onResumeHook();

        overridePendingTransition(0, 0);
    }

    @Click(resName = "liveQuestionSendBtn")
    void sendQuestion() {
        // Trimmed, so text of only spaces counts as empty and returns before any dialog shows.
        final String content = questionEditText.getText().toString().trim();

        if ("".equals(content)) {
            return;
        }

        // Shown before either branch, so the failure path below, which dismisses it, always has a
        // dialog to close.
        showWaitingDialog();

        if (hubConnection == null || hubProxy == null) {
            onQuestionAddFailed();
        } else {
            // Calls the hub method StudentAddQa with session id, user id and text, expecting a
            // StudentAnswer; the reply goes to LiveMeetingActionHandler and errors to
            // LiveMeetingErrorCallback.
            hubProxy.invoke(StudentAnswer.class, "StudentAddQa", liveSessionId, userInfo.getId(), content)
                    .done(new LiveMeetingActionHandler(this))
                    .onError(new LiveMeetingErrorCallback(this));
        }
    }

    //<editor-fold desc="UI thread methods">
    @UiThread
    public void showWaitingDialog() {
        showProgress("", getString(R.string.action_waiting));
    }
    //</editor-fold>

    void updateQuestionBadge() {
        // A null list, as before setupUi runs, counts as zero. Example: three questions set the
        // button text to "3" and show it; none clears and hides it.
        int count = 0;

        if (questions != null) count = questions.size();

        if (count == 0) {
            questionListButton.setText("");
            questionListButton.setVisibility(View.GONE);
        } else {
            questionListButton.setText(String.valueOf(questions.size()));
            questionListButton.setVisibility(View.VISIBLE);
        }
    }

    void showActivePanel() {
        // Labels are reset on every panel change; a teacher keeps the end-meeting label set in
        // setupUi.
        sessionTypeView.setText(CoreUtils.getString(R.string.live_session_type, this));
        // Chosen again from isTeacher on every panel change, so a teacher sees the end-meeting
        // label and everyone else the leave label.
        leaveButton.setText(isTeacher ? CoreUtils.getString(R.string.zm_bo_btn_end_meeting, this) : CoreUtils.getString(R.string.live_session_leave, this));

        // All three panels are hidden first, so at most one is visible after the switch; state 1
        // or any unknown value leaves all hidden.
        descLayout.setVisibility(View.GONE);
        questionListLayout.setVisibility(View.GONE);
        sendQuestionLayout.setVisibility(View.GONE);

        View activePanel = null;

        switch (viewState) {
            case 1:
                break;
            case 2:
                activePanel = descLayout;
                break;
            case 3:
                activePanel = questionListLayout;
                break;
            case 4:
                activePanel = sendQuestionLayout;
                break;
        }

        if (activePanel != null) {
            activePanel.setVisibility(View.VISIBLE);
        }
    }

    // Describe: Set UI on view after the UI build
    @AfterViews
    protected void initViews() {
        // An empty message hides the dialog's text line; the dialog stays until dismissProgress
        // runs.
        showProgress("", "");

        // BIND_AUTO_CREATE starts AIDLService if needed; onDestroy unbinds the same connection
        // object.
        bindService(new Intent(this, AIDLService.class), serviceConnection, BIND_AUTO_CREATE);

        setFullscreenFlags();
    }

    // Every flag but FLAG_FULLSCREEN is set under the FLAG_FULLSCREEN mask, so fullscreen is cleared
    private void setFullscreenFlags() {
        getWindow().setFlags(~WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @UiThread
    public void setScreenOrientation(int mode) {
        // Skips the call when the mode is already requested; other modes still pass through the
        // overridden setRequestedOrientation, which drops all but savedOrientation.
        if (mode != getRequestedOrientation()) {
            setRequestedOrientation(mode);
        }
    }

    //<editor-fold desc="UI thread methods">
    @UiThread
    void onQuestionAdded(StudentAnswer studentAnswer) {
        // A null answer from the hub is handled as a failed send.
        if (studentAnswer == null) {
            onQuestionAddFailed();
        } else {
            StudentNote question = new StudentNote(studentAnswer);

            // The note goes into both the backing list and the adapter so the badge count matches
            // the shown rows; both are created in setupUi, which must have run.
            questions.add(question);
            questionAdapter.addQuestion(question);
            questionEditText.setText("");
            updateQuestionBadge();
            showToast(getString(R.string.live_session_question_add_suc), Toast.LENGTH_SHORT);
            // Closes the send form by resetting viewState to 1, then dismisses the waiting dialog.
            onSendCloseClick();

            resetWaitingState();
        }
    }

    @UiThread
    public void showToast(String msg, int length) {
        try {
            synchronized (pendingToasts) {
                try {
                    // The key is the duration as text: Toast.LENGTH_SHORT gives "0" and
                    // LENGTH_LONG "1", so a new short toast cancels a pending short one but not a
                    // long one.
                    if (pendingToasts.containsKey(Integer.toString(length))) {
                        pendingToasts.get(Integer.toString(length)).cancel();
                    }
                } catch (Exception e) {
                    // Do nothing
                }

                Toast toast = Toast.makeText(this, (CharSequence) msg, length);

                pendingToasts.put(Integer.toString(length), toast);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //</editor-fold>

    public void showProgress(String title, String message) {
        showProgressDialog(title, message, false);
    }

    public void showProgressDialog(String title, String message, boolean cancelable) {
        // dismissProgress normally leaves progressDialog null, so a new dialog is built; the reuse
        // branch runs only if that dismissal threw before clearing the field.
        dismissProgress();

        try {
            if (!isFinishing()) {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(this, title, message, true, cancelable);
                    // A transparent background and a custom layout replace the default look; the
                    // text view is then looked up inside that layout.
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progressdialog);
                    progressDialog.setOnCancelListener(new LiveMeetingCancelListener2(this));
                } else {
                    progressDialog.setTitle(title);
                    progressDialog.setMessage(message);
                    progressDialog.setCancelable(cancelable);
                    progressDialog.show();
                }

                TextView txtProgress = (TextView) progressDialog.getWindow().findViewById(R.id.progressText);
                int nVisible = View.VISIBLE;

                // Example: initViews passes "" so the text view is blanked and hidden;
                // showWaitingDialog passes the waiting string, which is shown.
                if (message == null || message.equals("")) {
                    nVisible = View.GONE;
                    txtProgress.setText("");
                } else {
                    txtProgress.setText(message);
                }

                txtProgress.setVisibility(nVisible);

                // Requests the current screen orientation while the dialog is up;
                // setRequestedOrientation lets it through only when it equals savedOrientation.
                setScreenOrientation(CoreUtils.getScreenOrientation(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addCookies(List<Cookie> cookies) {
        // Only each cookie's name and value are copied; a null list throws here.
        for (int index = 0; index < cookies.size(); index++)
            cookieCredentials.addCookie(cookies.get(index).getName(), cookies.get(index).getValue());
    }

    //<editor-fold desc="UI thread methods">
    @UiThread
    void onQuestionAddFailed() {
        showToast(getString(R.string.live_session_question_add_error), Toast.LENGTH_SHORT);
        resetWaitingState();
    }

    @UiThread
    public void resetWaitingState() {
        dismissProgress();
    }
    //</editor-fold>

    @Click(resName = "sessionDescCloseBtn")
    void onDescCloseClick() {
        resetPanel();
    }

    @Click(resName = "sessionQuestionListCloseBtn")
    void onQuestionListCloseClick() {
        resetPanel();
    }

    @Click(resName = "liveQuestionSendClose")
    void onSendCloseClick() {
        resetPanel();
    }

    /**
     * Runs on a worker thread through LiveMeetingActivity_; the hub URL is systemSettingPath, so
     * loadSessionData must have filled it first.
     */
    @Background
    void initHubConnection() {
        Platform.loadPlatformComponent(new AndroidPlatformComponent());

        hubConnection = new HubConnection(systemSettingPath);

        // If the proxy cannot be created it stays null while the connection still starts, so later
        // sends take the failure path.
        try {
            hubProxy = hubConnection.createHubProxy("LiveSessionHub");
        } catch (InvalidStateException exception) {
            hubProxy = null;
        }

        // The cookies copied by addCookies sign the hub in as the current user.
        hubConnection.setCredentials(cookieCredentials);
        hubConnection.start();
    }

    void showLeaveDialog() {
        // No has a null listener and only closes the dialog; Yes goes to LiveMeetingLeaveListener.
        new AlertDialog.Builder(this)
                .setMessage(R.string.live_meeting_leave_confirm)
                .setPositiveButton(R.string.operation_yes, new LiveMeetingLeaveListener(this))
                .setNegativeButton(R.string.operation_no, null)
                .show();
    }

    void disconnectHub() {
        // Runs only when both exist; the proxy is cleared before stopping so sendQuestion takes
        // the failure path from then on, and errors from stop are ignored.
        if (hubConnection != null && hubProxy != null) {
            hubProxy = null;

            try {
                hubConnection.stop();
            } catch (Exception connectionException) {
                // Do nothing
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_live_meeting_content;
    }

    public void dismissProgress() {
        try {
            if (progressDialog != null) {
                // The saved orientation is requested again before the dialog closes, undoing the
                // request made in showProgressDialog.
                setScreenOrientation(savedOrientation);
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A tap on the description layout outside its body closes the panel.
     */
    @Click(resName = "liveSessionDescLayout")
    void onDescLayoutClick() {
        resetPanel();
    }

    void endMeetingCall() {
        try {
            // Reports leave reason 1 before ending the call; any SDK exception is ignored, so a
            // failure leaves this screen open.
            ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(1), true);
            ConfLocalHelper.endCall(this);
        } catch (Exception e) {
            // Do nothing
        }
    }

    /**
     * Empty, yet its listener consumes taps inside the panel body, so only taps on the surrounding
     * layout reach the handler that closes the panel; the question list and send form bodies work
     * the same way.
     */
    @Click(resName = "liveSessionDescBodyLayout")
    void onDescBodyClick() {
    }

    @Override
    public void onDestroy() {
        // Marks the activity destroyed, stops the hub, releases the wake lock from setupUi, and
        // unbinds the service after super.onDestroy().
        destroyed = true;

        disconnectHub();

        if (wakeLock != null) {
            wakeLock.release();
        }

        System.gc();
        super.onDestroy();

        unbindService(serviceConnection);
    }

    void loadLiveSession() {
        // initHelpers must come first: loadSessionData replaces cookieStore, and setupUi hands
        // cookieStore to cookieHelper.
        initHelpers();

        if (loadSessionData()) {
            setupUi();

            List<Cookie> cookies = cookieStore.getCookies();

            // Syncs the cookies loaded from the service; the callback is built with the same list.
            CoreUtils.syncCookies(this, cookies, new LiveMeetingListCallback(this, cookies));
        } else {
            // Any failed read dismisses the progress dialog and leaves or ends the meeting.
            resetWaitingState();
            leaveLiveMeeting();
        }
    }

    public void initHelpers() {
        // From here on setRequestedOrientation accepts only the orientation the activity had at
        // this point.
        savedOrientation = getRequestedOrientation();
        cookieHelper = new ApiRequest(this);
        cookieStore = new PersistentCookieStore(this);
    }

    void hideQuestionControls() {
        // A later updateQuestionBadge with questions present shows the list button again.
        resetWaitingState();
        questionSendButton.setVisibility(View.GONE);
        questionListButton.setVisibility(View.GONE);
    }

    boolean loadSessionData() {
        // Returns false at once if aidlService is null. Each of the four reads has its own try, so
        // one failure marks the load failed while later reads still run and may set their fields.
        boolean loaded = false;

        if (aidlService != null) {
            loaded = true;

            try {
                DomainData data = CoreUtils.fromJson(aidlService.getLiveSession(), DomainData.class);

                liveSessionId = data.getSessionId();
                sessionTitle = data.getTitle();
                sessionDescription = data.getDescription();
            } catch (Exception ignoredFirst) {
                loaded = false;
            }

            try {
                systemSettingPath = aidlService.getSystemSettingPath();
            } catch (Exception ignoredSecond) {
                loaded = false;
            }

            try {
                userInfo = CoreUtils.fromJson(aidlService.getUserInfo(), UserProfile3.class);
            } catch (Exception ignoredThird) {
                loaded = false;
            }

            try {
                // Entries are added to a new store, which replaces cookieStore only after every
                // entry is in; on error the store from initHelpers stays.
                PersistentCookieStore store = new PersistentCookieStore(this);
                List<CookieEntry> remoteCookies = CoreUtils.fromJson(aidlService.getCookieStore(), new LiveMeetingTypeToken(this).getType());

                for (CookieEntry remoteCookie : remoteCookies) {
                    store.addCookie(remoteCookie);
                }

                cookieStore = store;
            } catch (Exception ignoredFourth) {
                loaded = false;
            }
        }

        return loaded;
    }

    void setupUi() {
        // Loaded from app assets on each call; a missing font file throws here.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/LatoBlack.ttf");

        sessionTypeView.setTypeface(font);
        leaveButton.setTypeface(font);
        questionListTitle.setTypeface(font);

        destroyed = false;

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // Acquired without a timeout, so the screen stays bright until onDestroy releases it;
        // ON_AFTER_RELEASE keeps it lit a little longer after that.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "Brightclass:MyActivity");

        wakeLock.acquire();

        cookieHelper.setCookieStore(cookieStore);
        // onQuestionAdded and updateQuestionBadge rely on this list and adapter.
        questions = new ArrayList<>();
        questionAdapter = new QuestionListAdapter(this);
        questionListView.setAdapter(questionAdapter);

        updateQuestionBadge();

        // Only an exactly empty title hides its view; the description follows the same rule.
        titleText.setVisibility("".equals(sessionTitle) ? View.GONE : View.VISIBLE);
        titleText.setText(sessionTitle);

        descText.setVisibility("".equals(sessionDescription) ? View.GONE : View.VISIBLE);
        descText.setText(sessionDescription);

        questionEditText.setText("");

        // A teacher gets the end-meeting label here and ends rather than leaves the call.
        isTeacher = FeatureFlags.hasRole(userInfo, "teacher");

        if (isTeacher) {
            leaveButton.setText(R.string.zm_bo_btn_end_meeting);
        }
    }

    @Click(resName = "liveSessionLeaveBtn")
    void onLeaveButtonClick() {
        leaveLiveMeeting();
    }

    // A teacher ends the Zoom meeting, anyone else leaves it
    void leaveLiveMeeting() {
        try {
            if (isTeacher) {
                endMeetingCall();
            } else {
                // Status 8 or 9 sends leave reason 8, any other status reason 1; for example
                // status 9 sends "8". Exceptions are ignored.
                int confStatus = ConfMgr.getInstance().getConfStatus();

                if (confStatus == 8 || confStatus == 9) {
                    ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(8), true);
                } else {
                    ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(1), true);
                }

                ConfLocalHelper.leaveCall(this);
            }
        } catch (Exception e) {
            // Do nothing
        }
    }

    @Click(resName = "liveSessionQuestionListLayout")
    void onQuestionListLayoutClick() {
        resetPanel();
    }

    @Click(resName = "liveSessionQuestionListBodyLayout")
    void onQuestionListBodyClick() {
    }

    @Override
    public void onBackPressed() {
        // With a panel open, back closes it; only from state 1 does it ask to confirm leaving.
        if (viewState != 1) {
            resetPanel();
        } else {
            showLeaveDialog();
        }
    }

    @Override
    public void setRequestedOrientation(int nCode) {
        // Every request except savedOrientation is dropped. Example: with savedOrientation
        // portrait, a landscape request from showProgressDialog does nothing, while
        // dismissProgress's portrait request goes through.
        if (nCode != savedOrientation) {
            return;
        }

        super.setRequestedOrientation(nCode);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the cleared fullscreen flag after each configuration change, such as a
        // rotation.
        setFullscreenFlags();
    }

    @Click(resName = "sessionDescMenuBtn")
    void onDescMenuClick() {
        viewState = 2;
        showActivePanel();
    }

    @Click(resName = "sessionQuestionListBtn")
    void onQuestionListButtonClick() {
        viewState = 3;
        showActivePanel();
    }

    @Click(resName = "sessionQuestionSendBtn")
    void onQuestionSendButtonClick() {
        viewState = 4;
        showActivePanel();
    }

    /**
     * All close buttons and outer-layout taps end here; state 1 hides every panel.
     */
    void resetPanel() {
        viewState = 1;
        showActivePanel();
    }

    @Click(resName = "sendQuestionLayout")
    void onSendLayoutClick() {
        resetPanel();
    }

    @Click(resName = "sendQuestionBodyLayout")
    void onSendBodyClick() {
    }

}
