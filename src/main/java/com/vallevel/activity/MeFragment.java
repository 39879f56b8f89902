/*
 * Backs the account screen. It fills in the user's name, themes its views from the
 * "LogoutColorConfig" colors, and shows each menu entry only when feature flags, session settings
 * and the restricted-user check allow it. Click handlers open change-password, personal file,
 * report and calendar info, toggle remember-me, and start the SD-card answer upload or the
 * clearing of local data. clearLocalData and refreshUploadButton are marked to run in the
 * background. They finish through showClearSessionSuccess and setUploadButtonVisible, which are
 * marked for the UI thread. InitImpl reads the login values from the activity and then builds the
 * views, so the view fields must already be bound.
 */
package com.vallevel.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallevel.activity.view.BorderShapeDrawable;
import com.vallevel.api.ActivityStart;
import com.vallevel.core.BaseFragment;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.FeatureFlags;
import com.vallevel.standard.activity.sdk.R;
import com.vallevel.standard.service.api.EQLServiceUtils;

import java.io.File;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "activity_me")
public class MeFragment extends BaseFragment {

    @ViewById(resName = "userOptionsLayout")
    ViewGroup userOptionsLayout;

    @ViewById(resName = "headName")
    TextView headName;

    @ViewById(resName = "useroptions")
    Button userOptionsButton;

    @ViewById(resName = "rememberMeLayout")
    View rememberMeLayout;

    @ViewById(resName = "rememberMeBoxLayout")
    RelativeLayout rememberMeBoxLayout;

    @ViewById(resName = "rememberMeBoxText")
    TextView rememberMeBoxText;

    @ViewById(resName = "rememberMeText")
    TextView rememberMeText;

    @ViewById(resName = "certificatesUserBtn")
    Button certificatesUserButton;

    @ViewById(resName = "changePassword")
    Button changePasswordButton;

    @ViewById(resName = "personalFile")
    Button personalFileButton;

    @ViewById(resName = "report")
    Button reportButton;

    @ViewById(resName = "clearSession")
    Button clearSessionButton;

    @ViewById(resName = "uploadSDCardAnswer")
    Button uploadSdCardAnswerButton;

    @ViewById(resName = "logout_eql")
    Button logoutButton;

    @ViewById(resName = "headLayout")
    RelativeLayout headLayout;

    /**
     * Null until getServiceUtils first runs, so read it through that method.
     */
    EQLServiceUtils serviceUtils;

    /**
     * Copied from the activity's getIndex in InitImpl and 0 otherwise. A value of 1 keeps the
     * certificates button hidden.
     */
    int userRole;

    /**
     * These login values are copied in InitImpl and later passed to the change-password screen and
     * to rememberAccount. They stay null when the activity is not a RecordingItem.
     */
    String loginUserId;

    String loginUserName;

    String loginPassword;

    String loginSchool;

    String loginRole;

    /**
     * Built lazily by getOverlayHelper and bound to headLayout in setupViews.
     */
    com.vallevel.core.SearchBarController overlayHelper;

    /**
     * Creates the service helper with the current activity on the first call and returns that same
     * instance afterwards.
     */
    final EQLServiceUtils getServiceUtils() {
        if (serviceUtils == null) {
            serviceUtils = new EQLServiceUtils(getActivity());
        }
        return serviceUtils;
    }

    /**
     * Builds the search bar controller once, with false as its second argument and a null query
     * listener, and reuses it afterwards.
     */
    private com.vallevel.core.SearchBarController getOverlayHelper() {
        if (overlayHelper == null) {
            overlayHelper = new com.vallevel.core.SearchBarController(getActivity(), false);
            overlayHelper.setQueryListener((com.vallevel.core.SearchBarController.QueryCallback) null);
        }
        return overlayHelper;
    }

