package com.vallevel.activity.view.ObservableScrollView;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs the runnable once, on the view's next global layout, and then unregisters itself.
 */
final class GlobalLayoutRunner implements ViewTreeObserver.OnGlobalLayoutListener {
    final View view;
    final Runnable runnable;

    GlobalLayoutRunner(View view, Runnable runnable) {
        this.view = view;
        this.runnable = runnable;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering before running means a layout that the runnable itself triggers cannot
        // call it a second time.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        runnable.run();
    }
}
