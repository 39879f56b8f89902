/*
 * Resets the session screen for a newly received question. It closes popups, the keyboard and the
 * tools, sends the notification, and leaves question mode when not on the main page. It then finds
 * the question's index and loads its content.
 */
package com.vallevel.activity;

import com.vallevel.domain.Question3;

class SessionContentRefreshRunnable implements Runnable
{
    final boolean forceReload;
    final SessionContentSubscriptionHandler handler;
    
    SessionContentRefreshRunnable(final SessionContentSubscriptionHandler handler, final boolean forceReload) {
        this.handler = handler;
        this.forceReload = forceReload;
    }
    
    @Override
    public void run() {
        this.handler.activity.dismissPopups();
        this.handler.activity.hideKeyboard();
        this.handler.activity.setToolsVisible(false);
        this.handler.activity.notifyQuestionReceived(this.handler.activity.hubGroup);
        if (!this.handler.activity.isMainPage) {
            this.handler.activity.switchQuestionMode(false, false);
        }
        // currentIndex is set before the content load, from the position of hubGroup in
        // questionList. forceReload is passed to the load exactly as it was given at construction.
        this.handler.activity.currentIndex = Question3.indexOfQuestion(this.handler.activity.questionList, this.handler.activity.hubGroup);
        this.handler.activity.loadSessionContent(this.handler.activity.hubGroup, this.forceReload);
    }
}
