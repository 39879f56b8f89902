package com.fenlaza.standard.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.vallevel.activity.SettingHotspotActivity;
import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.api.StartBaseActivity;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.fragment.setting.DataHolder;
import com.google.gson.annotations.Expose;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings of this app build: the service (cloud region) choice on the login screen, and the
 * registration data of the build (assets/custom_app_data.json).
 */
public class SettingHelper {

    /**
     * Asset name read by getCustomAppData from the root of the app's assets.
     */
    static final String CustomAppDataFile = "custom_app_data.json";

    /**
     * Set once by getCustomAppData under the class lock and kept for the life of the process.
     */
    static CustomAppData customAppData;

    /**
     * Registration channel, default school and the class each school registers into.
     */
    public static class CustomAppData {
        @Expose
        String regChannelId;
        @Expose
        RegClassData defaultRegSchool;
        @Expose
        List<RegClassData> regClasses = new ArrayList<>();

        /**
         * Never null: a missing channel id comes back as "", so callers need no check.
         */
        public String getRegChannelId() {
            return regChannelId == null ? "" : regChannelId;
        }

        public RegClassData getDefaultRegSchool() {
            return defaultRegSchool;
        }

        /**
         * The class a new student of the school joins, or "" when the school has none.
         */
        public String getRegClassId(String schoolId) {
            // A null list or a null school id gives "" instead of throwing.
            if (regClasses != null && schoolId != null) {
                // The first entry whose school id matches wins, and later duplicates are ignored.
                // An entry without a class also gives "".
                for (RegClassData item : regClasses) {
                    if (schoolId.equals(item.schoolId)) {
                        return item.classId == null ? "" : item.classId;
                    }
                }
            }
            return "";
        }

        public static class RegClassData {
            @Expose
            String schoolId;
            @Expose
            String classId;

            public String getSchoolId() {
                return schoolId;
            }
        }
    }

    /**
     * Read once from the assets; a missing or unreadable file gives empty data.
     */
    public static synchronized CustomAppData getCustomAppData() {
        if (customAppData == null) {
            try {
                InputStream in = EQLApplication.getInstance().getAssets().open(CustomAppDataFile);
                // available() is taken as the whole file size. Only the bytes that read actually
                // returns are decoded.
                byte[] data = new byte[in.available()];
                int read = in.read(data);
                in.close();
                // read returns -1 for an empty file, and Math.max turns that into a zero-length
                // string instead of a negative length.
                customAppData = CoreUtils.fromJson(new String(data, 0, Math.max(read, 0), "UTF-8"), CustomAppData.class);
            } catch (Exception e) {
                // Any failure, a missing file or bad JSON, falls through to the empty default
                // below.
                e.printStackTrace();
            }
            // This also covers a null parse result, so the method never returns null.
            if (customAppData == null) {
                customAppData = new CustomAppData();
            }
        }
        return customAppData;
    }

    /**
     * Fills the service spinner with the cloud regions and selects the saved one. Choosing another
     * saves it as the cloud source (port 80), as the settings screen does, and restarts the offline
     * service with it. The row is hidden when settings may not be changed.
     */
    public static void initServiceSpinner(ViewGroup serviceLayout, final NiceSpinner serviceSpinner, View bodyLayout, final Activity activity) {
        // Returns with the row hidden, so no listener is attached and nothing can be saved.
        if (!EQLApplication.getInstance().isCanSetting()) {
            serviceLayout.setVisibility(View.GONE);
            return;
        }
        serviceLayout.setVisibility(View.VISIBLE);
        serviceSpinner.setPopupWindowParent(bodyLayout);
        serviceSpinner.attachDataSource(EQLApplication.getRegionNames());
        // Selected before the listener is set, so showing the screen does not save anything.
        serviceSpinner.setSelectedIndex(SettingHotspotActivity.getSavedIndex());
        serviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0) {
                    return;
                }
                // The host is looked up by the displayed region name, so the spinner's names must
                // be ones getHostForRegion knows.
                String host = EQLApplication.getHostForRegion(serviceSpinner.getSelectedItem());
                // The offline service is restarted only when the save succeeds and the screen is a
                // StartBaseActivity. Other activities only save.
                if (SettingHotspotActivity.saveSetting(new DataHolder.Data(host, "80", position), 0, activity)
                        && activity instanceof StartBaseActivity) {
                    ((StartBaseActivity) activity).resetOfflineServiceSetting();
                    ((StartBaseActivity) activity).offlineStatusChange();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
