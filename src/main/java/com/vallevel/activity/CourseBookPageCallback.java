/*
 * Chains lesson downloads. After each lesson finishes it either starts the following one with the
 * fragment's download callback, stops because the fragment flagged a cancel, or reports the
 * overall outcome.
 */
package com.vallevel.activity;

import com.vallevel.domain.CourseBookSimpleResponse;

import java.util.List;

/**
 * 继续下一课
 */
class CourseBookPageCallback implements CourseBookListFragment.LessonCallback {
  final CourseBookListFragment fragment;
  final List lessons;
  final CourseBookSimpleResponse response;
  final String pageTitle;

  CourseBookPageCallback(CourseBookListFragment fragment, List param, CourseBookSimpleResponse book, String pageTitle) {
    this.fragment = fragment;
    this.lessons = param;
    this.response = book;
    this.pageTitle = pageTitle;
  }

  @Override
  public void onLessonDone(int param, boolean completed) {
    // param is the index of the lesson just finished, and success turns it into the next index.
    // With 3 lessons, finishing index 1 starts index 2. Finishing index 2 gives 3, which is not
    // below 3, so onDownloadFinished(true, 2) reports the last index. Cancellation is checked only
    // between lessons and reports false with the finished lesson's index, while a failed lesson
    // reports false with its own index.
    if (completed) {
               param++;
               if (param<lessons.size()) {
                   if (fragment.downloadCancelled) {
                       fragment.onDownloadFinished(false, param - 1);
                       return;
                   }
                   fragment.downloadLessonAt(response, pageTitle, param, lessons, fragment.downloadCallback);
                   return;
               }
               fragment.onDownloadFinished(true, param - 1);
           } else {
               fragment.onDownloadFinished(false, param);
           }
  }
}
