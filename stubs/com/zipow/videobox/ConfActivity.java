// Stand-in for com.zipow.videobox.ConfActivity (Zoom Meeting SDK internals): the SDK's meeting screen class.
package com.zipow.videobox;

import android.app.Activity;

public class ConfActivity extends Activity {
}
