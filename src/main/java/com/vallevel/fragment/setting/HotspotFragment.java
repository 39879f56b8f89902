/*
 * Settings page that finds nearby hotspot hosts by UDP search and lets the user pick one,
 * reporting it with port 8886. The find button runs scanCount parallel searches; each result
 * merges its device addresses into hosts under a lock on finishedScans, and once every scan index
 * has reported, onScanComplete hides progress, clears mHost, opens a not-found dialog when nothing
 * was found and refreshes the spinner. The spinner's listener sets selectedHost and mHost, which
 * getData returns. The not-found dialog either switches the hosting activity to another page or
 * just closes.
 */
package com.vallevel.fragment.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.vallevel.activity.SettingHotspotActivity;
import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.core.CoreUtils;
import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "activity_select_lesson_hotspot_v3")
public class HotspotFragment extends SettingBaseFragment implements DataHolder {
    @ViewById(resName = "cloudAddressSpinner_hotspot")
    NiceSpinner hotspotSpinner;
    @ViewById(resName = "mTextHotspot")
    TextView hotspotLabel;
    @ViewById(resName = "find_nearhotspot")
    Button findButton;
    /**
     * Kept for the not-found dialog's buttons, which are styled with fonts loaded in setupViews.
     */
    Typeface boldTypeface;
    Typeface mediumTypeface;
    /**
     * Non-null while the not-found dialog is open; setupViews rebuilds it when views are bound
     * again.
     */
    AlertDialog notFoundDialog;
    /**
     * Host to keep at the top of the spinner list; empty means no preference.
     */
    String selectedHost = "";
    ArrayList<String> hosts = new ArrayList<>();
    /**
     * Number of parallel searches per scan; finishedScans holds the indexes that have reported and
     * is also the lock guarding it and hosts.
     */
    int scanCount = 3;
    List<Integer> finishedScans = new ArrayList<>();

    private void startScan() {
        // Runs at once on the UI thread, so the lists are cleared before the searches below start.
        resetScan();
        // Each search captures its own loop index, so repeated reports from one search count once.
        for (int i = 0; i < this.scanCount; i++) {
            final int scanIndex = i;
            UdpSearchThread search = new UdpSearchThread() {
                @Override
                public void onSearchStart() {
                }

                @Override
                public void onSearchFinished(Set devices) {
                    HotspotFragment.this.onScanResult(devices, scanIndex);
                }
            };
            // The search target comes from the "SystemSetting" preferences, falling back to the
            // thread's own default when unset.
            search.searchAddress = getActivity().getSharedPreferences("SystemSetting", 0)
                    .getString("SystemSetting_SearchAddress", search.searchAddress);
            search.start();
        }
    }

    @Override
    public void setData(Data data) {
        if (this.firstLoad) {
            this.firstLoad = false;
            this.mHost = data.getLabel();
            // Only addresses on the local 192.168 network are kept.
            if (!this.mHost.startsWith("192.168")) {
                this.mHost = "";
            }
            // Seeding selectedHost keeps this host first in the list after sorting.
            this.selectedHost = this.mHost;
            this.port = "8886";
            this.selectedIndex = data.getCode();
        }
    }

    /**
     * Called from the search threads; with scanCount 3, reports for indexes 0, 2, 2, 1 complete
     * the scan on the fourth call, since the repeated 2 is not counted.
     */
    void onScanResult(Set devices, int code) {
        synchronized (this.finishedScans) {
            List<UdpSearchThread.Device> list = new ArrayList<>();
            // Copies the raw set into a typed list; addresses already present are not added again.
            list.addAll(devices);
            for (UdpSearchThread.Device device : list) {
                if (!this.hosts.contains(device.getAddress())) {
                    this.hosts.add(device.getAddress());
                }
            }
            if (!this.finishedScans.contains(code)) {
                this.finishedScans.add(code);
            }
            // onScanComplete is handed to the UI thread, so only the posting happens while the
            // lock is held.
            if (this.finishedScans.size() == this.scanCount) {
                onScanComplete();
            }
        }
    }

    @UiThread
    void onScanComplete() {
        dismissProgress();
        // getData reports no host until a spinner selection sets mHost again.
        this.mHost = "";
        if (this.hosts.size() == 0) {
            showNotFoundDialog();
        }
        refreshSpinner();
    }

    @Click(resName = {"find_nearhotspot"})
    void onFindClick() {
        startScan();
    }

