/*
 * Carries out what the annotations on MainActivityV4 declare. onCreate copies the intent extras
 * into the fields and registers the activity before the base onCreate runs, then sets the
 * activity_main_v4 layout. Every setContentView then binds the tab views and the tag list click in
 * onViewChanged, and only then calls startActivity. The static intent methods start this screen
 * from a Context, a platform Fragment or a support Fragment. setIntent reads the extras again, so
 * a later intent overwrites the same fields.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallevel.activity.view.CustomFragmentTabHost;
import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivityV4_ extends MainActivityV4 implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ the current notifier, so the listener
        // registration inside init_ attaches this activity to its own notifier. The previous
        // notifier is put back right after super.onCreate, leaving the shared one as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the extras are already in the fields and
        // AddActivity has already added the activity to the application list when the base class's
        // onCreate code executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last. This call goes through the override below, which fires
        // onViewChanged and binds the views.
        setContentView(R.layout.activity_main_v4);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        AddActivity();
    }

    /**
     * Each of the three setContentView forms notifies after the super call, so the views are
     * rebound whichever form a caller uses.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainActivityV4_.IntentBuilder_ intent(Context context) {
        return new MainActivityV4_.IntentBuilder_(context);
    }

    public static MainActivityV4_.IntentBuilder_ intent(Fragment fragment) {
        return new MainActivityV4_.IntentBuilder_(fragment);
    }

    public static MainActivityV4_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MainActivityV4_.IntentBuilder_(supportFragment);
    }

    /**
     * The cast to T is unchecked; a view of the wrong type only fails with ClassCastException
     * where the caller casts or uses it.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout yields null for that field. Only tagListButton is
        // null-checked before use; the others are assigned as found.
        tabHost = ((CustomFragmentTabHost) hasViews.internalFindViewById(R.id.mainTabHost));
        homeTab = ((TextView) hasViews.internalFindViewById(R.id.mainTabHome));
        courseBookTab = ((TextView) hasViews.internalFindViewById(R.id.mainTabCourseBook));
        lectureTab = ((TextView) hasViews.internalFindViewById(R.id.mainTabLecture));
        myStuffTab = ((TextView) hasViews.internalFindViewById(R.id.mainTabMyStuff));
        publicTab = ((TextView) hasViews.internalFindViewById(R.id.mainTabPublic));
        meTab = ((TextView) hasViews.internalFindViewById(R.id.mainTabMe));
        tagListButton = ((TextView) hasViews.internalFindViewById(R.id.mainTagListBtn));
        if (tagListButton!= null) {
            tagListButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainActivityV4_.this.openTagList();
                }

            }
            );
        }
        // This runs only after every view field above has been assigned.
        startActivity();
    }

    /**
     * Only keys that are present overwrite a field. Absent keys keep the declared defaults: "" for
     * the strings, 0 for listType and false for isStartPage. A key stored with a null string sets
     * that field to null.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("myStudentId")) {
                myStudentId = extras_.getString("myStudentId");
            }
            if (extras_.containsKey("listType")) {
                listType = extras_.getInt("listType");
            }
            if (extras_.containsKey("isStartPage")) {
                isStartPage = extras_.getBoolean("isStartPage");
            }
            if (extras_.containsKey("loginUserName")) {
                loginUserName = extras_.getString("loginUserName");
            }
            if (extras_.containsKey("loginPassword")) {
                loginPassword = extras_.getString("loginPassword");
            }
            if (extras_.containsKey("loginSchool")) {
                loginSchool = extras_.getString("loginSchool");
            }
            if (extras_.containsKey("loginRole")) {
                loginRole = extras_.getString("loginRole");
            }
        }
    }

    /**
     * Replacing the intent also replaces the injected extras, so getters such as getCacheKey
     * return the new intent's values afterwards.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Builds the intent for MainActivityV4_ and remembers which kind of fragment, if any, started
     * it, so a result goes back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainActivityV4_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivityV4_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainActivityV4_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivityV4_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The routes are tried in order: support fragment, then platform fragment, then an
            // Activity context. The first match receives onActivityResult for requestCode.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the screen
                        // is started plainly and requestCode is unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
