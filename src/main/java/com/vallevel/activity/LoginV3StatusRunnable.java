/*
 * Runnable that stores an index and, on run(), passes it with the captured activity to the static
 * LoginActivity_v3_.handleLoginResult.
 */
package com.vallevel.activity;

class LoginV3StatusRunnable implements Runnable {
    final LoginActivity_v3_ activity;
    final int index;

    LoginV3StatusRunnable(LoginActivity_v3_ loginActivity_v3_, int index) {
        this.activity = loginActivity_v3_;
        this.index = index;
    }

    @Override
    public void run() {
        LoginActivity_v3_.handleLoginResult(this.activity, this.index);
    }
}
