/*
 * Moves the lesson to the previously answered question: it clears the image cache and keyboard,
 * hides tools, reports the question, leaves sub content mode if needed, then shows it.
 */
package com.vallevel.activity.zoom;

import com.vallevel.domain.Question3;

class SessionLoadRunnable implements Runnable {
    final SessionContentV3Activity activity;
    final boolean flag;

    SessionLoadRunnable(SessionContentV3Activity host, boolean hasItems) {
        activity = host;
        flag = hasItems;
    }

    @Override
    public void run() {
        activity.clearImageCache();
        activity.hideKeyboard();
        activity.setToolsVisible(false);
        activity.sendStudentQuestionReceived(activity.previousAnswer);
        if (!activity.isMainContent) {
            activity.switchQuestionMode(false, false);
        }
        // currentIndex is set before showContent runs, from previousAnswer's position in
        // questions.
        activity.currentIndex = Question3.indexOfQuestion(activity.questions, activity.previousAnswer);
        activity.showContent(activity.previousAnswer, flag);
    }
}
