package com.vallevel.activity.zoom;

/**
 * Runnable that updates the answer state with a captured flag and value.
 */
class ObjectUpdateRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean flag;
    final Object value;

    ObjectUpdateRunnable(SessionContentV3Activity_ host, boolean enabled, Object content) {
        activity = host;
        flag = enabled;
        value = content;
    }

    @Override
    public void run() {
        activity.updateWithState(flag, value);
    }
}
