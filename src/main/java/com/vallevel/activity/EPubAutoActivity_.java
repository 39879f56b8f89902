/*
 * Subclass of EPubAutoActivity that adds the AndroidAnnotations wiring: it copies intent extras,
 * including isPersonalFile, into the annotated fields, posts openReader to the UI thread, runs
 * downloadBook on a background executor, binds reopenBtn to EPubAutoClickListener and builds
 * launch intents for this class. onCreate injects the extras before super.onCreate, and each
 * setContentView fires onViewChanged for the new layout. Static access methods and private super$
 * helpers give direct entry to the superclass versions of openReader and downloadBook.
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

import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EPubAutoActivity_ extends EPubAutoActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * Registers with the notifier that onCreate has just swapped in.
     */
    private void initFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        injectExtras_();
    }

    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("url")) {
                this.url = extras_.getString("url");
            }
            if (extras_.containsKey("fileNamePrefix")) {
                this.fileNamePrefix = extras_.getString("fileNamePrefix");
            }
            if (extras_.containsKey("fileName")) {
                this.fileName = extras_.getString("fileName");
            }
            if (extras_.containsKey("isPortrait")) {
                this.isPortrait = extras_.getBoolean("isPortrait");
            }
            // isPersonalFile is only filled here, and it decides whether getBookDirectory uses the
            // personal file directory.
            if (extras_.containsKey("isPersonalFile")) {
                this.isPersonalFile = extras_.getBoolean("isPersonalFile");
            }
        }
    }

    // Entry points for the posted tasks to run the superclass implementations.
    static void access$7700(EPubAutoActivity_ activity, String filePath) {
        // Goes through the private helper to reach EPubAutoActivity's openReader, bypassing this
        // class's posting override.
        activity.super$openReader(filePath);
    }

    static void access$7800(EPubAutoActivity_ activity, String url, String filePath) {
        // Takes the same route for downloadBook, reaching the superclass body without this class's
        // background dispatch.
        activity.super$downloadBook(url, filePath);
    }

    private void super$openReader(String filePath) {
        super.openReader(filePath);
    }

    private void super$downloadBook(String url, String filePath) {
        super.downloadBook(url, filePath);
    }

    @Override
    public void openReader(String filePath) {
        // Queued with no delay; StringRunnable then runs the superclass openReader on the UI
        // thread.
        UiThreadExecutor.runTask("", new StringRunnable(filePath), 0);
    }

    @Override
    public void downloadBook(String url, String filePath) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Runs the superclass body on the executor; any Throwable is rethrown wrapped
                    // in a RuntimeException.
                    EPubAutoActivity_.super.downloadBook(url, filePath);
                } catch (Throwable e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in notifier first makes initFromBundle register on it; the previous notifier is
        // restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, which attaches the reopenBtn listener.
        setContentView(R.layout.activity_epub);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_reopenBtn = hasViews.internalFindViewById(R.id.reopenBtn);
        if (view_reopenBtn!= null) {
            view_reopenBtn.setOnClickListener(new EPubAutoClickListener(this));
        }
        startActivity();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is set, so view lookups see the new layout,
        // including after onConfigurationChanged.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent refreshes only the extras it contains.
        injectExtras_();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<EPubAutoActivity_.IntentBuilder> {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), EPubAutoActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(Context context) {
            super(context, EPubAutoActivity_.class);
        }

        public IntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), EPubAutoActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context via ActivityCompat; a plain context starts without a result and drops
            // requestCode.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    private class StringRunnable
        implements Runnable
    {

        private String filePath;

        public StringRunnable(String filePath) {
            this.filePath = filePath;
        }

        /**
         * Calls the superclass openReader directly, since this class's override would only post
         * the call again.
         */
        public void run() {
            EPubAutoActivity_.super.openReader(filePath);
        }

    }

}
