/*
 * Worker-thread job that removes the SD-card course books through CourseBookManager and posts the
 * outcome to the main thread through ResultNotifier.
 */
package com.vallevel.standard.service.api;

import app.database.dao.CourseBookManager;

/**
 * Removes the SD-card course books from the database, then reports on the main thread.
 */
class SdCardCourseBookClearTask implements Runnable {
    final EQLServiceUtils utils;
    final EQLServiceUtils.CommonListener<Boolean> listener;

    SdCardCourseBookClearTask(EQLServiceUtils utils, EQLServiceUtils.CommonListener<Boolean> listener) {
        this.utils = utils;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Starts false so an exception reports failure; otherwise the manager's own result is
        // passed on.
        boolean success = false;

        try {
            success = new CourseBookManager(utils.appContext).removeSdCardCourseBooks();
        } catch (Exception e) {
            e.printStackTrace();
        }

        utils.post(new ResultNotifier(listener, success));
    }
}
