/*
 * Android bound service that gives every binding client the same MainAidlBinder, created once per
 * service instance with the service as its context.
 */
package com.vallevel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.vallevel.standard.activity.IMainAidlInterface;

public class AIDLService extends Service {
	IMainAidlInterface.MainAidlStub binder = new MainAidlBinder(this);
	
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
