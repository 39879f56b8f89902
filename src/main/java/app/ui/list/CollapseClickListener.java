/*
 * Click handler for a question row's keep button: it hides the row's action bar and clears the
 * note's selected flag, which QuestionListAdapter.getView reads to restore the bar when the row is
 * rebound.
 */
package app.ui.list;

import android.view.View;

import com.vallevel.domain.StudentNote;

class CollapseClickListener implements View.OnClickListener {

    CollapseClickListener(QuestionListAdapter q, QuestionListAdapter.QuestionViewHolder holder, StudentNote StudentNote) {
        adapter = q;
        this.holder = holder;
        this.question = StudentNote;
    }

    public void onClick(View view) {
        holder.actionLayout.setVisibility(View.GONE);
        question.setSelected(false);
    }

    final QuestionListAdapter adapter;
    final QuestionListAdapter.QuestionViewHolder holder;
    final StudentNote question;
}
