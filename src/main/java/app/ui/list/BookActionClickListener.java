/*
 * Handles a tap on a book's status icon in the course book grid and sends it to the owning
 * fragment when that fragment is a CourseBookListFragment. The book and the item body view are
 * captured when the row is bound.
 */
package app.ui.list;

import android.view.View;

import com.vallevel.activity.CourseBookListFragment;
import com.vallevel.domain.CourseBookSimpleResponse;

class BookActionClickListener implements View.OnClickListener {
    final CourseBookListAdapter adapter;
    final CourseBookSimpleResponse book;
    final View itemView;

    BookActionClickListener(CourseBookListAdapter adapter, CourseBookSimpleResponse book, View itemView) {
        this.adapter = adapter;
        this.book = book;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        if (adapter.fragment instanceof CourseBookListFragment) {
            // Fully downloaded books with missing files get the operation popup; others start a download.
            if (book.isDownloaded() && (!book.isDownloaded() || !book.isDownloadHalf())) {
                if (!book.isDownloadFileSuccess()) {
                    ((CourseBookListFragment) adapter.fragment).showOperationPopup(itemView, book);
                }
            } else {
                ((CourseBookListFragment) adapter.fragment).onDownloadClick(itemView, book);
            }
        }
    }
}
