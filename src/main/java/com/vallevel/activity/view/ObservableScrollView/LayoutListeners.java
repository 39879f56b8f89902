package com.vallevel.activity.view.ObservableScrollView;

import android.view.View;

/**
 * Util class for adding on global layout listeners
 */
public final class LayoutListeners {
    /**
     * Registers a GlobalLayoutRunner for the view and runnable on the view's tree observer.
     */
    public static void whenLaidOut(View view, Runnable runnable) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutRunner(view, runnable));
    }

}
