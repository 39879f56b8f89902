/*
 * Confirms the pending JavaScript dialog result when any button of the dialog it is attached to is
 * clicked; the button index is not checked.
 */
package com.vallevel.standard.service.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmClickListener implements DialogInterface.OnClickListener {
    final WebPageChromeClient outer;
    final JsResult result;

    JsConfirmClickListener(WebPageChromeClient outer, JsResult result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
