/*
 * Sets the orientation from the launch intent, binds the session service once the views are in
 * place, and on connect reads several JSON strings from the service into fields. If any read fails
 * the screen finishes; otherwise initViews runs. getCookieStore creates a store lazily, and the
 * load swaps in a store filled from the service. The activity registers with the application after
 * injection and unbinds the service on destroy.
 */
package com.vallevel.core.zoom;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.vallevel.core.CookieProvider;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.ColorScheme;
import com.vallevel.domain.CookieEntry;
import com.vallevel.domain.SchoolSettings;
import com.vallevel.domain.ServerSettings;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.domain.UserProfile3;
import com.vallevel.domain.ZoomSession;
import com.vallevel.service.SessionContentAIDLService;
import com.vallevel.standard.activity.ISessionContentAidlInterface;
import com.vallevel.standard.activity.sdk.R;
import com.loopj.android.http.PersistentCookieStore;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * Base of the lesson screen shown inside a Zoom meeting. The meeting side reads the session, the
 * user, the school and server settings and the cookies from SessionContentAIDLService; once they
 * are in, the start-up chain goes on as on the other lesson player (cookie check, then InitImpl).
 */
@EActivity
public class SessionZoomBaseActivity extends BaseActivity implements CookieProvider {
   protected boolean allowEditAfterSubmit;
   protected boolean canDownloadFromWeb;
   protected String clientShowResult;
   protected ColorScheme colorConfigs;
   private PersistentCookieStore cookieStore;
   protected String courseBookLogoUrl;
   protected int goBackType;
   protected boolean isBusiness;
   protected boolean offlineSession;
   /**
    * Set from the launch intent in onCreate; getLayout uses it to choose the portrait or landscape
    * layout.
    */
   public boolean portrait;
   protected SchoolSettings schoolInfo;
   protected String schoolLogo;
   /**
    * Taken from the intent extra, and 0 when the extra is missing.
    */
   protected int screenRatio;
   protected SessionAnim sessionAnim;
   protected SessionExtend sessionExtend;
   public String sessionId;
   /**
    * Null until the connection sets it; every read in loadSessionData calls it.
    */
   ISessionContentAidlInterface sessionService;
   protected String sessionTitle;
   public String sessionType;
   protected ServerSettings systemSettings;
   public UserProfile3 userInfo;
   /**
    * One instance is used for both bindService and unbindService.
    */
   ServiceConnection serviceConnection = new SessionServiceConnection(this);

   @AfterInject
   protected void afterInject() {
      EQLApplication.getInstance().addActivity(this);
   }

   @Override
   public PersistentCookieStore getCookieStore() {
      // Built on first use; loadSessionData may replace it with a store filled from the service.
      if (this.cookieStore == null) {
         this.cookieStore = new PersistentCookieStore(this);
      }
      return this.cookieStore;
   }

   @Override
   protected int getLayout() {
      return this.portrait ? R.layout.activity_session_content_zoom_portrait : R.layout.activity_session_content_zoom;
   }

   protected void goToLogin() {
      try {
         // A failed remote call is swallowed.
         this.sessionService.gotoLogin();
      } catch (Exception e) {
      }
   }

   @Override
   protected void onCreate(Bundle bundle) {
      // Orientation has to be requested before super.onCreate sets the meeting layout.
      this.portrait = this.getIntent().getBooleanExtra("mSessionIsPortrait", false);
      this.screenRatio = this.getIntent().getIntExtra("screenRatio", 0);
      // Any value other than portrait, including a missing extra, locks the screen to sensor
      // landscape.
      if(!this.portrait) {
         this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
      } else {
         this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
      }
      super.onCreate(bundle);
   }

   protected void onSessionPrepared() {
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Unbinds the same connection object that init bound.
      this.unbindService(this.serviceConnection);
   }

   /**
    * Runs once the content view is set; the session data is read when the service is bound.
    */
   @AfterViews
   protected void init() {
      // BIND_AUTO_CREATE starts the service if needed; the data load waits until
      // onServiceConnected.
      this.bindService(new Intent(this, SessionContentAIDLService.class), this.serviceConnection, BIND_AUTO_CREATE);
   }

   void onSessionServiceConnected() {
      // A partial load finishes the screen rather than showing views with missing data.
      if (this.loadSessionData()) {
         this.initViews();
      } else {
         this.finish();
      }
   }

   boolean loadSessionData() {
      // Each read clears the flag on failure, but the remaining reads still run.
      boolean loaded = true;
      try {
         // If getSession or the parsing throws, none of the session fields below are set.
         ZoomSession session = CoreUtils.fromJson(this.sessionService.getSession(), ZoomSession.class);
         this.sessionId = session.getMySessionId();
         this.sessionType = session.getMySessionType();
         this.sessionTitle = session.getmSessionTitle();
         this.sessionAnim = session.getmSessionAnim();
         this.sessionExtend = session.getSessionExtend();
         this.clientShowResult = session.getClientShowResult();
         this.goBackType = session.getmSessionContentGoBackType();
         this.allowEditAfterSubmit = session.isAllowEditAfterSubmit();
         this.offlineSession = session.isOfflineSession();
         this.isBusiness = session.isBusiness();
         this.canDownloadFromWeb = session.isCanDownloadFileFromWeb();
         this.schoolLogo = session.getSchoolLogo();
         this.courseBookLogoUrl = session.getCourseBookLogoUrl();
      } catch (Exception e) {
         loaded = false;
      }
      try {
         // These four reads share one try, so a failure leaves the later fields unchanged; for
         // example a bad school JSON leaves systemSettings and colorConfigs as they were.
         this.userInfo = CoreUtils.fromJson(this.sessionService.getUserInfo(), UserProfile3.class);
         this.schoolInfo = CoreUtils.fromJson(this.sessionService.getSchoolInfo(), SchoolSettings.class);
         this.systemSettings = CoreUtils.fromJson(this.sessionService.getSystemSettingPath(), ServerSettings.class);
         this.colorConfigs = CoreUtils.fromJson(this.sessionService.getColorConfigs(), ColorScheme.class);
      } catch (Exception e) {
         loaded = false;
      }
      try {
         // The cookies go into a fresh store that replaces the current one only if all are added.
         PersistentCookieStore store = new PersistentCookieStore(this);
         // The TypeToken subclass supplies the generic List<CookieEntry> type for the parse.
         List<CookieEntry> cookies = CoreUtils.fromJson(this.sessionService.getCookieStore(), new CookieEntryListType().getType());
         for (CookieEntry cookie : cookies) {
            store.addCookie(cookie);
         }
         this.cookieStore = store;
      } catch (Exception e) {
         loaded = false;
      }
      // True only when all three blocks ran without throwing.
      return loaded;
   }
}
