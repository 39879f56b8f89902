/*
 * Base activity for session content screens: it takes its launch options from intent extras, picks
 * orientation and layout, and copies application-wide login, profile, settings and server
 * addresses into fields. onCreate reads the portrait and ratio extras, sets the orientation, then
 * sets the layout; the AndroidAnnotations subclass SessionBaseActivity_ fills the annotated extras
 * and calls startActivity once that layout is set, so the fields are ready before
 * getBaseHelper().onCreateInit() runs. Empty hooks are left for subclasses.
 */
package com.vallevel.core;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.standard.activity.sdk.R;
import com.loopj.android.http.PersistentCookieStore;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.api.builder.ActivityIntentBuilder;

@EActivity
public class SessionBaseActivity extends BaseActivity implements CookieProvider {
   @Extra("isAllowEditAfterSubmit")
   protected boolean allowEditAfterSubmit;
   @Extra("clientShowResult")
   protected String clientShowResult;
   @Extra("courseBookLogoUrl")
   protected String courseBookLogoUrl;
   /**
    * Cached copy of the application's cookie store, refreshed on every loadCookieStore and
    * startActivity call.
    */
   private PersistentCookieStore cookieStore;
   @Extra("sessionContentGoBackType")
   protected int goBackType;
   /**
    * Stays false until startActivity reads the application's download setting.
    */
   protected boolean hasFeature = false;
   @Extra("isOfflineSession")
   protected boolean offlineSession;
   @Extra("mSessionAnim")
   protected SessionAnim sessionAnim;
   @Extra("mSessionExtend")
   protected SessionExtend sessionExtend;
   protected String schoolLogoUrl;
   public boolean portrait;
   public com.vallevel.domain.UserProfile3 sessionProfile;
   /**
    * Read in onCreate; 0 when the extra is absent.
    */
   protected int screenRatio;
   protected boolean secured;
   protected com.vallevel.domain.ServerSettings sessionSettings;
   @Extra("mySessionId")
   public String sessionId;
   protected com.vallevel.domain.SchoolSettings sessionUser;
   @Extra("mySessionType")
   public String sessionType;
   @Extra("mSessionTitle")
   protected String sessionTitle;
   protected com.vallevel.domain.ColorScheme userInfo;

   /**
    * Registers this activity with the application; the AndroidAnnotations subclass calls it from
    * initialize, after the extras are restored.
    */
   @AfterInject
   protected void AddActivity() {
      EQLApplication.getInstance().addActivity(this);
   }

   @Override
   public PersistentCookieStore getCookieStore() {
      return this.loadCookieStore();
   }

   public PersistentCookieStore loadCookieStore() {
      this.cookieStore = EQLApplication.getInstance().getCookieStore();
      return this.cookieStore;
   }

   /**
    * Landscape with screenRatio 1 gives the _l_v3 layout, any other landscape ratio the _p_v3
    * layout, and portrait always the portrait layout.
    */
   protected int getLayoutResId() {
      if(!this.portrait) {
         return this.screenRatio == 1?R.layout.activity_session_content_l_v3:R.layout.activity_session_content_p_v3;
      } else {
         return R.layout.activity_session_content_portrait_v3;
      }
   }

   /**
    * Builds the login intent from the application, applies the given flags and starts it.
    */
   protected void restartSession() {
      ActivityIntentBuilder builder = ((EQLApplication)this.getApplication()).createLoginIntent((Context)this);
      builder.flags(67108864);
      builder.start();
   }

   /**
    * Empty hooks, with isSessionEditable defaulting to false, for subclasses to override.
    */
   protected void onSessionPrepared() {
   }

   protected boolean isSessionEditable() {
      return false;
   }

   protected void onSessionReleased() {
   }

   @Override
   protected void onCreate(Bundle bundle) {
      // Both values are read before setContentView below, since getLayoutResId depends on them.
      this.portrait = this.getIntent().getExtras().getBoolean("mSessionIsPortrait", false);
      this.screenRatio = this.getIntent().getExtras().getInt("screenRatio");
      if(!this.portrait) {
         this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
      } else {
         this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
      }

      super.onCreate(bundle);
      this.setContentView(this.getLayoutResId());
   }

   @Override
   protected void startActivity() {
      this.cookieStore = EQLApplication.getInstance().getCookieStore();
      this.sessionProfile = EQLApplication.getInstance().getUserInfo();
      this.sessionUser = EQLApplication.getInstance().getSession();
      this.secured = EQLApplication.getInstance().isLoggedIn();
      this.userInfo = EQLApplication.getInstance().getAppConfig();
      this.schoolLogoUrl = EQLApplication.getInstance().getSchoolLogo();
      // A fresh ServerSettings is built each time: offline fields come from the application's base
      // URL, host and default port, the others from the context-aware getters and the current
      // port.
      this.sessionSettings = new com.vallevel.domain.ServerSettings();
      this.sessionSettings.setSystemSettingOfflinePath(EQLApplication.getInstance().getBaseUrl());
      com.vallevel.domain.ServerSettings settings = this.sessionSettings;
      String hostWithPort = EQLApplication.getInstance().getHostWithPort();
      settings.setSystemSettingOfflinePathSimple(hostWithPort);
      this.sessionSettings.setSystemSettingOfflineHost(EQLApplication.getInstance().getHost());
      this.sessionSettings.setSystemSettingOfflinePort(EQLApplication.getInstance().getDefaultPort());
      this.sessionSettings.setSystemSettingPath(EQLApplication.getInstance().getBaseUrlForContext(this));
      this.sessionSettings.setSystemSettingPathSimple(EQLApplication.getInstance().getHostWithPortForContext(this));
      this.sessionSettings.setSystemSettingHost(EQLApplication.getInstance().getEffectiveHostName(this));
      this.sessionSettings.setSystemSettingPort(EQLApplication.getInstance().getPort());
      this.hasFeature = ((EQLApplication)this.getApplicationContext()).isCanDownloadFileFromWeb();
      // Helper initialisation runs last, after every field above is filled.
      this.getBaseHelper().onCreateInit();
   }
}
