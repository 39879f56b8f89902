/*
 * Shows student notes in a ListView, each row with its text and a hidden action bar holding keep
 * and delete buttons. Each bind wires three listeners. ExpandClickListener on the delete icon
 * opens the bar and marks the note selected. CollapseClickListener on keep closes it and clears
 * the mark. DeleteQuestionClickListener on the bar's delete asks the hosting activity to delete by
 * position. The note's selected flag is the shared state: getView restores bar visibility from it,
 * so a recycled row shows the right state. Every mutator calls notifyDataSetChanged.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.vallevel.domain.StudentNote;
import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * The adapter owns this list; setData copies into it rather than keeping the caller's list.
     */
    List<StudentNote> questions = new ArrayList<StudentNote>();

    public QuestionListAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addQuestion(StudentNote StudentNote) {
        questions.add(StudentNote);
        notifyDataSetChanged();
    }

    public void setData(List<StudentNote> StudentNotes) {
        questions.clear();
        questions.addAll(StudentNotes);
        notifyDataSetChanged();
    }

    public void removeQuestion(int index) {
        // An index outside the list throws IndexOutOfBoundsException; later notes shift down by
        // one.
        questions.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public StudentNote getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when an earlier note is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionViewHolder holder;
        View v = convertView;
        // Inflates and looks up child views only for a new row; recycled rows reuse the holder
        // kept in the view's tag.
        if (convertView == null) {
            holder = new QuestionViewHolder();

            v = inflater.inflate(R.layout.item_list_live_session_question, null);
            holder.deleteBtn = (ImageButton) v.findViewById(R.id.questionDeleteBtn);
            holder.contentText = (TextView) v.findViewById(R.id.questionContent);
            holder.actionLayout = v.findViewById(R.id.questionActionLayout);
            holder.keepButton = (Button) v.findViewById(R.id.questionActionKeep);
            holder.deleteActionButton = (Button) v.findViewById(R.id.questionActionDelete);
            v.setTag(holder);
        } else {
            holder = (QuestionViewHolder) convertView.getTag();
        }
        StudentNote StudentNote = questions.get(position);
        holder.contentText.setText(StudentNote.getContent());
        // Restores the bar from the note, not from the recycled view, whose bar may belong to
        // another note.
        holder.actionLayout.setVisibility(StudentNote.isSelected() ? View.VISIBLE : View.GONE);
        // Giving the bar a click listener makes it handle taps on its own area.
        holder.actionLayout.setOnClickListener(new NoOpClickListener(this));
        // Listeners are rebuilt on each bind because the holder now shows this note and position.
        holder.deleteBtn.setOnClickListener(new ExpandClickListener(this, holder, StudentNote));
        holder.keepButton.setOnClickListener(new CollapseClickListener(this, holder, StudentNote));
        holder.deleteActionButton.setOnClickListener(new DeleteQuestionClickListener(this, position));
        return v;
    }

    class QuestionViewHolder {
        ImageButton deleteBtn;
        TextView contentText;
        View actionLayout;
        Button keepButton;
        Button deleteActionButton;
    }
}
