package com.vallevel.activity;

import com.github.signalr4j.client.Action;

/**
 * The hub deleted the question: it leaves the list at its index.
 */
class SessionIndexCallback implements Action<Void> {
    final LiveSessionContentActivity activity;
    /**
     * The index given when the delete call was made; it is not looked up again.
     */
    final int index;

    SessionIndexCallback(LiveSessionContentActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run(Void result) throws Exception {
        activity.removeQuestion(index);
    }
}
