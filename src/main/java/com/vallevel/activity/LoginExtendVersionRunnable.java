/*
 * Runnable that holds an AndroidVersionV2 and, on run(), passes it with the captured activity to
 * the static LoginExtendActivity_.applyVersionUpdate.
 */
package com.vallevel.activity;

import com.vallevel.api.domain.AndroidVersionV2;

class LoginExtendVersionRunnable implements Runnable {
    final LoginExtendActivity_ activity;
    final AndroidVersionV2 version;

    LoginExtendVersionRunnable(LoginExtendActivity_ loginExtendActivity_, AndroidVersionV2 androidVersionV2) {
        this.activity = loginExtendActivity_;
        this.version = androidVersionV2;
    }

    @Override
    public void run() {
        LoginExtendActivity_.applyVersionUpdate(this.activity, this.version);
    }
}
