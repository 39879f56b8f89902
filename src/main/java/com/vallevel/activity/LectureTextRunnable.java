/*
 * Carries a text value and, when run, calls LectureFragment_.callSuperFilterSessions with the
 * stored fragment and that text.
 */
package com.vallevel.activity;

class LectureTextRunnable implements Runnable
{
    final LectureFragment_ fragment;
    final String text;
    
    LectureTextRunnable(final LectureFragment_ fragment, final String text) {
        this.fragment = fragment;
        this.text = text;
    }
    
    @Override
    public void run() {
        LectureFragment_.callSuperFilterSessions(this.fragment, this.text);
    }
}
