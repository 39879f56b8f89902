/*
 * Shows the server settings screen. The server is either picked from three preset cloud entries in
 * a spinner (ip mode 0) or typed in as host and port (ip mode 1). InitImpl loads the stored host,
 * port, spinner index and mode from EQLApplication and enables only the inputs that fit the mode.
 * Leaving by either back path or rotating the device writes the current values back through
 * saveSettings.
 */
package com.vallevel.activity;

import android.content.res.Configuration;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.fragment.setting.DataHolder;
import com.vallevel.standard.activity.sdk.R;
import com.vallevel.switchbutton.SwitchButton;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_setting_v2")
public class SettingActivity extends BaseActivity {

    @ViewById(resName = "mTVSettingHostText")
    TextView hostLabel;

    @ViewById(resName = "mTVSettingHost")
    EditText hostInput;

    @ViewById(resName = "mTVSettingPort")
    EditText portInput;

    @ViewById(resName = "offlineButton")
    SwitchButton offlineButton;

    @ViewById(resName = "cloudAddressSpinner")
    Spinner cloudAddressSpinner;

    @ViewById(resName = "ipModelInput")
    RadioButton ipModelInputRadio;

    @ViewById(resName = "ipModelSelect")
    RadioButton ipModelSelectRadio;

    @ViewById(resName = "versionInfo")
    TextView versionInfoText;

    @ViewById(resName = "logo")
    ImageView logoView;

    /**
     * In SettingActivity_ this runs from init_, before the base onCreate, so the activity is
     * listed with the application early.
     */
    @AfterInject
    void AddActivity() {
        EQLApplication.getInstance().addActivity(this);
    }

    @Override
    public void InitImpl() {
        loadVersionInfo();


        // Spinner positions 0, 1 and 2 are the indices stored as the select mode and passed to
        // setCloudAddress.
        String[] items = {"Studyhub US", "Studyhub China", "Studyhub Europe"};

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, R.layout.my_spinner, items);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cloudAddressSpinner.setAdapter(spinnerAdapter);
        cloudAddressSpinner.setOnItemSelectedListener(new SettingSpinnerListener(this));

        String host = EQLApplication.getInstance().getHostForContext(false, this);
        String port = EQLApplication.getInstance().getPort();
        int selectMode = EQLApplication.getInstance().getSelect();
        int ipMode = EQLApplication.getInstance().getModel();

        // This runs before the radio listeners are attached, so its setChecked calls do not reach
        // them.
        updateIpMode(ipMode);

        cloudAddressSpinner.setSelection(selectMode);
        ipModelSelectRadio.setOnCheckedChangeListener(new SettingCheckedListener(this));
        ipModelInputRadio.setOnCheckedChangeListener(new SettingRadioListener(this));

        // The stored host and port are written after the spinner selection is set.
        hostInput.setText(host);
        portInput.setText(port);

        getBaseHelper().fitImageToWidth(logoView);
    }


    // Mode 1 lets the user type host and port; any other mode picks the server from the spinner.
    void updateInputMode(int _inputMode) {
        if (_inputMode == 1) {
            cloudAddressSpinner.setEnabled(false);
            hostInput.setEnabled(true);
            portInput.setEnabled(true);
        } else {
            cloudAddressSpinner.setEnabled(true);
            hostInput.setEnabled(false);
            portInput.setEnabled(false);
        }
    }

    /**
     * Mode 1 checks the manual-input radio and any other value checks the select radio; passing
     * the same value to updateInputMode keeps the enabled fields in step with the checked radio.
     */
    void updateIpMode(int _ipMode) {
        if (_ipMode == 1) {
            ipModelSelectRadio.setChecked(false);
            ipModelInputRadio.setChecked(true);
        } else {
            ipModelSelectRadio.setChecked(true);
            ipModelInputRadio.setChecked(false);
        }
        updateInputMode(_ipMode);
    }

    /**
     * Position 1 sets the China host; positions 0 and 2 both fall to the other host. The port
     * becomes "80" in every case.
     */
    void setCloudAddress(int _position) {
        if (_position == 1) {
            hostInput.setText("www.studyhub-cn.example");
        } else {
            hostInput.setText("www.studyhub.example");
        }
        portInput.setText("80");
    }

    @Click(resName = "findOfflineHotspot")
    void onFindHotspotClick() {
        // Does nothing unless manual input is selected; then the Wi-Fi gateway address and port
        // 8886 are filled in.
        if (ipModelInputRadio.isChecked()) {
            hostInput.setText(EQLApplication.getWifiGateway(this));
            portInput.setText("8886");
        }
    }

    void saveSettings() {
        String host = hostInput.getText().toString();
        String port = portInput.getText().toString();
        // Encodes the radios the same way updateIpMode reads them: select checked gives 0,
        // otherwise 1.
        int ipMode = ipModelSelectRadio.isChecked() ? 0 : 1;

        SettingHotspotActivity.saveSetting(new DataHolder.Data(host, port, cloudAddressSpinner.getSelectedItemPosition()), ipMode, this);

        // reset runs only after the new values have been passed to saveSetting.
        EQLApplication.getInstance().reset();

        // RESULT_OK is set on every save, whether or not any value changed.
        setResult(RESULT_OK);

    }

    @Click(resName = "mIVBackButton")
    void onBackButtonClick() {
        saveSettings();
        finish();
    }

    void loadVersionInfo() {
        // Default version
        String version = "";

        // Get version
        try {
            // Get package name
            String packageName = getPackageName();
            // On any exception the version stays empty and the label keeps whatever text the
            // layout gives it.
            version = this.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception ignored) {
        }

        if (!"".equals(version)) {
            versionInfoText.setText("V " + version);
        }
    }

    @Override
    public void onBackPressed() {
        // Pressing back saves the same way the on-screen back button does before the default
        // handling runs.
        onBackButtonClick();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Saving comes first because setContentView replaces the views and the values typed into
        // them; in SettingActivity_ it also rebinds every field.
        saveSettings();
        setContentView(R.layout.activity_setting_v2);

    }

}
