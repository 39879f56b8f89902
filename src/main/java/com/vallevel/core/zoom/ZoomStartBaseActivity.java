package com.vallevel.core.zoom;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

import com.vallevel.standard.service.permission.PermissionUtils;

import java.util.Arrays;

/**
 * Base of the screen that starts a Zoom meeting: setup() sets the layout, then the camera and
 * microphone a meeting uses are asked for, and onReady() or onPermissionFailed() follows.
 */
public abstract class ZoomStartBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setup runs before the permission request, so the layout exists when onReady or
        // onPermissionFailed is called.
        setup();
        PermissionUtils.Start(this, Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                new ZoomPermissionListener(this));
    }

    protected abstract void setup();

    protected abstract void onReady();

    protected abstract void onPermissionFailed();
}
