/*
 * Handles a tap on a book's download warning icon by opening the operation popup for the book
 * captured at bind time.
 */
package app.ui.list;

import android.view.View;

import com.vallevel.activity.CourseBookListFragment;
import com.vallevel.domain.CourseBookSimpleResponse;

class BookOptionsClickListener implements View.OnClickListener {
    final CourseBookListAdapter adapter;
    final View itemView;
    final CourseBookSimpleResponse book;

    BookOptionsClickListener(CourseBookListAdapter adapter, View itemView, CourseBookSimpleResponse book) {
        this.adapter = adapter;
        this.itemView = itemView;
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        // The popup is anchored to the captured item body, not to the tapped warning icon.
        if (adapter.fragment instanceof CourseBookListFragment) {
            ((CourseBookListFragment) adapter.fragment).showOperationPopup(itemView, book);
        }
    }
}
