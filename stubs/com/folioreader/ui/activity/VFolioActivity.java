// Stand-in for com.folioreader.ui.activity.VFolioActivity (the project's FolioReader fork): the reader screen
// held in portrait.
package com.folioreader.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

public class VFolioActivity extends FolioActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        super.onCreate(savedInstanceState);
    }
}
