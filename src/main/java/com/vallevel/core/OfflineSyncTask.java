/*
 * Re-checks connectivity under NetStateReceiver.lock and switches the application's offline mode
 * when the result differs from the current mode. A one-element array holds the failure flag, so
 * FailureFlagCallback can set it from inside checkConnection. On a switch, a logged-in user who is
 * not an offline user is logged in again with the stored credentials; otherwise the new status is
 * only broadcast. Exceptions are ignored.
 */
package com.vallevel.core;

import android.content.Context;

import com.vallevel.api.LoginHelper;
import com.vallevel.domain.LoginWithSchoolRoleRequest;
import com.vallevel.domain.UserProfile3;

final class OfflineSyncTask implements Runnable {
    final Context context;

    OfflineSyncTask(Context ctx) {
        context = ctx;
    }

    @Override
    public void run() {
        // Two runs of this task cannot interleave; each waits for the lock.
        synchronized (NetStateReceiver.lock) {
            try {
                // The flag starts as failed when no network is available, and then no server check
                // is made.
                boolean[] failedFlag = new boolean[]{
                        !EQLApplication.isNetworkAvailable(context)};

                if (failedFlag[0]) {
                    CoreUtils.showOfflineToast(context);
                }

                if (!failedFlag[0]) {
                    CallbackHolder.getInstance(context).checkConnection(
                            new FailureFlagCallback(this, failedFlag),
                            true, true);
                }

                // The flag is read after checkConnection returns, so a result delivered later does
                // not affect this comparison. For example, offline mode true with a successful
                // check (flag false) switches to online.
                if (EQLApplication.getInstance().isOfflineMode() != failedFlag[0]) {
                    EQLApplication.getInstance().setOfflineMode(failedFlag[0]);
                    UserProfile3 userInfo = EQLApplication.getInstance().getUserInfo();
                    if (userInfo != null && !userInfo.isOfflineUser()) {
                        CoreUtils.showLoginStatus("", "", EQLApplication.getInstance().getCurrentActivity());

                        boolean rememberMe = EQLApplication.getInstance().isRememberMe();

                        LoginWithSchoolRoleRequest request = new LoginWithSchoolRoleRequest(
                                userInfo.getUserName(),
                                userInfo.getPassword(), "",
                                userInfo.getSchoolId(), userInfo.getFirstRole());
                        LoginHelper.Login(rememberMe, request, new LoginResultCallback(this), context, true, false);
                    } else {
                        NetStateReceiver.sendOfflineStatusBroadcast(context);
                    }
                }
            } catch (Exception ex) {
            }
        }
    }
}
