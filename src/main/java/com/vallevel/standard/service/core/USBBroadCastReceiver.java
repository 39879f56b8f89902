/*
 * Receives USB permission, attach and detach broadcasts and forwards each to a UsbListener
 * callback. Actions are matched ignoring case, and the permission action is the package name plus
 * .USB_PERMISSION.
 */
package com.vallevel.standard.service.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

public class USBBroadCastReceiver  extends BroadcastReceiver {
	public static String getPermissionAction(Context context){
		return context.getPackageName()+".USB_PERMISSION";
	}

	private UsbListener listener;

	public static interface UsbListener {
		public void onPermissionResult(UsbDevice device,boolean accessAllowed);
		public void onDeviceAttached(UsbDevice device);
		public void onDeviceDetached(UsbDevice device);
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String USB_PERMISSION_ACTION = getPermissionAction(context);
		// A denial is reported even with a null device, while a grant is reported only with a
		// device; when there is no listener, the result is dropped.
		if (USB_PERMISSION_ACTION.equalsIgnoreCase(action)) {
			UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
			boolean accessAllowed = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
			// The listener is read into a local once, so the null check and the call use the same
			// object.
			UsbListener uli = listener;
			if(null==uli) return;
			if (!accessAllowed) {
				uli.onPermissionResult(device,false);
				return;
			}
			if (device == null) return;
			uli.onPermissionResult(device,true);
		}else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equalsIgnoreCase(action)) {
			UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
			if(null==device) return;
			UsbListener uli=listener;
			if(null==uli) return;
			uli.onDeviceAttached(device);
		}else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equalsIgnoreCase(action)) {
			UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
			if(null==device) return;
			UsbListener uli=listener;
			if(null==uli) return;
			uli.onDeviceDetached(device);
		}
	}
}
