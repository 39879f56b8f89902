/*
 * Lets a user sign up as a student. On start it logs in anonymously, fetches the schools related
 * to the configured channel and fills the spinner, putting a default-school entry first when one
 * is configured. Submitting validates the form, builds a RegRequest, checks the email against the
 * chosen school, then fetches that school's related list: an empty list posts the registration at
 * once, while a non-empty one opens the church screen and registration resumes in onActivityResult
 * with the request it returns. On success the trimmed username and password go back to the caller
 * as the result.
 */
package com.fenlaza.standard.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.api.EQLHelper;
import com.vallevel.api.LoginHelper;
import com.vallevel.api.callback.CommCallBackWithOrigErrorCode;
import com.vallevel.api.domain.LoginUser;
import com.vallevel.core.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.fenlaza.standard.R;
import com.vallevel.activity.view.XRadioGroup;
import com.vallevel.core.CoreUtils;
import com.vallevel.domain.ChannelSchoolResponse;
import com.vallevel.domain.RegRequest;
import com.fenlaza.standard.core.SettingHelper;
import com.fenlaza.standard.core.Utils;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_eql_extend_reg)
public class EQLExtendRegActivity extends BaseActivity {
    /**
     * Intent extra keys shared with the church screen: the request goes out and comes back under
     * RegDataKey, and the raw list JSON goes out under RegChurchDataKey.
     */
    public static final String RegDataKey = "data";
    public static final String RegChurchDataKey = "churchData";

    @ViewById(resName = "body")
    View body;

    @ViewById(resName = "bodyLayout")
    View bodyLayout;

    @ViewById(resName = "bottomLayout")
    ViewGroup bottomLayout;

    @ViewById(resName = "regionSpinner")
    NiceSpinner regionSpinner;

    @ViewById(resName = "usernameEdit")
    EditText usernameEdit;

    @ViewById(resName = "passEdit")
    EditText passEdit;

    @ViewById(resName = "firstNameEdit")
    EditText firstNameEdit;

    @ViewById(resName = "lastNameEdit")
    EditText lastNameEdit;

    @ViewById(resName = "genderRadioGroup")
    XRadioGroup genderRadioGroup;

    @ViewById(resName = "emailEdit")
    EditText emailEdit;

    @ViewById(resName = "phoneEdit")
    EditText phoneEdit;


    /**
     * Kept in the same order as the spinner entries, so the spinner's selected index picks the
     * school in submitReg.
     */
    public List<ChannelSchoolResponse> relatedSchoolList;
    public static final HashMap<String, String> ClassTeamMap = new HashMap<String, String>() {
        {
            put("055af629-40a0-42f3-94b2-83dd83e97ab8", "SD");
            put("e4b722a1-c8ed-47c7-8688-3684582a920b", "SBay");
            put("e0cd9570-8506-47cd-868a-1fb18d1a704a", "East");
        }
    };


    @Override
    public boolean NeedCheckCookie() {
        return false;
    }

    /**
     * Format pattern taking one id; used both for the channel's school list and for a chosen
     * school's related list.
     */
    public String teacherClassUrl = "api/school/%1$s/relatedList";

    @Override
    public void InitImpl() {
        // The spinner starts empty; the progress shown next stays up until getDataFinish dismisses
        // it on either outcome.
        initSpinner();
        EQLHelper.showProgress(this, "", "");
        LoginHelper.LoginCallBack callBack = new LoginHelper.LoginCallBack() {
            @Override
            public void onSuccess(int statusCode, LoginUser resp, int fromType) {
                // The list is requested only after the anonymous login succeeds; a login failure
                // goes straight to getDataFinish with the error, which then only closes the
                // progress.
                String url = String.format(teacherClassUrl, SettingHelper.getCustomAppData().getRegChannelId());
                EQLHelper.doGetData(EQLExtendRegActivity.this, url, true, new CommCallBackWithOrigErrorCode<String>() {
                    @Override
                    public void onSuccess(int statusCode, final String resp) {
                        getDataFinish(true, resp);
                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, final String err, int origErrorCode) {
                        getDataFinish(false, err);
                    }
                }, true);
            }

            @Override
            public void onFailure(int statusCode, String err) {
                getDataFinish(false, err);
            }
        };

        LoginHelper.LoginAnonymous(callBack, this, false, true);
        initVersion();
        // initVersion runs first so the version label is already inside bottomLayout when its
        // height is measured.
        initBodyHeight();
    }

    void initSpinner() {
        relatedSchoolList = new ArrayList<>();
        regionSpinner.setTypeface(null);
        regionSpinner.setTextGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        regionSpinner.setTextColor(getResources().getColor(R.color.eql_extend_color_black_000000));
        regionSpinner.setTileText(getString(R.string.eql_extend_please_select_title));
        regionSpinner.setPopupWindowParent(body);
        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Called with the empty list created above, so the spinner shows only its default text
        // until data arrives.
        updateSpinner();
    }

