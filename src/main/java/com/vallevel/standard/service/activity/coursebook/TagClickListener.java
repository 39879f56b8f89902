/*
 * Forwards a header tap to the adapter's callback with the tag id that getView stored as the
 * view's tag.
 */
package com.vallevel.standard.service.activity.coursebook;

import android.view.View;

class TagClickListener implements View.OnClickListener {
    final CourseBookListAdapter owner;

    TagClickListener(CourseBookListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onTagSelected((String) view.getTag());
    }
}
