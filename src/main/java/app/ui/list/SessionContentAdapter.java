/*
 * Lists a session's questions in a ListView. Each row shows an optionally numbered title, colors
 * chosen by styleFor from the answer and read state, and a highlight when it is at selectedIndex.
 * Contents arrive through addContents, which clears the selection and runs refreshStatus. That
 * attaches each question's response from Session3.findResponse using the current statusEnabled, so
 * setStatusEnabled must come before adding contents for it to apply. markVisited flips read flags
 * that styleFor reads. isSelectable and getView both use sequential and selectedIndex to decide
 * which rows can be picked and which appear disabled.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevel.core.FeatureFlags;
import com.vallevel.core.Session3;
import com.vallevel.domain.Question3;
import com.vallevel.domain.QuizAnswer;
import com.vallevel.domain.Session2;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class SessionContentAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context = null;
    private List<Question3> contents = new ArrayList<Question3>();
    /**
     * -1 means nothing selected; clearContents and both addContents reset it to -1.
     */
    private int selectedIndex = -1;
    /**
     * When true, titles get a 1-based prefix such as "1.  ".
     */
    private boolean numbered = true;
    /**
     * Read only inside refreshStatus, so a change applies on the next refresh.
     */
    private boolean statusEnabled = false;

    Typeface typeface;
    String courseId;
    String learningMode;
    /**
     * When false, only the selected row is selectable and drawn in the normal text color.
     */
    boolean sequential = true;
    /**
     * Each style bundles the color resources for one status: none, visited, correct or incorrect.
     */
    ContentStyle noneStyle;
    ContentStyle visitedStyle;
    ContentStyle correctStyle;
    ContentStyle incorrectStyle;

    public SessionContentAdapter(Context context, String courseId, String learningMode, boolean sequential) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loaded once per adapter; createFromAsset throws if the font asset cannot be read.
        this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/LatoItalic.ttf");
        this.courseId = courseId;
        this.learningMode = learningMode;
        this.sequential = sequential;
        // Arguments follow the constructor order statusBg, lineBg, textBg, selBg, which differs
        // from the field order.
        this.noneStyle = new ContentStyle(R.color.session_content_status_bg_none,
                R.color.session_content_line_bg_none,
                R.color.session_content_text_bg_none,
                R.color.session_content_bg_none_sel);
        this.visitedStyle = new ContentStyle(R.color.session_content_status_bg_visited,
                R.color.session_content_line_bg_visited,
                R.color.session_content_text_bg_visited,
                R.color.session_content_bg_visited_sel);
        this.correctStyle = new ContentStyle(R.color.session_content_status_bg_correct,
                R.color.session_content_line_bg_correct,
                R.color.session_content_text_bg_correct,
                R.color.session_content_bg_correct_sel);
        this.incorrectStyle = new ContentStyle(R.color.session_content_status_bg_incorrect,
                R.color.session_content_line_bg_incorrect,
                R.color.session_content_text_bg_incorrect,
                R.color.session_content_bg_incorrect_sel);
    }

    // Answered questions show correct/incorrect colors in interactive modes; otherwise visited or none.
    private ContentStyle styleFor(Question3 content) {
        QuizAnswer response = content.getResponse();
        // Stays null when there is no response, which fails the answered check below and falls
        // through to the read state.
        Object hasCorrect = null;
        if (response != null) {
            hasCorrect = response.getIsCorrect();
        }
        // A null learningMode throws NullPointerException here.
        if (this.learningMode.equals("Interactive") || this.learningMode.equals("SelfPaced")) {
            // Enum.valueOf throws IllegalArgumentException if the type id is not a QuestionType
            // constant; the lookup runs only in these two modes.
            QuestionType questionType = Enum.valueOf(QuestionType.class, content.getQuestionTypeId());
            // Correct or incorrect colors need all three: one of these five types, a recorded
            // correctness, and Session2.isAllSelection for the course.
            if ((questionType.equals(QuestionType.SingleChoice)
                    || questionType.equals(QuestionType.MultipleChoice)
                    || questionType.equals(QuestionType.FillBlank)
                    || questionType.equals(QuestionType.Game)
                    || questionType.equals(QuestionType.OpenEnded))
                    && (hasCorrect != null)
                    && Session2.isAllSelection(this.courseId)) {
                // Unboxes the stored Boolean: true gives correctStyle, false gives incorrectStyle.
                if ((Boolean) hasCorrect) {
                    return this.correctStyle;
                } else {
                    return this.incorrectStyle;
                }
            }
        }
        // Reached in other modes, for other question types, or when not yet answered.
        if (content.isIsRead()) {
            return this.visitedStyle;
        }
        return this.noneStyle;
    }

    /**
     * Holds resource ids for one status. getView uses selBg instead of textBg on the selected
     * row's title.
     */
    static class ContentStyle {
        public int lineBg;
        public int statusBg;
        public int selBg;
        public int textBg;

        public ContentStyle(int statusBg, int lineBg, int textBg, int selBg) {
            this.statusBg = statusBg;
            this.lineBg = lineBg;
            this.textBg = textBg;
            this.selBg = selBg;
        }
    }

    /**
     * Nothing is left to resolve responses for, so this only redraws.
     */
    public void clearContents() {
        this.selectedIndex = -1;
        this.contents.clear();
        notifyDataSetChanged();
    }

    public void addContents(Question3 content) {
        // Every add drops the current selection.
        this.selectedIndex = -1;
        this.contents.add(content);
        refreshStatus();
    }

    /**
     * Checks every item, so all entries sharing the id are marked. It redraws once per newly read
     * item, and already-read items trigger nothing.
     */
    public void markVisited(String id) {
        if (this.contents != null) {
            for (Question3 content : this.contents) {
                if (content.getId().equals(id) && !content.isIsRead()) {
                    content.setIsRead(true);
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void addContents(List<Question3> list) {
        this.selectedIndex = -1;
        this.contents.addAll(list);
        refreshStatus();
    }

    public void setStatusEnabled(boolean enabled) {
        this.statusEnabled = enabled;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public void setNumbered(boolean value) {
        this.numbered = value;
    }

    /**
     * Rows out of range or not shown are never selectable. Otherwise true when nothing is
     * selected, when index is the selected row, or when sequential. Example: sequential false and
     * selectedIndex 2 make only row 2 selectable.
     */
    public boolean isSelectable(int index) {
        if ((index < 0) || (index >= this.contents.size()) || (!this.contents.get(index).isShown())) {
            return false;
        } else {
            return ((this.selectedIndex == -1)
                    || (this.selectedIndex == index)
                    || (this.sequential == true));
        }
    }

    /**
     * Recomputes the response for every question, including ones added earlier, using the current
     * statusEnabled.
     */
    public void refreshStatus() {
        if (this.contents != null) {
            for (Question3 content : this.contents) {
                QuizAnswer response = Session3.findResponse(content, this.statusEnabled, this.context);
                content.setResponse(response);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * No bounds check; a value matching no position just leaves every row unhighlighted.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.contents.size();
    }

    @Override
    public Question3 getItem(int position) {
        // Out-of-range positions give null here, while getView reads the list directly.
        if (this.contents == null || position < 0 || position >= this.contents.size()) {
            return null;
        }

        return this.contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentViewHolder holder;
        View v = convertView;
        // A new row inflates its layout and caches child views in a holder; a recycled row reuses
        // the holder from its tag.
        if (convertView == null) {
            holder = new ContentViewHolder();
            v = inflater.inflate(R.layout.item_list_session_content_v3, null);
            holder.title = (TextView) v.findViewById(R.id.sessionContentTitle);
            holder.statusView = v.findViewById(R.id.sessionContentStatus);
            holder.lineView = v.findViewById(R.id.sessionContentLine);
            holder.selBgView = v.findViewById(R.id.sessionContentSelBg);
            v.setTag(holder);
        } else {
            holder = (ContentViewHolder) convertView.getTag();
        }

        Question3 content = contents.get(position);

        String title = content.getTitle();
        if (this.numbered) {
            // Position 0 with title "Intro" shows "1.  Intro".
            holder.title.setText((position + 1) + ".  " + title);
        } else {
            holder.title.setText(title);
        }
        // Only the first row gets the full-line border drawable.
        int selBgResId = (position == 0 ? R.drawable.bg_session_menu_item_gray_border_full_line : R.drawable.bg_session_menu_item_gray_border_line);
        holder.selBgView.setBackgroundResource(selBgResId);

        boolean selected = (position == this.selectedIndex);
        ContentStyle style = styleFor(content);
        // Hidden questions are always dimmed. When not sequential, every unselected row is dimmed
        // too, so with selectedIndex -1 all rows are.
        int textColorResId = (content.isShown() ? R.color.session_content_list_item_text_color_v3 : R.color.session_content_list_item_text_color_v3_disable);
        if (!this.sequential && !selected) {
            textColorResId = R.color.session_content_list_item_text_color_v3_disable;
        }
        // The flag is read on every bind, so a change shows on the next redraw.
        if (FeatureFlags.isEnabled("questionCheckMarkSubmit")) {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.statusView.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
        }
        holder.title.setTextColor(this.context.getResources().getColor(textColorResId));
        holder.title.setTypeface(typeface);
        // The selected row takes the style's selBg in place of its textBg.
        holder.title.setBackgroundResource(selected ? style.selBg : style.textBg);
        holder.statusView.setBackgroundResource(style.statusBg);
        holder.lineView.setBackgroundResource(style.lineBg);

        return v;
    }

    static class ContentViewHolder {
        public TextView title;
        public View statusView;
        public View lineView;
        public View selBgView;
    }
}
