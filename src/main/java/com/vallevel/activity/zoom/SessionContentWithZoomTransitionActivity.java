/*
 * Shows a transition screen that binds the session-content service, copies labels, cultures and
 * zoom settings from it into the application, then opens the target screen and finishes. The
 * connection calls launchTargetIfReady once bound. Zoom type 1 opens the live meeting activity
 * reordered to the front; any other type starts the session content screen, with screen ratio and
 * orientation read from the session for type 2. If loading fails, it finishes without launching
 * anything.
 */
package com.vallevel.activity.zoom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.vallevel.activity.LiveMeetingActivity_;
import com.vallevel.api.ActivityStart;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.ZoomSession;
import com.vallevel.service.SessionContentAIDLService;
import com.vallevel.standard.activity.ISessionContentAidlInterface;
import com.vallevel.standard.activity.sdk.R;

import java.util.List;

public class SessionContentWithZoomTransitionActivity extends Activity {

    ISessionContentAidlInterface sessionService;
    /**
     * Calls back into launchTargetIfReady on connect and finishes this activity on disconnect.
     */
    ServiceConnection serviceConnection = new ZoomServiceConnection(this);

    protected boolean portrait;
    protected int screenRatio;
    protected int zoomType;

    void launchTargetIfReady() {
        if (loadSessionData()) {
            if( zoomType == 1) {
                LiveMeetingActivity_.intent(this)
                        .flags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).start();
            }
            else {
                ActivityStart.StartSessionContentWithZoomActivity(this,
                        screenRatio, portrait, getIntent());
            }
        }
        // finish runs in every case, whether or not a target was launched.
        finish();
    }

    @SuppressWarnings("unchecked")
    boolean  loadSessionData() {
        if(sessionService != null) {
            boolean retVal = false;
            try {
                String objects = sessionService.getCustomLabels();
                List list = (List) CoreUtils
                        .fromJson(objects, new ActivityTypeToken(this).getType());
                ((EQLApplication) getApplicationContext()).setPendingObjects(list);
                retVal = true;
            }
            catch(Exception ex) {
            }
            try {
                String items = sessionService.getCultures();
                List list = (List) CoreUtils
                        .fromJson(items, new DomainItemTypeToken(this).getType());
                ((EQLApplication) getApplicationContext()).setPendingItems(list);
            }
            catch(Exception ex) {
                retVal = false;
            }
            try {
                // If this call throws, zoomType keeps its previous value, which starts at 0.
                zoomType = sessionService.getZoomType();
            }
            catch (Exception ex) {
                retVal = false;
            }
            if( zoomType == 2) {
                try {
                    String session = sessionService.getSession();
                    ZoomSession zoomSession = CoreUtils.fromJson(session, ZoomSession.class);
                    portrait = zoomSession.ismSessionIsPortrait();
                    screenRatio = zoomSession.getmScreenRatio();
                }
                catch (Exception ex) {
                    retVal = false;
                }
            }
            return retVal;
        }
        else
            return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.session_content_with_zoom_transition_layout);
        Intent intent = new Intent(this, SessionContentAIDLService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the connection that was bound in onCreate.
        unbindService(serviceConnection);
    }
}
