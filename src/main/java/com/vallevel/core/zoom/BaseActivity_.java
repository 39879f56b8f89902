/*
 * AndroidAnnotations subclass of BaseActivity. During onCreate it makes its own
 * OnViewChangedNotifier current, registers itself as a listener, and then restores the previous
 * notifier. Each setContentView overload then notifies it, and onViewChanged calls initViews.
 * IntentBuilder creates intents aimed at this class and starts them from a support fragment, a
 * platform fragment, an Activity or a plain Context, in that order of preference.
 */
package com.vallevel.core.zoom;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseActivity_ extends BaseActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    private void registerViewListener(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // replaceNotifier makes this.notifier current, so registerOnViewChangedListener attaches
        // this activity to it. The returned notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        registerViewListener(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews contentView) {
        // This runs on every setContentView call, so initViews and onCreateInit run again if the
        // content is replaced.
        initViews();
    }


    @Override
    public void setContentView(int viewId) {
        super.setContentView(viewId);
        // The notification comes after super, so the new views exist when initViews runs.
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        this.notifier.notifyViewChanged(this);
    }

    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(android.content.Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        /**
         * A builder created from a non-Activity Context falls through to plain startActivity in
         * startForResult.
         */
        public IntentBuilder(Context context) {
            super(context, BaseActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The context comes from getActivity(), which is null for a fragment not attached to
            // an activity.
            super(fragment.getActivity(), BaseActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), BaseActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Each constructor sets at most one of the fragment fields, so the first matching
            // branch is the fragment the builder was made from.
            if (supportFragment != null) {
                // The support-fragment overload takes no options, so lastOptions are not passed
                // here.
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // A plain Context cannot receive results, so requestCode is dropped and the
                // activity is simply started.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }


}
