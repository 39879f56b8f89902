/*
 * Generated subclass that wires EmptyActivity to its layout. onCreate registers the activity for
 * view-change notification and then inflates the empty layout. Each setContentView variant then
 * fires onViewChanged, which binds the paint view and attaches a click listener to each of the
 * five buttons it finds. A nested intent builder and static intent factories launch this subclass,
 * not the base class, from a context, a platform fragment or a support fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EmptyActivity_ extends EmptyActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; it holds the listener registered during onCreate and is fired after
     * every setContentView call so view fields are rebound whenever the layout is replaced.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ =
            new OnViewChangedNotifier();

    private void registerViewChangedListener(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is swapped in only while super.onCreate runs, so registrations
        // made in that window land on it; the previous global notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after the notifier is restored still reaches onViewChanged, because the
        // setContentView overrides notify the instance notifier directly.
        setContentView(R.layout.empty);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
    public void onViewChanged(HasViews hasViews) {
        // Buttons missing from the layout come back null and get no listener, while paintView is
        // assigned whatever the lookup returns, null included.
        paintView = (EQ_PaintView) hasViews
                .internalFindViewById(R.id.mEQPCView);
        View view_mEQPCView1 = hasViews
                .internalFindViewById(R.id.mButton1);
        View view_mEQPCView2 = hasViews
                .internalFindViewById(R.id.mButton2);
        View view_mEQPCView2_3 = hasViews
                .internalFindViewById(R.id.mButton3);
        View view_mEQPCView2_4 = hasViews
                .internalFindViewById(R.id.mButton4);
        View view_mEQPCView2_5 = hasViews
                .internalFindViewById(R.id.mButton5);

        if (view_mEQPCView1 != null) {
            view_mEQPCView1.setOnClickListener(new EmptyActivityClickListener(this));
        }
        if (view_mEQPCView2 != null) {
            view_mEQPCView2.setOnClickListener(new EmptyActivitySecondClickListener(this));
        }
        if (view_mEQPCView2_3 != null) {
            view_mEQPCView2_3.setOnClickListener(new EmptyActivityStartListener(this));
        }
        if (view_mEQPCView2_4 != null) {
            view_mEQPCView2_4.setOnClickListener(new EmptyActivityRefreshListener(this));
        }
        if (view_mEQPCView2_5 != null) {
            view_mEQPCView2_5.setOnClickListener(new EmptyActivityFinishListener(this));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever view type the caller assigns the result to; a mismatched type
        // fails with ClassCastException at the call site, not here.
        return (T) findViewById(id);
    }

    /**
     * A fluent builder for the {@link EmptyActivity}.
     */
    public static class EmptyActivityIntentBuilder
            extends ActivityIntentBuilder<EmptyActivityIntentBuilder> {

        /**
         * At most one of fragment_ and supportFragment is set, depending on the constructor used;
         * both null means the launch goes through the context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment;

        public EmptyActivityIntentBuilder(Context context) {
            super(context, EmptyActivity_.class);
        }

        public EmptyActivityIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), EmptyActivity_.class);
            fragment_ = fragment;
        }

        public EmptyActivityIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), EmptyActivity_.class);
            this.supportFragment = supportFragment;
        }


        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch precedence is support fragment, then platform fragment, then an Activity
            // context. Any other context cannot return a result, so it plainly starts the activity
            // and requestCode is not used.
            if (supportFragment != null) {
                this.supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                this.fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode,
                        lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

    /**
     * These factories build intents that target EmptyActivity_, the class that must be started for
     * view binding to take place.
     */
    public static EmptyActivityIntentBuilder intent(Context context) {
        return new EmptyActivityIntentBuilder(context);
    }

    public static EmptyActivityIntentBuilder intent(Fragment fragment) {
        return new EmptyActivityIntentBuilder(fragment);
    }

    public static EmptyActivityIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new EmptyActivityIntentBuilder(supportFragment);
    }


}
