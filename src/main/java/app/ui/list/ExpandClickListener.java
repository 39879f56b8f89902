/*
 * Click handler for a question row's delete icon: it shows the row's action bar and sets the
 * note's selected flag, so the bar stays open when QuestionListAdapter.getView rebinds the row.
 */
package app.ui.list;

import android.view.View;

import com.vallevel.domain.StudentNote;

class ExpandClickListener implements View.OnClickListener {

    ExpandClickListener(QuestionListAdapter q, QuestionListAdapter.QuestionViewHolder holder, StudentNote StudentNote) {
        adapter = q;
        this.holder = holder;
        this.question = StudentNote;
    }

    public void onClick(View view) {
        holder.actionLayout.setVisibility(View.VISIBLE);
        question.setSelected(true);
    }

    final QuestionListAdapter adapter;
    final QuestionListAdapter.QuestionViewHolder holder;
    final StudentNote question;
}
