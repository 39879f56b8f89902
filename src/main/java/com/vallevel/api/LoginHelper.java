/*
 * Signs users in against the app's server or its local offline service, and loads the school data
 * that the rest of the app reads from the EQLApplication singleton. A login posts the credentials
 * and then runs a fixed chain before the caller hears anything: school settings, a role check,
 * storing the user and cookies app-wide, a sign-in to the offline service, localized strings, then
 * color styles. A failed online login or session lookup is tried once more against
 * ServerConfig.baseUrl before the first error is reported. Session codes go through the same chain
 * to build a Session, and three profile getters fetch single config values. Most HTTP failures
 * become the Error_ codes below through one rule based on status and message.
 */
package com.vallevel.api;

import android.content.Context;
import android.text.TextUtils;

import com.vallevel.api.callback.CommCallBack;
import com.vallevel.api.domain.BestUConfig;
import com.vallevel.api.domain.CommonConfig;
import com.vallevel.api.domain.LoginUser;
import com.vallevel.api.domain.Session;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.FeatureFlags;
import com.vallevel.core.OfflineServiceManager;
import com.vallevel.core.ResponseCallback;
import com.vallevel.core.ServerConfig;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.ApiRequest;
import com.vallevel.domain.ColorScheme;
import com.vallevel.domain.CookieEntry;
import com.vallevel.domain.LoginResponse2;
import com.vallevel.domain.LoginWithSchoolRoleRequest;
import com.vallevel.domain.ProgressCounts;
import com.vallevel.domain.SchoolSettings;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.domain.StyleEntry;
import com.vallevel.domain.localization.Localization;
import com.vallevel.standard.activity.sdk.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoginHelper {

    /**
     * The login and session chains report a school-settings failure with a literal -1 and an empty
     * message, which has the same value as this constant.
     */
    public static final int Error_None = -1;
    /**
     * Reported by Login before any request is made, when the account name is empty;
     * LoginWithOfflineService instead treats an empty name as nothing to do.
     */
    public static final int Error_UserNameEmpty = 1001;
    /**
     * Chosen whenever the HTTP status is 0 (no response at all) or 408, whatever message the body
     * carries.
     */
    public static final int Error_Network= 1002;
    /**
     * Reported once school settings have loaded and FeatureFlags.isAllowed refuses the "login"
     * feature for the returned user; nothing is stored app-wide in that case.
     */
    public static final int Error_NotStudent= 1003;
    /**
     * Reported by GoBySession for any status other than completed or active, compared
     * case-insensitively.
     */
    public static final int Error_SessionNotActive= 1004;
    /**
     * Reported by GoBySession when the session type matches none of the known type strings, so
     * such a session is never built.
     */
    public static final int Error_SessionPublic= 1005;
    /**
     * Chosen when a failed response has a status other than 0 or 408 and no readable "message"
     * field, for example a 500 with an HTML body.
     */
    public static final int Error_NetworkOther= 1006;
    /**
     * Reported when parsing a success body throws, or when the login request body cannot be built;
     * the message is empty or the exception text.
     */
    public static final int Error_Exception = 1007;
    /**
     * Reported by GoBySession for a null or empty code before any request.
     */
    public static final int Error_CodeEmpty = 1008;
    /**
     * Chosen when a failed response carries a non-empty "message", which is handed on as is; Login
     * also uses it for an empty password with a local string.
     */
    public static final int Error_ServerMsg = 1009;
    public static final int Error_SessionNew = 1010;
    /**
     * Checked before the active test in GoBySession, so a completed session gets its own code and
     * text rather than the generic not-active one.
     */
    public static final int Error_SessionCompleted = 1011;
    public static final int Error_School_Error = 1012;

    /**
     * Login user without session code
     *
     * @param callBack EventArgs <br />
     *                 int min of success 200,<br />
     *                 LoginUser (from server data for success) and (from local for offline) when success <br />
     *                 int error code <br />
     *                 String message when failed
     * @param context  context
     */
    public static void LoginAnonymous(final LoginCallBack callBack, final Context context, boolean isSync) {
        // Keeps the old signature: the base URL then comes from getBaseUrlForContext rather than
        // the configured one.
        LoginAnonymous(callBack, context, isSync, false);
    }

    /**
     * Login user without session code
     *
     * @param callBack EventArgs <br />
     *                 int min of success 200,<br />
     *                 LoginUser (from server data for success) and (from local for offline) when success <br />
     *                 int error code <br />
     *                 String message when failed
     * @param context  context
     */
    public static void LoginAnonymous(final LoginCallBack callBack, final Context context, boolean isSync, boolean useConfiguredBaseUrl) {
        // isSync is handed to ApiRequest and so decides whether the callbacks below run on the
        // calling thread.
        ApiRequest request = new ApiRequest(context, isSync);
        request.setTimeout(15000);
        RequestParams params = new RequestParams();
        // A client-credentials grant carries no user name, so the resulting account is the shared
        // public one built below.
        params.add("grant_type", "client_credentials");
        params.add("client_id", "YOUR_CLIENT_ID");
        params.add("client_secret", "YOUR_CLIENT_SECRET");

        String baseUrl = useConfiguredBaseUrl ? EQLApplication.getInstance().getConfiguredBaseUrl() : EQLApplication.getInstance().getBaseUrlForContext(context);

        String reqUrl = baseUrl + "token";
        // A fresh store is cleared first so the token request carries no cookies from an earlier
        // account; the same store later holds the token cookie and becomes the app's store.
        final PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        myCookieStore.clear();
        request.setCookieStore(myCookieStore);

        request.postWithParams(reqUrl, params, new ResponseCallback() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                try {
                    // A missing "access_token" field makes getString throw, which lands in the
                    // catch below as Error_Exception.
                    String result = new String(arg2);
                    JSONObject jobReturn = new JSONObject(result);

                    String token = jobReturn.getString("access_token");
                    // The token goes into a cookie named "signature" for the effective host with
                    // path "/", no expiry and not secure, so later requests through this store
                    // send it along.
                    CookieEntry cookieEntry = new CookieEntry();
                    cookieEntry.setName("signature");
                    cookieEntry.setValue(token);
                    cookieEntry.setDomain(EQLApplication.getInstance().getEffectiveHostName(context));
                    cookieEntry.setPath("/");
                    cookieEntry.setExpiryDate(null);
                    cookieEntry.setSecure(false);
                    cookieEntry.setVersion(0);
                    myCookieStore.addCookie(cookieEntry);

                    // The public user is made locally, not from the server: a default name, the
                    // bundled avatar, and the token.
                    LoginUser loginUser = LoginUser.getEmptyLoginData();
                    loginUser.setFullName(context.getString(R.string.user_name_default_public));
                    loginUser.setPhoto("drawable://" + R.drawable.avatar);
                    loginUser.setToken(token);
                    // Default school settings and an empty style list stand in for what
                    // getSchoolInfo and getColorConfigInfo would load for a real account.
                    EQLApplication.getInstance().setSession(SchoolSettings.createDefault());
                    EQLApplication.getInstance().setUserInfo(loginUser, false);
                    EQLApplication.getInstance().setCookieStore(myCookieStore);
                    EQLApplication.getInstance().setAppConfig(new ColorScheme(new ArrayList<StyleEntry>()));

                    if (callBack != null) {
                        // Login type 1 marks a public or anonymous account, the same value Login
                        // uses for a schoolpublicaccount role.
                        callBack.onSuccess(arg0, loginUser, 1);
                    }
                } catch (Exception ex) {

                    if (callBack != null) {
                        // Any failure while reading the token or filling app state is reported as
                        // Error_Exception with an empty message; nothing above is undone.
                        callBack.onFailure(Error_Exception, "");
                    }
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                // The body may be null or not JSON; both throw inside the try, which leaves the
                // message empty.
                String msg = "";
                try {
                    String result = new String(arg2);
                    JSONObject jobReturn = new JSONObject(result);
                    msg = jobReturn.getString("message");
                } catch (Exception ex) {
                }

                if (callBack != null) {
                    // A 401 whose body is {"message":"Bad client"} gives Error_ServerMsg with that
                    // text; a 401 with no body gives Error_NetworkOther; status 0 gives
                    // Error_Network.
                    callBack.onFailure(arg0 == 0 || arg0 == HttpURLConnection.HTTP_CLIENT_TIMEOUT ? Error_Network : "".equals(msg) ? Error_NetworkOther : Error_ServerMsg, msg);
                }
            }
        });
    }

    /**
     * Interface definition for a callback to be invoked when appear loading and login.
     */
    public interface LoginCallBack {

        /**
         * Called when failed a Login
         *
         * @param errorCode int error code <br />
         * @param message   String message failed message
         */
        void onFailure(int errorCode, String message);

        /**
         * Called when finished a Login<br />
         *
         * @param statusCode int min of success 200 <br />
         * @param loginUser  LoginUser (from server data for success) and (from local for offline) when success <br />
         * @param loginType  int login mode (1: public or anonymous account, 2: other accounts)
         */
        void onSuccess(int statusCode, LoginUser loginUser, int loginType);
    }

    /**
     * Interface definition for a callback to be invoked when appear loading and login.
     */
    public interface LoginWithOfflineServiceCallBack {

        /**
         * Called when finished a Login<br />
         */
        void onFinish();
    }

    /**
     * Interface definition for a callback to be invoked when appear loading.
     */
    public interface GetSchoolInfoCallBack {

        /**
         * Called when failed a GetSchoolInfo
         */
        void onFailure();

        /**
         * Called when finished a GetSchoolInfo
         */
        void onSuccess();
    }

    /**
     * Interface definition for a callback to be invoked when appear loading.
     */
    public interface GetCultureCallBack {

        /**
         * Called when finished a GetCulture
         */
        void onFinish();
    }

    /**
     * Interface definition for a callback to be invoked when appear loading.
     */
    public interface GetColorConfigCallBack {

        /**
         * Called when failed a GetColorConfig
         */
        void onFailure();

        /**
         * Called when finished a GetColorConfig
         */
        void onSuccess();

    }

    /**
     * Login user
     *
     * @param isRememberMe bool whether Remember me
     * @param data         LoginWithSchoolRoleRequest param
     * @param callBack     EventArgs <br />
     *                     int min of success 200,<br />
     *                     LoginUser (from server data for success) and (from local for offline) when success <br />
     *                     int error code <br />
     *                     String message when failed
     * @param context      context
     * @param isForceRememberAccount boolean force save account
     */
    public static void Login(boolean isRememberMe, LoginWithSchoolRoleRequest data, final LoginCallBack callBack, final Context context, boolean isForceRememberAccount) {

        // Online login that does not wait on the calling thread; whether the account is remembered
        // is left to the caller.
        Login(isRememberMe, false, data, callBack, context, false, isForceRememberAccount, false);

    }

    /**
     * Login user
     *
     * @param isRememberMe bool whether Remember me
     * @param data         LoginWithSchoolRoleRequest param
     * @param callBack     EventArgs <br />
     *                     int min of success 200,<br />
     *                     LoginUser (from server data for success) and (from local for offline) when success <br />
     *                     int error code <br />
     *                     String message when failed
     * @param context      context
     */
    public static void Login(boolean isRememberMe, LoginWithSchoolRoleRequest data, final LoginCallBack callBack, final Context context, boolean isSync, boolean isForceRememberAccount) {

        // Online login with the caller choosing sync or async and whether to remember the account.
        Login(isRememberMe, false, data, callBack, context, isSync, isForceRememberAccount, false);

    }

    /**
     * Login user
     *
     * @param isRememberMe bool whether Remember me
     * @param data         LoginWithSchoolRoleRequest param
     * @param callBack     EventArgs <br />
     *                     int min of success 200,<br />
     *                     LoginUser (from server data for success) and (from local for offline) when success <br />
     *                     int error code <br />
     *                     String message when failed
     * @param context      context
     */
    public static void Login(boolean isRememberMe, LoginWithSchoolRoleRequest data, final LoginCallBack callBack, final Context context) {

        // Async online login that always remembers the account, passing isRememberMe on to
        // rememberAccount.
        Login(isRememberMe, false, data, callBack, context, false, true, false);

    }

    /**
     * Login user through the offline service, for a session that was downloaded.
     */
    public static void LoginOffline(boolean isRememberMe, LoginWithSchoolRoleRequest data, final LoginCallBack callBack, final Context context) {

        // Goes straight to the offline service with no fallback, since a failed offline login is
        // reported at once.
        Login(isRememberMe, true, data, callBack, context, false, true, false);

    }

    /**
     * Login user
     *
     * @param isRememberMe bool whether Remember me
     * @param isOfflineLogin bool whether login to offline service
     * @param data         LoginWithSchoolRoleRequest param
     * @param callBack     EventArgs <br />
     *                     int min of success 200,<br />
     *                     LoginUser (from server data for success) and (from local for offline) when success <br />
     *                     int error code <br />
     *                     String message when failed
     * @param context      context
     * @param isSync       boolean use sync request
     * @param isForceRememberAccount       boolean force save account
     * @param isFromOffline       boolean login is from offline mode
     */
    static void Login(boolean isRememberMe, final boolean isOfflineLogin, LoginWithSchoolRoleRequest data, final LoginCallBack callBack, final Context context, boolean isSync, final boolean isForceRememberAccount, final boolean isFromOffline) {

        data.getSessionCode();
        // getAccountName must not return null, since isEmpty is called on it directly; the
        // password check below accepts null.
        final String userName = data.getAccountName();
        final String password = data.getPassword();
        final String schoolId = data.getSchoolId();
        final String role = data.getRole();

        // Fails before any network work, so no cookies are cleared and no app state changes.
        if (userName.isEmpty()) {
            if (callBack != null) {
                callBack.onFailure(Error_UserNameEmpty, context.getString(R.string.login_error_username_msg));
            }
            return;
        }

        // Null and "" both count as empty; the failure uses Error_ServerMsg with a local message
        // rather than a separate code.
        if (TextUtils.isEmpty(password)) {
            if (callBack != null) {
                callBack.onFailure(Error_ServerMsg, context.getString(R.string.login_error_msg_password));
            }
            return;
        }

        // No loading indicator for this request, because the chain below runs several more
        // requests before the caller hears back.
        ApiRequest request = new ApiRequest(context, isSync);
        request.setShowLoading(false);
        request.setTimeout(15000);
        String reqUrl;

        // Cookies set by the login response land in this cleared store; it becomes the app's store
        // only after the role check passes.
        final PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        myCookieStore.clear();
        request.setCookieStore(myCookieStore);
        final boolean isOffline;
        // A login aimed at the offline service always expects the offline response shape, while an
        // online URL whose port CoreUtils.isOfflinePort accepts expects it too.
        if (isOfflineLogin) {
            reqUrl = ServerConfig.baseUrl + "api/app/login";
            isOffline = true;
        } else {
            isOffline = CoreUtils.isOfflinePort(EQLApplication.getInstance().getPort());
            reqUrl = EQLApplication.getInstance().getBaseUrlForContext(context) + "api/app/login";
        }

        EQLApplication appApp = EQLApplication.getInstance();
        // In offline mode the server is told through a loginType header of "1".
        if (appApp.isOfflineMode()) {
            request.addHeader("loginType", "1");
        }

        // The request object itself is sent as JSON in UTF-8; if that fails, the caller gets
        // Error_Exception and nothing is sent.
        StringEntity requestEntity = null;
        try {
            requestEntity = new StringEntity(CoreUtils.toJson(data), "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (requestEntity == null) {
            if (callBack != null) {
                callBack.onFailure(Error_Exception, "");
            }
            return;
        }

        // On a 2xx this parses the user and starts the chain; on any other outcome it goes to
        // onFailure below, which may retry offline.
        request.postWithEntity(context, reqUrl, requestEntity, "application/json", new ResponseCallback() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                try {
                    String responseString = new String(arg2);
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Only fields marked with Gson's @Expose are read, both here and in every
                    // other parse in this class.
                    gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                    Gson jsonObject = gsonBuilder.create();

                    final LoginUser loginUser;
                    final ProgressCounts loginSummary;
                    // Offline responses are the user object with the summary inside it; online
                    // ones wrap userInfo and loginSummary as siblings in LoginResponse2.
                    if (isOffline) {
                        loginUser = jsonObject.fromJson(responseString, LoginUser.class);
                        loginSummary = loginUser.getLoginSummary();
                    } else {
                        LoginResponse2 loginResponse = jsonObject.fromJson(responseString, LoginResponse2.class);
                        loginUser = loginResponse.getUserInfo();
                        loginSummary = loginResponse.getLoginSummary();
                    }

                    // Without a summary the counters keep whatever the user object was parsed
                    // with.
                    if (loginSummary != null) {
                        loginUser.setCourseBookCount(loginSummary.getCourseBookCount());
                        loginUser.setInteractiveSessionCount(loginSummary.getInteractiveSessionCount());
                        loginUser.setSelfPacedSessionCount(loginSummary.getSelfPacedSessionCount());
                        loginUser.setPublicSessionCount(loginSummary.getPublicSessionCount());
                        loginUser.setOfflineSessionCount(loginSummary.getOfflineSessionCount());
                        loginUser.setSurverySessionCount(loginSummary.getSurverySessionCount());
                        loginUser.setCertificateNewCount(loginSummary.getCertificateNewCount());
                        loginUser.setCertificateCount(loginSummary.getCertificateCount());
                    }


                    // The returned user carries the password that was sent, and
                    // LoginWithOfflineService below receives the same value.
                    loginUser.setPassword(password);
                    // Only set on this path when a caller passes isFromOffline; the fallback in
                    // onFailure marks the user local on its own.
                    if (isFromOffline) {
                        loginUser.setLocalUser(true);
                    }

                    // getSchoolInfo first clears the current school settings; a failure there
                    // reports -1 and stops the chain before any user or cookies are stored.
                    getSchoolInfo(isOfflineLogin,loginUser.getSchoolId(), new GetSchoolInfoCallBack() {
                        @Override
                        public void onFailure() {
                            if (callBack != null) {
                                callBack.onFailure(-1, "");
                            }
                        }

                        @Override
                        public void onSuccess() {
                            //check role are allowed to login
                            if (!FeatureFlags.isAllowed(loginUser, "login")) {
                                // A refused role ends the login here, with the account neither
                                // stored nor remembered.
                                if (callBack != null) {
                                    callBack.onFailure(Error_NotStudent, CoreUtils.getString(R.string.login_role_error, context));
                                }
                                return;
                            }

                            // Roles are compared in lower case, so "SchoolPublicAccount" matches;
                            // getRoles must not return null, or the exception reaches
                            // getSchoolInfo's catch and the caller gets -1.
                            String[] roles = loginUser.getRoles();
                            boolean isPublicAccount = false;
                            for (String role : roles) {
                                if (role.toLowerCase().equals("schoolpublicaccount")) {
                                    isPublicAccount = true;
                                    break;
                                }
                            }
                            // Both branches store the same state and run the same steps; they
                            // differ only in the login type reported (1 or 2) and in the isSync
                            // passed to the last two requests.
                            if (isPublicAccount) {
                                // User and cookie store are made app-wide before the
                                // offline-service step, because LoginWithOfflineService writes
                                // onto this user and merges into this store.
                                EQLApplication.getInstance().setUserInfo(loginUser, false);
                                EQLApplication.getInstance().setCookieStore(myCookieStore);
                                // Saving happens only when forced; isRememberMe is passed on to
                                // rememberAccount instead of deciding the call.
                                if (isForceRememberAccount)
                                {
                                    CoreUtils.rememberAccount(userName, password, schoolId, role, isRememberMe, context);
                                }

                                // This step always ends in onFinish, whether or not the offline
                                // service answered, so the login goes on either way.
                                LoginWithOfflineService(userName, password, schoolId, role,isSync, context, new LoginWithOfflineServiceCallBack() {
                                    @Override
                                    public void onFinish() {
                                        // getCulture never reports failure, so the chain always
                                        // reaches the color request.
                                        getCulture(isOfflineLogin, loginUser.getSchoolId(), new GetCultureCallBack() {
                                            @Override
                                            public void onFinish() {
                                                getColorConfigInfo(isOfflineLogin, loginUser.getSchoolId(), new GetColorConfigCallBack() {
                                                    @Override
                                                    public void onFailure() {
                                                        if (callBack != null) {
                                                            // Success is reported even though the colors failed,
                                                            // and the app keeps the empty ColorScheme that
                                                            // getColorConfigInfo set before its request.
                                                            callBack.onSuccess(arg0, loginUser, 1);
                                                        }
                                                    }

                                                    @Override
                                                    public void onSuccess() {
                                                        if (callBack != null) {
                                                            callBack.onSuccess(arg0, loginUser, 1);
                                                        }
                                                    }
                                                }, context, isSync);
                                            }
                                        }, context, isSync);
                                    }
                                });
                            } else {
                                // Same storing order as the public branch, for every other role.
                                EQLApplication.getInstance().setUserInfo(loginUser, false);
                                EQLApplication.getInstance().setCookieStore(myCookieStore);
                                if (isForceRememberAccount)
                                {
                                    CoreUtils.rememberAccount(userName, password, schoolId, role, isRememberMe, context);
                                }

                                // Same offline-service step as above, so its failure never stops a
                                // login.
                                LoginWithOfflineService(userName, password, schoolId, role, isSync,  context, new LoginWithOfflineServiceCallBack() {
                                    @Override
                                    public void onFinish() {
                                        // Unlike the public branch, the culture and color requests
                                        // here are always async, whatever isSync the login was
                                        // given.
                                        getCulture(isOfflineLogin, loginUser.getSchoolId(), new GetCultureCallBack() {
                                            @Override
                                            public void onFinish() {
                                                getColorConfigInfo(isOfflineLogin, loginUser.getSchoolId(), new GetColorConfigCallBack() {
                                                    @Override
                                                    public void onFailure() {
                                                        if (callBack != null) {
                                                            // A color failure still completes the login, as
                                                            // loginType 2.
                                                            callBack.onSuccess(arg0, loginUser, 2);
                                                        }
                                                    }

                                                    @Override
                                                    public void onSuccess() {
                                                        if (callBack != null) {
                                                            callBack.onSuccess(arg0, loginUser, 2);
                                                        }
                                                    }
                                                }, context, false);
                                            }
                                        }, context, false);
                                    }
                                });
                            }
                        }
                    }, context, isSync);
                } catch (Exception ex) {
                    // Reached when the success body cannot be parsed or is missing the user,
                    // before any chain step starts.
                    if (callBack != null) {
                        callBack.onFailure(Error_Exception, "");
                    }
                }

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                // Keeps the server's "message" when the body is JSON; otherwise the message stays
                // empty.
                String msg = "";
                try {
                    String result = new String(arg2);
                    JSONObject jobReturn = new JSONObject(result);
                    msg = jobReturn.getString("message");
                } catch (Exception ex) {
                }
                // A final copy so the retry callback below can report the first attempt's message.
                final String finalMsg = msg;

                // Only an online attempt falls back; an offline attempt that fails is final.
                if (isOfflineLogin) {
                    checkLoginError(callBack, arg0, finalMsg);
                } else {
                    // Retries the same request against the offline service; if that also fails,
                    // the caller gets the first attempt's status and message, so a 401 "Wrong
                    // password" online stays Error_ServerMsg with that text.
                    Login(isRememberMe, true, data, new LoginCallBack() {
                        @Override
                        public void onFailure(int errorCode, String message) {
                            checkLoginError(callBack, arg0, finalMsg);
                        }

                        @Override
                        public void onSuccess(int statusCode, LoginUser loginUser, int loginType) {
                            // A login rescued by the offline service marks the user local and
                            // switches the whole app into offline mode.
                            loginUser.setLocalUser(true);
                            EQLApplication.getInstance().setOfflineMode(true);
                            if (callBack != null) {
                                callBack.onSuccess(statusCode, loginUser, loginType);
                            }
                        }
                    }, context, isSync, isForceRememberAccount, false);

                }
            }
        });
    }

    /**
     * Maps a failed login to an Error_ code: status 0 or 408 gives Error_Network, an empty message
     * Error_NetworkOther, anything else Error_ServerMsg.
     */
    public static void checkLoginError(LoginCallBack callBack, int errorCode, String msg) {
        if (callBack != null) {
            callBack.onFailure(errorCode == 0 || errorCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT ? Error_Network : "".equals(msg) ? Error_NetworkOther : Error_ServerMsg, msg);
        }
    }

    /**
     * Same mapping as checkLoginError for session callbacks; 404 with "Not found" gives
     * Error_ServerMsg, 404 with "" gives Error_NetworkOther.
     */
    public static void checkSessionError(GoBySessionCallBack callBack, int errorCode, String msg) {
        if (callBack != null) {
            callBack.onFailure(errorCode == 0 || errorCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT ? Error_Network : "".equals(msg) ? Error_NetworkOther : Error_ServerMsg, msg);
        }
    }

    /**
     * School Settings
     * @param isOffline whether to use the offline service
     * @param schoolId the school id string
     * @param callBack   SchoolSettings from server
     * @param context   context
     */
    static void getSchoolInfo(boolean isOffline, final String schoolId, final GetSchoolInfoCallBack callBack, final Context context, boolean isSync) {

        // Cleared before the request, so after any failure the settings are null rather than an
        // earlier school's.
        EQLApplication.getInstance().setSession(null);
        ApiRequest request = new ApiRequest(context, isSync);
        // Offline requests go to the fixed offline service URL; online ones to the context's base
        // URL.
        String reqUrl = isOffline ? ServerConfig.baseUrl :EQLApplication.getInstance().getBaseUrlForContext(context);
        // School id "abc" gives base + "api/school/abc"; the id is placed in the path as given.
        reqUrl = String.format(reqUrl + "api/school/%1$s", schoolId);
        request.get(reqUrl, new ResponseCallback() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

                try {
                    String responseString = new String(arg2);
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                    Gson gson = gsonBuilder.create();
                    // Parses through a TypeToken into one SchoolSettings object.
                    Type resultType = new TypeToken<SchoolSettings>() {
                    }.getType();
                    SchoolSettings schoolSettings = gson.fromJson(responseString, resultType);
                    // Gson gives null for an empty body, so the settings can still be null when
                    // onSuccess runs.
                    EQLApplication.getInstance().setSession(schoolSettings);
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                } catch (Exception ex) {
                    if (callBack != null) {
                        callBack.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                //has not session data
                if (callBack != null) {
                    // Any non-2xx status or network error leaves the settings null and reports a
                    // plain failure, with no code or message.
                    callBack.onFailure();
                }
            }
        });
    }


    /**
     * Translate data
     * @param isOffline whether to use the offline service
     * @param schoolId the school id string
     * @param callBack   notified when the request is finished
     * @param context   context
     */
    static void getCulture(boolean isOffline, final String schoolId, final GetCultureCallBack callBack, final Context context, boolean isSync) {

        ((EQLApplication)context.getApplicationContext()).setPendingItems(null);
        // Pending items were reset just above by casting the application context to
        // EQLApplication, so the context must belong to that application class.
        ApiRequest request = new ApiRequest(context, isSync);
        String reqUrl = isOffline ? ServerConfig.baseUrl :EQLApplication.getInstance().getBaseUrlForContext(context);
        // The resource group "App" is requested for the given school, passed as the schoolid query
        // value.
        reqUrl = String.format(reqUrl + "api/resource/group/App?schoolid=%1$s", schoolId);
        request.get(reqUrl, new ResponseCallback() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

                try {
                    String responseString = new String(arg2);
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                    Gson gson = gsonBuilder.create();
                    Type resultType = new TypeToken<List<Localization>>() {
                    }.getType();
                    // A parse failure leaves the pending items null, as set before the request,
                    // since the line below is skipped.
                    List<Localization> locals = gson.fromJson(responseString, resultType);
                    ((EQLApplication)context.getApplicationContext()).setPendingItems(locals);
                    if (callBack != null) {
                        callBack.onFinish();
                    }
                } catch (Exception ex) {
                    // Failures still call onFinish, so callers cannot tell a loaded culture from a
                    // missing one and always move on.
                    if (callBack != null) {
                        callBack.onFinish();
                    }
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                //has not data error is occurred
                if (callBack != null) {
                    // Network and HTTP errors also finish quietly, leaving pending items null.
                    callBack.onFinish();
                }
            }
        });
    }

    /**
     * Color Config Info
     * @param isOffline whether to use the offline service
     * @param schoolId the school id string
     * @param callBack emit'schoolSetting' data from server
     * @param context  context
     */
    static void getColorConfigInfo(boolean isOffline, final String schoolId, final GetColorConfigCallBack callBack, final Context context, boolean isSync) {

        // Reset to an empty ColorScheme before the request, so a failure leaves defaults rather
        // than an earlier school's colors.
        EQLApplication.getInstance().setAppConfig(new ColorScheme());
        ApiRequest request = new ApiRequest(context, isSync);
        String reqUrl = isOffline ? ServerConfig.baseUrl :EQLApplication.getInstance().getBaseUrlForContext(context);
        // Three profile names are asked for at once, joined by commas in one path segment.
        reqUrl = String.format(reqUrl + "api/profile/school/%1$s/names/AppMyStuffColorConfig,CourseColorConfig,LogoutColorConfig", schoolId);
        request.get(reqUrl, new ResponseCallback() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

                try {
                    String responseString = new String(arg2);
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                    Gson gson = gsonBuilder.create();
                    Type resultType = new TypeToken<List<StyleEntry>>() {
                    }.getType();
                    List<StyleEntry> styles = gson.fromJson(responseString, resultType);
                    // The parsed style list replaces the empty scheme set above; a body that
                    // parses to null is wrapped as it is.
                    EQLApplication.getInstance().setAppConfig(new ColorScheme(styles));
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                } catch (Exception ex) {
                    if (callBack != null) {
                        // A parse failure keeps the empty scheme and reports failure, which every
                        // caller in this class still treats as a finished login.
                        callBack.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                //has not data error is occurred
                if (callBack != null) {
                    // HTTP and network errors are reported like parse failures, with no status or
                    // message.
                    callBack.onFailure();
                }
            }
        });
    }


    /**
     * LoginWithOfflineService user
     *
     * @param userName login user name
     * @param password login password
     * @param schoolId school Id String
     * @param role         user role
     * @param callBack     has not any error just finish logic
     * @param context      context
     */
    public static void LoginWithOfflineService(final String userName, final String password, final String schoolId, final String role, final boolean isSync, final Context context, final LoginWithOfflineServiceCallBack callBack) {

        // An empty name skips the offline service but still calls onFinish, so a login chain never
        // stalls here; a null name would throw.
        if (userName.isEmpty()) {
            if (callBack != null) {
                callBack.onFinish();
            }
            return;
        }

        // Connects to the offline service first, with the caller's sync choice and a 15 second
        // limit; only a connection that succeeds sends the login.
        OfflineServiceManager offlineServiceManager = new OfflineServiceManager(context, isSync, 15000);
        offlineServiceManager.connect(new OfflineServiceManager.ConnectCallback() {
            @Override
            public void Success() {
                // This request is always async, whatever isSync was passed for the connection.
                ApiRequest request = new ApiRequest(context, false);
                request.setShowLoading(false);
                request.setTimeout(15000);
                // The session code slot is always filled with an empty string.
                String reqUrl = ServerConfig.baseUrl + "api/login?userName=%1$s&password=%2$s&sessionCode=%3$s&schoolId=%4$s&role=%5$s";
                // Only user name and password go through CoreUtils.urlEncode; school id and role
                // are put into the query as they are.
                reqUrl = String.format(reqUrl, CoreUtils.urlEncode(userName), CoreUtils.urlEncode(password), "", schoolId, role);
                // A separate cleared store catches only the offline service's cookies, which are
                // merged into the app's store below.
                final PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
                myCookieStore.clear();
                request.setCookieStore(myCookieStore);
                request.addHeader("loginType", "1");
                // The values are encoded above; the client's own encoding would decode them again.
                request.setUrlEncoding(false);

                request.get(reqUrl, new ResponseCallback() {

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        try {
                            String responseString = new String(arg2);
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                            Gson jsonObject = gsonBuilder.create();
                            LoginUser loginUser = jsonObject.fromJson(responseString, LoginUser.class);
                            // The offline token is kept on the current user as its local token;
                            // any failure here, including no current user, is ignored and the
                            // cookie merge still runs.
                            EQLApplication.getInstance().getUserInfo().setLocalToken(loginUser.getToken());
                        } catch (Exception ex) {

                        }
                        try {
                            // Cookies from the offline service are added to the app's store so
                            // later requests carry both sets; an app with no store gets a new
                            // cleared one.
                            List<Cookie> cookies = myCookieStore.getCookies();
                            if (cookies != null && cookies.size() > 0) {
                                PersistentCookieStore loginCookieStore = EQLApplication.getInstance().getCookieStore();
                                if (loginCookieStore == null) {
                                    loginCookieStore = new PersistentCookieStore(context);
                                    loginCookieStore.clear();
                                }
                                for (Cookie cookie : cookies) {
                                    loginCookieStore.addCookie(cookie);
                                }

                                EQLApplication.getInstance().setCookieStore(loginCookieStore);
                            }
                        } catch (Exception ex) {

                        }

                        // Every path, success, HTTP failure or connection failure, ends in
                        // onFinish, so callers only learn that the step is over.
                        if (callBack != null) {
                            callBack.onFinish();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                        if (callBack != null) {
                            // An HTTP failure is not reported, and the current user keeps its old
                            // local token.
                            callBack.onFinish();
                        }
                    }
                });
            }

            @Override
            public void Failed() {
                // When the offline service cannot be reached, no login request is sent at all.
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        });
    }


    /**
     * Interface definition for a callback to be invoked when appear loading and login.
     */
    public interface GoBySessionCallBack {

        /**
         * Called when failed
         *
         * @param errorCode int error code <br />
         * @param message   String message failed message
         */
        void onFailure(int errorCode, String message);

        /**
         * Called when finished a GoBySession
         *
         * @param statusCode int min of success 200,<br />
         * @param session  Session when success <br />
         */
        void onSuccess(int statusCode, Session session);
    }

    /**
     * Go to session
     *
     * @param sessionCode sessionCode of string
     * @param callBack EventArgs <br />
     *                     int min of success 200,<br />
     *                     Session (from server data for success) and (from local for offline) when success <br />
     *                     int error code <br />
     *                     String message when failed
     * @param context      context
     */
    public static void GoBySession(String sessionCode, final GoBySessionCallBack callBack, final Context context) {
        // Looks the code up online first; the overload below falls back to the offline service on
        // failure.
        GoBySession(false, sessionCode, callBack, context);
    }

    /**
     * Go to session
     *
     * @param isOfflineGo bool is offline mode go to session
     * @param sessionCode sessionCode of string
     * @param callBack EventArgs <br />
     *                     int min of success 200,<br />
     *                     Session (from server data for success) and (from local for offline) when success <br />
     *                     int error code <br />
     *                     String message when failed
     * @param context      context
     */
    public static void GoBySession(final boolean isOfflineGo, final String sessionCode, final GoBySessionCallBack callBack, final Context context) {

        // Null or empty codes fail at once with a local message and no request.
        if (sessionCode == null || sessionCode.isEmpty()) {
            if (callBack != null) {
                callBack.onFailure(Error_CodeEmpty, context.getString(R.string.message_session_empty));
            }
            return;
        }

        // Uses the constructor without a sync flag, unlike the login requests, with a 15 second
        // limit.
        ApiRequest request = new ApiRequest(context);
        request.setTimeout(15000);

        String reqUrl = isOfflineGo ? ServerConfig.baseUrl + "api/session/%1$s?containsLabels=%2$s&type=%3$s" : EQLApplication.getInstance().getBaseUrlForContext(context) + "api/session/%1$s?containsLabels=%2$s&type=%3$s";
        // Code "ABC123" gives ".../api/session/ABC123?containsLabels=true&type=login".
        reqUrl = String.format(reqUrl, sessionCode, true, "login");
        request.get(reqUrl, new ResponseCallback() {
            @Override
            public void onSuccess(final int arg0, Header[] arg1, byte[] arg2) {

                try {
                    String result = new String(arg2);
                    final JSONObject resultJson = new JSONObject(result);

                    // A body without "schoolId" throws here and is reported as Error_Exception
                    // with the exception text.
                    final String schoolId = resultJson.getString("schoolId");
                    //check school
                    getSchoolInfo(isOfflineGo, schoolId, new GetSchoolInfoCallBack() {
                        @Override
                        public void onFailure() {
                            if (callBack != null) {
                                // A school-settings failure ends the lookup with -1 and an empty
                                // message, as in Login.
                                callBack.onFailure(-1, "");
                            }
                        }

                        @Override
                        public void onSuccess() {
                            try {
                                // A missing status throws into the catch below, giving
                                // Error_Exception rather than a status code.
                                String status = resultJson.getString("status");
                                // "Completed" in any case gives Error_SessionCompleted; "Pending"
                                // gives Error_SessionNotActive; "ACTIVE" passes on.
                                if ("completed".equalsIgnoreCase(status)) {
                                    if (callBack != null) {
                                        callBack.onFailure(Error_SessionCompleted, CoreUtils.getString(R.string.login_sessionCode_status_completed, context));
                                    }
                                    return;
                                }
                                if (status == null || !"active".equals(status.toLowerCase())) {
                                    if (callBack != null) {
                                        callBack.onFailure(Error_SessionNotActive, CoreUtils.getString(R.string.login_sessionCode_status, context));
                                    }
                                    return;
                                }
                                // Sessions found through the offline service are marked local.
                                Session session = new Session();
                                session.setLocalSession(isOfflineGo);
                                SessionAnim sessionAnim = new SessionAnim();
                                // The four feedback fields are optional and default to empty
                                // strings.
                                sessionAnim.setCorrectImage(resultJson.has("correctImage") ? resultJson.getString("correctImage") : "");
                                sessionAnim.setCorrectAudio(resultJson.has("correctAudio") ? resultJson.getString("correctAudio") : "");
                                sessionAnim.setInCorrectImage(resultJson.has("inCorrectImage") ? resultJson.getString("inCorrectImage") : "");
                                sessionAnim.setInCorrectAudio(resultJson.has("inCorrectAudio") ? resultJson.getString("inCorrectAudio") : "");

                                session.setSessionAnim(sessionAnim);
                                session.setSessionCode(sessionCode);
                                // Id, title and description are required; a missing one throws and
                                // ends the lookup as Error_Exception.
                                session.setSessionId(resultJson.getString("id"));
                                session.setTitle(resultJson.getString("title"));
                                session.setDescription(resultJson.getString("description"));
                                // Meeting id and password are set only when present, leaving the
                                // Session's defaults otherwise.
                                if (resultJson.has("zoomMeetingID")) {
                                    session.setMeetingId(resultJson.getString("zoomMeetingID"));
                                }
                                if (resultJson.has("zoomMeetingPwd")) {
                                    session.setMeetingPwd(resultJson.getString("zoomMeetingPwd"));
                                }
                                session.setLiveUrl(resultJson.has("liveUrl") ? resultJson.getString("liveUrl") : "");
                                // Visibility and school id are required, and visibility later
                                // decides whether a self-paced session counts as Public.
                                session.setSessionVisibility(resultJson.getString("sessionVisibility"));
                                session.setSchoolId(resultJson.getString("schoolId"));
                                // This flag is required and must be a JSON boolean, or getBoolean
                                // throws.
                                session.setAllowEditAfterSubmit(resultJson.getBoolean("isAllowEditAfterSubmit"));
                                if (resultJson.has("orientation")) {
                                    // "portrait" in any case gives true and any other value false;
                                    // with no field the Session's default stays.
                                    session.setPortrait("Portrait".equalsIgnoreCase(resultJson.getString("orientation")));
                                }
                                if (resultJson.has("displayUserIcon")) {
                                    session.setDisplayUserIcon(resultJson.getBoolean("displayUserIcon"));
                                }

                                SessionExtend sessionExtend = new SessionExtend();
                                session.setSessionExtend(sessionExtend);

                                // The extension copies the meeting id already set on the session,
                                // so both agree.
                                sessionExtend.setZoomMeetingID(session.getMeetingId());
                                if (resultJson.has("zoomMeetingPwd")) {
                                    sessionExtend.setZoomMeetingPwd(resultJson.getString("zoomMeetingPwd"));
                                }
                                if (resultJson.has("remindReg")) {
                                    sessionExtend.setRemindReg(resultJson.getBoolean("remindReg"));
                                }
                                if (resultJson.has("schoolId")) {
                                    sessionExtend.setSchoolId(resultJson.getString("schoolId"));
                                }
                                if (resultJson.has("useZoom")) {
                                    sessionExtend.setUseZoom(resultJson.getBoolean("useZoom"));
                                }
                                if (resultJson.has("useEmailRegister")) {
                                    sessionExtend.setUseEmailRegister(resultJson.getBoolean("useEmailRegister"));
                                }
                                if (resultJson.has("isAllowClickMenuItems")) {
                                    sessionExtend.setAllowClickMenuItems(resultJson.getBoolean("isAllowClickMenuItems"));
                                }

                                if (resultJson.has("courseBookId")) {
                                    sessionExtend.setCourseBookId(resultJson.getString("courseBookId"));
                                }
                                if (resultJson.has("sessionStudentStatus")) {
                                    sessionExtend.setSessionStudentStatus(resultJson.getString("sessionStudentStatus"));
                                }
                                if (resultJson.has("isDisplayResultButton")) {
                                    sessionExtend.setDisplayResultButton(resultJson.getBoolean("isDisplayResultButton"));
                                }
                                // Sessions opened by code are never treated as certificates.
                                sessionExtend.setCertificate(false);

                                // Required; a missing value throws into the catch below.
                                session.setClientShowResult(resultJson.getString("clientShowResult"));

                                // The type is matched exactly, case included, against localized
                                // string resources, so the server's type text must equal those
                                // strings.
                                String oType = resultJson.getString("type");
                                if (oType.equals(context.getString(R.string.session_list_interactive))) {
                                    session.setSessionType("Interactive");
                                } else if (oType.equals(context.getString(R.string.session_list_selfpaced))) {
                                    // A self-paced session with Public or PublicWithPwd visibility
                                    // becomes Public, with real type Public; any other visibility
                                    // stays SelfPaced.
                                    if ("PublicWithPwd".equalsIgnoreCase(session.getSessionVisibility()) || "Public".equalsIgnoreCase(session.getSessionVisibility())) {
                                        session.setSessionType("Public");
                                        session.setRealType("Public");
                                    }
                                    else
                                        session.setSessionType("SelfPaced");
                                } else if (oType.equals(context.getString(R.string.session_list_live)) || oType.equals(context.getString(R.string.session_list_zoom))) {
                                    // Live and meeting types keep the server's type as the real
                                    // type but run as Interactive with the live flag on.
                                    session.setRealType(oType);
                                    session.setSessionType("Interactive");
                                    session.setLive(true);
                                } else if (oType.equals(context.getString(R.string.session_list_survey))) {
                                    // Surveys are run as self-paced sessions.
                                    session.setSessionType("SelfPaced");
                                } else {
                                    if (callBack != null) {
                                        // Any other type is rejected, after school settings were
                                        // already replaced by getSchoolInfo.
                                        callBack.onFailure(Error_SessionPublic, CoreUtils.getString(R.string.activity_session_public_login_error, context));
                                    }
                                    return;
                                }

                                // Session state is cleared only after every check has passed, so a
                                // rejected code leaves the current session state alone.
                                CoreUtils.clearSessionState(context);

                                // Culture and colors load the same way as after a login, async
                                // here, and a color failure still reports success.
                                getCulture(isOfflineGo, schoolId, new GetCultureCallBack() {
                                    @Override
                                    public void onFinish() {
                                        getColorConfigInfo(isOfflineGo, schoolId, new GetColorConfigCallBack() {
                                            @Override
                                            public void onFailure() {
                                                if (callBack != null) {
                                                    // The session is handed over even when colors
                                                    // failed, with the empty ColorScheme in place.
                                                    callBack.onSuccess(arg0, session);
                                                }
                                            }

                                            @Override
                                            public void onSuccess() {
                                                if (callBack != null) {
                                                    callBack.onSuccess(arg0, session);
                                                }
                                            }
                                        }, context, false);
                                    }
                                }, context, false);


                            } catch (Exception ex) {
                                if (callBack != null) {
                                    // The exception text is passed as it is and may be null here,
                                    // unlike in the profile getters below.
                                    callBack.onFailure(Error_Exception, ex.getMessage());
                                }
                            }

                        }
                    }, context, false);

                } catch (Exception ex) {
                    if (callBack != null) {
                        // Reached when the session body is not JSON or has no schoolId, before
                        // school settings are touched.
                        callBack.onFailure(Error_Exception, ex.getMessage());
                    }
                }


            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

                // Keeps the server's "message" when the body is JSON; otherwise the message stays
                // empty.
                String msg = "";
                try {
                    String result = new String(arg2);
                    JSONObject jobReturn = new JSONObject(result);
                    msg = jobReturn.getString("message");
                } catch (Exception ex) {
                }
                final String finalMsg = msg;

                // Mirrors Login: only an online lookup retries against the offline service.
                if (isOfflineGo) {
                    checkSessionError(callBack, arg0, finalMsg);
                } else {
                    // On a failed retry the caller gets the first attempt's status and message; a
                    // success is passed through without switching the app to offline mode.
                    GoBySession(true, sessionCode, new GoBySessionCallBack() {
                        @Override
                        public void onFailure(int errorCode, String message) {
                            checkSessionError(callBack, arg0, finalMsg);
                        }

                        @Override
                        public void onSuccess(int statusCode, Session session) {
                            if (callBack != null) {
                                callBack.onSuccess(statusCode, session);
                            }
                        }
                    }, context);

                }
            }
        });
    }

    /**
     * get Common information for course web
     *
     * @param configName configName of string
     * @param context    context
     * @param callBack   {@link CommonConfig}
     */
    public static void GetCommonConfig(String configName, final CommCallBack<CommonConfig> callBack, final Context context) {

        // A 30 second limit and a null cookie store, which GetBestUConfig and GetSchoolConfig do
        // not set.
        ApiRequest request = new ApiRequest(context);
        request.setTimeout(30000);
        request.setCookieStore(null);


        // The config name goes into the path as given; "CourseConfig" gives base +
        // "api/profile/CourseConfig".
        String reqUrl = EQLApplication.getInstance().getBaseUrlForContext(context) + "api/profile/%1$s";
        reqUrl = String.format(reqUrl, configName);
        request.get(reqUrl, new ResponseCallback() {
            @Override
            public void onSuccess(final int arg0, Header[] arg1, byte[] arg2) {

                try {
                    String responseString = new String(arg2);
                    final JSONObject resultJson = new JSONObject(responseString);
                    // The "value" field is itself JSON text, which is parsed a second time into
                    // CommonConfig below; for {"value":"{\"a\":1}"} the inner text is {"a":1}.
                    String schoolId = resultJson.getString("value");
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                    Gson gson = gsonBuilder.create();
                    Type resultType = new TypeToken<CommonConfig>() {
                    }.getType();
                    // An empty value string gives a null config, which is still passed to
                    // onSuccess.
                    CommonConfig config = gson.fromJson(schoolId, resultType);

                    if (callBack != null) {
                        callBack.onSuccess(arg0, config);
                    }
                } catch (Exception ex) {
                    if (callBack != null) {
                        // Parse failures report the exception text, or an empty string when it has
                        // none.
                        callBack.onFailure(Error_Exception, ex.getMessage() != null ? ex.getMessage() : "");
                    }
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] arg1, byte[] arg2, Throwable arg3) {
                String msg = "";
                try {
                    String result = new String(arg2);
                    JSONObject jobReturn = new JSONObject(result);
                    msg = jobReturn.getString("message");
                } catch (Exception ex) {
                }

                if (callBack != null) {
                    // Same status-and-message mapping as checkLoginError.
                    callBack.onFailure(statusCode == 0 || statusCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT ? Error_Network : "".equals(msg) ? Error_NetworkOther : Error_ServerMsg, msg);
                }

            }

        });
    }

    /**
     * get rule information
     *
     * @param context    context
     * @param callBack   {@link BestUConfig}
     */
    public static void GetBestUConfig(final CommCallBack<BestUConfig> callBack, final Context context) {

        ApiRequest request = new ApiRequest(context);
        request.setTimeout(15000);


        // Always asks for the fixed BestUConfig profile, with the default cookie store and a 15
        // second limit.
        String reqUrl = EQLApplication.getInstance().getBaseUrlForContext(context) + "api/profile/BestUConfig";
        request.get(reqUrl, new ResponseCallback() {
            @Override
            public void onSuccess(final int arg0, Header[] arg1, byte[] arg2) {

                try {
                    String responseString = new String(arg2);
                    final JSONObject resultJson = new JSONObject(responseString);
                    // As in GetCommonConfig, the value is JSON text parsed a second time, here
                    // into BestUConfig.
                    String schoolId = resultJson.getString("value");
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                    Gson gson = gsonBuilder.create();
                    Type resultType = new TypeToken<BestUConfig>() {
                    }.getType();
                    BestUConfig config = gson.fromJson(schoolId, resultType);

                    if (callBack != null) {
                        callBack.onSuccess(arg0, config);
                    }
                } catch (Exception ex) {
                    if (callBack != null) {
                        // A missing "value" or bad inner JSON ends here as Error_Exception.
                        callBack.onFailure(Error_Exception, ex.getMessage() != null ? ex.getMessage() : "");
                    }
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] arg1, byte[] arg2, Throwable arg3) {
                String msg = "";
                try {
                    String result = new String(arg2);
                    JSONObject jobReturn = new JSONObject(result);
                    msg = jobReturn.getString("message");
                } catch (Exception ex) {
                }

                if (callBack != null) {
                    // Same status-and-message mapping as checkLoginError.
                    callBack.onFailure(statusCode == 0 || statusCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT ? Error_Network : "".equals(msg) ? Error_NetworkOther : Error_ServerMsg, msg);
                }

            }

        });
    }

    /**
     * get school config information
     *
     * @param callBack   raw config value as a string
     * @param configName configName of string
     * @param context    context
     */
    public static void GetSchoolConfig(final CommCallBack<String> callBack, String configName, final Context context) {

        ApiRequest request = new ApiRequest(context);
        request.setTimeout(15000);


        String reqUrl = EQLApplication.getInstance().getBaseUrlForContext(context) + "api/profile/%1$s";
        // The config name is placed in the profile path as given, as in GetCommonConfig.
        reqUrl = String.format(reqUrl, configName);
        request.get(reqUrl, new ResponseCallback() {
            @Override
            public void onSuccess(final int arg0, Header[] arg1, byte[] arg2) {

                try {
                    String responseString = new String(arg2);
                    final JSONObject resultJson = new JSONObject(responseString);
                    // The value is returned raw with no second parse, so callers get the text
                    // exactly as the server sent it.
                    String schoolId = resultJson.getString("value");

                    if (callBack != null) {
                        callBack.onSuccess(arg0, schoolId);
                    }
                } catch (Exception ex) {
                    if (callBack != null) {
                        // A body that is not JSON or has no "value" gives Error_Exception with the
                        // exception text or an empty string.
                        callBack.onFailure(Error_Exception, ex.getMessage() != null ? ex.getMessage() : "");
                    }
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] arg1, byte[] arg2, Throwable arg3) {
                String msg = "";
                try {
                    String result = new String(arg2);
                    JSONObject jobReturn = new JSONObject(result);
                    msg = jobReturn.getString("message");
                } catch (Exception ex) {
                }

                if (callBack != null) {
                    // Same status-and-message mapping as checkLoginError.
                    callBack.onFailure(statusCode == 0 || statusCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT ? Error_Network : "".equals(msg) ? Error_NetworkOther : Error_ServerMsg, msg);
                }

            }

        });
    }
}
