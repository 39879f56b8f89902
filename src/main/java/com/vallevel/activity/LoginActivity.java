/*
 * Student login screen. It asks the server whether session-code login is on, then lets the user
 * either log in with a username and password or join a session by code, and opens the next screen
 * from the server's replies. The generated LoginActivity_ binds the annotated views and clicks.
 * InitImpl fills in the saved username and sends the IsUsingSimpleLogin request. Replies go to
 * separate response-handler classes, and callHandleSessionInfo gives them a way into the private
 * session-info handling.
 */
package com.vallevel.activity;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vallevel.activity.view.ConfirmAlertDialogBuilder;
import com.vallevel.core.ApiRequest;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.SettingItem;
import com.vallevel.standard.activity.sdk.R;
import com.loopj.android.http.PersistentCookieStore;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(resName = "activity_login")
public class LoginActivity extends BaseActivity {
  @ViewById(resName = "mTVUserName")
  EditText userNameInput;

  @ViewById(resName = "mTVPassword")
  EditText passwordInput;

  @ViewById(resName = "mBtnSwitchLogin")
  Button switchLoginButton;

  @ViewById(resName = "sessionLayout")
  LinearLayout sessionLayout;

  /**
   * Created fresh in loginStudent only; openPublicSessions and saveCookies hand whatever it holds
   * to the application, which is null if no login attempt has happened yet.
   */
  PersistentCookieStore cookieStore;
  String studentId;
  /**
   * Set from the code input in onSessionGo and read by searchSession, which needs it non-null.
   */
  String sessionCode;
  String sessionId;
  String sessionType;

  // Entry point for the response handler, which cannot reach the private method.
  static void callHandleSessionInfo(LoginActivity activity, JSONObject responseObject) throws JSONException {
    activity.handleSessionInfo(responseObject);
  }

  @AfterInject
  void AddActivity() {
    // LoginActivity_.initActivity calls this before super.onCreate, so the application holds this
    // activity before any view exists.
    EQLApplication.getInstance().addActivity(this);
  }

  @Override
  public void InitImpl() {
    getBaseHelper().dataHelper.setTimeout(15000);

    passwordInput.setTypeface(Typeface.DEFAULT);

    String username = EQLApplication.getInstance().getUserName();
    userNameInput.setText(username);

    checkSimpleLogin();
  }

  private void checkSimpleLogin() {
    getBaseHelper().showProgressDialog("", getString(R.string.action_waiting), false);
    String url = getBaseHelper().language + "api/profile/IsUsingSimpleLogin";
    getBaseHelper().dataHelper.get(url, new LoginResponseHandler(this));
  }

  /**
   * LoginActivity_ overrides this to post the body to the UI thread, so callers on other threads
   * do not touch views directly.
   */
  @UiThread
  void updateSessionLayout(SettingItem session) {
    String text = session.getValue();
    // The match on "true" ignores case: "TRUE" shows the session-code row and focuses its input,
    // while any other value, including "false", hides the row and focuses the username. A null
    // value throws.
    if (text.toLowerCase().equals("true")) {
      EditText inputText = (EditText) findViewById(R.id.mSessionCode);
      inputText.requestFocus();
      sessionLayout.setVisibility(View.VISIBLE);
    } else {
      userNameInput.requestFocus();
      sessionLayout.setVisibility(View.GONE);
    }
  }

  @Click(resName = "mBtnSetting")
  void openSettings() {
    SettingActivity_.intent(LoginActivity.this).start();
  }

  public void openPublicSessions() {
    EQLApplication.getInstance().setCookieStore(cookieStore);
    PublicSessionListActivity_.intent(LoginActivity.this).extra("myStudentId", studentId).start();
  }

  public void saveCookies() {
    EQLApplication.getInstance().setCookieStore(cookieStore);
  }

  @Click(resName = "mIVBackButton")
  void goBack() {
    finish();
  }

