/*
 * Opens QRDetailsActivity_v2 for a Zoom-backed session. It builds a ZoomInfo from the meeting id,
 * the password and fields parsed from the identity JSON, then sends it with the same session
 * extras QrDetailsLaunchRunnable sends, plus zoomInfo. The activity is started whether or not
 * parsing succeeds. Invalid JSON leaves only the meeting id, password and Zoom flag set.
 */
package com.vallevel.standard.service.activity;

import android.content.Intent;

import com.vallevel.standard.service.database.contract.ZoomInfo;

import org.json.JSONObject;

class ZoomSessionLaunchRunnable implements Runnable {
    final WebPageActivity.JsBridge owner;
    final String meetingId;
    final String password;
    final String identity;
    final String sessionId;
    final String sessionCode;
    final String sessionType;
    final boolean isMobile;
    final String orientation;

    ZoomSessionLaunchRunnable(
            WebPageActivity.JsBridge owner,
            String meetingId,
            String password,
            String identity,
            String sessionId,
            String sessionCode,
            String sessionType,
            boolean isMobile,
            String orientation) {
        this.owner = owner;
        this.meetingId = meetingId;
        this.password = password;
        this.identity = identity;
        this.sessionId = sessionId;
        this.sessionCode = sessionCode;
        this.sessionType = sessionType;
        this.isMobile = isMobile;
        this.orientation = orientation;
    }

    @Override
    public void run() {
        ZoomInfo zoomInfo = new ZoomInfo();
        zoomInfo.setMeetingId(meetingId);
        zoomInfo.setPassword(password);
        // Marks the session as using Zoom whether or not identity parses.
        zoomInfo.setUseZoom(true);
        try {
            JSONObject jsonObject = new JSONObject(identity);
            // getString throws on a missing key, so reading stops at the first absent one, in the
            // order fullName, sdkKey, sdkSecret, userName. For example, without sdkSecret,
            // fullName and sdkKey are set but sdkSecret and userName are not.
            zoomInfo.setFullName(jsonObject.getString("fullName"));
            zoomInfo.setSdkKey(jsonObject.getString("sdkKey"));
            zoomInfo.setSdkSecret(jsonObject.getString("sdkSecret"));
            zoomInfo.setUserName(jsonObject.getString("userName"));
        } catch (Exception e) {
            //do nothing
        }

        Intent intent = new Intent(owner.activity, QRDetailsActivity_v2.class);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("sessionCode", sessionCode);
        intent.putExtra("sessionType", sessionType);
        intent.putExtra("isMobile", isMobile);
        // The raw identity string is passed on unparsed, alongside the fields taken from it.
        intent.putExtra("identity", identity);
        intent.putExtra("orientation", orientation);
        // putExtra with an object needs ZoomInfo to be Serializable or Parcelable.
        intent.putExtra("zoomInfo", zoomInfo);

        owner.activity.startActivity(intent);
    }
}
