/*
 * Adapts a course book list fragment to the completion callback: any completion, successful or
 * not, resets and reloads that fragment.
 */
package com.vallevel.activity;

class CourseBookListRefresher implements CourseBookListFragment.CompletionCallback {
    final CourseBookListFragment fragment;

    CourseBookListRefresher(CourseBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(boolean success) {
        fragment.resetAndReload();
    }
}
