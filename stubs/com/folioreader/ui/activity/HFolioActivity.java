// Stand-in for com.folioreader.ui.activity.HFolioActivity (the project's FolioReader fork): the reader screen
// held in landscape.
package com.folioreader.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

public class HFolioActivity extends FolioActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }
}
