/*
 * Answers cross-process queries by reading colour config, cookies, pending items, school settings,
 * sessions, server settings and user info from EQLApplication and serialising each with
 * CoreUtils.toJson. Values are read fresh on every call, and the binder holds no state besides the
 * service. Some methods report a missing object as null and others as an empty string. gotoLogin
 * is the only call that acts instead of reading: it starts the login screen in a new task.
 */
package com.vallevel.service;

import android.content.Intent;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.ColorScheme;
import com.vallevel.domain.CookieEntry;
import com.vallevel.domain.DomainData;
import com.vallevel.domain.SchoolSettings;
import com.vallevel.domain.ServerSettings;
import com.vallevel.domain.UserProfile3;
import com.vallevel.domain.ZoomSession;
import com.vallevel.standard.activity.ISessionContentAidlInterface;
import com.loopj.android.http.PersistentCookieStore;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.builder.ActivityIntentBuilder;

class SessionContentAidlBinder extends ISessionContentAidlInterface.SessionContentAidlStub {

	final SessionContentAIDLService service;

	SessionContentAidlBinder(SessionContentAIDLService service) {
		this.service = service;
	}

	@Override
	public String getColorConfigs() throws android.os.RemoteException {
		EQLApplication app = (EQLApplication) service.getApplicationContext();
		ColorScheme configs = app.getAppConfig();
		if(configs != null){
			return CoreUtils.toJson(configs);
		}
		return null;
	}

	@Override
	public String getCookieStore() throws android.os.RemoteException {
		// A missing cookie store still produces an empty list serialised, never a null result.
		PersistentCookieStore cookieStore = EQLApplication.getInstance().getCookieStore();
		List<CookieEntry> cookieEntries = new ArrayList<>();
		if(cookieStore != null) {
			for(Cookie cookie : cookieStore.getCookies()) {
				cookieEntries.add(new CookieEntry(cookie));
			}
		}
		return CoreUtils.toJson(cookieEntries);
	}

	@Override
	public String getCultures() throws android.os.RemoteException {
		// Whatever getPendingItems returns is passed straight to CoreUtils.toJson with no null
		// check.
		EQLApplication app = (EQLApplication) service.getApplicationContext();
		return CoreUtils.toJson(app.getPendingItems());
	}

	@Override
	public String getCustomLabels() throws android.os.RemoteException {
		EQLApplication app = (EQLApplication) service.getApplicationContext();
		return CoreUtils.toJson(app.getPendingObjects());
	}

	@Override
	public String getSchoolInfo() throws android.os.RemoteException {
		SchoolSettings schoolSettings = EQLApplication.getInstance().getSession();
		if(schoolSettings != null) {
			return CoreUtils.toJson(schoolSettings);
		}
		// An empty string, not null, tells the caller that no school settings exist.
		return "";
	}

	@Override
	public String getSession() throws android.os.RemoteException {
		EQLApplication app = (EQLApplication) service.getApplicationContext();
		ZoomSession session = app.getZoomSession();
		if(session != null){
			return CoreUtils.toJson(session);
		}
		return null;
	}

	@Override
	public String getSystemSettingPath() throws android.os.RemoteException {
		// The offline fields are filled from the getters that take no context, and the plain
		// fields from the ForContext variants and getEffectiveHostName. Port is the exception: it
		// uses getPort, which takes no context.
		ServerSettings serverSettings = new ServerSettings();
		serverSettings.setSystemSettingOfflinePath(EQLApplication.getInstance().getBaseUrl());
		serverSettings.setSystemSettingOfflinePathSimple(EQLApplication.getInstance().getHostWithPort());
		serverSettings.setSystemSettingOfflineHost(EQLApplication.getInstance().getHost());
		serverSettings.setSystemSettingOfflinePort(EQLApplication.getInstance().getDefaultPort());
		serverSettings.setSystemSettingPath(EQLApplication.getInstance().getBaseUrlForContext(service.getApplicationContext()));
		serverSettings.setSystemSettingPathSimple(EQLApplication.getInstance().getHostWithPortForContext(service.getApplicationContext()));
		serverSettings.setSystemSettingHost(EQLApplication.getInstance().getEffectiveHostName(service.getApplicationContext()));
		serverSettings.setSystemSettingPort(EQLApplication.getInstance().getPort());
		return CoreUtils.toJson(serverSettings);
	}

	@Override
	public String getUserInfo() throws android.os.RemoteException {
		UserProfile3 userInfo = EQLApplication.getInstance().getUserInfo();
		if(userInfo != null) {
			return CoreUtils.toJson(userInfo);
		}
		return "";
	}

	@Override
	public int getZoomType() throws android.os.RemoteException {
		EQLApplication app = (EQLApplication) service.getApplicationContext();
		// Only the presence of DomainData is tested, the same object MainAidlBinder.getLiveSession
		// serialises.
		DomainData session = app.getDomainData();
		// 1 when a live session is present, 2 otherwise
		if(session != null){
			return 1;
		}else{
			return 2;
		}
	}

	@Override
	public void gotoLogin() throws android.os.RemoteException {
		final EQLApplication app = (EQLApplication) service.getApplication();
		ActivityIntentBuilder builder = app.createLoginIntent(service.getApplicationContext());
		// FLAG_ACTIVITY_NEW_TASK is required because the start comes from a service context rather
		// than an activity. CLEAR_TOP removes any activities stacked above an existing login
		// instance.
		builder.flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		builder.start();
	}
}