    @AfterViews
    void setupViews() {
        Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoHeavy.ttf");
        this.boldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoBold.ttf");
        this.mediumTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoMedium.ttf");
        this.hotspotLabel.setTypeface(bold);
        this.findButton.setTypeface(this.boldTypeface);
        // A host seeded by setData is added once, so it shows in the list before any scan.
        if (!(this.mHost.equals("") || this.hosts.contains(this.mHost))) {
            this.hosts.add(this.mHost);
        }
        refreshSpinner();
        this.hotspotSpinner.setOnItemSelectedListener(
            new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position >= 0) {
                        String item = HotspotFragment.this.hotspotSpinner.getSelectedItem();
                        HotspotFragment.this.selectedHost = item;
                        HotspotFragment.this.mHost = item;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            }
        );
        // A dialog still recorded as open is dismissed and recreated so it belongs to the current
        // view.
        if (this.notFoundDialog != null) {
            showNotFoundDialog();
        }
    }

    @UiThread
    void refreshSpinner() {
        if (this.hotspotSpinner != null) {
            if (this.hosts.size() > 0) {
                // Orders addresses by their digits with the dots removed.
                Collections.sort(this.hosts, new Comparator<String>() {
                    @Override
                    public int compare(String arg0, String arg1) {
                        int p0 = 0;
                        int i0 = 0;
                        try {
                            i0 = Integer.valueOf(arg0.replace(".", ""));
                        } catch (Exception e) {
                        }
                        try {
                            p0 = Integer.valueOf(arg1.replace(".", ""));
                        } catch (Exception e2) {
                        }
                        return i0 - p0;
                    }
                });
                // Runs only when selectedHost is non-empty and in the list, moving it to index 0
                // so the selection below picks it.
                if (!(this.selectedHost.equals("") || !this.hosts.contains(this.selectedHost))) {
                    this.hosts.remove(this.selectedHost);
                    this.hosts.add(0, this.selectedHost);
                }
            }
            this.hotspotSpinner.setTileText(isAdded() ?
                    CoreUtils.getString(R.string.login_v3_select_hotspot, getActivity()) : "");
            // With no hosts the spinner is disabled but still given the empty list, clearing
            // earlier entries.
            this.hotspotSpinner.setEnabled(this.hosts.size() > 0);
            this.hotspotSpinner.attachDataSource(this.hosts);
            if (this.hosts.size() > 0) {
                this.hotspotSpinner.setSelectedIndex(0);
            }
        }
    }

    @UiThread
    public void showNotFoundDialog() {
        // Any exception while building the dialog is caught, leaving no dialog shown.
        try {
            // Closes an earlier dialog first so only one is tracked at a time.
            if (this.notFoundDialog != null) {
                this.notFoundDialog.dismiss();
                this.notFoundDialog = null;
            }
            final Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                this.notFoundDialog = new AlertDialog.Builder(getActivity(), R.style.Dialog_Fullscreen).create();
                // setContentView follows show, replacing the alert's own layout with the not-found
                // layout whose buttons are then looked up.
                this.notFoundDialog.show();
                this.notFoundDialog.setCancelable(false);
                Window window = this.notFoundDialog.getWindow();
                this.notFoundDialog.setContentView(R.layout.activity_setting_hotspot_not_found_v3);
                ((Button) window.findViewById(R.id.setCustomIpBtn)).setTypeface(this.boldTypeface);
                window.findViewById(R.id.setCustomIpBtn).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Asks the hosting activity to switch its page selector to index 2;
                            // other activities just close the dialog.
                            if (activity instanceof SettingHotspotActivity) {
                                SettingHotspotActivity theActivity = (SettingHotspotActivity) activity;
                                theActivity.setSpinnerIndex(2);
                            }
                            HotspotFragment.this.notFoundDialog.dismiss();
                            HotspotFragment.this.notFoundDialog = null;
                        }
                    }
                );
                ((TextView) window.findViewById(R.id.cancelBtn)).setTypeface(this.mediumTypeface);
                window.findViewById(R.id.cancelBtn).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HotspotFragment.this.notFoundDialog.dismiss();
                            HotspotFragment.this.notFoundDialog = null;
                        }
                    }
                );
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Data getData() {
        // mHost may be empty after a scan until the user picks a host.
        return new Data(this.mHost, "8886", this.selectedIndex);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void resetScan() {
        // Clears results under the same lock the search callbacks use, so clearing does not
        // interleave with a callback's update.
        synchronized (this.finishedScans) {
            this.hosts.clear();
            this.finishedScans.clear();
        }
        // Progress stays until onScanComplete dismisses it.
        showProgress("", CoreUtils.getString(R.string.action_waiting, getActivity()));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Closes an open dropdown before the configuration change is applied.
        if (hotspotSpinner != null) {
            hotspotSpinner.dismissDropDown();
        }
        super.onConfigurationChanged(newConfig);
    }

}
