/*
 * Finishes an answer submission on the owning SessionResultDialog. It first closes the
 * controller's progress dialog, then either shows the result, text and hint, or reports the
 * failure as a long message.
 */
package com.vallevel.core;

import android.text.TextUtils;
import android.widget.Toast;

import com.vallevel.domain.ExamResult;
import com.vallevel.standard.activity.sdk.R;

class AnswerSubmitTask implements Runnable {
    final SessionResultDialog owner;
    final boolean success; final ExamResult result; final String text;
    final String hint; final String errorMessage;

    AnswerSubmitTask(SessionResultDialog own, boolean suc, ExamResult ex, String txt, String hnt, String err) {
        owner = own; success = suc; result = ex;
        text = txt; hint = hnt; errorMessage = err;
    }

    @Override
    public void run() {
        owner.controller.dismissProgressDialog();
        if (success) {
            owner.showResult(result, text, hint);
        }
        else {
            // A non-empty server message is shown as is; a null or empty one falls back to the
            // localized answer_submit_failed string.
            String msg = !TextUtils.isEmpty(errorMessage)
                    ? errorMessage : CoreUtils.getString(R.string.answer_submit_failed, owner.activity);
            owner.controller.showMessageWithCode(msg, Toast.LENGTH_LONG);
        }
    }
}