  @Click(resName = "mBtnSessionGo")
  void onSessionGo() {
    EditText sessionText = (EditText) findViewById(R.id.mSessionCode);
    // getText().toString() yields at least an empty string, so sessionCode is non-null when
    // searchSession runs.
    sessionCode = sessionText.getText().toString();
    searchSession();
  }

  final void searchSession() {
    // An empty code stops with a message and sends no request. Any other code, e.g. "ABC123",
    // becomes a GET of the language prefix plus api/session/ABC123, inserted as typed.
    if (sessionCode.isEmpty()) {
      getBaseHelper().showMessage(getString(R.string.dialog_sorry), getString(R.string.message_session_empty));
    } else {
      getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));

      String url = String.format(getBaseHelper().language + "api/session/%1$s",
          sessionCode
      );
      getBaseHelper().dataHelper.get(url, new LoginResponseHandler2(this));
    }
  }

  /**
   * Every failure inside, including a missing key that makes getString throw JSONException, is
   * caught below, so the declared exception does not actually escape.
   */
  private void handleSessionInfo(JSONObject responseObject) throws JSONException {
    try {
      String status = responseObject.getString("status");
      // Status matches "active" in any case, e.g. "Active"; any other status shows a warning and
      // starts nothing.
      if (status != null && "active".equals(status.toLowerCase())) {
        sessionId = responseObject.getString("id");
        String type = responseObject.getString("type");

        // The type must equal "Interactive" exactly; any other value, including "interactive", is
        // passed on as "SelfPaced".
        if (type.equals("Interactive")) sessionType = "Interactive";
        else sessionType = "SelfPaced";

        StudentListActivity_.intent(LoginActivity.this)
            .extra("mySessionId", sessionId)
            .extra("mySessionType", sessionType)
            .start();
      } else {
        getBaseHelper().showMessage(getString(R.string.dialog_warning), getString(R.string.login_sessionCode_status));
      }
    } catch (Exception ex) {
      getBaseHelper().showRequestErrorSilently(0);
    }
  }

  @Click(resName = "mBtnSwitchLogin")
  void showSessionCodeDialog() {
    ConfirmAlertDialogBuilder builder = new ConfirmAlertDialogBuilder(this);
    LayoutInflater inflater = LayoutInflater.from(this);
    // The view is inflated without a parent, then given to the positive-button listener so that
    // listener can read what was typed in it.
    View view = inflater.inflate(R.layout.dialog_session_code, null);
    builder.setTitle(R.string.dialog_session);
    builder.setView(view);
    builder.setPositiveButton(R.string.operation_submit, new LoginSessionCodeDialogListener(this, view));
    builder.setNegativeButton(R.string.operation_cancel, new LoginDialogListener(this));
    builder.create().show();
  }

  @Click(resName = "mBtnStudent")
  void loginStudent() {
    cookieStore = new PersistentCookieStore(this);

    String userName = userNameInput.getText().toString();
    String password = passwordInput.getText().toString();

    // Only the username is required; an empty password is still sent to the server.
    if (userName.isEmpty()) {
      getBaseHelper().showMessage(getString(R.string.error_dialog), getString(R.string.login_error_username_msg));
    } else {
      getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));

      // Username and password go through CoreUtils.urlEncode before formatting; the session code,
      // school id and role are sent as empty values.
      String url = String.format(getBaseHelper().language + "api/login?userName=%1$s&password=%2$s&sessionCode=%3$s&schoolId=%4$s&role=%5$s",
          CoreUtils.urlEncode(userName),
          CoreUtils.urlEncode(password),
          "",
          "",
          "");

      ApiRequest httpClient = new ApiRequest(this);
      httpClient.setShowLoading(false);
      httpClient.setTimeout(15000);
      httpClient.setCookieStore(cookieStore);
      // The values are encoded above; the client's own encoding would decode them again.
      httpClient.setUrlEncoding(false);

      httpClient.get(url, new LoginRoleResponseHandler(this));
    }
  }

  @Click(resName = "mBtnTeacher")
  void openTeacherLogin() {
    TeacherLoginActivity_.intent(LoginActivity.this).start();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
