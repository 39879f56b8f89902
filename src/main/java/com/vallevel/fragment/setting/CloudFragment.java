/*
 * Settings page for picking a cloud region from a spinner and reporting the chosen host with a
 * fixed port of 80. setData seeds host and index once, setupViews fills the spinner from the
 * application's region list and restores that index, and the selection listener keeps mHost and
 * selectedIndex in step so getData can return them.
 */
package com.vallevel.fragment.setting;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.standard.activity.sdk.R;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "activity_select_lesson_cloud_v3")
public class CloudFragment extends SettingBaseFragment implements DataHolder {
    @ViewById(resName = "cloudAddressSpinner_cloud")
    NiceSpinner spinner;
    @ViewById(resName = "mTextCloudRegion")
    TextView regionText;

    @Override
    public void setData(Data data) {
        // Only the first call takes effect, so later calls cannot overwrite a choice made in the
        // spinner; the incoming port is ignored in favour of 80.
        if (firstLoad) {
            firstLoad = false;
            mHost = data.getLabel();
            port = "80";
            selectedIndex = data.getCode();
        }
    }

    @AfterViews
    void setupViews() {
        Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoHeavy.ttf");
        regionText.setTypeface(bold);

        List<String> dataSet = EQLApplication.getRegionNames();

        // The spinner is null until views are bound and again after the view is destroyed.
        if(spinner != null) {
            spinner.setTileText(isAdded() ?
                    CoreUtils.getString(R.string.login_v3_select_cloud_region, getActivity()) : "");
            spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // Negative positions are skipped; the host is looked up from the region
                        // name, not from the position.
                        if (position >= 0) {
                            String region = spinner.getSelectedItem();
                            mHost = EQLApplication.getHostForRegion(region);
                            selectedIndex = position;
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                }
            );
            // Data is attached before the saved index is applied, so the index refers to this
            // region list.
            spinner.attachDataSource(dataSet);
            spinner.setSelectedIndex(selectedIndex);
        }
    }

    @Override
    public Data getData() {
        return new Data(mHost, "80", selectedIndex);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (spinner != null) {
            spinner.dismissDropDown();
        }
        super.onConfigurationChanged(newConfig);
    }
}
