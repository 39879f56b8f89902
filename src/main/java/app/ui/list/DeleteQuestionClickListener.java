/*
 * Click handler for a question row's delete action. It passes the position captured at bind time
 * to the hosting LiveSessionContentActivity's deleteQuestion; with any other context the click
 * does nothing.
 */
package app.ui.list;

import android.view.View;

import com.vallevel.activity.LiveSessionContentActivity;

class DeleteQuestionClickListener implements View.OnClickListener {

    DeleteQuestionClickListener(QuestionListAdapter q, int position) {
        adapter = q;
        this.position = position;
    }

    public void onClick(View view) {
        if (adapter.context instanceof LiveSessionContentActivity) {
            ((LiveSessionContentActivity)adapter.context).deleteQuestion(position);
        }
    }

    final QuestionListAdapter adapter;
    final int position;
}
