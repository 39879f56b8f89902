/*
 * Fetches the schools and roles an account may log in with and filters them against an allowed
 * role list. If only one school/role pair is left it is picked automatically; otherwise the user
 * chooses in a two-spinner dialog. getData checks the user name and password, posts them as JSON
 * to the schoolRoles endpoint, and in the response callback filters the list and may narrow it to
 * one school id. It reports through the caller's callback: onFailure with a numeric code,
 * onSuccess with the raw JSON, or onSelect with a school id and role. onSelect and the dialog are
 * posted to the main thread through mHandler, and allowRoles, replaced by setAllowRoles, is read
 * when each later response is filtered.
 */
package com.vallevel.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallevel.api.callback.CommCallBackWithErrorCode;
import com.vallevel.core.ActivityDelegate;
import com.vallevel.core.ApiRequest;
import com.vallevel.core.BaseHost;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.ResponseCallback;
import com.vallevel.core.ServerConfig;
import com.vallevel.domain.LoginCredentials;
import com.vallevel.domain.UserRole2;
import com.vallevel.standard.activity.sdk.R;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRoleHelper {

    /**
     * Adds onSelect, which receives the school id and role, either picked automatically when one
     * pair remains or confirmed with the dialog's OK button.
     */
    public interface ResultCallBackWithErrorCode<T> extends CommCallBackWithErrorCode<T> {

        void onSelect(String schoolId, String role);

    }

    /**
     * Callers implementing this variant also hear when the dialog's Cancel button closes it; the
     * plain variant gets no call in that case.
     */
    public interface ResultCallBackWithCancelErrorCode<T> extends ResultCallBackWithErrorCode<T> {

        void onCancel();
    }

    private Activity mContext;
    /**
     * Set only when the activity is a BaseHost; when it is null, the dialog's empty-selection
     * messages are not shown at all.
     */
    private ActivityDelegate mBaseHelper;
    /**
     * Bound to the activity's main looper so response handling can post dialog creation and
     * onSelect onto the UI thread.
     */
    private Handler mHandler;

    /**
     * Holds the dialog currently shown; showChooseDialog dismisses any earlier one first, and the
     * OK and Cancel buttons clear it after dismissing.
     */
    AlertDialog mDialog;
    /**
     * Response filtering lower-cases each server role before looking it up here, so only
     * lower-case entries can ever match.
     */
    private List<String> allowRoles;

    public SchoolRoleHelper(Activity context) {
        allowRoles = new ArrayList<>();
        mContext = context;
        mHandler = new Handler(mContext.getMainLooper());
        if (mContext instanceof BaseHost) {
            mBaseHelper = ((BaseHost) mContext).getBaseHelper();
        }
        // Default allowed roles, used until setAllowRoles replaces them.
        allowRoles.add("student");
        allowRoles.add("teacher");
        allowRoles.add("schoolpublicaccount");
    }

    /**
     * Shows a modal chooser whose role spinner is rebuilt from whichever school is selected; OK
     * reports the chosen pair through onSelect and Cancel reports onCancel when the callback
     * supports it.
     */
    private void showChooseDialog(final List<UserRole2> roleList, boolean allowEdit, final ResultCallBackWithErrorCode<String> callBack) {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            // A finishing activity cannot host a dialog, so the caller gets failure code 1007
            // instead and nothing is shown.
            if (mContext.isFinishing() || roleList == null) {
                if (callBack != null) {
                    callBack.onFailure(1007, 0, "");
                }
                return;
            }
            mDialog = new AlertDialog.Builder(mContext).create();

            // The dialog is shown first and its content then replaced with the custom layout; the
            // views below are looked up through its window after that.
            mDialog.show();
            // Not cancellable, so back presses and outside touches do not close it; only the OK
            // and Cancel buttons do.
            mDialog.setCancelable(false);

            Window window = mDialog.getWindow();
            mDialog.setContentView(R.layout.dialog_school_role);

            List<UserRole2> data = roleList == null ? new ArrayList<UserRole2>() : roleList;
            final Spinner schoolSpinner = (Spinner) window.findViewById(R.id.schoolSpinner);
            final CustomArrayAdapter schoolAdapter = new CustomArrayAdapter<>(mContext, R.layout.custom_simple_spinner_item, data);
            schoolAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
            schoolSpinner.setAdapter(schoolAdapter);
            final Spinner roleSpinner = (Spinner) window.findViewById(R.id.roleSpinner);

            // Each school selection rebuilds the role spinner from that school's roles, so the
            // role choices always belong to the selected school; a position outside the adapter's
            // range leaves the role list empty.
            schoolSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    List<String> subList = new ArrayList<>();
                    if (position >= 0 && position < schoolAdapter.getCount()) {
                        subList.addAll(((UserRole2) schoolAdapter.getItem(position)).getRoleList());
                    }
                    // Recorded so CustomArrayAdapter highlights this school row in the drop-down.
                    schoolAdapter.selIndex = position;

                    ArrayAdapter<String> roleAdapter = new CustomArrayAdapter<>(mContext, R.layout.custom_simple_spinner_item, subList);
                    roleAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
                    roleSpinner.setAdapter(roleAdapter);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            roleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The role adapter is replaced on every school change, so it is read from the
                    // spinner here rather than captured once.
                    CustomArrayAdapter adapter = (CustomArrayAdapter) roleSpinner.getAdapter();
                    adapter.selIndex = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            View btn = window.findViewById(R.id.btnOK);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a selected school or role the dialog stays open and a long message
                    // is shown through mBaseHelper when it exists.
                    Object schoolObj = schoolSpinner.getSelectedItem();
                    if (schoolObj == null) {
                        String message = mContext.getString(R.string.school_role_empty_school);
                        if (mBaseHelper != null) {
                            mBaseHelper.showMessageWithCode(message, Toast.LENGTH_LONG);
                        }
                        return;
                    }

                    Object roleObj = roleSpinner.getSelectedItem();
                    if (roleObj == null) {
                        String message = mContext.getString(R.string.school_role_empty_role);
                        if (mBaseHelper != null) {
                            mBaseHelper.showMessageWithCode(message, Toast.LENGTH_LONG);
                        }
                        return;
                    }

                    mDialog.dismiss();
                    mDialog = null;
                    if (callBack != null) {
                        // The school is reported by its id and the role as the string received
                        // from the server, with its original case.
                        callBack.onSelect(((UserRole2)schoolObj).getId(), (String) roleObj);
                    }
                }
            });

            btn = window.findViewById(R.id.btnCancel);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    mDialog = null;
                    if (callBack != null && (callBack instanceof ResultCallBackWithCancelErrorCode)) {
                        ((ResultCallBackWithCancelErrorCode)callBack).onCancel();
                    }
                }
            });
        }
        catch (Exception e) {

        }
    }

    /**
     * Same as the five-argument overload with an empty loginSchoolId, which means no narrowing to
     * one school.
     */
    public void getData(boolean isSchoolServer, final String UserName, final String Password, final ResultCallBackWithErrorCode<String> callBack) {
        getData(isSchoolServer, UserName, Password, "", callBack);
    }

    /**
     * Input errors return at once through onFailure, 1001 for an empty user name and 1009 for an
     * empty password; UserName must not be null because isEmpty is called on it directly, while a
     * null Password counts as empty.
     */
    public void getData(boolean isSchoolServer, final String UserName, final String Password, final String loginSchoolId, final ResultCallBackWithErrorCode<String> callBack) {
        if (UserName.isEmpty()) {
            if (callBack != null) {
                callBack.onFailure(1001,
                        0, mContext.getString(R.string.login_error_username_msg));
            }
            return;
        }

        if (TextUtils.isEmpty(Password)) {
            if (callBack != null) {
                callBack.onFailure(1009,
                        0, mContext.getString(R.string.login_error_msg_password));
            }
            return;
        }

        String baseUrl;
        // School-server lookups use the ServerConfig base URL; otherwise the application's base
        // URL for this context is used.
        if (isSchoolServer) {
            baseUrl = ServerConfig.baseUrl;
        }
        else {
            baseUrl = CoreUtils.isOfflinePort(EQLApplication.getInstance().getPort()) ?
                    EQLApplication.getInstance().getBaseUrlForContext(mContext) : EQLApplication.getInstance().getBaseUrlForContext(mContext);
        }
        String url = baseUrl + "api/account/schoolRoles";

        ApiRequest apiRequest = new ApiRequest(mContext);
        // The request gives up after 15000 ms and is neither retried nor cached, so each call
        // reaches the server at most once.
        apiRequest.setTimeout(15000);

        apiRequest.setRetryEnabled(false);
        apiRequest.setCacheEnabled(false);
        StringEntity strEntity = null;
        try {
            LoginCredentials credentials = new LoginCredentials();
            credentials.setAccountName(UserName);
            credentials.setPassword(Password);
            // Credentials go out as a UTF-8 JSON body; if the entity cannot be built, the caller
            // gets 1007 below and no request is sent.
            strEntity = new StringEntity(CoreUtils.toJson(credentials), "UTF-8");
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        if (strEntity == null) {
            if (callBack != null) {
                callBack.onFailure(1007, 0, "");
            }
            return;
        }

        apiRequest.postWithEntity(mContext, url, strEntity, "application/json",
                new ResponseCallback() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
                // The error body is parsed for a message and an optional code; a missing or
                // unreadable body leaves them as an empty string and 0.
                int code = 0;
                String message = "";
                try {
                    String errString = new String(responseBody);
                    JSONObject jo = new JSONObject(errString);
                    message = jo.getString("message");
                    if (jo.has("code")) {
                        code = jo.getInt("code");
                    }
                } catch (Exception ignored) {
                }
                if (callBack != null) {
                    int errorCode;
                    // Status 0 or 408 maps to 1002, an error without a message to 1006, and one
                    // with a message to 1009; e.g. a 401 with body {message:"bad password",
                    // code:5} gives onFailure(1009, 5, "bad password").
                    if (statusCode == 0 || statusCode == HttpStatus.SC_REQUEST_TIMEOUT) {
                        errorCode = 1002;
                    }
                    else if ("".equals(message)) {
                        errorCode = 1006;
                    }
                    else {
                        errorCode = 1009;
                    }

                    callBack.onFailure(errorCode, code, message);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Without a callback the response is not processed at all, so no dialog
                    // appears either.
                    if (callBack == null) {
                        return;
                    }

                    String json = "";
                    if (responseBody != null) {
                        json = new String(responseBody);
                    }

                    List<UserRole2> cloneData = (List<UserRole2>) CoreUtils.fromJson(json, new TypeToken<List<UserRole2>>(){}.getType());
                    // A null parse result becomes an empty list, which later counts as no data
                    // rather than as a role error.
                    if (cloneData == null) {
                        cloneData = new ArrayList<>();
                    }
                    // keep only schools that still have at least one allowed role
                    final List<UserRole2> data = new ArrayList<>();
                    for (UserRole2 item : cloneData) {
                        List<String> roleList = new ArrayList<>();
                        for (String role : item.getRoleList()) {
                            String lowerRole = role.toLowerCase();
                            if (allowRoles.contains(lowerRole)) {
                                roleList.add(role);
                            }
                        }

                        if (roleList.size() > 0) {
                            // Each kept school's role list is replaced by only its allowed roles,
                            // so both auto-selection and the dialog see the filtered roles.
                            item.setRoleList(roleList);
                            data.add(item);
                        }
                    }

                    // True only when the server returned schools but none had an allowed role;
                    // e.g. one school with roles [Parent] gives failure 1003 with the role error
                    // text, while an empty list gives 1007.
                    boolean roleError = cloneData.size() > 0 && data.size() <= 0;

                    if (data.size() <= 0) {
                        if (callBack != null) {
                            int errorCode = 0;
                            String error = "";
                            if (roleError) {
                                errorCode = 1003;
                                error = CoreUtils.getString(R.string.login_role_error, mContext);
                            }
                            else {
                                errorCode = 1007;
                                error = "";
                            }
                            callBack.onFailure(errorCode, 0, error);
                        }
                    }
                    else {
                        // With a loginSchoolId only schools whose id matches it ignoring case are
                        // kept; if none match, the caller gets 1012 and no dialog.
                        if (!TextUtils.isEmpty(loginSchoolId)) {
                            List<UserRole2> schoolMatch = new ArrayList<>();
                            for (UserRole2 item : data) {
                                if (item.getId().equalsIgnoreCase(loginSchoolId)) {
                                    schoolMatch.add(item);
                                }
                            }
                            data.clear();
                            data.addAll(schoolMatch);

                            if (data.size() <= 0) {
                                callBack.onFailure(1012, 0, "");
                                return;
                            }
                        }

                        // Exactly one school with exactly one role is chosen without a dialog;
                        // e.g. [{id:"s1", roles:[Teacher]}] leads to onSelect("s1", "Teacher") on
                        // the main thread, and onSuccess is not called.
                        if (data.size() == 1 && data.get(0).getRoleList().size() == 1) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onSelect(data.get(0).getId(), data.get(0).getRoleList().get(0));
                                }
                            });
                        }
                        else {
                            // onSuccess with the raw JSON is reported before the dialog is posted,
                            // so the caller hears of success first and of the user's choice later
                            // through onSelect.
                            callBack.onSuccess(statusCode, json);
                            final boolean finalRoleError = roleError;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showChooseDialog(data, finalRoleError, callBack);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or filtering ends as failure 1007.
                    if (callBack != null) {
                        callBack.onFailure(1007, 0, "");
                    }
                }
            }
        });
    }

    /**
     * Affects only responses handled after this call; a null list leaves no allowed roles, so a
     * non-empty response then fails with 1003.
     */
    public void setAllowRoles(List<String> roles) {
        allowRoles.clear();
        if (roles != null) {
            allowRoles.addAll(roles);
        }
    }

    /**
     * Spinner adapter that paints the row at selIndex blue in the drop-down list and every other
     * row transparent; selIndex starts at 0 and the spinner listeners update it.
     */
    public static class CustomArrayAdapter<T> extends ArrayAdapter<T> {
        public int selIndex = 0;

        public CustomArrayAdapter(@NonNull Context context, int resource) {
            super(context, resource);
        }

        public CustomArrayAdapter(@NonNull Context context, int resource,
                                  int textViewResourceId) {
            super(context, resource, textViewResourceId);
        }

        public CustomArrayAdapter(@NonNull Context context, int resource, @NonNull List<T> objects) {
            super(context, resource, objects);
        }

        public CustomArrayAdapter(@NonNull Context context, int resource,
                                  int textViewResourceId, @NonNull List<T> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        public CustomArrayAdapter(@NonNull Context context, int resource, @NonNull T[] objects) {
            super(context, resource, objects);
        }

        public CustomArrayAdapter(@NonNull Context context, int resource,
                                  int textViewResourceId, @NonNull T[] objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view = super.getDropDownView(position, convertView, parent);
            if (view != null) {
                // The background is set on every row, including recycled views, so a reused row
                // that was highlighted before loses the colour.
                if (position == selIndex) {
                    view.setBackgroundResource(R.color.bg_border_color_blue);
                }
                else {
                    view.setBackgroundResource(R.color.transparent);
                }
            }
            return view;
        }
    }

}
