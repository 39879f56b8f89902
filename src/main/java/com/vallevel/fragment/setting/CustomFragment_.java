/*
 * Subclass of CustomFragment that supplies its layout and binds the address field and IP label
 * before calling setupViews. onCreate registers it with a private notifier; onViewCreated triggers
 * that notifier, which routes to onViewChanged for view lookup; onDestroyView drops the references
 * so getData and setupViews take their null paths.
 */
package com.vallevel.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomFragment_ extends CustomFragment implements HasViews, OnViewChangedListener {
    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void registerViewListener(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null after the root view is released, so late lookups find nothing.
        return this.rootView_ == null ? null : this.rootView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Install the private notifier only while the parent's onCreate runs, then restore the
        // former one so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the custom-address layout when the parent returns no view.
        if (this.rootView_ == null) {
            this.rootView_ = inflater.inflate(R.layout.activity_select_lesson_custom_v3, container, false);
        }
        return this.rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView_ = null;
        // With the field cleared, getData returns null until views are bound again.
        this.addressEdit = null;
        this.ipLabel = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.addressEdit = (EditText) hasViews.internalFindViewById(R.id.edit_custom);
        this.ipLabel = (TextView) hasViews.internalFindViewById(R.id.mTextCustomIP);
        setupViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }
}
