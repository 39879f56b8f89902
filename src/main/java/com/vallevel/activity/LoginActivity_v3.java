package com.vallevel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vallevel.api.LoginHelper;
import com.vallevel.api.StartBaseActivity;
import com.vallevel.api.domain.CommonConfig;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.broadcast.BroadcastManager;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Login chooser: log in with user name and password, join a session by code or QR, or open the
 * lesson-source settings. It shows the "about us" address of the app's common profile, with a
 * retry when that cannot be loaded, and is rebuilt when the language changes.
 */
@EActivity(resName = "activity_login_v3")
public class LoginActivity_v3 extends StartBaseActivity {

    @ViewById(resName = "aboutUsText")
    TextView aboutUsText;
    @ViewById(resName = "retryBtn")
    View retryButton;

    CommonConfig commonConfig;
    BroadcastManager languageHelper;

    @Override
    protected boolean canResume() {
        return true;
    }

    @Override
    protected boolean canCheckVersion() {
        return true;
    }

    /**
     * A remembered user goes on to the user-name login, which logs in by itself.
     */
    @Override
    protected void goImpl() {
        // The base flow's progress dialog is closed before the user-name login opens on top.
        getBaseHelper().dismissProgressDialog();
        onGoByUserClick();
    }

    @Override
    protected void onCreateImpl() {
        // Only the first call registers, so repeated calls add no second language listener.
        if (languageHelper == null) {
            languageHelper = new BroadcastManager(this);
            // A language change rebuilds the screen through this callback.
            languageHelper.registerLanguage(new LoginV3RecreateCallback(this));
        }
        loadCommonConfig();
    }

    void loadCommonConfig() {
        LoginHelper.GetCommonConfig(EQLApplication.getInstance().getCommonProfile(), new LoginV3ConfigCallback(this), this);
    }

    @UiThread
    void updateAboutUsVisibility(boolean visible) {
        // When shown without a loaded config, the text keeps whatever it held before.
        if (visible && commonConfig != null) {
            aboutUsText.setText(commonConfig.getAboutUsUrl());
        }
        aboutUsText.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The text and the retry button are never visible together.
        retryButton.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Request 22 comes back from the lesson-source settings opened after the session-code screen,
     * which is then opened again.
     */
    @UiThread(delay = 1000)
    protected void handleResultCode(int requestCode) {
        getBaseHelper().postDismissProgress();
        // Any other request code only dismisses the progress.
        if (requestCode == SettingResultWithSessionCode) {
            LoginBySessionCodeActivity_v3_.intent(this).startForResult(LoginBySessionCodeResult);
        }
    }

    @Click(resName = "mBtnGoByUser")
    void onGoByUserClick() {
        LoginByUserActivity_v3_.intent(this).startForResult(LoginByUserResult);
    }

    @Click(resName = "mBtnSessionCode")
    void onSessionCodeClick() {
        LoginBySessionCodeActivity_v3_.intent(this).startForResult(LoginBySessionCodeResult);
    }

    @Click(resName = "settingLayout")
    void onSettingClick() {
        // When settings may not be changed, the tap does nothing.
        if (!getBaseHelper().application.isCanSetting()) {
            return;
        }
        SettingHotspotActivity_.intent(this).extra("mNeedSetting", true).startForResult(SettingResult);
    }

    @Click(resName = "retryBtn")
    void onRetryClicked() {
        loadCommonConfig();
    }

    /**
     * Switches between the cloud and the hotspot source, as the user-name login does when the
     * session-code screen asks for it.
     */
    void showHotspotSetting(int requestCode) {
        boolean needSetting;
        // With port 8886 the cloud setting is saved and mNeedSetting is false. With any other port
        // the hotspot setting is saved and mNeedSetting is true.
        if (EQLApplication.getInstance().getPort().equals("8886")) {
            needSetting = false;
            SettingHotspotActivity.saveCloudSetting(this);
        } else {
            needSetting = true;
            SettingHotspotActivity.saveHotspotSetting(this);
        }
        SettingHotspotActivity_.intent(this).extra("mNeedSetting", needSetting).startForResult(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base handling runs first for every result.
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored here.
        if (resultCode == RESULT_OK) {
            // Session code OK opens the source settings, and their OK reopens the session-code
            // screen after 1000 ms. The cycle repeats while both return OK.
            if (requestCode == LoginBySessionCodeResult) {
                showHotspotSetting(SettingResultWithSessionCode);
            } else if (requestCode == SettingResultWithSessionCode) {
                handleResultCode(requestCode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Null when onCreateImpl never ran, so there is nothing to unregister.
        if (languageHelper != null) {
            languageHelper.unregisterLanguage();
        }
        super.onDestroy();
    }
}
