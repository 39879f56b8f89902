/*
 * Receives a broadcast, reads the string extra keyed by the service's package name plus the host
 * value suffix, and passes it to the service receiver's setSavedToken.
 */
package com.vallevel.standard.service.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HostValueReceiver extends BroadcastReceiver {
	final BootBroadcastService _service;
	HostValueReceiver(BootBroadcastService service){
		_service = service;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String hostIp = intent.getStringExtra(_service.getPackageName() + HttpService.hostValueSuffix);
		_service.receiver.setSavedToken(hostIp);
	}
}
