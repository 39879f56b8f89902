/*
 * Receiver that reads two counts from a broadcast's extras and writes them into the activity's
 * connectionCount text view through a formatted string resource. It keeps the activity to get the
 * package name, views and strings.
 */
package com.vallevel.standard.service.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.vallevel.standard.service.sdk.R;

/**
 * Shows the numbers of students and teachers connected to the hub, as the server's user list
 * broadcasts them.
 */
class ConnectionCountReceiver2 extends BroadcastReceiver {
    final LoginWebActivity activity;

    ConnectionCountReceiver2(LoginWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String prefix = activity.getPackageName();
        // Both extra keys begin with the app's package name, and a count that is missing reads as
        // 0.
        int studentCount = intent.getIntExtra(prefix + ".connection.manager.student.count", 0);
        int teacherCount = intent.getIntExtra(prefix + ".connection.manager.teacher.count", 0);
        TextView countText = (TextView) activity.findViewById(R.id.connectionCount);
        countText.setText(activity.getString(R.string.connection_count, studentCount, teacherCount));
    }
}
