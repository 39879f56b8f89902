/*
 * Subclass of HomeFragment that binds its views and moves its @UiThread methods onto the main
 * thread. onCreate registers the fragment with its own view notifier. onCreateView inflates
 * activity_home when the base returns no view. onViewCreated fires the notifier, and onViewChanged
 * looks up the WebView, progress bar and header, then calls afterViewsInit. loadUrlWhenReady and
 * loadHomeContent are posted through UiThreadExecutor.
 */
package com.vallevel.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vallevel.domain.SchoolSettings;
import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment_
extends HomeFragment
implements HasViews,
OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * The bundle is unused; registration goes to whichever notifier is current, which onCreate has
     * set to this fragment's own.
     */
    private void registerViewListener(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // Entry points for the UI-thread runnables to reach the superclass implementations.
    static void runLoadUrlWhenReady(HomeFragment_ fragment_, HomeFragment.PageWebViewClient pageWebViewClient, String url) {
        fragment_.superLoadUrlWhenReady(pageWebViewClient, url);
    }

    static void runLoadHomeContent(HomeFragment_ fragment_, SchoolSettings schoolSettings) {
        fragment_.superLoadHomeContent(schoolSettings);
    }

    @Override
    void loadUrlWhenReady(HomeFragment.PageWebViewClient pageWebViewClient, String url) {
        // Posts a HomeFragmentRunnable to the main thread with an empty id and no delay.
        UiThreadExecutor.runTask("", new HomeFragmentRunnable(this, pageWebViewClient, url), 0L);
    }

    @Override
    void loadHomeContent(SchoolSettings schoolSettings) {
        // Posts a HomeFragmentPostRunnable to the main thread with an empty id and no delay.
        UiThreadExecutor.runTask("", new HomeFragmentPostRunnable(this, schoolSettings), 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = this.rootView;
        // Returns null before onCreateView and after onDestroyView, while rootView is null.
        if (view != null) return view.findViewById(id);
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Swaps in this fragment's notifier so the registration below lands on it, then restores
        // the previous notifier after super.onCreate.
        OnViewChangedNotifier onViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        this.registerViewListener(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = super.onCreateView(inflater, viewGroup, bundle);
        // A view from the base class takes precedence; activity_home is inflated only when that
        // view is null.
        if (this.rootView != null) return this.rootView;
        this.rootView = inflater.inflate(R.layout.activity_home, viewGroup, false);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the destroyed hierarchy be freed; the views are bound
        // again on the next onViewChanged.
        this.rootView = null;
        this.contentView = null;
        this.progressBar = null;
        this.headLayout = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.contentView = (WebView)hasViews.internalFindViewById(R.id.mContent);
        this.progressBar = (ProgressBar)hasViews.internalFindViewById(R.id.webProgress);
        this.headLayout = (RelativeLayout)hasViews.internalFindViewById(R.id.headLayout);
        // Views are assigned first, so afterViewsInit can use them.
        this.afterViewsInit();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Fires onViewChanged now that rootView exists for internalFindViewById.
        this.notifier.notifyViewChanged(this);
    }

    private void superLoadUrlWhenReady(HomeFragment.PageWebViewClient pageWebViewClient, String url) {
        // Calls HomeFragment's version directly; calling loadUrlWhenReady on this instance would
        // reach the override and post again.
        super.loadUrlWhenReady(pageWebViewClient, url);
    }

    private void superLoadHomeContent(SchoolSettings schoolSettings) {
        // Calls HomeFragment's version directly; calling loadHomeContent on this instance would
        // reach the override and post again.
        super.loadHomeContent(schoolSettings);
    }
}
