/*
 * Bound service that hands every binding client one SessionContentAidlBinder, built with this
 * service when the service is constructed.
 */
package com.vallevel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.vallevel.standard.activity.ISessionContentAidlInterface;

public class SessionContentAIDLService extends Service {

	ISessionContentAidlInterface.SessionContentAidlStub binder = new SessionContentAidlBinder(this);
	
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