    void updateSpinner() {
        // Rebuilt from relatedSchoolList each time so names and indexes stay aligned; the first
        // entry is selected when any exist, otherwise nothing is selected.
        List<String> dataset = new ArrayList<>();
        for (ChannelSchoolResponse school : this.relatedSchoolList) {
            dataset.add(school.getSchoolName());
        }
        regionSpinner.attachDataSource(dataset);
        regionSpinner.setDefaultText(getString(R.string.eql_extend_please_select));
        if (dataset.size() > 0) {
            regionSpinner.setSelectedIndex(0);
        }
    }

    void initBodyHeight() {
        final Point point = CoreUtils.getScreenSize(this);
        // measure(0, 0) passes an UNSPECIFIED spec in both directions, giving the bar's natural
        // height before layout; e.g. a 1920 px screen and a 200 px bar give the body a minimum
        // height of 1720 px.
        bottomLayout.measure(0, 0);
        int height = bottomLayout.getMeasuredHeight();
        bodyLayout.setMinimumHeight(point.y - height);
    }

    @UiThread
    void getDataFinish(final boolean flag, final String data) {
        // Progress is dismissed on both outcomes; on failure nothing else happens and the spinner
        // keeps whatever it showed.
        EQLHelper.dismissProgress(EQLExtendRegActivity.this);
        if (flag) {
            GsonBuilder gb = new GsonBuilder();
            // Only fields marked with @Expose on ChannelSchoolResponse are read from the JSON.
            gb.excludeFieldsWithoutExposeAnnotation();
            Gson g = gb.create();
            List<ChannelSchoolResponse> responseList = g.fromJson(data, new TypeToken<List<ChannelSchoolResponse>>() {
            }.getType());
            if (this.relatedSchoolList == null) {
                this.relatedSchoolList = new ArrayList<>();
            }
            // Cleared before refilling, so a reply with an empty or null list leaves the spinner
            // with no entries and no default school.
            this.relatedSchoolList.clear();
            if (responseList != null && responseList.size() > 0) {
                for (ChannelSchoolResponse r : responseList) {
                    this.relatedSchoolList.add(r);
                }

                // The default entry is added only when the server returned at least one school;
                // e.g. two returned schools plus a configured default give three entries with the
                // default at index 0, which updateSpinner then selects.
                SettingHelper.CustomAppData.RegClassData defaultSchool = SettingHelper.getCustomAppData().getDefaultRegSchool();
                if (defaultSchool != null) {
                    ChannelSchoolResponse temp = new ChannelSchoolResponse();
                    temp.setId(defaultSchool.getSchoolId());
                    temp.setSchoolName(getString(R.string.eql_extend_default_school));
                    this.relatedSchoolList.add(0, temp);
                }
            }
            updateSpinner();
        }
    }

    @Click(resName = "mBtnBack")
    void back() {
        finish();
    }

