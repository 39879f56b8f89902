/*
 * Shows a long toast at the top center, 10 dp from the top. Which of the two offline messages it
 * uses depends on whether a network is available at that moment.
 */
package com.vallevel.core;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.Toast;

import com.vallevel.standard.activity.sdk.R;

final class OfflineToastTask implements Runnable {
    final Context context;

    OfflineToastTask(Context ctx) {
        context = ctx;
    }

    @Override
    public void run() {
        // The previous toast is cancelled and replaced in the shared CoreUtils.toast, so repeated
        // calls show only the latest one.
        if (CoreUtils.toast != null) {
            CoreUtils.toast.cancel();
        }

        if (EQLApplication.isNetworkAvailable(context)) {
            CoreUtils.toast = Toast.makeText(context,
                    context.getResources().getString(R.string.offline_message4),
                    Toast.LENGTH_LONG);
        } else {
            CoreUtils.toast = Toast.makeText(context,
                    context.getResources().getString(R.string.offline_message2),
                    Toast.LENGTH_LONG);
        }

        CoreUtils.toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0,
                CoreUtils.dpToPx(context, 10.0F));
        CoreUtils.toast.show();
    }
}
