/*
 * Lets a user enter a session code by typing it or by scanning a QR code, then looks the session
 * up and opens the login screen that matches the session's type and visibility. The Go button
 * records network availability as offline mode and starts a connection check through
 * CallbackHolder. handleSession either routes a session directly or first re-fetches it from the
 * server. routeSession picks the student list, the extended login or an anonymous login. The
 * scanner's state follows the tap button's visibility, which showScanner, parseSuccess, the
 * lifecycle callbacks and onConfigurationChanged switch between "button shown, camera stopped" and
 * "scanner shown".
 */
package com.vallevel.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallevel.api.ActivityStart;
import com.vallevel.api.LoginHelper;
import com.vallevel.api.domain.Session;
import com.vallevel.core.ApiRequest;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.TimedLoadingDialog;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.CryptoUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.ServerConfig;
import com.vallevel.core.CallbackHolder;
import com.vallevel.standard.activity.sdk.R;
import com.vallevel.standard.service.permission.PermissionUtils;
import com.google.zxing.Result;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
@EActivity(resName = "activity_login_by_session_code_v3")
public class LoginBySessionCodeActivity_v3 extends BaseActivity implements ZXingScannerView.ResultHandler {

    /**
     * Holds the typed session code across onConfigurationChanged, which re-inflates the layout;
     * InitImpl reads it back into the new edit field.
     */
    private static class SavedState {
        public String text;
    }

    @ViewById(resName = "body")
    View bodyView;

    @ViewById(resName = "sessionCodeText")
    EditText sessionCodeEdit;
    @ViewById(resName = "mBtnTap")
    Button tapButton;

    @ViewById(resName = "bgLayout")
    LinearLayout bgLayout;
    @ViewById(resName = "mLayoutScanBottom")
    LinearLayout scanBottomLayout;
    @ViewById(resName = "mLayoutTap")
    LinearLayout tapLayout;
    @ViewById(resName = "mBtnBack")
    Button backButton;
    @ViewById(resName = "mBtnGo")
    Button goButton;
    @ViewById(resName = "scannerView")
    ZXingScannerView scannerView;

    /**
     * Scanner frame in screen coordinates, taken from the tap button's bounds; computed once in
     * showScanner and reset to null on configuration change so it is measured again.
     */
    Rect finderRect;

    /**
     * Loaded lazily in InitImpl and kept, because showNetworkDialog applies it to the dialog text
     * views.
     */
    Typeface lightTypeface;
    /**
     * Kept so a second showNetworkDialog call dismisses the dialog already on screen before
     * building a new one.
     */
    AlertDialog dialog;


    @UiThread
    void showLoginFailed(int status, String message) {
        // Shows the same generic "login failed" message whatever status and message are passed.
        getBaseHelper().postDismissProgress();
        getBaseHelper().showMessage(getString(R.string.error_dialog), getString(R.string.login_failed));
    }

    /**
     * When offline is not allowed and the session is not local, it is routed as is; otherwise it
     * is reloaded from the server first. For example, session id "abc" gives baseUrl followed by
     * "api/session/abc", fetched with a 15-second timeout, and the response goes to
     * LoginSessionResponseCallback.
     */
    public void handleSession(Session session) {
        if (!CoreUtils.allowOffline && !session.isLocalSession()) {
            routeSession(session, false);
        } else {
            String url = String.format(ServerConfig.baseUrl + "api/session/%1$s", session.getSessionId());
            ApiRequest request = new TimedLoadingDialog(true, this);
            request.setTimeout(15000);
            request.get(url, new LoginSessionResponseCallback(this, session));
        }
    }

    void openExtendLogin(Session session,String loginRole) {
        // The extended login is started with auto-login off, carrying the session and the role
        // chosen in routeSession.
        LoginExtendActivity_.intent(this).extra("needAutoLogin", false).extra("sessionData", session)
                .extra("loginRole", loginRole).start();

    }

