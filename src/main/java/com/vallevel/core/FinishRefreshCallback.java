/*
 * Finish listener that first rebuilds the presenter's filter tags from displayedCourseBooks and
 * then calls loadCourseBooks.
 */
package com.vallevel.core;

/**
 * Callback executed after the courses loading step completes.
 */
class FinishRefreshCallback implements CourseBookListPresenter.LoadFinishListener {
    final CourseBookListPresenter owner;

    FinishRefreshCallback(CourseBookListPresenter self) {
        owner = self;
    }

    @Override
    public void onFinish() {
        owner.updateFilterTags(owner.displayedCourseBooks);
        owner.loadCourseBooks();
    }
}