    @Override
    public void InitImpl() {
        // A detached fragment has no activity to read login values from or views to build, so it
        // does nothing.
        if (getActivity() == null) {
            return;
        }
        Context mainActivity = getActivity();

        // Login values come only from an activity that implements RecordingItem. Otherwise the
        // strings stay null and userRole stays 0.
        if (mainActivity instanceof com.vallevel.domain.RecordingItem) {
            com.vallevel.domain.RecordingItem args = (com.vallevel.domain.RecordingItem) getActivity();
            loginUserId = args.getAnswerText();
            loginUserName = args.getCacheKey();
            loginPassword = args.getMimeType();
            loginSchool = args.getUploadUrl();
            loginRole = args.getStoragePath();
            userRole = args.getIndex();
        }

        clearSessionButton.setVisibility(View.VISIBLE);

        // The menu rules run before setupViews, and both read view fields that must be bound by
        // now.
        updateMenuVisibility();
        setupViews();
    }

    /**
     * Runs on the UI thread. A true argument sets the button to GONE and false sets it to VISIBLE;
     * refreshUploadButton supplies the value.
     */
    @UiThread
    void setUploadButtonVisible(boolean visible) {
        uploadSdCardAnswerButton.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Reports the SD-card answer upload on the UI thread. If isSubmit is true, it uses the prompt
     * title with the success text when exist is true, or the not-needed text when exist is false.
     * If isSubmit is false, it shows the failure text under the sorry title and ignores exist.
     * Either way the upload button is then re-evaluated.
     */
    @UiThread
    void showUploadSdCardResult(boolean isSubmit, boolean exist) {
        getBaseHelper().dismissProgressDialog();
        int titleId;
        String message;
        if (isSubmit) {
            message = com.vallevel.core.CoreUtils.getString(exist
                    ? R.string.upload_sdcard_answer_success
                    : R.string.upload_sdcard_answer_not_need_submit,
                    getActivity());
            titleId = R.string.dialog_prompt;
        } else {
            message = com.vallevel.core.CoreUtils.getString(R.string.upload_sdcard_answer_failed, getActivity());
            titleId = R.string.dialog_sorry;
        }
        String title = com.vallevel.core.CoreUtils.getString(titleId, getActivity());
        getBaseHelper().showMessage(title, message);
        refreshUploadButton();
    }

    /**
     * The checked state lives only in the box layout's tag as a Boolean. When unchecked, the mark
     * text becomes INVISIBLE rather than GONE, so the box keeps its layout space.
     */
    void setRememberMeChecked(boolean checked) {
        rememberMeBoxLayout.setTag(checked);
        rememberMeBoxText.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Runs in the background. It deletes the lecture room, recording, cache, pending upload and
     * session content cache directories when they exist. It clears the offline session if the
     * "sessionOffline" flag is on, then posts the success message to the UI thread.
     */
    @Background
    void clearLocalData() {
        if (getActivity() == null) {
            return;
        }
        // Each step has its own try block, so a failure in one deletion still lets the remaining
        // deletions and the success message run.
        try {
            File lectureRooms = new File(com.vallevel.core.CoreUtils.getLectureRoomsPath(getActivity()));
            if (lectureRooms.exists()) {
                com.vallevel.core.CoreUtils.deleteRecursively(lectureRooms);
            }
        } catch (Exception e) {
        }

        try {
            File recordings = new File(com.vallevel.core.CoreUtils.getRecordPath(getActivity()));
            if (recordings.exists()) {
                com.vallevel.core.CoreUtils.deleteRecursively(recordings);
            }
        } catch (Exception e) {
        }

        try {
            File caches = new File(com.vallevel.core.CoreUtils.getCachePath(getActivity()));
            if (caches.exists()) {
                com.vallevel.core.CoreUtils.deleteRecursively(caches);
            }
        } catch (Exception e) {
        }

        try {
            File pendingUploads = new File(com.vallevel.core.CoreUtils.getPendingUploadsPath(getActivity()));
            if (pendingUploads.exists()) {
                com.vallevel.core.CoreUtils.deleteRecursively(pendingUploads);
            }
        } catch (Exception e) {
        }

        try {
            File sessionContentCache = new File(com.vallevel.core.CoreUtils.getSessionContentCachePath());
            if (sessionContentCache.exists()) {
                com.vallevel.core.CoreUtils.deleteRecursively(sessionContentCache);
            }
        } catch (Exception e) {
        }

        try {
            if (com.vallevel.core.FeatureFlags.isEnabled("sessionOffline")) {
                getServiceUtils().ClearSession();
            }
        } catch (Exception e) {
        }

        // Reached even when an earlier step threw an exception.
        showClearSessionSuccess();
    }

    /**
     * Lists every calendar from CalendarSync as "(accountName:accountType)displayName", separated
     * by blank lines. For example, two calendars give "(a:t)One\n\n(b:u)Two", and none gives "Not
     * Found".
     */
    @Click(resName = "calendarAccounts")
    void showCalendarAccounts() {
        // If the hub check for this view's id returns true, the click is dropped. The other click
        // handlers use the same guard.
        if (this.getBaseHelper().hub.check(R.id.calendarAccounts)) {
            return;
        }
        String text = "";
        for (com.vallevel.core.CalendarSync.CalendarInfo calendarInfo : com.vallevel.core.CalendarSync.listCalendarInfos(this.getActivity())) {
            if (!TextUtils.isEmpty(text)) {
                text += "\n\n";
            }
            text += ("(" + calendarInfo.accountName + ":" + calendarInfo.accountType + ")" + calendarInfo.displayName);
        }
        if (TextUtils.isEmpty(text)) {
            text = "Not Found";
        }

        this.getBaseHelper().showMessage("Calendar Info", text);
    }

    @Click(resName = "changePassword")
    void openChangePassword() {
        if (getActivity() == null) {
            return;
        }
        if (getBaseHelper().hub.check(R.id.changePassword)) {
            return;
        }

        // Passes the four login values as extras. Request code 10 identifies this launch when its
        // result comes back.
        ChangePasswordActivity_.intent(getActivity())
                .extra("loginUserName", loginUserName)
                .extra("loginPassword", loginPassword)
                .extra("loginSchool", loginSchool)
                .extra("loginRole", loginRole)
                .startForResult(10);

        // Zero enter and exit animations switch screens without a transition.
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Toggles remember-me from the row, doing the same work as onRememberMeBoxClicked.
     */
    @Click(resName = "rememberMeLayout")
    void onMeActionClick() {
        boolean checked = !isRememberMeChecked();
        setRememberMeChecked(checked);
        // the stored flag is the inverse of the checkbox state
        com.vallevel.core.CoreUtils.rememberAccount(loginUserName, loginPassword, loginSchool, loginRole, !checked, getActivity());

        // Unless the application keeps remember-me on logout, the activity's result is set to -1
        // (Activity.RESULT_OK) for the screen that started it.
        if (!getBaseHelper().application.isKeepRememberMeOnLogout()) {
            getActivity().setResult(-1);
        }
    }

    /**
     * True when the application's port string equals "8886" or offline mode is on. A restricted
     * user loses the change password, personal file and report entries, and the upload button is
     * set to GONE.
     */
    boolean isRestrictedUser() {
        return EQLApplication.getInstance().getPort().equals("8886")
                || EQLApplication.getInstance().isOfflineMode();
    }

    /**
     * Computes in the background the flag handed to setUploadButtonVisible. The flag is true
     * (button GONE) when no SD-card check is needed, when the user is restricted, when the
     * "uploadSDCardAnswers" flag is off, or when checkHasImportAnswersDir returns false. For
     * example, with the check needed, an unrestricted user, the flag on and the import directory
     * present, the flag is false and the button shows.
     */
    @Background
    void refreshUploadButton() {
        boolean needCheck = getBaseHelper().application.isNeedCheckSDCard();
        boolean visible;
        if (!needCheck) {
            visible = true;
        } else {
            visible = isRestrictedUser() || !FeatureFlags.isEnabled("uploadSDCardAnswers");
            if (!visible) {
                // The directory lookup is reached only when the earlier conditions leave the
                // button shown.
                visible = !getServiceUtils().checkHasImportAnswersDir();
            }
        }
        setUploadButtonVisible(visible);
    }

    /**
     * Shows the helper's default message with an empty title and text, then starts the background
     * clear. The screen is updated again in showClearSessionSuccess.
     */
    @Click(resName = "clearSession")
    void onClearSessionClicked() {
        if (getBaseHelper().hub.check(R.id.clearSession)) {
            return;
        }
        getBaseHelper().showMessageDefault("", "");
        clearLocalData();
    }

    @Click(resName = "userOptionsLayout")
    void onMeClick() {
    }

    /**
     * The UI-thread end of clearLocalData. The progress dialog is dismissed before the activity
     * check, so it closes even when the fragment is detached. Then the success message is shown
     * with code 0 and a certificate status broadcast is sent.
     */
    @UiThread
    void showClearSessionSuccess() {
        getBaseHelper().dismissProgressDialog();
        if (getActivity() == null) {
            return;
        }
        String message = com.vallevel.core.CoreUtils.getString(R.string.clear_session_success, getActivity());
        getBaseHelper().showMessageWithCode(message, 0);
        com.vallevel.core.broadcast.BroadcastManager.sendCertificateStatus(getActivity());
    }

    /**
     * Reads the Boolean tag set by setRememberMeChecked. A box that has never been set reads as
     * unchecked.
     */
    boolean isRememberMeChecked() {
        Object tag = rememberMeBoxLayout.getTag();
        if (tag != null) {
            return (Boolean) tag;
        }
        return false;
    }

    /**
     * Hides the button first, then shows it only when userRole is not 1, lite mode is off and the
     * session's certificate flag is set. getSession must return a session here.
     */
    void updateCertificatesButton() {
        certificatesUserButton.setVisibility(View.GONE);
        if (userRole != 1 && !com.vallevel.core.FeatureFlags.isLiteMode() &&
                EQLApplication.getInstance().getSession().isCertificateFlag()) {
            certificatesUserButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the "LogoutColorConfig" colors. An empty value leaves that view's layout color
     * unchanged, and a non-empty value must be a string Color.parseColor accepts, or it throws
     * IllegalArgumentException. The remember-me box always gets a new drawable, with fixed
     * fallback fill and border colors.
     */
    void applyLogoutColors() {
        if (getActivity() == null) {
            return;
        }
        com.vallevel.domain.ColorScheme colorScheme = EQLApplication.getInstance().getAppConfig();

        String bgColor = colorScheme.getColor("LogoutColorConfig", "logoutBgColor");
        if (!bgColor.equals("")) {
            BorderShapeDrawable drawable = new BorderShapeDrawable(new RectShape());
            drawable.setShape(new RectShape());
            drawable.getPaint().setStyle(Paint.Style.FILL);
            drawable.getPaint().setColor(Color.parseColor(bgColor));
            drawable.setStrokeWidth((float) com.vallevel.core.CoreUtils.dpToPx(getActivity(), 4.0f));
            drawable.setStrokeColor(Color.parseColor("#0c1417"));
            Drawable[] layers = new Drawable[] { drawable };
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            // Negative insets move the left, top and right edges 8dp outside the view, past the
            // 4dp stroke, so only the bottom edge stays within the view's bounds.
            layerDrawable.setLayerInset(0, -com.vallevel.core.CoreUtils.dpToPx(getActivity(), 8.0f),
                    -com.vallevel.core.CoreUtils.dpToPx(getActivity(), 8.0f),
                    -com.vallevel.core.CoreUtils.dpToPx(getActivity(), 8.0f), 0);
            userOptionsLayout.setBackground(layerDrawable);
        }

        String userOptionsColor = colorScheme.getColor("LogoutColorConfig", "userOptionsColor");
        if (!userOptionsColor.equals("")) {
            userOptionsButton.setTextColor(Color.parseColor(userOptionsColor));
        }

        String logoutTextColor = colorScheme.getColor("LogoutColorConfig", "logoutTextColor");
        if (!logoutTextColor.equals("")) {
            logoutButton.setTextColor(Color.parseColor(logoutTextColor));
            // One text color is shared by all seven action buttons.
            clearSessionButton.setTextColor(Color.parseColor(logoutTextColor));
            uploadSdCardAnswerButton.setTextColor(Color.parseColor(logoutTextColor));
            changePasswordButton.setTextColor(Color.parseColor(logoutTextColor));
            personalFileButton.setTextColor(Color.parseColor(logoutTextColor));
            reportButton.setTextColor(Color.parseColor(logoutTextColor));
            certificatesUserButton.setTextColor(Color.parseColor(logoutTextColor));
        }

        // The remember-me label reads the "recommendTextColor" key.
        String rememberTextColor = colorScheme.getColor("LogoutColorConfig", "recommendTextColor");
        if (!rememberTextColor.equals("")) {
            rememberMeText.setTextColor(Color.parseColor(rememberTextColor));
        }

        String checkBoxColor = colorScheme.getColor("LogoutColorConfig", "checkBoxColor");
        String checkBoxFillColor = colorScheme.getColor("LogoutColorConfig", "checkBoxFillColor");
        BorderShapeDrawable checkBoxDrawable = new BorderShapeDrawable(new RectShape());
        checkBoxDrawable.setShape(new RectShape());
        checkBoxDrawable.getPaint().setStyle(Paint.Style.FILL);
        // Without configured colors the box is filled with #464334 and has a 2dp #747C7F border.
        if (checkBoxFillColor.equals("")) {
            checkBoxFillColor = "#464334";
        }
        checkBoxDrawable.getPaint().setColor(Color.parseColor(checkBoxFillColor));
        checkBoxDrawable.setStrokeWidth((float) com.vallevel.core.CoreUtils.dpToPx(getActivity(), 2.0f));
        String borderColor = checkBoxColor.equals("") ? "#747C7F" : checkBoxColor;
        checkBoxDrawable.setStrokeColor(Color.parseColor(borderColor));
        rememberMeBoxLayout.setBackground(checkBoxDrawable);

        String checkMarkColor = colorScheme.getColor("LogoutColorConfig", "checkMarkColor");
        if (!checkMarkColor.equals("")) {
            rememberMeBoxText.setTextColor(Color.parseColor(checkMarkColor));
        }

        String nameTextColor = colorScheme.getColor("LogoutColorConfig", "userNameTextColor");
        if (!nameTextColor.equals("")) {
            headName.setTextColor(Color.parseColor(nameTextColor));
        }
    }

    void updateClearSessionText() {
        if (getActivity() == null) {
            return;
        }
        String text = com.vallevel.core.CoreUtils.getString(R.string.clear_session, (Context) getActivity());
        clearSessionButton.setText(text);
    }

    /**
     * Offline mode feeds isRestrictedUser, so the menu rules and the certificates button are
     * re-run when it changes.
     */
    @Override
    public void offlineStatusChange() {
        super.offlineStatusChange();
        updateMenuVisibility();
        updateCertificatesButton();
    }

    /**
     * The upload button is re-checked on every resume, not only during InitImpl.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUploadButton();
    }

    /**
     * Creates a new Typeface from the app's assets each time it runs.
     */
    void applyHeadFont() {
        if (getActivity() == null) {
            return;
        }
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoRegular.ttf");
        headName.setTypeface(typeface);
    }

    /**
     * Hides the remember-me row and wires the logout and certificates clicks, which onViewChanged
     * does not attach. Then it binds the search bar controller to headLayout and fills in the
     * name, text, font, colors and certificate visibility.
     */
    void setupViews() {
        if (getActivity() == null) {
            return;
        }
        rememberMeLayout.setVisibility(View.GONE);

        logoutButton.setOnClickListener(new MeBackClickListener(this));
        certificatesUserButton.setOnClickListener(new CertificateOpenClickListener(this));

        getOverlayHelper().bind(headLayout, "");

        showUserFullName();
        updateClearSessionText();
        applyHeadFont();
        applyLogoutColors();
        updateCertificatesButton();

        // The box shows the negation of the application's remember-me flag, matching the inverted
        // value the click handlers store.
        boolean rememberMe = !EQLApplication.getInstance().isRememberMe();
        setRememberMeChecked(rememberMe);
    }

    @Click(resName = "personalFile")
    void openPersonalFile() {
        if (getActivity() == null) {
            return;
        }
        if (getBaseHelper().hub.check(R.id.personalFile)) {
            return;
        }
        PersonalFileListActivity_.intent(getActivity()).start();
    }

    @Click(resName = "report")
    void openReport() {
        if (getActivity() == null) {
            return;
        }
        if (getBaseHelper().hub.check(R.id.report)) {
            return;
        }
        // The report screen receives the session's detail-report flag, and nothing opens without a
        // session.
        com.vallevel.domain.SchoolSettings settings = EQLApplication.getInstance().getSession();
        if (getActivity() != null && settings != null) {
            ActivityStart.StartReportActivity(getActivity(), settings.isDetailReportFlag());
        }
    }

    /**
     * The same toggle as onMeActionClick, reached from the box itself.
     */
    @Click(resName = "rememberMeBoxLayout")
    void onRememberMeBoxClicked() {
        boolean checked = !isRememberMeChecked();
        setRememberMeChecked(checked);
        // the stored flag is the inverse of the checkbox state
        com.vallevel.core.CoreUtils.rememberAccount(loginUserName, loginPassword, loginSchool, loginRole, !checked, getActivity());

        if (!getBaseHelper().application.isKeepRememberMeOnLogout()) {
            getActivity().setResult(-1);
        }
    }

    /**
     * With no user info, the name is cleared to an empty string instead of keeping earlier text.
     */
    void showUserFullName() {
        com.vallevel.domain.UserProfile3 userInfo = EQLApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            headName.setText(userInfo.getFullName());
        } else {
            headName.setText("");
        }
    }

    /**
     * Each entry is GONE when the user is restricted or its feature flag is off. The report also
     * needs a session whose detail-report flag is set. The upload button is hidden at once, and
     * its final state comes later from the background refreshUploadButton.
     */
    void updateMenuVisibility() {
        boolean restricted = isRestrictedUser();
        boolean changePasswordDisabled = restricted ||
                !FeatureFlags.isEnabled("changePassword");
        changePasswordButton.setVisibility(changePasswordDisabled ? View.GONE : View.VISIBLE);

        boolean personalFileDisabled = restricted ||
                !FeatureFlags.isEnabled("viewPersonalFile");
        personalFileButton.setVisibility(personalFileDisabled ? View.GONE : View.VISIBLE);

        com.vallevel.domain.SchoolSettings settings = EQLApplication.getInstance().getSession();
        boolean reportDisabled = (settings == null || !settings.isDetailReportFlag()) ||
                restricted ||
                !FeatureFlags.isEnabled("viewReport");
        reportButton.setVisibility(reportDisabled ? View.GONE : View.VISIBLE);

        uploadSdCardAnswerButton.setVisibility(View.GONE);
        refreshUploadButton();
    }

    /**
     * Four guards end the click silently, checked in this order: no SD-card check needed, a true
     * hub check, a detached fragment, or an empty user token. Otherwise a confirmation dialog
     * appears, and its OK listener receives userInfo.
     */
    @Click(resName = "uploadSDCardAnswer")
    void onUploadSdCardAnswerClicked() {
        if (!getBaseHelper().application.isNeedCheckSDCard()) {
            return;
        }
        if (getBaseHelper().hub.check(R.id.uploadSDCardAnswer)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        com.vallevel.domain.UserProfile3 userInfo = EQLApplication.getInstance().getUserInfo();
        // getUserInfo must return a user here, since its token is read directly.
        if (TextUtils.isEmpty(userInfo.getToken())) {
            return;
        }

        String title = com.vallevel.core.CoreUtils.getString(R.string.dialog_prompt, getActivity());
        String message = com.vallevel.core.CoreUtils.getString(R.string.upload_sdcard_answer_info, getActivity());
        String okText = com.vallevel.core.CoreUtils.getString(R.string.operation_ok, getActivity());
        String noText = com.vallevel.core.CoreUtils.getString(R.string.operation_cancel, getActivity());

        getBaseHelper().showTwoButtonDialog(title, message, okText, noText,
                new UploadSessionAnswerDialogListener(this, userInfo),
                new NoOpMeDialogListener(this));
    }
}