    @Click(resName = "submitBtn")
    void submitReg() {
        // Checks run in form order and stop at the first failure, showing a toast and focusing
        // that field; every value is trimmed, so a field of only spaces counts as empty.
        String username = usernameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            EQLHelper.showToast(this, getString(R.string.eql_extend_reg_empty_username), Toast.LENGTH_LONG);
            usernameEdit.requestFocus();
            return;
        }
        String pass = passEdit.getText().toString().trim();
        if (TextUtils.isEmpty(pass)) {
            EQLHelper.showToast(this, getString(R.string.eql_extend_reg_empty_pass), Toast.LENGTH_LONG);
            passEdit.requestFocus();
            return;
        }
        // A trimmed password of at least five characters passes: "abcd" is rejected, "abcde"
        // accepted.
        if (pass.length() < 5) {
            EQLHelper.showToast(this, getString(R.string.eql_extend_reg_short_easy_pass), Toast.LENGTH_LONG);
            passEdit.requestFocus();
            return;
        }
        String firstName = firstNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(firstName)) {
            // Prompt user to enter First Name
            EQLHelper.showToast(this, getString(R.string.eql_extend_reg_empty_first_name), Toast.LENGTH_LONG);
            firstNameEdit.requestFocus();
            return;
        }

        String lastName = lastNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(lastName)) {
            // Prompt user to enter Last Name
            EQLHelper.showToast(this, getString(R.string.eql_extend_reg_empty_last_name), Toast.LENGTH_LONG);
            lastNameEdit.requestFocus();
            return;
        }

        // Gender is read but not required; with neither radio button checked the request's gender
        // is left unassigned.
        int checkedId = genderRadioGroup.getCheckedRadioButtonId();

        String email = emailEdit.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            // Prompt user to enter Email
            EQLHelper.showToast(this, getString(R.string.eql_extend_reg_empty_email), Toast.LENGTH_LONG);
            emailEdit.requestFocus();
            return;
        }

        // Check email format
        if (!Utils.checkEmail(email)) {
            // Incorrect email format
            EQLHelper.showToast(this, getString(R.string.eql_extend_reg_incorrect_email), Toast.LENGTH_LONG);
            emailEdit.requestFocus();
            return;
        }

        // The phone is optional and sent as trimmed, possibly empty.
        String phone = phoneEdit.getText().toString().trim();


        int cIndex = regionSpinner.getSelectedIndex();
        // Valid indexes run from 0 to size - 1; with three schools 0 to 2 pass, and with an empty
        // list size - 1 is -1 so no index passes.
        if (cIndex >= 0 && cIndex <= relatedSchoolList.size() - 1) {

        } else {
            // No school selected
            EQLHelper.showToast(this, getString(R.string.eql_extend_churck_select_empty), Toast.LENGTH_LONG);
            regionSpinner.requestFocus();
            return;
        }

        final RegRequest regRequest = new RegRequest();
        regRequest.userName = username;
        regRequest.firstName = firstName;
        regRequest.lastName = lastName;
        regRequest.password = pass;
        // Male maps to "1" and female to "0".
        if (checkedId == R.id.male_radio) {
            regRequest.gender = "1";
        } else if (checkedId == R.id.female_radio) {
            regRequest.gender = "0";
        }
        regRequest.email = email;
        regRequest.phoneNumber = phone;
        regRequest.sourceType = "RegStuFromAppLoginPage";
        regRequest.schoolId = relatedSchoolList.get(cIndex).getId();
        // A class id configured for the chosen school is sent as a one-element list; with none
        // configured teacherClassIds is not assigned here.
        String classId = SettingHelper.getCustomAppData().getRegClassId(regRequest.schoolId);
        if (!TextUtils.isEmpty(classId)) {
            List<String> classIds = new ArrayList<>();
            classIds.add(classId);
            regRequest.teacherClassIds = classIds;
        }
        // From here the flow is asynchronous: checkEmail, checkEmailFinish, loadChurches,
        // churchesLoaded, then doReg either directly or after the church screen.
        checkEmail(regRequest);

    }

    public String Api_Session_RegisterStudent = "api/student/registerStudent";
    /**
     * Takes two arguments: the URL-encoded email and the school id.
     */
    public String Api_Session_CheckEmail = "api/account/checkemail?email=%1$s&schoolId=%2$s";
    public String Api_School_ZipCode = "api/school/%1$s";


    void checkEmail(final RegRequest regRequest) {
        // The progress opened here stays up across the email check and the church lookup; each
        // failure path and the hand-off to the church screen dismiss it, and regFinish closes it
        // after a direct registration.
        EQLHelper.showProgress(EQLExtendRegActivity.this, "", "");
        EQLHelper.doGetData(this, String.format(Api_Session_CheckEmail, CoreUtils.urlEncode(regRequest.email), regRequest.schoolId), true, new CommCallBackWithOrigErrorCode<String>() {
            @Override
            public void onSuccess(int statusCode, final String resp) {
                checkEmailFinish(true, "", regRequest);
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String err, int origErrorCode) {
                // Error code 10021 is treated as a passed check
                if (errorCode == 10021) {
                    checkEmailFinish(true, "", regRequest);
                } else {
                    checkEmailFinish(false, err, regRequest);
                }
            }
        }, false);
    }

    @UiThread
    void checkEmailFinish(boolean flag, String err, RegRequest regRequest) {
        if (!flag) {
            // Dismiss progress dialog
            EQLHelper.dismissProgress(EQLExtendRegActivity.this);
            // Email is not available for registering
            EQLHelper.showToast(this, TextUtils.isEmpty(err) ? getString(R.string.eql_extend_email_check_failed) : err, Toast.LENGTH_LONG);
            return;
        }
        // Progress is left open when the check passes, since loadChurches continues under it.
        loadChurches(regRequest);
    }

    /**
     * Request code of the church screen, which returns the request with the chosen church.
     */
    static final int SelectChurchResult = 102;

    /**
     * The churches listed under the chosen entry are offered on the church screen; when it lists
     * none, the chosen entry itself is the school.
     */
    void loadChurches(final RegRequest regRequest) {
        // Reuses the list URL with the chosen school's id in place of the channel id.
        EQLHelper.doGetData(this, String.format(teacherClassUrl, regRequest.schoolId), true, new CommCallBackWithOrigErrorCode<String>() {
            @Override
            public void onSuccess(int statusCode, final String resp) {
                churchesLoaded(true, resp, regRequest);
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String err, int origErrorCode) {
                churchesLoaded(false, err, regRequest);
            }
        }, false);
    }

    @UiThread
    void churchesLoaded(boolean flag, String data, RegRequest regRequest) {
        // A parsing exception is printed and leaves churches null, which is then reported like a
        // request failure.
        List<ChannelSchoolResponse> churches = null;
        if (flag) {
            try {
                churches = CoreUtils.fromJson(data, new TypeToken<List<ChannelSchoolResponse>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!flag || churches == null) {
            EQLHelper.dismissProgress(EQLExtendRegActivity.this);
            // The server's message is shown only when the request itself failed and returned text;
            // a parse failure or a null list shows the generic failure text.
            EQLHelper.showAlertDialog(this, getString(R.string.dialog_sorry), !flag && !TextUtils.isEmpty(data) ? data : getString(R.string.eql_extend_reg_failed));
            return;
        }
        // An empty list means the chosen entry is the school itself, so registration proceeds
        // under the still-open progress.
        if (churches.isEmpty()) {
            doReg(regRequest);
            return;
        }
        // Progress is closed before leaving; the church screen receives the request and the raw
        // JSON just fetched.
        EQLHelper.dismissProgress(EQLExtendRegActivity.this);
        EQLExtendSelectChurchActivity_.intent(this)
                .extra(RegDataKey, regRequest)
                .extra(RegChurchDataKey, data)
                .startForResult(SelectChurchResult);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply carrying data continues; cancelling the church screen ends the
        // flow with no message. Progress is reopened because it was closed before the church
        // screen started.
        if (requestCode == SelectChurchResult && resultCode == Activity.RESULT_OK && data != null) {
            EQLHelper.showProgress(EQLExtendRegActivity.this, "", "");
            // Registration uses the RegRequest returned under RegDataKey, not the one that was
            // sent.
            doReg((RegRequest) data.getSerializableExtra(RegDataKey));
        }
    }

    void doReg(RegRequest regRequest) {
        // Only RegRequest fields marked with @Expose are serialized, as UTF-8 JSON; if building
        // the entity throws, regFinish reports the generic failure and no request is sent.
        StringEntity entity = null;
        try {
            GsonBuilder gb = new GsonBuilder();
            gb.excludeFieldsWithoutExposeAnnotation();
            Gson g = gb.create();
            entity = new StringEntity(g.toJson(regRequest), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (entity == null) {
            // Failed to do register
            regFinish(false, "");
            return;
        }

        EQLHelper.doPostData(this, Api_Session_RegisterStudent, entity, true, new CommCallBackWithOrigErrorCode<String>() {
            @Override
            public void onSuccess(int statusCode, final String resp) {
                regFinish(true, resp);
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String err, int origErrorCode) {
                regFinish(false, err);
            }
        }, true);
    }

    @UiThread
    void regFinish(boolean flag, String err) {
        // Closes the progress kept open since checkEmail or reopened in onActivityResult.
        EQLHelper.dismissProgress(EQLExtendRegActivity.this);
        if (flag) {
            EQLHelper.showToast(this, getString(R.string.eql_extend_reg_success), Toast.LENGTH_LONG);
            Intent intent = new Intent();
            // The name and password are read again from the fields, trimmed as in submitReg, and
            // returned under "regName" and "regPass" with RESULT_OK.
            intent.putExtra("regName", usernameEdit.getText().toString().trim());
            intent.putExtra("regPass", passEdit.getText().toString().trim());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // An empty error falls back to the generic failure text, and the screen stays open.
            EQLHelper.showAlertDialog(this, getString(R.string.dialog_sorry), TextUtils.isEmpty(err) ? getString(R.string.eql_extend_reg_failed) : err);
        }
    }

    void initVersion() {
        // Builds the label at runtime with text size and padding from dimension resources; its
        // rules align it to the parent's bottom and right edges inside bottomLayout.
        TextView versionInfo = new TextView(this);
        versionInfo.setTextColor(Color.BLACK);
        versionInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.login_by_user_v3_back_text_size));
        int padding = getResources().getDimensionPixelSize(R.dimen.login_by_user_v3_back_padding);
        versionInfo.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        versionInfo.setLayoutParams(params);
        versionInfo.setText(getVersionInfo());
        bottomLayout.addView(versionInfo);
    }

    String getVersionInfo() {
        // A version name of "1.2.3" becomes "V 1.2.3"; if the lookup throws, the empty string is
        // returned without the prefix and the label shows nothing.
        String versionName = "";
        try {
            String packageName = getPackageName();
            versionName = getPackageManager().getPackageInfo(
                    packageName, 0).versionName;
        } catch (Exception e) {
        }
        if (!"".equals(versionName)) {
            versionName = "V " + versionName;
        }
        return versionName;
    }

}
