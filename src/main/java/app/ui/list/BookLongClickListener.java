/*
 * Opens the operation popup for a book on a long press, finding the book from the position tags
 * set during binding.
 */
package app.ui.list;

import android.view.View;

import com.vallevel.activity.CourseBookListFragment;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.standard.activity.sdk.R;

class BookLongClickListener implements View.OnLongClickListener {
    final CourseBookListAdapter adapter;

    BookLongClickListener(CourseBookListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        // The tags are read only when the fragment can show the popup.
        if (adapter.fragment instanceof CourseBookListFragment) {
            int index = (Integer) view.getTag(R.id.list_item_position);
            int category = (Integer) view.getTag(R.id.list_item_section);
            CourseBookSimpleResponse book = adapter.booksByCategory.get(adapter.visibleCategories.get(category)).get(index);
            ((CourseBookListFragment) adapter.fragment).showOperationPopup(view, book);
        }
        // Always returns true, which consumes the long press so no ordinary click follows, even
        // when no popup was shown.
        return true;
    }
}
