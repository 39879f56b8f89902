/*
 * Lists a course book's lessons as numbered rows, each with optional download status and warning
 * icons. Rows are recycled through a LessonViewHolder kept in the view's tag. readOnly is fixed at
 * construction, and editable can be changed later. Together with the offline conditions they
 * decide which icons a row shows. Each status icon gets a LessonClickListener that downloads or
 * deletes that lesson.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.FeatureFlags;
import com.vallevel.domain.FlashcardDeck;
import com.vallevel.standard.activity.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class LessonAdapter extends BaseAdapter {

    class LessonViewHolder {
        TextView indexView;
        TextView titleView;
        ImageView statusIcon;
        ImageView warningIcon;
        View downloadLayout;
    }

    List<FlashcardDeck> lessons = new ArrayList<>();
    LayoutInflater inflater;
    Typeface typeface;
    Context context;
    boolean editable = false;
    /**
     * Fixed by the constructor; when true no download controls are ever shown.
     */
    boolean readOnly = false;
   
    public LessonAdapter(Context activity, boolean readOnly) {
		this.context = activity;
		this.readOnly = readOnly;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/LatoRegular.ttf");
	}
   
    /**
     * Both clear and addLessons notify at once, so the list redraws after each call.
     */
    public void clear() {
        lessons.clear();
        notifyDataSetChanged();
    }

    public void addLessons(List<FlashcardDeck> lessons) {
        this.lessons.addAll(lessons);
        notifyDataSetChanged();
    }

    /**
     * Does not notify; the change appears when rows are next bound.
     */
    public void setEditable(boolean editable){
        this.editable = editable;
    }

    @Override
    public int getCount() {
        return lessons.size();
    }

    @Override
    public FlashcardDeck getItem(int position) {
        return lessons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final LessonViewHolder holder;

        // Lesson numbers are 1-based, so position 0 shows "1".
        int index = position + 1;

        if (convertView == null) {
            holder = new LessonViewHolder();
            convertView = inflater.inflate(R.layout.item_course_book_info_lession_list, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.courseBookLessonTitle);
            // The typeface is set only when a row is first inflated, since recycled rows keep it.
            holder.titleView.setTypeface(typeface);
            holder.indexView = (TextView) convertView.findViewById(R.id.courseBookLessonIndex);
            holder.indexView.setTypeface(typeface);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.downloadStatus);
            holder.warningIcon = (ImageView) convertView.findViewById(R.id.downloadWarning);
            holder.downloadLayout = convertView.findViewById(R.id.downloadLayout);
            convertView.setTag(holder);
        } else {
            holder = (LessonViewHolder) convertView.getTag();
        }

        final FlashcardDeck lesson = lessons.get(position);
        String title = lesson.getDeckTitle();
        holder.indexView.setText(String.valueOf(index));
        holder.titleView.setText(title);
        // Both are hidden first because recycled rows may still show a previous lesson's icons.
        holder.warningIcon.setVisibility(View.GONE);
        holder.downloadLayout.setVisibility(View.GONE);
        if(!readOnly) {
            // The warning appears only in edit mode, for a lesson marked downloaded whose files
            // failed.
            if (editable && lesson.isDownloadSuccess() && !lesson.isDownloadFileSuccess())
                holder.warningIcon.setVisibility(View.VISIBLE);

            // Download controls need edit mode, the courseBookOffline flag, the application not
            // being offline, and CoreUtils.allowOffline.
            if (editable && FeatureFlags.isEnabled("courseBookOffline") && !EQLApplication.getInstance().isOfflineMode() && CoreUtils.allowOffline) {
                holder.downloadLayout.setVisibility(View.VISIBLE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                if (lesson.isDownloadSuccess()) {
                    // A downloaded lesson shows the cancel icon, and a tap then deletes it;
                    // otherwise the icon offers a download.
                    holder.statusIcon.setImageResource(R.drawable.coursebook_lesson_cancel);
                } else {
                    holder.statusIcon.setImageResource(R.drawable.coursebook_lesson_undownload);
                }
            } else {
                holder.statusIcon.setVisibility(View.GONE);
            }
        }else{
            holder.statusIcon.setVisibility(View.GONE);
        }
        // Attached even when the icon is hidden; a new listener per bind keeps it tied to this
        // row's current lesson.
        holder.statusIcon.setOnClickListener(new LessonClickListener(this, lesson));
        return convertView;
    }
}
