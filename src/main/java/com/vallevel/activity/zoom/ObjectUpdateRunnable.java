package com.vallevel.activity.zoom;

/**
 * Runnable that replaces GIF content with a captured flag and value.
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
        activity.replaceGifContent(flag, value);
    }
}
