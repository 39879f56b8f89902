/*
 * Continues the login screen after the storage permission request. Denial finishes the activity. A
 * grant either goes straight to refreshAndConnect or, when an external device such as OTG or an SD
 * card still needs access, shows a non-cancelable dialog whose buttons receive this listener. That
 * dialog replaces any earlier warningDialog and is stored on the activity.
 */
package com.vallevel.standard.service.activity;

import android.app.AlertDialog;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vallevel.standard.service.api.EQLServiceUtils;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.permission.PermissionUtils;
import com.vallevel.standard.service.sdk.R;

class ExternalStoragePermissionListener implements PermissionUtils.PermissionListener {
    final LoginWebActivity activity;

    ExternalStoragePermissionListener(LoginWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Failed() {
        // 退出当前界面
        activity.finish();
    }

    @Override
    public void Success() {
        // When the external storage check is skipped, storage is not prepared and no dialog
        // appears.
        if (Utils.isExternalStorageCheckSkipped(activity)) {
            activity.refreshAndConnect();
            return;
        }

        Utils.prepareExternalStorage(activity);

        // 检查外部存储设备（如OTG）授权情况
        if (EQLServiceUtils.checkExternalDeviceNeedPermission(activity).needPermission) {
            // 移除已经打开的对话框
            activity.dismissWarningDialog();

            AlertDialog.Builder builder = new ActivityAlertDialogBuilder(activity);
            builder.setTitle("Notice");
            builder.setCancelable(false);
            builder.setView(R.layout.dialog_confirm_message_service);
            builder.setPositiveButton("Ok",
                    new SdcardPermissionClickListener(this));

            builder.setNegativeButton("No",
                    new ExitDialogClickListener(this));

            // 显示提示框
            activity.warningDialog = builder.show();

            // The custom layout's views exist only after show has inflated the dialog, so the
            // message and checkbox text are set afterwards.
            Window window = activity.warningDialog.getWindow();
            TextView messageView = window.findViewById(R.id.customMessage);
            messageView.setText("You have OTG/SD Card plugged. Would you like to enable access to it?");

            CheckBox doNotRemind = window.findViewById(R.id.doNotRemind);
            doNotRemind.setText("Do Not Remind");
        } else {
            activity.refreshAndConnect();
        }
    }
}
