/*
 * Carries one StudentAnswer to LiveMeetingActivity_.onQuestionAdded when run; the answer is fixed
 * at construction, so each answer needs its own runnable.
 */
package com.vallevel.activity;

import com.vallevel.domain.StudentAnswer;

class LiveMeetingRunnable implements Runnable {
    final LiveMeetingActivity_ activity;
    final StudentAnswer session;

    LiveMeetingRunnable(LiveMeetingActivity_ liveMeetingActivity_, StudentAnswer answer) {
        this.activity = liveMeetingActivity_;
        this.session = answer;
    }

    public void run() {
        this.activity.onQuestionAdded(this.session);
    }
}
