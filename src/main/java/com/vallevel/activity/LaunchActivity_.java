/*
 * Extends LaunchActivity to bind its view and to run three of its callbacks on the UI thread.
 * onCreate installs this class's notifier, registers the activity as listener, runs the superclass
 * onCreate, restores the previous notifier and then sets the launch layout. Setting content
 * notifies the listener, so onViewChanged binds bgLayout and starts the superclass flow.
 * copyFileEnd, receiveServiceStatus and serviceGo only post tasks, and the work reaches the
 * superclass through the static callSuper methods and their private super counterparts.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LaunchActivity_ extends LaunchActivity implements HasViews, OnViewChangedListener {

// --------------------------------------------------
//                 Variable
// --------------------------------------------------

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();


// -------------------------------------------------------------------------------
//                                    Methods
// -------------------------------------------------------------------------------
    private void registerAndAddActivity(Bundle savedInstanceState) {
        // Registration attaches to whichever notifier is current, which is why it runs between the
        // two replaceNotifier calls in onCreate, while viewNotifier is installed.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        AddActivity();
    }

    // Let the UI-thread tasks reach the superclass implementations.
    static void callSuperServiceGo(LaunchActivity_ activity) {
        activity.superServiceGo();
    }

    static void callSuperReceiveServiceStatus(LaunchActivity_ activity, String result, int type) {
        activity.superReceiveServiceStatus(result, type);
    }

    static void callSuperCopyFileEnd(LaunchActivity_ activity, boolean b) {
        activity.superCopyFileEnd(b);
    }


// -------------------------------------------------------------------------------
//                       Activity Event Methods
// -------------------------------------------------------------------------------
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller picks the view type, a wrong one fails with
        // ClassCastException where the result is assigned, and an id missing from the layout gives
        // null.
        return (T) findViewById(id);
    }

// -------------------------------------------------------------------------------
//                                  Intent Builder
// -------------------------------------------------------------------------------

    public static LaunchIntentBuilder intent(Fragment fragment) {
        return new LaunchIntentBuilder(fragment);
    }

    public static LaunchIntentBuilder intent(Context context) {
        return new LaunchIntentBuilder(context);
    }

    public static LaunchIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new LaunchIntentBuilder(supportFragment);
    }

// -------------------------------------------------------------------------------
//                                    Builder
// -------------------------------------------------------------------------------
    public static class LaunchIntentBuilder extends ActivityIntentBuilder<LaunchIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;
        public LaunchIntentBuilder(Fragment fragment) {
            // A fragment-based builder takes its context from the fragment's host activity and
            // keeps the fragment so the result goes back to it.
            super(fragment.getActivity(), LaunchActivity_.class);
            this.fragment = fragment;
        }
        public LaunchIntentBuilder(Context context) {super(context, LaunchActivity_.class);}
        public LaunchIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), LaunchActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order is support fragment, then platform fragment, then an Activity context;
            // only a non-Activity context starts without a request code, since no result can come
            // back to it. The support-fragment call passes no options bundle.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }

            return new PostActivityStarter(context);
        }
    }


    @Override
    protected void copyFileEnd(boolean b) {
        // Posted with an empty id and a 0 ms delay, so the call only queues the task and the work
        // runs on the UI thread.
        UiThreadExecutor.runTask("", new LaunchDelayedRunnable( this, b), 0L);
    }

    @Override
    protected void receiveServiceStatus(String result, int type) {
        UiThreadExecutor.runTask("", new LaunchActivityRunnable( this, result, type), 0L);
    }

    @Override
    protected void serviceGo() {
        UiThreadExecutor.runTask("", new LaunchActivityTask( this), 0L);
    }

// -------------------------------------------------------------------------------
//                                      Eventhandlers
// -------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerAndAddActivity(savedInstanceState);
        // super.onCreate runs while viewNotifier is installed; restoring the previous notifier
        // afterwards leaves the shared slot as it was.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the superclass onCreate has finished, so onViewChanged binds
        // bgLayout only then.
        setContentView(R.layout.activity_launch_v2);

    }



    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView override notifies the listener, so every content change binds
        // bgLayout again and calls startActivity() and init() again.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        bgLayout = hasViews.internalFindViewById(R.id.bgLayout);

        // Both run after bgLayout is bound, startActivity() first.
        startActivity();
        init();

    }

    /**
     * Calls the superclass directly; calling serviceGo here would only post another task instead
     * of doing the work. The same holds for the two methods below.
     */
    private void superServiceGo() {
        super.serviceGo();
    }

    private void superReceiveServiceStatus(String result, int type) {
        super.receiveServiceStatus(result, type);
    }

    private void superCopyFileEnd(boolean b) {
        super.copyFileEnd(b);
    }

}
