/*
 * Binds SelectSchoolActivity to its layout and extras at runtime. onCreate registers this object
 * on a private view-change notifier and reads the intent extras, then sets the layout. Every
 * setContentView overload fires that notifier, and onViewChanged then looks up the views, attaches
 * the back and submit click listeners and calls startActivity. The static intent methods return a
 * builder that launches the screen from a context, a support fragment or a platform fragment, so
 * the result returns to whichever one started it.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.vallevel.domain.RegRequest;
import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectSchoolActivity_
        extends SelectSchoolActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around prepareCreate and super.onCreate so the listener
        // registration inside prepareCreate lands on this instance's notifier; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        prepareCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout only after the extras are read means onViewChanged, and so
        // startActivity, sees regRequest and churchData already filled.
        setContentView(R.layout.activity_reg_v4_select_school);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // SelectSchoolActivity.onConfigurationChanged also calls setContentView, so this hook
        // rebinds views and listeners to the fresh layout after a rotation.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }


    private void prepareCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        // Keys absent from the extras leave the fields unchanged, so a later intent without a key
        // keeps the earlier value.
        if (extras_!= null) {
            if (extras_.containsKey("data")) {
                regRequest = ((RegRequest) extras_.getSerializable("data"));
            }
            if (extras_.containsKey("churchData")) {
                churchData = extras_.getString("churchData");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the current layout comes back null; the two click listeners are
        // attached only when their buttons exist.
        recyclerView = hasViews.internalFindViewById(R.id.recyclerView);
        bodyLayout = hasViews.internalFindViewById(R.id.bodyLayout);
        bottomLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.bottomLayout));
        View view_mBtnBack = hasViews.internalFindViewById(R.id.mBtnBack);
        View view_submitBtn = hasViews.internalFindViewById(R.id.submitBtn);
        if (view_mBtnBack!= null) {
            view_mBtnBack.setOnClickListener(new SelectSchoolClickListener(this));
        }
        if (view_submitBtn!= null) {
            view_submitBtn.setOnClickListener(new SelectSchoolClickListener2(this));
        }
        // Runs after every binding, including the rebinding that follows a layout reload.
        startActivity();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading here lets a newly set intent replace regRequest and churchData.
        readExtras();
    }

    public static SelectSchoolIntentBuilder intent(Context context) {
        return new SelectSchoolIntentBuilder(context);
    }

    public static SelectSchoolIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new SelectSchoolIntentBuilder(supportFragment);
    }

    public static SelectSchoolIntentBuilder intent(android.app.Fragment fragment) {
        return new SelectSchoolIntentBuilder(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static class SelectSchoolIntentBuilder
            extends ActivityIntentBuilder<SelectSchoolIntentBuilder> {

        private androidx.fragment.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public SelectSchoolIntentBuilder(Context context) {
            super(context, SelectSchoolActivity_.class);
        }

        public SelectSchoolIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SelectSchoolActivity_.class);
            supportFragment = fragment;
        }

        public SelectSchoolIntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), SelectSchoolActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode, this.lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
