/*
 * Serializable, Gson-mapped record of a user's identity, user id and name, password, two tokens,
 * color configuration and an SD-card flag. getTokenWithCheckLocal chooses between the two tokens
 * by that flag, so setSDCard changes which token callers receive.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class UserExtraData implements Serializable {

    @Expose
    private String identity;

    @Expose
    private String userId;

    @Expose
    private String userName;

    @Expose
    private String password;

    @Expose
    private String token;

    @Expose
    private String localToken;

    @Expose
    private ColorConfigs colorConfigs;

    @Expose
    private boolean isSDCard;


    /**
     * The constructor sets every string except localToken to empty and creates a ColorConfigs, so
     * those getters return non-null until a setter passes null. localToken stays null until
     * setLocalToken is called.
     */
    public UserExtraData() {
        identity = "";
        userId = "";
        userName = "";
        password = "";
        token = "";
        colorConfigs = new ColorConfigs();
        isSDCard = false;
    }

    public ColorConfigs getColorConfigs() {
        return colorConfigs;
    }

    public String getIdentity() {
        return identity;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns localToken when isSDCard is true and token otherwise. If the flag is set without a
     * call to setLocalToken, this returns null.
     */
    public String getTokenWithCheckLocal() {
        if (isSDCard)
            return localToken;
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isSDCard() {
        return isSDCard;
    }

    public void setColorConfigs(ColorConfigs colorConfigs) {
        this.colorConfigs = colorConfigs;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setLocalToken(String localToken) {
        this.localToken = localToken;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSDCard(boolean SDCard) {
        isSDCard = SDCard;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
