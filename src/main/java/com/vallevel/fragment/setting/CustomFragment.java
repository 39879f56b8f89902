/*
 * Settings page where the user types a host with an optional port. setData seeds host, port and
 * index once; setupViews writes them back into the text field through buildAddress, and getData
 * splits the typed text on colons to rebuild host and port.
 */
package com.vallevel.fragment.setting;

import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "activity_select_lesson_custom_v3")
public class CustomFragment extends SettingBaseFragment implements DataHolder {
    @ViewById(resName = "edit_custom")
    EditText addressEdit;
    @ViewById(resName = "mTextCustomIP")
    TextView ipLabel;

    @Override
    public void setData(Data data) {
        if (this.firstLoad) {
            this.firstLoad = false;
            this.mHost = data.getLabel();
            this.port = data.getValue();
            this.selectedIndex = data.getCode();
        }
    }

    @AfterViews
    void setupViews() {
        // Styling and text are skipped while the field is unbound.
        if (this.addressEdit != null) {
            Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoHeavy.ttf");
            Typeface semibold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoSemibold.ttf");
            this.ipLabel.setTypeface(bold);
            this.addressEdit.setTypeface(semibold);
            this.addressEdit.setText(buildAddress());
        }
    }

    // Parses "host[:port]", defaulting the port to 80.
    @Override
    public Data getData() {
        if (this.addressEdit != null) {
            // E.g. "myhost:8080" gives host "myhost" and port "8080", "myhost" gives port 80,
            // while text with more than one colon, or no bound field, yields null.
            String[] address = this.addressEdit.getText().toString().split(":");
            if (address.length == 2) {
                return new Data(address[0], address[1], this.selectedIndex);
            }
            if (address.length == 1) {
                return new Data(address[0], "80", this.selectedIndex);
            }
        }
        return null;
    }
}
