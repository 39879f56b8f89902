/*
 * Builds a UserExtraData from a bridge call and opens CourseBookListActivity_ with it as the
 * userExtraData extra. The password and SD card flag are always set. The raw identity string is
 * stored only when it parses as JSON. The token, user id, user name and local token are each
 * copied only when their key is present.
 */
package com.vallevel.standard.service.activity;

import com.vallevel.standard.service.database.contract.UserExtraData;

import org.json.JSONObject;

class UserDataSaveRunnable implements Runnable {
    final WebPageActivity.JsBridge owner;
    final String password;
    final String identity;
    final boolean sdCard;

    UserDataSaveRunnable(
            WebPageActivity.JsBridge owner,
            String password,
            String identity,
            boolean sdCard) {
        this.owner = owner;
        this.password = password;
        this.identity = identity;
        this.sdCard = sdCard;
    }

    @Override
    public void run() {
        UserExtraData userData = new UserExtraData();
        userData.setPassword(password);
        try {
            // If identity is not valid JSON, the constructor throws before setIdentity runs, so
            // the raw identity is not stored either. The launch then goes on with only the
            // password and sdCard set.
            JSONObject jsonObject = new JSONObject(identity);
            userData.setIdentity(identity);
            if (jsonObject.has("access_token")) {
                userData.setToken(jsonObject.getString("access_token"));
            }
            if (jsonObject.has("userId")) {
                userData.setUserId(jsonObject.getString("userId"));
            }
            if (jsonObject.has("userName")) {
                userData.setUserName(jsonObject.getString("userName"));
            }
            // The "token" key goes to the local token, separate from access_token above.
            if (jsonObject.has("token")) {
                userData.setLocalToken(jsonObject.getString("token"));
            }
        }
        catch (Exception e){
            //do nothing
        }

        // Set after the try, so a parse failure cannot skip it.
        userData.setSDCard(this.sdCard);
        CourseBookListActivity_.intent(owner.activity)
                .extra("userExtraData", userData)
                .start();
    }
}
