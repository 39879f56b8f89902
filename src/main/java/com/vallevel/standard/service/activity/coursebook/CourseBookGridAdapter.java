/*
 * Shows course books in a grid cell layout. allBooks is the unfiltered source and displayed is
 * what the grid shows. addBooks feeds both lists; BookFilter rebuilds displayed from allBooks by a
 * case-insensitive title match and swaps it in. getView casts the context to
 * CourseBookListActivity to get a token for loading covers, so it works only inside that activity.
 */
package com.vallevel.standard.service.activity.coursebook;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.standard.service.activity.CourseBookListActivity;
import com.vallevel.standard.service.database.contract.CourseBookSimpleResponse;
import com.vallevel.standard.service.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class CourseBookGridAdapter extends BaseAdapter implements Filterable {
    List<CourseBookSimpleResponse> displayed = new ArrayList<>();
    List<CourseBookSimpleResponse> allBooks = new ArrayList<>();
    boolean compact = false;
    BookFilter filter;
    Context context;
    Typeface typeface;
    LayoutInflater inflater;

    public CourseBookGridAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(this.context.getAssets(),
                "fonts/LatoWeb.ttf");
    }

    /**
     * Does not notify the view; callers follow it with addBooks, which does.
     */
    public void clear() {
        displayed.clear();
        allBooks.clear();
    }

    public void addBooks(List<CourseBookSimpleResponse> moreBooks) {
        // The same books go to both lists, so they appear at once even while a filter result is
        // displayed. They are tested against a constraint only when filtering runs again.
        displayed.addAll(moreBooks);
        allBooks.addAll(moreBooks);
        notifyDataSetChanged();
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    @Override
    public int getCount() {
        return displayed.size();
    }

    @Override
    public Filter getFilter() {
        // Created lazily once and reused on every later call.
        if (this.filter == null) {
            this.filter = new BookFilter();
        }
        return this.filter;
    }

    @Override
    public CourseBookSimpleResponse getItem(int position) {
        return this.displayed.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        GridViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GridViewHolder();
            convertView = inflater
                    .inflate(R.layout.item_course_book_list_grid, null);
            viewHolder.titleText = (TextView) convertView
                    .findViewById(R.id.courseBookListGridItemTitle);
            viewHolder.authorText = (TextView) convertView
                    .findViewById(R.id.courseBookListGridItemAuthor);
            viewHolder.coverImage = (ImageView) convertView
                    .findViewById(R.id.courseBookListGridItemBg);
            viewHolder.statusIcon = (ImageView) convertView
                    .findViewById(R.id.courseBookListGridItemStatus);
            viewHolder.warningIcon = (ImageView) convertView
                    .findViewById(R.id.downloadWarning);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GridViewHolder) convertView
                    .getTag();
        }

        final CourseBookSimpleResponse book = this.displayed.get(position);
        // Both branches write the texts, so a recycled cell never shows the previous book's title
        // or author; with an image they are blanked.
        if (book.hasImage()) {
            viewHolder.titleText.setText("");
            viewHolder.authorText.setText("");
        } else {
            viewHolder.titleText.setText(book.getTitle());
            viewHolder.authorText.setText(book.getAuthor());
        }

        // Status and warning icons are hidden on every bind.
        viewHolder.warningIcon.setVisibility(View.GONE);
        viewHolder.statusIcon.setVisibility(View.GONE);
        viewHolder.titleText.setTypeface(typeface);
        viewHolder.authorText.setTypeface(typeface);

        // ClassCastException if the context is not a CourseBookListActivity; the height is the
        // dimension in pixels, truncated to int.
        book.setBackground(
                context,
                viewHolder.coverImage,
                (((CourseBookListActivity) context).getUserExtraData()
                        .getTokenWithCheckLocal()),
                (int) this.context.getResources().getDimension(
                        R.dimen.course_book_list_grid_item_height), false);

        return convertView;
    }

    public class BookFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Both constraint and title are lowercased, so "gram" matches "English Grammar": a
            // substring anywhere, not only a prefix. An empty constraint keeps every book.
            String prefixString = constraint.toString().toLowerCase();
            // Always starts from allBooks, so a new constraint replaces the previous filter rather
            // than narrowing it.
            int count = allBooks.size();
            final List<CourseBookSimpleResponse> result = new ArrayList<>(
                    count);
            for (int i = 0; i < count; i++) {
                CourseBookSimpleResponse model = allBooks.get(i);
                if (prefixString == null || "".equals(prefixString) || model.getTitle().toLowerCase().contains(prefixString)) {
                    result.add(model);
                }
            }
            filterResults.values = result;
            filterResults.count = result.size();
            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {
            // Runs on the UI thread and replaces displayed with the new list. An empty result
            // invalidates the data set instead of just notifying a change.
            displayed = (List<CourseBookSimpleResponse>) filterResults.values;
            // refresh the list with filtered data
            if (filterResults.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    class GridViewHolder {
        TextView titleText;
        TextView authorText;
        ImageView coverImage;
        ImageView statusIcon;
        ImageView warningIcon;
    }
}
