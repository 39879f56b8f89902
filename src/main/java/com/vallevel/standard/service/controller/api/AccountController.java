/*
 * Serves the account endpoints of a local HTTP service: connectivity probes, school-role lookup,
 * login, password changes and account lookup. Handlers are bound to routes by @NamedMethod
 * together with @HttpGet or @HttpPost. Each handler receives URI parameters, query data and a
 * files map whose "postData" entry carries the request body. Login resolves the user from the
 * local UserDao database or, when that has no rows for the school, from the SD-card cache through
 * SdCardCacheManager; the eql login can instead forward to the remote server's /Token endpoint.
 * Each successful login path packs the user's identity into a RequestContext, serialises it to
 * JSON, encodes it with ByteDecoder, and returns it in the body and as an EQ_Cookie header.
 */
package com.vallevel.standard.service.controller.api;

import app.annotation.HttpGet;
import app.annotation.HttpPost;
import app.annotation.NamedMethod;
import app.annotation.TypeMarker;
import app.database.dao.CourseBookManager;
import app.database.dao.SchoolDao;
import app.database.dao.SessionRepository;
import app.database.dao.UserDao;
import app.http2.ApiResponse;

import android.text.TextUtils;
import android.util.Log;

import com.vallevel.standard.service.common.ByteDecoder;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.common.sdcard.SdCardCacheManager;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.controller.RequestContext;
import com.vallevel.standard.service.database.bean.School;
import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.database.contract.BookSummary;
import com.vallevel.standard.service.database.contract.Credentials;
import com.vallevel.standard.service.database.contract.LoginRequest;
import com.vallevel.standard.service.database.contract.LoginUserProfile;
import com.vallevel.standard.service.database.contract.UserProfile2;
import com.vallevel.standard.service.database.contract.OfflineStatus;
import com.vallevel.standard.service.database.contract.PageCursor;
import com.vallevel.standard.service.database.contract.PasswordRequest;
import com.vallevel.standard.service.database.contract.LoginRequest2;
import com.vallevel.standard.service.database.contract.Role2;
import com.vallevel.standard.service.database.contract.SessionCounts;
import com.vallevel.standard.service.database.contract.SessionResponse;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;
import com.vallevel.standard.service.sdk.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@TypeMarker
public class AccountController extends Controller {
    /**
     * Answers OK with body "true" for any request and reads none of its arguments.
     */
    @NamedMethod("api/client/connect")
    @HttpGet
    public ApiResponse clientConnect(List<String> uriParams, Map<String, String> data, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Boolean.toString(true));
    }

    /**
     * Pings the remote server's /api/app/ping. It reports "true" when the reply is a 200 with body
     * "true" in any case, or a 302 with body "true" delivered to the failure callback; otherwise
     * it reports "false". The HTTP status of this endpoint is OK either way, so callers must read
     * the body.
     */
    @NamedMethod("api/network/status")
    @HttpGet
    public ApiResponse checkNetwork(List<String> uriParams, Map<String, String> data, Map<String, String> files) {

        // A one-element array lets the anonymous handler write a result back, because anonymous
        // classes can only capture effectively final locals.
        final boolean[] isNetOk = {false};
        httpClient.get(Utils.context, Utils.getServerUrl() + "/api/app/ping", null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == HttpStatus.SC_OK && "true".equalsIgnoreCase(new String(responseBody))) {
                    isNetOk[0] = true;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A 302 reaches onFailure rather than onSuccess, so a redirect whose body is
                // "true" is counted as reachable here.
                if (statusCode == HttpStatus.SC_MOVED_TEMPORARILY && "true".equalsIgnoreCase(new String(responseBody))) {
                    isNetOk[0] = true;
                }
            }
        });
        // Returns whatever the handler has stored in the array by the time the get call returns,
        // otherwise the initial false.
        return new ApiResponse(NanoHTTPD.Response.Status.OK, String.valueOf(isNetOk[0]));

    }

    @NamedMethod("api/server/url")
    @HttpGet
    public ApiResponse getServerUrl(List<String> uriParams, Map<String, String> data, Map<String, String> files) {
        // The body is a JSON object with the single key serverUrl. If put throws, the stack trace
        // is printed and the body is an empty object.
        JSONObject result = new JSONObject();
        try {
            result.put("serverUrl", Utils.getServerUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ApiResponse(NanoHTTPD.Response.Status.OK, result.toString());
    }

    //iPad幫sdk pass版本號當uriParams
    @NamedMethod("api/pad/iscanlogin/{version}")
    @HttpGet
    public ApiResponse iosIsCanLogin(List<String> uriParams, Map<String, String> data, Map<String, String> files) {

        // The {version} path segment is never inspected, so every version is accepted.
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "true");
    }

    //iPad幫sdk pass版本號當uriParams
    @NamedMethod("api/pad/iosversion/{version}")
    @HttpGet
    public ApiResponse iosVersion(List<String> uriParams, Map<String, String> data, Map<String, String> files) {
        // Like the method above, it returns "true" without looking at the version segment.
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "true");
    }

    /**
     * Reads accountName and password from the postData JSON. If postData is missing or does not
     * parse, both stay empty strings and the local lookup still runs with them, normally ending in
     * the no-data or wrong-password reply.
     */
    @NamedMethod("api/account/schoolRoles")
    @HttpPost
    public ApiResponse getAccountSchoolRoles(List<String> uriParams, Map<String, String> data, Map<String, String> files) {
        String accountName = "";
        String password = "";
        if (files.containsKey("postData")) {
            String postData = files.get("postData");
            Credentials error = null;
            try {
                // Parse errors are swallowed, and a null result is handled below; the variable
                // named error holds the parsed credentials.
                error = Utils.fromJson(postData, Credentials.class);
            } catch (Exception ignore) {
            }
            if (error != null) {
                accountName = error.getAccountName();
                password = error.getPassword();
            }
        }
        return doGetAccountSchoolRoles(accountName, password);
    }

    /**
     * Uses the local lookup when isOffline is "true", compared without case. Otherwise it posts
     * the credentials as JSON to the remote /api/account/schoolRoles and relays the server's body
     * unchanged: OK on success, BAD_REQUEST on failure.
     */
    @NamedMethod("api/eql/account/schoolRoles")
    @HttpPost
    public ApiResponse getEQLAccountSchoolRoles(List<String> uriParams, Map<String, String> data, Map<String, String> files) {
        StringEntity se = null;
        OfflineStatus error;
        String email = "";
        String password = "";
        String offline = "";

        if (files.containsKey("postData")) {
            String postData = files.get("postData");
            error = null;
            try {
                error = Utils.fromJson(postData, OfflineStatus.class);
            } catch (Exception ignore) {
            }
            if (error != null) {
                email = error.getAccountName();
                password = error.getPassword();
                offline = error.getIsOffline();
            }
        }

        // offline starts as an empty string, so a missing postData or a failed parse takes the
        // remote path, not the local one.
        if ("true".equals(offline.toLowerCase())) {
            return doGetAccountSchoolRoles(email, password);
        }
        try {
            Credentials credential = new Credentials();
            credential.setAccountName(email);
            credential.setPassword(password);
            // The outgoing body is the Credentials object rebuilt from the parsed email and
            // password, serialised as UTF-8 JSON.
            se = new StringEntity(Utils.toJson(credential), "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        final boolean[] isSuccess = {false};
        final String[] resultStr = {""};
        // addHeader acts on the shared httpClient, so the Origin header stays set for later
        // requests made through it. The client allows up to 3 retries with a 1500 ms timeout.
        httpClient.addHeader("Origin", Utils.getOrigin());
        httpClient.setMaxRetriesAndTimeout(3, 1500);
        httpClient.post(Utils.context, Utils.getServerUrl() + "/api/account/schoolRoles", se, "application/json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                resultStr[0] = new String(responseBody);
                isSuccess[0] = true;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure can arrive without a body, in which case an empty string is relayed
                // with BAD_REQUEST.
                resultStr[0] = responseBody == null ? "" : new String(responseBody);
                isSuccess[0] = false;
            }
        });
        if (isSuccess[0]) {
            return new ApiResponse(NanoHTTPD.Response.Status.OK, resultStr[0]);
        } else {
            return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, resultStr[0]);
        }
    }

    /**
     * Merges SD-card cache members and local database users for the email, keeps only rows whose
     * stored password equals the given one, and groups them by school id into Role2 entries. Each
     * role is added once per school: duplicates are compared case-insensitively, but the first
     * spelling is kept. Example: matching rows (S1, Teacher), (S1, teacher) and (S2, Student) give
     * S1 with roles [Teacher] and S2 with roles [Student].
     */
    public ApiResponse doGetAccountSchoolRoles(String email, String password) {
        SdCardCacheManager cacheManager = new SdCardCacheManager(Utils.context);
        List<LoginRequest2> sdCardUsers = cacheManager.findMembers(email);
        // The cache manager is released as soon as the member list is read, because nothing below
        // uses it again.
        cacheManager.release();
        UserDao userDao = new UserDao(Utils.context);
        List<LoginRequest2> users = userDao.getUserSchools(email);

        // With no rows from either source, the reply is no_data_msg_1 on its own. The
        // loginType-dependent suffix from getNoDataMessage is not added here.
        if (sdCardUsers.size() == 0 && users.size() == 0) {
            return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage(Utils.context.getString(R.string.login_fail_no_data_msg_1)));
        } else {
            List<Role2> rolesResult = new ArrayList<>();
            Map<String, Role2> roleMap = new HashMap<>();
            List<LoginRequest2> userAccounts = new ArrayList<>();
            // SD-card rows are added first, so for a school found in both sources the Role2 takes
            // its name from the SD-card row.
            userAccounts.addAll(sdCardUsers);
            userAccounts.addAll(users);

            for (LoginRequest2 account : userAccounts) {
                // This is a plain string comparison against the stored password, and only matching
                // rows contribute roles.
                if (account.getPassword().equals(password)) {
                    Role2 role = null;
                    if (!roleMap.containsKey(account.getSchoolId())) {
                        role = new Role2();
                        role.setId(account.getSchoolId());
                        role.setName(account.getSchoolName());
                        roleMap.put(account.getSchoolId(), role);
                    } else {
                        role = roleMap.get(account.getSchoolId());
                    }

                    // extraList holds lowercased role names and acts only as the duplicate check;
                    // roleList keeps the original case and is what callers see.
                    if (!role.getExtraList().contains(account.getRole().toLowerCase())) {
                        role.getExtraList().add(account.getRole().toLowerCase());
                        role.getRoleList().add(account.getRole());
                    }
                }
            }

            // roleMap is a HashMap, so the order of schools in the response is not defined.
            for (String key : roleMap.keySet()) {
                Role2 roleGroup = roleMap.get(key);
                if (roleGroup.getRoleList().size() > 0) {
                    rolesResult.add(roleGroup);
                }
            }

            // An empty list at this point means rows existed but none matched the password, which
            // is why the reply is password-incorrect rather than no-data.
            if (rolesResult.size() > 0) {
                // This envelope is the contract-package ApiResponse, a different class from the
                // HTTP ApiResponse, hence the full name. result 1 marks success, and data holds
                // the role groups.
                com.vallevel.standard.service.database.contract.ApiResponse rep = new com.vallevel.standard.service.database.contract.ApiResponse<>();
                rep.setResult(1);
                rep.setData(rolesResult);
                return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(rep));
            } else {
                return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage(Utils.context.getString(R.string.login_fail_password_incorrect)));
            }

        }
    }

    @NamedMethod("api/login")
    @HttpGet
    public ApiResponse login(List<String> uriParams, Map<String, String> data, Map<String, String> files) {
        // Missing query keys become empty strings. The reply is the bare user JSON, not wrapped in
        // the envelope.
        String userName = data.containsKey("userName") ? data.get("userName") : "";
        String password = data.containsKey("password") ? data.get("password") : "";
        String qrCodeSessionId = data.containsKey("sessionCode") ? data.get("sessionCode") : "";
        String schoolId = data.containsKey("schoolId") ? data.get("schoolId") : "";
        String role = data.containsKey("role") ? data.get("role") : "";
        return doLogin(userName, password, qrCodeSessionId, schoolId, role, false);
    }


    @NamedMethod("api/app/login")
    @HttpPost
    public ApiResponse appLoginPost(List<String> uriParams, Map<String, String> data, Map<String, String> files) {
        // Same handling as POST api/login: the postData JSON is parsed and the reply is wrapped in
        // the result/data envelope.
        ApiResponse apiResponse = doLoginPost(files);
        return apiResponse;
    }

    @NamedMethod("api/login")
    @HttpPost
    public ApiResponse loginPost(List<String> uriParams, Map<String, String> data, Map<String, String> files) {
        return doLoginPost(files);
    }

    @NamedMethod("api/eql/login")
    @HttpGet
    public ApiResponse eqlLogin(List<String> uriParams, Map<String, String> data, Map<String, String> files) {
        String userName = data.containsKey("userName") ? data.get("userName") : "";
        String password = data.containsKey("password") ? data.get("password") : "";
        String schoolId = data.containsKey("schoolId") ? data.get("schoolId") : "";
        String role = data.containsKey("role") ? data.get("role") : "";
        // isOffline defaults to "true" when the key is absent, so the local path is the default.
        // Only an explicit value other than "true", in any case, goes to the remote server.
        boolean isOffLine = "true".equals((data.containsKey("isOffline") ? data.get("isOffline") : "true").toLowerCase());
        String token = null;
        ApiResponse apiResponse = null;
        final ApiResponse[] respondObjs = {null};
        if (isOffLine) {
            // GetHeader reads the loginType request header. Its value only decides whether the
            // second no-data sentence is appended.
            String noDataMsg = getNoDataMessage(GetHeader("loginType"));
            UserDao userDao = new UserDao(Utils.context);
            // When the local database has no rows for this user, school and role, the SD-card
            // cache is searched. This call passes false as the last argument, where doLogin passes
            // true.
            if (!userDao.hasSchoolData(userName, schoolId, role)) {
                SdCardCacheManager manager = new SdCardCacheManager(Utils.context);
                PageCursor pageCursor = manager.findSessionResult(userName, password, schoolId, role, false);
                manager.release();
                // 3: account found, 2: wrong password
                switch (pageCursor.getPageNumber()) {
                    case 3: {
                        UserProfile2 user = pageCursor.getPage();

                        //设置user_name
                        user.setUserName(userName);
                        RequestContext c = new RequestContext();
                        c.setUserId(user.getId());
                        c.setSchoolId(user.getSchoolId());
                        c.setRoles(user.getRoles());
                        c.setType(user.getType());
                        c.setUserName(user.getUserName());
                        // The SD-card path does not look up a School row, so the publisher flag is
                        // always false for these tokens.
                        c.setPublisherActFlag(false);
                        try {
                            // The token is the encoded JSON of the RequestContext. If encoding
                            // throws, token stays null, the user is sent with a null token, and
                            // the header reads "EQ_Cookie=null".
                            token = ByteDecoder.encode(Utils.toJson(c).getBytes());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        user.setToken(token);
                        apiResponse = new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(user));
                        break;
                    }
                    case 2: {
                        return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage(Utils.context.getString(R.string.login_fail_password_incorrect)));
                    }
                    default: {
                        return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage(noDataMsg));
                    }
                }
            } else {
                // Checks run in this order: no match gives password-incorrect, a disabled account
                // gives account-invalid, and no downloaded sessions or course books gives the
                // no-data message. For example, a disabled account with a wrong password is
                // reported as password-incorrect.
                UserProfile2 user = userDao.login(userName, password, schoolId, role);
                if (user == null) {
                    return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage(Utils.context.getString(R.string.login_fail_password_incorrect)));
                }
                if (!user.isEnabled()) {
                    return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage(Utils.context.getString(R.string.login_fail_account_invalid)));
                }
                if (!checkHasData(user, role)) {
                    return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage(noDataMsg));
                }

                //设置user_name
                user.setUserName(userName);
                RequestContext c = new RequestContext();
                c.setUserId(user.getId());
                c.setSchoolId(user.getSchoolId());
                c.setRoles(user.getRoles());
                c.setType(user.getType());
                c.setUserName(user.getUserName());
                // The publisher flag comes from the local School row. When the row is missing, the
                // RequestContext keeps its default.
                School school = new SchoolDao(Utils.context).getById(user.getSchoolId());
                if (school != null) {
                    c.setPublisherActFlag(school.isPublisherActFlag());
                }
                try {
                    token = ByteDecoder.encode(Utils.toJson(c).getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                user.setToken(token);
                apiResponse = new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(user));

            }
            // Both offline branches reach this point with apiResponse set, because every other
            // switch case has already returned.
            apiResponse.header = "EQ_Cookie=" + token;
            return apiResponse;
        } else {
            // The remote path sends a form-encoded password grant with username, password,
            // schoolId and role to the server's /Token endpoint.
            RequestParams postData = new RequestParams();
            postData.add("grant_type", "password");
            postData.add("username", userName);
            postData.add("password", password);
            postData.add("schoolId", schoolId);
            postData.add("role", role);

            final String[] tokens = {""};//access_token

            String userId = "";
            String schoolIdStr = "";
            String roles = "";
            final JSONObject[] jsonData = {null};
            final boolean[] isSuccesses = {false};

            httpClient.addHeader("Origin", Utils.getOrigin());
            httpClient.setMaxRetriesAndTimeout(3, 1500);
            httpClient.post(Utils.context, Utils.getServerUrl() + "/Token", postData, new AsyncHttpResponseHandler() {
                // On success, the server's "token" is copied into access_token, "userId" into id,
                // and serverUrl is added. isSuccesses becomes true only if every step parses; a
                // missing "token" or "userId" leaves it false, and the method then replies "Server
                // Invalid".
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String resultStr = new String(responseBody);
                    try {
                        jsonData[0] = new JSONObject(resultStr);
                        tokens[0] = jsonData[0].getString("token");
                        jsonData[0].put("access_token", tokens[0]);
                        String id = jsonData[0].getString("userId");
                        jsonData[0].put("id", id);
                        jsonData[0].put("serverUrl", Utils.getServerUrl());
                        isSuccesses[0] = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // The server's failure body is kept as a BAD_REQUEST response, which is
                    // returned as-is further down.
                    String message = responseBody == null ? "" : new String(responseBody);
                    Log.i("androidBox_eql_login", message);
                    respondObjs[0] = new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, message);
                }
            });
            // userId, schoolId and role are each read separately, so one missing field keeps only
            // that value at its empty default and the others still fill in.
            if (isSuccesses[0]) {
                try {
                    userId = jsonData[0].getString("userId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    schoolIdStr = jsonData[0].getString("schoolId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    roles = jsonData[0].getString("role");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jsonData[0].put("userName", userName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Clearing all headers drops the Origin header added above and any earlier
                // Authorization header before the bearer token is set. These headers then stay on
                // the shared client after this method.
                httpClient.removeAllHeaders();
                httpClient.addHeader("Authorization", "Bearer " + tokens[0]);
                httpClient.addHeader("Origin", Utils.getOrigin());

                // Fetches the user's school to add sdkKey, sdkSecret and publisherActFlag to the
                // reply. If sdkKey or sdkSecret is missing, the remaining values keep their
                // defaults and are still written.
                httpClient.get(Utils.context, Utils.getServerUrl() + "/api/school/" + schoolIdStr, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String result = new String(responseBody);
                        String sdkKey = "";
                        String sdkSecret = "";
                        boolean isPublisherAct = false;
                        try {
                            JSONObject schoolJson = new JSONObject(result);
                            sdkKey = schoolJson.getString("sdkKey");
                            sdkSecret = schoolJson.getString("sdkSecret");
                            // An absent publisherActFlag counts as false.
                            if (schoolJson.has("publisherActFlag")) {
                                isPublisherAct = schoolJson.getBoolean("publisherActFlag");
                            } else {
                                isPublisherAct = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            jsonData[0].put("sdkKey", sdkKey);
                            jsonData[0].put("sdkSecret", sdkSecret);
                            jsonData[0].put("publisherActFlag", isPublisherAct);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        try {
                            jsonData[0].put("sdkKey", "");
                            jsonData[0].put("sdkSecret", "");
                            jsonData[0].put("publisherActFlag", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Unlike the local paths, this context carries the server's bearer token and a
                // single-element role array, and sets neither type nor publisher flag.
                RequestContext c = new RequestContext();
                c.setUserId(userId);
                c.setUserName(userName);
                c.setSchoolId(schoolIdStr);
                c.setToken(tokens[0]);
                c.setRoles(new String[]{roles});
                try {
                    token = ByteDecoder.encode(Utils.toJson(c).getBytes());
                    // The body's "token" is overwritten with the encoded context, while the
                    // server's own token stays under access_token.
                    jsonData[0].put("token", token);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ApiResponse response = new ApiResponse(NanoHTTPD.Response.Status.OK, jsonData[0].toString());
                response.header = "EQ_Cookie=" + token;
                respondObjs[0] = response;
            } else {
                // If the failure callback has stored no response, a generic "Server Invalid"
                // message is returned instead.
                if (respondObjs[0] == null) {
                    return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage("Server Invalid"));
                }
                return respondObjs[0];
            }

        }
        // Reached only after a remote success, with respondObjs holding the OK response built
        // above.
        return respondObjs[0];
    }

    @NamedMethod("api/account/inner/changePassword")
    @HttpPost
    public ApiResponse innerChangePassword(List<String> uriParams, Map<String, String> data, Map<String, String> file) {
        // Fields missing from the postData JSON, or a failed parse, leave empty strings that are
        // passed to updatePasswordById.
        String oldPwd = "";
        String newPwd = "";
        String userName = "";
        if (file.containsKey("postData")) {
            String postData = file.get("postData");
            PasswordRequest passwordRequest = null;
            try {
                passwordRequest = Utils.fromJson(postData, PasswordRequest.class);
            } catch (Exception ignore) {
            }
            if (passwordRequest != null) {
                oldPwd = passwordRequest.getOldPassword();
                newPwd = passwordRequest.getPassword();
                // The request's userId field is what gets passed as the first argument to
                // updatePasswordById.
                userName = passwordRequest.getUserId();
            }
        }
        UserDao userDao = new UserDao(Utils.context);
        if (userDao.updatePasswordById(userName, oldPwd, newPwd)) {
            // Both outcomes are plain text rather than JSON, so callers must check the status
            // code.
            return new ApiResponse(NanoHTTPD.Response.Status.OK, "change password successfully");
        } else {
            return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "Change password failed");
        }
    }

    @NamedMethod("api/student/registerStudent")
    @HttpPost
    public ApiResponse registerStudent(List<String> uriParams, Map<String, String> data, Map<String, String> files) {
        // Every call fails with a JSON body that has code 10003 and the localized register_error
        // message; the request is never read.
        String failReason = String.format("{\"httpStatusCode\":\"BadRequest\",\"message\":\"%1$s\",\"code\":10003}", Utils.context.getString(R.string.register_error));
        return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, failReason);
    }

    @NamedMethod("api/account/inner/resetpassword/username/{username}/password/{password}")
    @HttpGet
    public ApiResponse resetPassword(List<String> uriParams, Map<String, String> data, Map<String, String> files) {
        // The path's username and password segments arrive in order as the first and second URI
        // parameters.
        String userName = uriParams.get(0);
        String password = uriParams.get(1);
        UserDao userDao = new UserDao(Utils.context);
        if (userDao.updatePasswordByUserName(userName, password)) {
            return new ApiResponse(NanoHTTPD.Response.Status.OK, "change password successfully");
        } else {
            return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "Change password failed");
        }
    }

    /**
     * Accepts a form-encoded body in postData, or falls back to the query data. It grants only
     * when grant_type is client_credentials and client_id is EqlApp, both compared without case,
     * and replies with a JSON object holding an access_token key. Example:
     * "grant_type=client_credentials&client_id=eqlapp" splits into two pairs and succeeds.
     */
    @NamedMethod("token")
    @HttpPost
    public ApiResponse token(List<String> uriParams, Map<String, String> data, Map<String, String> files) {
        try {
            Map<String, String> innerData = new HashMap<>();
            if (files.containsKey("postData")) {
                String postData = files.get("postData");
                String[] datas = URLDecoder.decode(postData).split("&");
                for (int i = 0; i < datas.length; i++) {
                    // Each pair is split on "=" and a later duplicate key overwrites an earlier
                    // one. A pair without "=" makes temp[1] throw, and the outer catch turns that
                    // into "Server Invalid".
                    String[] temp = datas[i].split("=");
                    innerData.put(temp[0], temp[1]);
                }
            } else {
                // When postData is absent, the query map itself is used unless it is null, in
                // which case the empty map fails the check below.
                if (data != null) {
                    innerData = data;
                }
            }

            if (innerData.containsKey("grant_type") &&
                    innerData.get("grant_type").equalsIgnoreCase("client_credentials") &&
                    innerData.containsKey("client_id") &&
                    innerData.get("client_id").equalsIgnoreCase("EqlApp")) {
                JSONObject result = new JSONObject();
                try {
                    result.put("access_token",
                            "");
                } catch (Exception ignore) {
                }

                return new ApiResponse(NanoHTTPD.Response.Status.OK, result.toString());
            } else {
                return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage("Server Invalid"));
            }
        } catch (Exception ex) {
            return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage("Server Invalid"));
        }
    }

    @NamedMethod("api/account/{userId}")
    @HttpGet
    public ApiResponse getAccountByUserId(List<String> uriParams, Map<String, String> data, Map<String, String> files) {
        String userId = uriParams.get(0);
        UserDao userDao = new UserDao(Utils.context);
        // An unknown id still answers OK, with an empty UserProfile2 serialised in place of an
        // error.
        UserProfile2 user = userDao.getUserInfo(userId);
        if (user == null) {
            user = new UserProfile2();
        }
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(user));
    }


    /**
     * Returns true when the user has downloaded sessions for the given role. Otherwise it checks
     * course books: teacher books when any of the user's own roles equals Teacher ignoring case,
     * student books otherwise. The role argument affects only the session query. Example: roles
     * ["Student", "teacher"] with no sessions selects teacher books.
     */
    public boolean checkHasData(UserProfile2 user, String role) {
        String userId = user.getId();
        SessionRepository sessionDao = new SessionRepository(Utils.context);
        List<Session> sessions = sessionDao.getDownloadedSessions(userId, role);
        if (sessions != null && sessions.size() != 0) {
            return true;
        } else {
            //check course book data
            Set<String> roles = new HashSet<>();
            if (user.getRoles() != null && user.getRoles().length > 0) {
                for (String t : user.getRoles()) {
                    roles.add(t);
                }
            }

            List<BookSummary> courseBooks = null;
            boolean isTeacher = false;
            if (roles.size() > 0) {
                for (String a : roles) {
                    if ("Teacher".equalsIgnoreCase(a)) {
                        isTeacher = true;
                        break;
                    }
                }
            }

            CourseBookManager courseBookManager = new CourseBookManager(Utils.context);
            if (isTeacher) {
                courseBooks = courseBookManager.getTeacherCourseBooks(userId);
            } else {
                courseBooks = courseBookManager.getStudentCourseBooks(userId);
            }

            // A null or empty book list means the account has no usable offline data, and the
            // callers answer with the no-data message.
            if (courseBooks == null || courseBooks.size() == 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * Parses a LoginRequest from postData and uses its accountName as the email. If the parse
     * fails, every field is empty and doLogin answers from its lookups. The reply is always
     * wrapped in the envelope.
     */
    public ApiResponse doLoginPost(Map<String, String> data) {
        String password = "";
        String qrCodeSessionId = "";
        String role = "";
        String schoolId = "";
        String email = "";
        if (data.containsKey("postData")) {
            String postData = data.get("postData");
            LoginRequest loginRequest = null;
            try {
                loginRequest = Utils.fromJson(postData, LoginRequest.class);
            } catch (Exception e) {
            }
            if (loginRequest != null) {
                email = loginRequest.getAccountName();
                password = loginRequest.getPassword();
                qrCodeSessionId = loginRequest.getSessionCode();
                schoolId = loginRequest.getSchoolId();
                role = loginRequest.getRole();
            }
        }
        return doLogin(email, password, qrCodeSessionId, schoolId, role, true);
    }

    /**
     * Works like the offline branch of eqlLogin, with these differences: the SD-card lookup passes
     * true, the user name comes from the stored profile, a session code can restrict login, a
     * login summary is attached, and isNeedEncapsulated chooses between the result/data envelope
     * and the bare user JSON.
     */
    public ApiResponse doLogin(String email, String password, String qrCodeSessionId, String schoolId, String role, boolean isNeedEncapsulated) {
        String noDataMessage = getNoDataMessage(GetHeader("loginType"));

        UserDao userDao = new UserDao(Utils.context);
        if (!userDao.hasSchoolData(email, schoolId, role)) {//check if this school has data.
            SdCardCacheManager manager = new SdCardCacheManager(Utils.context);
            PageCursor pageCursor = manager.findSessionResult(email, password, schoolId, role, true);
            manager.release();
            // 3: account found, 2: wrong password
            switch (pageCursor.getPageNumber()) {
                case 3: {
                    UserProfile2 user = pageCursor.getPage();
                    RequestContext c = new RequestContext();
                    c.setUserId(user.getId());
                    c.setSchoolId(user.getSchoolId());
                    c.setRoles(user.getRoles());
                    c.setType(user.getType());
                    c.setUserName(user.getUserName());
                    c.setPublisherActFlag(false);
                    String encodeStr = null;
                    try {
                        encodeStr = ByteDecoder.encode(Utils.toJson(c).getBytes());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    user.setToken(encodeStr);
                    ApiResponse apiResp = null;
                    if (isNeedEncapsulated) {
                        com.vallevel.standard.service.database.contract.ApiResponse rep = new com.vallevel.standard.service.database.contract.ApiResponse<>();
                        rep.setResult(1);
                        rep.setData(user);
                        apiResp = new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(rep));
                    } else {
                        apiResp = new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(user));
                    }
                    // The cookie header carries the same encoded token as the body, or "null" if
                    // encoding failed.
                    apiResp.header = "EQ_Cookie=" + encodeStr;
                    return apiResp;
                }
                case 2: {
                    return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage(Utils.context.getString(R.string.login_fail_password_incorrect)));
                }
                default: {
                    return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage(noDataMessage));
                }
            }
        } else {
            LoginUserProfile user = userDao.loginResult(email, password, schoolId, role);
            if (user == null) {
                return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage(Utils.context.getString(R.string.login_fail_password_incorrect)));
            }
            if (!user.isEnabled()) {
                return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage(Utils.context.getString(R.string.login_fail_account_invalid)));
            }
            if (!checkHasData(user, role)) {
                return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage(noDataMessage));
            }

            // When a session code is given, the user must belong to that session under the
            // requested role, or login is refused.
            if (!TextUtils.isEmpty(qrCodeSessionId)) {
                SessionRepository sessionDao = new SessionRepository(Utils.context);
                if (!sessionDao.isUserInSession(qrCodeSessionId, user.getId(), role)) {
                    return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.jsonMessage(Utils.context.getString(R.string.login_fail_account_not_in_session)));
                }
            }
            // The counts are attached before serialisation, so they appear in the returned user
            // JSON.
            checkLoginSummary(user);
            RequestContext c = new RequestContext();
            c.setUserId(user.getId());
            c.setSchoolId(user.getSchoolId());
            c.setRoles(user.getRoles());
            c.setType(user.getType());
            c.setUserName(user.getUserName());
            School school = new SchoolDao(Utils.context).getById(user.getSchoolId());
            if (school != null) {
                c.setPublisherActFlag(school.isPublisherActFlag());
            }
            String encodeStr = null;
            try {
                encodeStr = ByteDecoder.encode(Utils.toJson(c).getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
            user.setToken(encodeStr);

            ApiResponse apiResp = null;
            if (isNeedEncapsulated) {
                com.vallevel.standard.service.database.contract.ApiResponse rep = new com.vallevel.standard.service.database.contract.ApiResponse<>();
                rep.setResult(1);
                rep.setData(user);
                apiResp = new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(rep));
            } else {
                apiResp = new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(user));
            }
            apiResp.header = "EQ_Cookie=" + encodeStr;
            return apiResp;
        }

    }

    /**
     * Fills session and course-book counts by role, checked in this order: student, then teacher,
     * then schoolpublicaccount. A user who is both student and teacher gets only the student
     * counts. Counts that are not set keep SessionCounts defaults, and a null role array still
     * attaches an empty summary.
     */
    public void checkLoginSummary(LoginUserProfile user) {
        if (user != null) {
            SessionCounts sessionCounts = new SessionCounts();
            String[] roleArr = user.getRoles();
            if (roleArr != null) {
                //check student
                List<String> roles = new ArrayList<>();
                for (String r : roleArr) {
                    // Roles are lowercased so that the contains checks below match any
                    // capitalisation.
                    roles.add(r.toLowerCase());
                }
                SessionRepository sessionDao = new SessionRepository(Utils.context);
                CourseBookManager courseBookManager = new CourseBookManager(Utils.context);
                if (roles.contains("student")) {
                    sessionCounts.setCourseBookCount(courseBookManager.countStudentBooks(user.getId()));
                    sessionCounts.setSelfPacedSessionCount(sessionDao.countActiveSessionsByType(user.getId(), SessionResponse.SessionType.SelfPaced));
                    sessionCounts.setInteractiveSessionCount(sessionDao.countActiveSessionsByType(user.getId(), SessionResponse.SessionType.Interactive));
                    // When the user has no school id, the fixed literal id is passed in its place.
                    sessionCounts.setPublicSessionCount(sessionDao.countPublicSelfPacedSessions(!TextUtils.isEmpty(user.getSchoolId()) ? user.getSchoolId() : "00000000-0000-0000-0000-000000000000"));
                    sessionCounts.setSurveySessionCount(sessionDao.countActiveSessionsByType(user.getId(), SessionResponse.SessionType.Survey));
                    sessionCounts.setOfflineSessionCount(sessionDao.countActiveSessionsByType(user.getId(), SessionResponse.SessionType.OfflineSession));
                } else if (roles.contains("teacher")) {
                    sessionCounts.setCourseBookCount(courseBookManager.countTeacherBooks(user.getId()));
                    // Teachers get only course-book and owned self-paced session counts.
                    sessionCounts.setSelfPacedSessionCount(sessionDao.countSessionsOwnedBy(user.getId(), SessionResponse.SessionType.SelfPaced));
                } else if (roles.contains("schoolpublicaccount")) {
                    sessionCounts.setPublicSessionCount(sessionDao.countPublicSelfPacedSessions(!TextUtils.isEmpty(user.getSchoolId()) ? user.getSchoolId() : "00000000-0000-0000-0000-000000000000"));
                }
            }
            user.setLoginSummary(sessionCounts);
        }
    }

    /**
     * Starts from no_data_msg_1 and appends a space and no_data_msg_2 only when loginType is "1".
     * A null or any other value gives the first sentence alone.
     */
    public String getNoDataMessage(String loginType) {
        String sb = Utils.context.getString(R.string.login_fail_no_data_msg_1);
        if ("1".equalsIgnoreCase(loginType)) {
            sb = sb + " " + Utils.context.getString(R.string.login_fail_no_data_msg_2);
        }
        return sb;
    }
}
