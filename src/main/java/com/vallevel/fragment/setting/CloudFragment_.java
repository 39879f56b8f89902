/*
 * Subclass of CloudFragment that inflates its layout, looks up the spinner and region label, and
 * then runs setupViews. During onCreate it installs its own notifier and registers itself as
 * listener; onViewCreated later fires that notifier, which calls onViewChanged to bind the views.
 * onDestroyView clears the view references so the base class's null checks treat them as gone.
 */
package com.vallevel.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CloudFragment_ extends CloudFragment implements HasViews, OnViewChangedListener {
    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void registerViewListener(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null once the root view is cleared, so lookups after onDestroyView yield no
        // views.
        return this.rootView_ == null ? null : this.rootView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around super.onCreate so the registration lands on this
        // fragment's notifier, then the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the layout itself when the parent supplies no view.
        if (this.rootView_ == null) {
            this.rootView_ = inflater.inflate(R.layout.activity_select_lesson_cloud_v3, container, false);
        }
        return this.rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView_ = null;
        this.spinner = null;
        this.regionText = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.spinner = (NiceSpinner) hasViews.internalFindViewById(R.id.cloudAddressSpinner_cloud);
        this.regionText = (TextView) hasViews.internalFindViewById(R.id.mTextCloudRegion);
        setupViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }
}
