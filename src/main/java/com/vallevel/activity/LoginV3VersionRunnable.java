/*
 * Runnable that holds an AndroidVersionV2 and, on run(), passes it with the captured activity to
 * the static LoginActivity_v3_.applyVersionUpdate.
 */
package com.vallevel.activity;

import com.vallevel.api.domain.AndroidVersionV2;

class LoginV3VersionRunnable implements Runnable {
    final LoginActivity_v3_ activity;
    final AndroidVersionV2 version;

    LoginV3VersionRunnable(LoginActivity_v3_ loginActivity_v3_, AndroidVersionV2 androidVersionV2) {
        this.activity = loginActivity_v3_;
        this.version = androidVersionV2;
    }

    @Override
    public void run() {
        LoginActivity_v3_.applyVersionUpdate(this.activity, this.version);
    }
}
