/*
 * Shared base for the setting pages: holds the host, port, list index and first-load flag that
 * subclasses fill and report, and manages one reusable progress dialog. showProgress always
 * dismisses the current dialog, then either creates it or updates and reshows the existing one;
 * buildAddress turns host and port back into display text.
 */
package com.vallevel.fragment.setting;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;

import androidx.fragment.app.Fragment;

import com.vallevel.standard.activity.sdk.R;
import com.loopj.android.http.RequestHandle;

import org.androidannotations.annotations.EFragment;

@EFragment
public class SettingBaseFragment extends Fragment {
    private ProgressDialog progressDialog;
    protected String mHost = "";
    protected String port = "";
    protected int selectedIndex = 0;
    /**
     * Lets subclasses' setData take only their first input.
     */
    protected boolean firstLoad = true;
    public RequestHandle requestHandle = null;

    public void dismissProgress() {
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public void showProgress(String title, String message) {
        showProgress(title, message, false);
    }

    public void showProgress(String title, String message, boolean cancelable) {
        dismissProgress();
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                // Created once and reused; later calls only change title, message and cancelable
                // flag.
                if (this.progressDialog == null) {
                    this.progressDialog = ProgressDialog.show(getActivity(), title, message, true, cancelable);
                    // Without a message, a bare spinner layout is shown instead.
                    if (message == null || message.equals("")) {
                        this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        this.progressDialog.setContentView(R.layout.progressdialog);
                    }
                    // The cancel listener is attached only on creation, so it stays with the
                    // reused dialog.
                    this.progressDialog.setOnCancelListener(new RequestCancelListener(this));
                    return;
                }
                this.progressDialog.setTitle(title);
                this.progressDialog.setMessage(message);
                this.progressDialog.setCancelable(cancelable);
                this.progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    protected String buildAddress() {
        // Port 80 is left out: host "example" with port 80 gives "example", with port 8886 gives
        // "example:8886".
        if ("80".equals(port)) {
            return String.format("%1$s", new Object[]{mHost});
        }
        return String.format("%1$s:%2$s", new Object[]{mHost, port});
    }
}
