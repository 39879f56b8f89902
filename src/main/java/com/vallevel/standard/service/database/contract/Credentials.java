/*
 * Holds an account name and password. Each getter replaces a null field with an empty string and
 * stores it, so callers never receive null.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class Credentials {
    @Expose
    private String accountName;
    @Expose
    private String password;

    public String getAccountName() {
        if (accountName == null) {
            accountName = "";
        }
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPassword() {
        if (password == null) {
            password = "";
        }
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
