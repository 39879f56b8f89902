/*
 * Subclass of EQLExtendForgetActivity that adds the AndroidAnnotations wiring: once a layout is
 * set it binds the annotated views and click handlers, it forces submitFinish onto the main
 * thread, and it offers intent builders for starting the screen. onCreate installs this instance's
 * notifier and registers the activity as its listener, then restores the previous notifier after
 * super.onCreate. The later setContentView call notifies that notifier, which triggers
 * onViewChanged.
 */
package com.fenlaza.standard.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.fenlaza.standard.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EQLExtendForgetActivity_ extends EQLExtendForgetActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the current notifier and returns the old one; init_ must run
        // between the swap and the restore so the listener registers on onViewChangedNotifier_ and
        // not on whichever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so the view fields are still null while the
        // base class's onCreate runs.
        setContentView(R.layout.activity_eql_extend_forget);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies after the layout is in place, so onViewChanged can
        // find the views; any later call rebinds every field and listener.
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

    public static EQLExtendForgetActivity_.IntentBuilder_ intent(Context context) {
        return new EQLExtendForgetActivity_.IntentBuilder_(context);
    }

    public static EQLExtendForgetActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new EQLExtendForgetActivity_.IntentBuilder_(supportFragment);
    }

    public static EQLExtendForgetActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new EQLExtendForgetActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is not in the layout; the fields are assigned either
        // way, but click listeners are attached only to buttons that were found.
        usernameEdit = hasViews.internalFindViewById(R.id.usernameEdit);
        infoText = hasViews.internalFindViewById(R.id.infoText);
        submitLayout = hasViews.internalFindViewById(R.id.submitLayout);
        View view_mBtnBack = hasViews.internalFindViewById(R.id.mBtnBack);
        View view_submitBtn = hasViews.internalFindViewById(R.id.submitBtn);
        if (view_mBtnBack != null) {
            view_mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EQLExtendForgetActivity_.this.back();
                }
            });
        }
        if (view_submitBtn != null) {
            view_submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EQLExtendForgetActivity_.this.submitReg();
                }
            });
        }
        // Called at the end of every binding pass, so it runs again whenever the content view is
        // replaced.
        startActivity();
    }

    @Override
    void submitFinish(final boolean success, final int origCode, final String rep) {
        // Posts the base submitFinish to the main thread with zero delay, so the progress
        // dismissal and view updates happen there even when a network callback calls from another
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EQLExtendForgetActivity_.super.submitFinish(success, origCode, rep);
            }
        }, 0);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<EQLExtendForgetActivity_.IntentBuilder_> {

        /**
         * At most one of fragment_ and fragmentSupport_ is set, depending on which constructor
         * ran; when both are null the builder was made from a Context.
         */
        private Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EQLExtendForgetActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EQLExtendForgetActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), EQLExtendForgetActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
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

}
