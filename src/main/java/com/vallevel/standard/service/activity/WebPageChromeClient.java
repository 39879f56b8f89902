/*
 * Chrome client for the web page activity. It swallows console messages, turns before-unload
 * prompts into a confirm dialog that cannot be cancelled, and tells the activity to refresh its UI
 * once loading reaches 100 percent.
 */
package com.vallevel.standard.service.activity;

import android.app.AlertDialog;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.vallevel.standard.service.sdk.R;

class WebPageChromeClient extends WebChromeClient {
    final WebPageActivity activity;

    WebPageChromeClient(WebPageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks the message as handled, so WebView does not log it itself.
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, final JsResult result) {
        try {
            ActivityAlertDialogBuilder builder = new ActivityAlertDialogBuilder(activity);
            builder.setTitle("Warning");
            builder.setMessage(message);
            // The two buttons confirm or cancel the JsResult, which decides whether the page is
            // left.
            builder.setPositiveButton(R.string.ok, new JsConfirmClickListener(this, result));
            builder.setNegativeButton(R.string.cancel, new JsCancelListener(this, result));
            // Not cancelable, so back presses or taps outside cannot close the dialog without
            // answering the JsResult.
            builder.setCancelable(false);
            final AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            //do nothing
        }

        // Returning true tells WebView that this client handles the prompt and the page should
        // wait for the JsResult.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress >= 100) {
            activity.refreshUi();
        }
        super.onProgressChanged(view, progress);
    }
}
