/*
 * Applies an answer change on the UI thread: it clears cached images, hides the keyboard and
 * tools, calls notifyHubQuestionReceived, and calls switchQuestionMode(false, false) when
 * isMainContent is false. It then finds the answer's index among the questions and shows that
 * content.
 */
package com.vallevel.activity.zoom;

import com.vallevel.domain.Question3;

class UiUpdateRunnable implements Runnable {
    private final AnswerChangeSubscriptionHandler owner;
    private final boolean shouldCleanUp;
    @Override
    public void run() {
        owner.activity.clearImageCache();

        owner.activity.hideKeyboard();
        owner.activity.setToolsVisible(false);
        owner.activity.notifyHubQuestionReceived(owner.activity.previousAnswer);

        if(!owner.activity.isMainContent)
            owner.activity.switchQuestionMode(false,false);

        // previousAnswer already holds the new id here, because the handler replaced it before
        // posting this runnable.
        owner.activity.currentIndex = Question3.indexOfQuestion(owner.activity.questions, owner.activity.previousAnswer);

        owner.activity.showContent(owner.activity.previousAnswer, shouldCleanUp);
    }

    UiUpdateRunnable(AnswerChangeSubscriptionHandler owner, boolean shouldCleanUp) {
        this.owner = owner;
        this.shouldCleanUp = shouldCleanUp;
    }
}
