package com.vallevel.activity;

/**
 * Runs once the list wrapper has its size: the scroll buttons can then tell whether there is
 * anything to scroll.
 */
class SessionListRefreshTask implements Runnable {
    final SessionListNewFragment fragment;

    SessionListRefreshTask(SessionListNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The task may run after the fragment is detached; the null check skips the update then.
        if (fragment.getActivity() == null) return;
        fragment.updateScrollButtons();
    }
}
