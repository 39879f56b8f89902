/*
 * Applies an answer change pushed through a SignalR hub: it saves the sketch for the previous
 * answer, records the new answer id, then hands UI work to UiUpdateRunnable on the main thread.
 */
package com.vallevel.activity.zoom;

import com.github.signalr4j.client.hubs.SubscriptionHandler2;

class AnswerChangeSubscriptionHandler implements SubscriptionHandler2<String, String> {
    final SessionContentV3Activity activity;
    @Override
    public void run(String answerId, String sessionId) {
        // Runs before previousAnswer is overwritten, so the drawing is saved under the answer it
        // was made for.
        activity.sketchPaintView.saveActions(activity.userInfo.getId(), activity.sessionId, activity.previousAnswer);

        // Compares the new id with the old one before the swap; UiUpdateRunnable passes the result
        // to showContent.
        boolean shouldCleanUp = activity.isNumericLess(answerId, activity.previousAnswer);
        activity.previousAnswer = answerId;
        activity.runOnUiThread(new UiUpdateRunnable(this, shouldCleanUp));
    }

    AnswerChangeSubscriptionHandler(SessionContentV3Activity activity) {
        this.activity = activity;
    }
}
