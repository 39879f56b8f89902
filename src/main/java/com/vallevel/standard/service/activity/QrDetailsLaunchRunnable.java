/*
 * Carries session details from a JavaScript bridge call into a Runnable that opens
 * QRDetailsActivity_v2. Each value goes into the intent under an extra key equal to its field
 * name: sessionId, sessionCode, sessionType, isMobile, identity and orientation. Anything reading
 * the intent needs these exact keys. ZoomSessionLaunchRunnable sends the same keys and adds
 * zoomInfo.
 */
package com.vallevel.standard.service.activity;

import android.content.Intent;

class QrDetailsLaunchRunnable implements Runnable {
    final WebPageActivity.JsBridge owner;
    final String sessionId;
    final String sessionCode;
    final String sessionType;
    final boolean isMobile;
    final String identity;
    final String orientation;

    QrDetailsLaunchRunnable(WebPageActivity.JsBridge owner,
                            String sessionId,
                            String sessionCode,
                            String sessionType,
                            boolean isMobile,
                            String identity,
                            String orientation) {
        this.owner = owner;
        this.sessionId = sessionId;
        this.sessionCode = sessionCode;
        this.sessionType = sessionType;
        this.isMobile = isMobile;
        this.identity = identity;
        this.orientation = orientation;
    }

    @Override
    public void run() {
        Intent intent = new Intent(owner.activity, QRDetailsActivity_v2.class);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("sessionCode", sessionCode);
        intent.putExtra("sessionType", sessionType);
        // isMobile is stored as a boolean extra, while the other values are strings.
        intent.putExtra("isMobile", isMobile);
        intent.putExtra("identity", identity);
        intent.putExtra("orientation", orientation);
        owner.activity.startActivity(intent);
    }
}
