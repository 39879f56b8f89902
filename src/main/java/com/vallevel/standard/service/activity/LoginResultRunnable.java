package com.vallevel.standard.service.activity;

/**
 * Applies the service status broadcast: a started service shows its page (after asking, when its
 * address changed while a screen is in use); a stopped one shows the error page.
 */
class LoginResultRunnable implements Runnable, LoginWebActivity.ConfirmCallback {
    final LoginWebBroadcastReceiver receiver;
    final int status;
    final boolean changed;
    final String oldUrl;

    LoginResultRunnable(LoginWebBroadcastReceiver receiver, int status, boolean changed, String oldUrl) {
        this.receiver = receiver;
        this.status = status;
        this.changed = changed;
        this.oldUrl = oldUrl;
    }

    @Override
    public void run() {
        LoginWebActivity activity = receiver.activity;
        activity.dismissProgressDialog();
        // Status 1 means started and 2 stopped, as HttpService.broadcastServiceStatus sends them.
        if (status == 1) {
            // The flag is set before any dialog, so it stays true even if the user cancels the
            // change.
            activity.serviceAlreadyRunning = true;
            // The user is asked only when the address changed and an earlier non-empty address
            // exists; otherwise the page starts at once.
            if (changed && oldUrl != null && !oldUrl.equals("")) {
                activity.confirmConnectionChange(oldUrl, this);
            } else {
                activity.startServiceIfReady(false);
            }
        } else if (status == 2) {
            activity.serviceAlreadyRunning = false;
            activity.onPageLoadFailed();
        }
    }

    @Override
    public void onConfirmed() {
        // Reached through the dialog's Ok button, after the dialog has closed.
        receiver.activity.startServiceIfReady(false);
    }
}
