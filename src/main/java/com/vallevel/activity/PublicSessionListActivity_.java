/*
 * Extends PublicSessionListActivity to read the myStudentId extra, bind views and click listeners,
 * run setSchoolLogo on the main thread and build launch intents. onCreate installs a private
 * notifier while init_ registers this activity, reads the extras and calls AddActivity; it then
 * restores the old notifier and sets the content view. Each setContentView overload fires
 * onViewChanged, which binds the fields and then calls startActivity(). SessionListIntentBuilder
 * starts the activity from a context, a platform fragment or a support fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PublicSessionListActivity_
    extends PublicSessionListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives only the registration made in init_ while onCreate has it installed.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so myStudentId is already set when the superclass
        // lifecycle runs.
        readExtras();
        AddActivity();
    }

    // Entry point used by the posted task to reach the superclass implementation
    static void access$7700(PublicSessionListActivity_ activity_, Bitmap bmp) {
        activity_.superSetSchoolLogo(bmp);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so views are rebound whichever way the content is set.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content view is set after the old notifier is restored; the notification goes to
        // viewChangedNotifier_ directly, so binding still reaches this activity.
        setContentView(R.layout.activity_public_session_list);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras for the new intent. myStudentId is replaced only if the new extras
        // contain the key; otherwise the previous value stays.
        readExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the activity window; returns null before any content view is set or for ids
        // outside the layout.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        gridView = ((GridView) hasViews.internalFindViewById(R.id.mLVSession_Public));
        schoolLogo = ((ImageView) hasViews.internalFindViewById(R.id.schoolLogo));
        searchEdit = ((EditText) hasViews.internalFindViewById(R.id.searchTopicText));
        searchButton = ((ImageButton) hasViews.internalFindViewById(R.id.searchTopicBtn));
        // The back button listener is attached only when that view exists in the layout.
        View view_mIVBackLeftButton = hasViews.internalFindViewById(R.id.mIVBackLeftButton);
        if (view_mIVBackLeftButton!= null) {
            view_mIVBackLeftButton.setOnClickListener(new PublicSessionListClickListener(this));
        }
        if (searchButton!= null) {
            searchButton.setOnClickListener(new PublicSessionListRefreshClickListener(this));
        }
        // Called after every field and listener above is bound.
        startActivity();
    }

    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or extras without the key, myStudentId keeps its current value, which is
        // null on the first read.
        if (extras_!= null) {
            if (extras_.containsKey("myStudentId")) {
                myStudentId = extras_.getString("myStudentId");
            }
        }
    }

    @Override
    void setSchoolLogo(final Bitmap bmp) {
        // Queues the logo update on the main thread with no delay, so a caller on another thread
        // can pass a decoded bitmap.
        UiThreadExecutor.runTask("", new PublicSessionBitmapRunnable(this, bmp), 0L);
    }

    public static SessionListIntentBuilder intent(Context context) {
        return new SessionListIntentBuilder(context);
    }

    public static SessionListIntentBuilder intent(Fragment fragment) {
        return new SessionListIntentBuilder(fragment);
    }

    public static SessionListIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new SessionListIntentBuilder(supportFragment);
    }

    public static class SessionListIntentBuilder
        extends ActivityIntentBuilder<SessionListIntentBuilder>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public SessionListIntentBuilder(Context context) {
            super(context, PublicSessionListActivity_.class);
        }

        public SessionListIntentBuilder(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), PublicSessionListActivity_.class);
            fragment_ = fragment;
        }

        public SessionListIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PublicSessionListActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: a support fragment first, then a platform fragment, then an Activity
            // context; the result returns to whichever of these started the activity.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so requestCode
                        // is dropped and a plain start is made with the options.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    private void superSetSchoolLogo(Bitmap bmp) {
        super.setSchoolLogo(bmp);
    }

}
