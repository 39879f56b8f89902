/*
 * Answers cross-process calls by reading shared state from EQLApplication and returning it as JSON
 * text. Cookies are first copied into CookieEntry objects. A missing live session comes back as
 * null, while missing user info comes back as an empty string.
 */
package com.vallevel.service;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.CookieEntry;
import com.vallevel.domain.DomainData;
import com.vallevel.domain.UserProfile3;
import com.vallevel.standard.activity.IMainAidlInterface;
import com.loopj.android.http.PersistentCookieStore;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.ArrayList;
import java.util.List;

class MainAidlBinder extends IMainAidlInterface.MainAidlStub {

	final AIDLService service;

	MainAidlBinder(AIDLService service) {
		this.service = service;
	}

	@Override
	public String getCookieStore() throws android.os.RemoteException {
		// Without a cookie store the list stays empty, so the caller still gets an empty list
		// serialised rather than null.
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
	public String getLiveSession() throws android.os.RemoteException {
		// The application context is cast to EQLApplication, so a different Application class
		// would throw ClassCastException here.
		EQLApplication app = (EQLApplication) service.getApplicationContext();
		DomainData session = app.getDomainData();
		if(session != null){
			return CoreUtils.toJson(session);
		}
		return null;
	}

	@Override
	public String getSystemSettingPath() throws android.os.RemoteException {
		return EQLApplication.getInstance().getBaseUrlForContext(service);
	}

	@Override
	public String getUserInfo() throws android.os.RemoteException {
		UserProfile3 userInfo = EQLApplication.getInstance().getUserInfo();
		if(userInfo != null) {
			return CoreUtils.toJson(userInfo);
		}
		return "";
	}
}
