/*
 * Opens a book when its grid item is tapped. The item's position and section are read from view
 * tags set during binding. The first open of an unviewed book marks it viewed, and a book that was
 * new also refreshes the grid and the fragment.
 */
package app.ui.list;

import android.view.View;

import com.vallevel.activity.CourseBookListFragment;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.core.CoreUtils;
import com.vallevel.standard.activity.sdk.R;

class BookClickListener implements View.OnClickListener {
    final CourseBookListAdapter adapter;

    BookClickListener(CourseBookListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Both tags are set in onBindItemViewHolder; a view without them would fail on the Integer
        // unboxing here.
        int index = (Integer) view.getTag(R.id.list_item_position);
        int category = (Integer) view.getTag(R.id.list_item_section);
        // Ignore repeated clicks on the same item.
        if (adapter.debouncer.check(R.id.courseBookListItemGridView
                + "_" + index)) {
            return;
        }
        // The section index picks the category from visibleCategories, then the position picks the
        // book within that category's list.
        CourseBookSimpleResponse book = adapter.booksByCategory.get(adapter.visibleCategories.get(category)).get(index);
        if (adapter.fragment instanceof CourseBookListFragment) {
            if (!book.isView()) {
                // isNew is read before setView(true), because the redraw is needed only when the
                // new badge may change.
                boolean bNew = book.isNew();
                CoreUtils.markSessionViewed(book.getViewId(), adapter.context);
                book.setView(true);
                if (bNew) {
                    // Rebinds the grid so the new badge can update, then tells the fragment.
                    adapter.notifyDataSetChanged();
                    ((CourseBookListFragment) (adapter.fragment)).notifyActivityInit();
                }
            }
            ((CourseBookListFragment) adapter.fragment).openBookInfo(book);
        }
    }
}
