/*
 * Click listener with an empty handler, set by QuestionListAdapter on each row's action bar.
 */
package app.ui.list;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    NoOpClickListener(QuestionListAdapter q) {
        owner = q;
    }

    public void onClick(View view) {

    }

    final QuestionListAdapter owner;
}
