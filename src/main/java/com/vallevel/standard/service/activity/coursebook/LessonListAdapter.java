/*
 * Lists lessons, each with a 1-based number and its title. The typeface is applied once when a row
 * is inflated because it never changes. Every bind hides the download layout and both icons.
 */
package com.vallevel.standard.service.activity.coursebook;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.standard.service.database.contract.DeckInfo;
import com.vallevel.standard.service.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class LessonListAdapter extends BaseAdapter {
    List<DeckInfo> lessons = new ArrayList<>();
    Typeface typeface;
    LayoutInflater inflater;
    Context context;
    boolean showStatus = false;

    public LessonListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/LatoRegular.ttf");
    }

    /**
     * Notifies right away, unlike the grid adapter's clear.
     */
    public void clear() {
        lessons.clear();
        notifyDataSetChanged();
    }

    public void addLessons(List<DeckInfo> moreLessons) {
        lessons.addAll(moreLessons);
        notifyDataSetChanged();
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    @Override
    public int getCount() {
        return lessons.size();
    }

    @Override
    public DeckInfo getItem(int position) {
        return this.lessons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        LessonViewHolder viewHolder;
        // Position 0 is shown as "1".
        final int deckIndex = position + 1;

        if (convertView == null) {
            viewHolder = new LessonViewHolder();
            convertView = inflater
                    .inflate(R.layout.item_course_book_info_lession_list, null);
            viewHolder.titleText = (TextView) convertView
                    .findViewById(R.id.courseBookLessonTitle);
            // Set only on inflation; recycled rows keep the typeface already applied.
            viewHolder.titleText.setTypeface(typeface);
            viewHolder.indexText = (TextView) convertView
                    .findViewById(R.id.courseBookLessonIndex);
            viewHolder.indexText.setTypeface(typeface);
            viewHolder.statusIcon = (ImageView) convertView
                    .findViewById(R.id.downloadStatus);
            viewHolder.warningIcon = (ImageView) convertView
                    .findViewById(R.id.downloadWarning);
            viewHolder.downloadLayout = convertView.findViewById(R.id.downloadLayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LessonViewHolder) convertView.getTag();
        }

        String title = lessons.get(position).getDeckTitle();
        viewHolder.indexText.setText(String.valueOf(deckIndex));
        viewHolder.titleText.setText(title);
        // Hidden on every bind so recycled rows never show an earlier status.
        viewHolder.warningIcon.setVisibility(View.GONE);
        viewHolder.downloadLayout.setVisibility(View.GONE);
        viewHolder.statusIcon.setVisibility(View.GONE);

        return convertView;
    }

    class LessonViewHolder {
        TextView titleText;
        TextView indexText;
        ImageView statusIcon;
        ImageView warningIcon;
        View downloadLayout;
    }
}