    @UiThread
    void routeSession(Session session, boolean isDemo) {
        getBaseHelper().postDismissProgress();

        // Image caches are cleared before the next screen opens; failures are only printed, so
        // routing goes on.
        clearImageCache();

        // Local login is prepared whenever the app is in offline mode (set from network
        // availability in onGoClick) or the session itself is local.
        if(EQLApplication.getInstance().isOfflineMode() || session.isLocalSession()) {
            CoreUtils.prepareLocalLogin(this);
        }

        session.setDownloaded(isDemo);
        String loginRole;
        String sessionPrivacy = session.getSessionVisibility();
        // SelfPaced and any type other than Public follow the same rule: for Private or AllowReg
        // visibility, a session that displays user icons opens the student list, otherwise the
        // extended login with role "student". Any other visibility opens nothing.
        if ("SelfPaced".equalsIgnoreCase(session.getSessionType())) {
            if ("Private".equalsIgnoreCase(sessionPrivacy)) {
                if (session.isDisplayUserIcon()) {
                    startStudentList(session);
                } else {
                    loginRole = "student";
                    openExtendLogin(session,loginRole);
                }
            } else if ("AllowReg".equalsIgnoreCase(sessionPrivacy)) {
                if (session.isDisplayUserIcon()) {
                    startStudentList(session);
                } else {
                    loginRole = "student";
                    openExtendLogin(session,loginRole);
                }
            }
        } else if ("Public".equalsIgnoreCase(session.getSessionType())) {
            // Public sessions log in anonymously when fully public; PublicWithPwd goes to the
            // extended login with the school public account role, and any other visibility does
            // nothing.
            if("Public".equalsIgnoreCase(sessionPrivacy)){
                loginAnonymously(session);
            }else if("PublicWithPwd".equalsIgnoreCase(sessionPrivacy)){
                loginRole = "schoolpublicaccount";
                openExtendLogin(session,loginRole);
            }
        } else {
            if ("Private".equalsIgnoreCase(sessionPrivacy)) {
                if (session.isDisplayUserIcon()) {
                    startStudentList(session);
                } else {
                    loginRole = "student";
                    openExtendLogin(session,loginRole);
                }
            } else if ("AllowReg".equalsIgnoreCase(sessionPrivacy)) {
                if (session.isDisplayUserIcon()) {
                    startStudentList(session);
                } else {
                    loginRole = "student";
                    openExtendLogin(session,loginRole);
                }
            }
        }
    }

    void startStudentList(Session session) {
        ActivityStart.StartStudentListActivity(LoginBySessionCodeActivity_v3.this, session);
    }

    void loginAnonymously(Session session){
        // The waiting message stays up until LoginSessionCallback handles the anonymous login
        // result.
        getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
        LoginSessionCallback listener = new LoginSessionCallback(this,session);
        LoginHelper.LoginAnonymous(listener, this, false);
    }

    void requestSessionLogin(boolean isDemo) {
        // The code is read straight from the edit field, so it holds whatever was typed or filled
        // in by parseSuccess; isDemo is passed both to the request and to the callback.
        String sessionCode = sessionCodeEdit.getText().toString();
        LoginBySessionCallback loginBySessionCallback = new LoginBySessionCallback(this,isDemo);
        LoginHelper.GoBySession(isDemo, sessionCode, loginBySessionCallback, this);
    }

    @UiThread
    void showErrorByCode(int status, String message) {
        String title, content;

        // Statuses 1008, 1002 and 1006 show their own dialog and return early; the rest only
        // choose a title and content for the shared showMessage call at the end. Status 1009 is
        // the only one that shows the caller's message text.
        if (status == 1008) {
            title = getString(R.string.dialog_sorry);
            content = getString(R.string.message_session_empty);
            getBaseHelper().showMessage(title, content);
            return;
        } else if (status == 1002) {
            // With a server override enabled, a warning dialog is shown instead of the
            // network-suggestion dialog.
            if (EQLApplication.getInstance().isOverrideEnabled()) {
                getBaseHelper().showErrorDialog(getResources().getString(R.string.dialog_warning), getResources().getString(R.string.request_error1));
            } else {
                showNetworkDialog();
            }
            return;
        } else if (status == 1006) {
            getBaseHelper().showRequestErrorSilently(status);
            return;
        } else if (status == 1004) {
            title = getString(R.string.dialog_warning);
            content = CoreUtils.getString(R.string.login_sessionCode_status, (Context) this);
        } else if (status == 1011) {
            title = getString(R.string.dialog_warning);
            content = CoreUtils.getString(R.string.login_sessionCode_status_completed, (Context) this);
        }else if (status == 1005){
            title = getString(R.string.error_dialog);
            content = CoreUtils.getString(R.string.activity_session_public_login_error, (Context) this);
        }else if (status ==1009){
            title = getString(R.string.dialog_sorry);
            content = message;
        } else {
            title = getString(R.string.error_dialog);
            content = getString(R.string.login_failed);
        }
        getBaseHelper().showMessage(title, content);
    }

