/*
 * Wraps TagListActivity with view binding, intent-extra loading and UI-thread dispatch. onCreate
 * makes this instance's notifier current while init_ and the parent onCreate run, so the
 * registration in init_ lands here. setContentView then fires onViewChanged, which binds the list,
 * the search field and two buttons before calling startActivity. Extras are read at creation and
 * again whenever setIntent replaces the intent. filterTags is rerouted: the override queues
 * TagListRunnable on the UI thread, and access$7700 leads back to the parent's filtering.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TagListActivity_ extends TagListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listener registered during init_. Each setContentView variant notifies it, so
     * views are rebound after any content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TagListActivity_() {
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
        AddActivity();
    }

    // Lets the UI-thread runnable reach the parent implementation.
    static void access$7700(TagListActivity_ activity) {
        activity.super$filterTags();
    }

    public static TagListActivity_.TagListIntentBuilder_ intent(Context context) {
        return new TagListActivity_.TagListIntentBuilder_(context);
    }

    public static TagListActivity_.TagListIntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new TagListActivity_.TagListIntentBuilder_(supportFragment);
    }

    public static TagListActivity_.TagListIntentBuilder_ intent(android.app.Fragment fragment) {
        return new TagListActivity_.TagListIntentBuilder_(fragment);
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // Each key is copied only if present. A null bundle, or a later intent lacking a key,
        // leaves studentId or schoolId at its earlier value.
        if (extras_!= null) {
            if (extras_.containsKey("myStudentId")) {
                studentId = extras_.getString("myStudentId");
            }
            if (extras_.containsKey("mySchoolId")) {
                schoolId = extras_.getString("mySchoolId");
            }
        }
    }

    @Override
    public void filterTags() {
        // Does no filtering itself; it queues TagListRunnable on the UI thread with no delay, so
        // the parent's filtering runs there.
        UiThreadExecutor.runTask("", new TagListRunnable(this), 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap both init_ and super.onCreate. Restoring the previous notifier
        // afterwards keeps one set by an enclosing creation from being lost.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after the restore, but the overrides below notify onViewChangedNotifier_ directly,
        // so binding still reaches this instance.
        setContentView(R.layout.tag_list);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields stay null if the layout lacks these ids; the two buttons are null-checked before
        // listeners are attached.
        tagListView = (ListView) hasViews.internalFindViewById(R.id.mLVList_Tag);
        searchEditText = (EditText) hasViews.internalFindViewById(R.id.searchTagText);
        View view_IVBackLeftButton = hasViews.internalFindViewById(R.id.mIVBackLeftButton);
        View view_searchTagBtn = hasViews.internalFindViewById(R.id.searchTagBtn);
        if (view_IVBackLeftButton!= null) {
            view_IVBackLeftButton.setOnClickListener(new TagListClickListener(this));
        }
        if (view_searchTagBtn!= null) {
            view_searchTagBtn.setOnClickListener(new TagListClickListener2(this));
        }
        // Runs only after the fields above are bound.
        startActivity();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so that a replacement intent updates studentId and schoolId.
        super.setIntent(newIntent);
        loadExtras();
    }

    public static class TagListIntentBuilder_
        extends ActivityIntentBuilder<TagListActivity_.TagListIntentBuilder_>
    {

        /**
         * At most one of these is set, by whichever fragment constructor is used; the Context
         * constructor sets neither.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public TagListIntentBuilder_(Context context) {
            super(context, TagListActivity_.class);
        }

        public TagListIntentBuilder_(android.app.Fragment fragment) {
            // The fragment's getActivity() supplies the context used to build the intent.
            super(fragment.getActivity(), TagListActivity_.class);
            fragment_ = fragment;
        }

        public TagListIntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), TagListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, so the result returns
            // to that fragment; otherwise an Activity context starts for result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the intent
                        // is started plainly and requestCode goes nowhere.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    /**
     * Calls the parent's filterTags directly; calling the override would just queue another
     * runnable.
     */
    private void super$filterTags() {
        super.filterTags();
    }

}
