/*
 * Handles a click on a tag view in SessionResultDialog, with the action chosen by the Integer tag
 * stored on that view.
 */
package com.vallevel.core;

import android.view.View;
import android.widget.TextView;

class TagClickListener implements View.OnClickListener {
    final SessionResultDialog owner;
    final TextView textView;
    final String value;

    TagClickListener(SessionResultDialog result, TextView tag, String txt) {
        owner = result;
        textView = tag;
        value = txt;
    }

    @Override
    public void onClick(View view) {
        Object tag = textView.getTag();
        if (tag != null) {
            // Tag 1 notifies the callback with the stored text and closes the dialog. Tag 2 clears
            // answers and leaves the dialog open. A missing tag or any other number does nothing.
            int want = (int) tag;
            if (want == 1) {
                if (owner.callback != null) {
                    owner.callback.onAnswersCleared(value);
                }

                owner.dismissDialog();
            }
            else if (want == 2) {
                owner.clearAnswers(value);
            }
        }
    }
}