    @UiThread
    void startSessionContent(Session session) {
        // The progress dialog is dismissed before the content activity starts.
        getBaseHelper().postDismissProgress();
        ActivityStart.StartSessionContentActivity(this, session, 5);
    }

    @Click(resName = "mBtnBack")
    void goBack() {
        finish();
    }
    private void clearImageCache() {
        try {
            ImageLoader imgLoader = EQLApplication.getInstance().getImageLoaderInstance();
            imgLoader.clearDiskCache();
            imgLoader.clearMemoryCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Click(resName = "mBtnGo")
    void onGoClick() {

        // A click is dropped when the helper's hub check for the Go button id returns true.
        if(getBaseHelper().hub.check(R.id.mBtnGo)){
            return;
        }
        try {
            boolean isNetworkAvailable = EQLApplication.isNetworkAvailable(this);
            // Offline mode is set before fetching, so routeSession later sees whether the network
            // was reachable at click time.
            EQLApplication.getInstance().setOfflineMode(!isNetworkAvailable);
            fetchSessionByCode();
        } catch (Exception e) {
            // Any exception while starting the lookup closes the progress dialog and shows the
            // generic login failure.
            getBaseHelper().postDismissProgress();
            getBaseHelper().showMessage(getString(R.string.error_dialog), getString(R.string.login_failed));
        }
    }

    void fetchSessionByCode() {
        getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
        // The waiting message is shown first; LoginResultListener receives the result of the
        // connection check.
        CallbackHolder.getInstance(this).checkConnection(new LoginResultListener(this), false);
    }

    private SavedState savedState;

    @Override
    public void InitImpl() {
        sessionCodeEdit.setHint(CoreUtils.getString(R.string.login_v3_session_hint, (Context) this));
        // Only the light typeface is kept in a field; the others are loaded from assets on each
        // call and used only here.
        if(lightTypeface == null) {
            lightTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoLight.ttf");
        }
        Typeface heavyTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoHeavy.ttf");
        Typeface blackTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoBlack.ttf");
        Typeface semiBoldTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoSemibold.ttf");
        Typeface lightItalicTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoLightItalic.ttf");
        Typeface mediumTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoMedium.ttf");
        backButton.setTypeface(mediumTypeface);
        tapButton.setTypeface(heavyTypeface);
        sessionCodeEdit.setTypeface(semiBoldTypeface);
        goButton.setTypeface(semiBoldTypeface);

        // Requests made through the helper's data helper time out after 15 seconds, matching
        // handleSession.
        getBaseHelper().dataHelper.setTimeout(15000);
        SavedState data = (SavedState) savedState;
        // savedState is set only by onConfigurationChanged, so on a first start the edit field
        // keeps its layout content.
        if (data != null) {
            sessionCodeEdit.setText(data.text);
        }

        setupScanner();
    }

    @Override
    public boolean NeedCheckCookie() {
        return false;
    }

    public void setupScanner() {
        // Keeps the screen on while this activity is visible, so the display does not dim during a
        // scan.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        scannerView.setIsAutoEnlarged(false);
        scannerView.setSquareViewFinder(true);
        scannerView.setBorderColor(getResources().getColor(R.color.qrcode_green));
    }

    public void toggleScanner(boolean start) {
        // The branch is chosen by the tap button's visibility, not by start. With the button
        // visible the background covers the screen, the bottom layout fills the parent, the
        // scanner is hidden and the camera stops. With the button hidden the bottom layout shrinks
        // to its content and the scanner shows; the camera starts only when start is true, so
        // onPause (start false) stops it while leaving the scanner view visible.
        if (tapButton.getVisibility() == View.VISIBLE) {
            bgLayout.setVisibility(View.VISIBLE);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
            params.setMargins(0, 0, 0, 0);
            scanBottomLayout.setLayoutParams(params);

            scannerView.setVisibility(View.GONE);
            setCameraActive(false);
        } else {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.setMargins(0, 0, 0, 0);
            scanBottomLayout.setLayoutParams(params);

            bgLayout.setVisibility(View.GONE);

            scannerView.setVisibility(View.VISIBLE);
            setCameraActive(start);
        }

    }

    @UiThread
    public void showNetworkDialog() {
        try {
            // Any earlier dialog is dismissed first so two network dialogs never stack.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            // A finishing activity cannot show a dialog, so nothing is built.
            if (isFinishing()) {
                return;
            }
            dialog = new AlertDialog.Builder(this, R.style.Dialog_NotTitle).create();
            // show() runs before setContentView, so the custom layout replaces the alert's own
            // content once its window exists, and findViewById then finds the custom views.
            dialog.show();
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            dialog.setContentView(R.layout.activity_login_suggest_dialog);
            ((TextView) dialog.findViewById(R.id.dialog_internet_error)).setTypeface(lightTypeface);
            ((TextView) dialog.findViewById(R.id.dialog_intenet_suggest)).setTypeface(lightTypeface);

            String port = EQLApplication.getInstance().getPort();
            // Port "8886" swaps both texts for the no-hotspot variants; a null port throws and is
            // swallowed by the catch below.
            if (port.equals("8886")) {
                ((TextView) dialog.findViewById(R.id.dialog_internet_error)).setText(
                        getString(R.string.setting_hs_cannot_access_internet_no_hotspot));
                ((TextView) dialog.findViewById(R.id.dialog_intenet_suggest)).setText(
                        getString(R.string.setting_hs_use_lesson_no_hotspot));
            }

            window.findViewById(R.id.btn_yes).setOnClickListener(new LoginDismissClickListener(this));
            window.findViewById(R.id.btn_what).setOnClickListener(new LoginBySessionCodeClickListener(this));
            window.findViewById(R.id.btn_no).setOnClickListener(new DismissDialogClickListener(this));
            WindowManager.LayoutParams layoutParams;
            Display display = getWindowManager().getDefaultDisplay();
            layoutParams = dialog.getWindow().getAttributes();
            Point size = new Point();
            display.getSize(size);
            int screenWidth = size.x;
            int screenHeight = size.y;
            // Landscape gets 90% by 95% of the screen, portrait 90% by 80%. A 1080x1920 portrait
            // screen gives 972x1536; a 1920x1080 landscape screen gives 1728x1026.
            if (screenWidth > screenHeight) {
                layoutParams.width = (int) (screenWidth * 0.9);
                layoutParams.height = (int) (screenHeight * 0.95);
            } else {
                layoutParams.width = (int) (screenWidth * 0.9);
                layoutParams.height = (int) (screenHeight * 0.8);

            }
            dialog.getWindow().setAttributes(layoutParams);
        } catch (Exception ex) {

        }
    }

    boolean parseSuccess(Result result) {
        try {
            String text = result.getText();
            String host;
            int port;
            String sessionCode;
            // The QR code holds plain or encrypted JSON, otherwise a URL with a sessioncode parameter.
            try {
                JSONObject json;
                try{
                    json = new JSONObject(text);
                }catch (Exception e){
                    // Text that is not JSON is decrypted with CryptoUtils and parsed again; if
                    // either step fails, the URL branch below handles it.
                    String decryptText = CryptoUtils.decrypt(text,"Cep8I2AGHTsUuIMT");
                    json = new JSONObject(decryptText);
                }

                // host, port (as an int), sessionCode and sessionType are all required: a missing
                // key throws and sends parsing to the URL branch.
                host = json.getString("host");
                port = json.getInt("port");
                sessionCode = json.getString("sessionCode");
                json.getString("sessionType");
                if(json.has("lessonSource")){
                    int source = json.getInt("lessonSource");
                }
            } catch (Exception e) {
                Uri uri = Uri.parse(text.toLowerCase());
                host = uri.getHost();
                port = uri.getPort();
                if (port == -1) {
                    port = 80;
                }
                sessionCode = uri.getQueryParameter("sessioncode");
            }
            // The scanned host and port override the server only when the application allows
            // settings to change.
            if(getBaseHelper().application.isCanSetting()){
                EQLApplication.getInstance().setOverride(host, String.valueOf(port));
            }
            offlineStatusChange();
            sessionCodeEdit.requestFocus();
            sessionCodeEdit.setText(sessionCode);
            // The tap button is made visible before toggleScanner, so that call hides the scanner
            // and stops the camera.
            tapButton.setVisibility(View.VISIBLE);
            try {
                toggleScanner(false);
            } catch (Exception ignored) {
            }
            return true;
        } catch (Exception e) {

        }
        // Any exception escaping both parsing paths, such as a URL with no query support, makes
        // the scan count as a failure.
        return false;
    }

    @Override
    public void handleResult(Result result) {
        // After a result the scanner view pauses its preview; on failure the field is cleared and
        // the preview resumed so the next QR code is read.
        if (!parseSuccess(result)) {
            sessionCodeEdit.setText("");
            scannerView.resumeCameraPreview(LoginBySessionCodeActivity_v3.this);
        }
    }

    public void setCameraActive(boolean active) {
        if (active) {
            // The handler is set before the camera starts, so each decoded frame reaches
            // handleResult.
            scannerView.setResultHandler(this);
            scannerView.startCamera();
        } else {
            scannerView.stopCamera();
        }
    }

    @Click(resName = "mBtnTap")
    void requestCameraPermission() {
        // The camera permission is requested through PermissionUtils; KeyboardPermissionListener
        // receives the outcome.
        PermissionUtils.Start(this, Arrays.asList(Manifest.permission.CAMERA), false, new KeyboardPermissionListener(this));
    }

    @UiThread(delay = 500)
    void showScannerDelayed() {
        showScanner();
    }

    void showScanner() {
        // The frame is measured once and reused until onConfigurationChanged clears it.
        if(finderRect==null) {
            int[] location = new int[2];
            tapButton.getLocationOnScreen(location);
            Point top = CoreUtils.getScreenSize(this);
            Point bottom = CoreUtils.getScreenSize(this);
            // Shift the on-screen position by the difference between the real and usable screen size.
            int x = location[0] - (bottom.x - top.x);
            int y = location[1] - (bottom.y - top.y);
            // The frame has the tap button's width and height at its shifted top-left corner.
            finderRect = new Rect(x, y, x+tapButton.getWidth(), y + tapButton.getHeight());
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout; it must come before
        // toggleScanner, which takes the scanner branch only when the button is not visible.
        tapButton.setVisibility(View.INVISIBLE);
        scannerView.setFinderViewPosition(finderRect);
        toggleScanner(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The typed text is saved first, because setContentView below replaces the edit field.
        savedState = new SavedState();
        savedState.text = sessionCodeEdit.getText().toString();

        // The tap button moves with the new layout, so the finder frame is measured again on the
        // next scan.
        finderRect = null;

        tapButton.setVisibility(View.VISIBLE);
        // The scanner is closed on the old views before the layout is re-inflated.
        toggleScanner(false);

        // Re-inflates the layout for the new configuration, which rebinds the view fields through
        // the subclass's setContentView.
        setContentView(R.layout.activity_login_by_session_code_v3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With the scanner showing, this stops the camera but leaves the scanner view visible, so
        // onResume can restart it.
        toggleScanner(false);
    }

    @Override
    protected void onResume() {
        // Test mode, user info, session and pending objects and items are cleared on every resume,
        // so a return to this screen starts with no session state.
        EQLApplication.getInstance().setTestMode(false);
        EQLApplication.getInstance().setUserInfo(null, false);
        EQLApplication.getInstance().setSession(null);
        ((EQLApplication) getApplicationContext()).setPendingObjects(null);
        ((EQLApplication) getApplicationContext()).setPendingItems(null);

        // The camera restarts only if the scanner was showing, that is, if the tap button is not
        // visible.
        toggleScanner(true);

        super.onResume();
    }
}
