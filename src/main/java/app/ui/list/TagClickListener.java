/*
 * Passes a tapped category header's id, read from the view's tag, to the adapter's listener.
 */
package app.ui.list;

import android.view.View;

class TagClickListener implements View.OnClickListener {
    final CourseBookListAdapter adapter;

    TagClickListener(CourseBookListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag holds the category id set in onBindSectionHeaderViewHolder.
        adapter.listener.onTagClick((String) view.getTag());
    }
}
