/*
 * Concrete AndroidAnnotations subclass of WebPageAutoActivity, and so of WebPageActivity, that
 * wires views and starts the activity. During onCreate it makes its own notifier current,
 * registers as view listener, runs AddActivity, calls the base onCreate, puts back the earlier
 * notifier and only then sets the activity_web_page layout. Setting content fires onViewChanged,
 * which fetches the WebView and both close buttons, gives each button its click listener and calls
 * the inherited startActivity(). The intent methods build a launcher for this class from a Context
 * or either kind of Fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("UnusedAssignment")
public final class WebPageAutoActivity_
    extends WebPageAutoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Gathers listeners registered while current and notifies them each time content is set.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @SuppressWarnings("UnusedAssignment")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations during onCreate go to this instance's notifier. The earlier notifier is
        // put back afterwards, so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting content after super.onCreate is what triggers onViewChanged and binds the
        // fields.
        setContentView(R.layout.activity_web_page);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        AddActivity();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each of the three overloads notifies in the same way, so any content change rebinds the
        // views.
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
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null, which is why the two buttons are checked before listeners are
        // set.
        webView = ((WebView) hasViews.internalFindViewById(R.id.mWebPage));
        closeButton = ((ImageButton) hasViews.internalFindViewById(R.id.closeBtn));
        closeButton2 = ((ImageButton) hasViews.internalFindViewById(R.id.closeBtn2));
        {
            View view = closeButton;
            if (view != null) {
                // The first button gets WebPageAutoClickListener and the second gets
                // WebPageAutoSecondClickListener.
                view.setOnClickListener(new WebPageAutoClickListener(this));
            }
        }
        {
            View view = closeButton2;
            if (view != null) {
                view.setOnClickListener(new WebPageAutoSecondClickListener(this));
            }
        }
        // Called only once the views above are assigned.
        startActivity();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The unchecked cast trusts the caller's type, and a mismatch throws ClassCastException
        // where the result is assigned.
        return ((T)findViewById(id));
    }

    public static WebPageAutoActivity_.WebPageAutoActivityIntentBuilder intent(Context context) {
        return new WebPageAutoActivity_.WebPageAutoActivityIntentBuilder(context);
    }

    public static WebPageAutoActivity_.WebPageAutoActivityIntentBuilder intent(Fragment fragment) {
        return new WebPageAutoActivity_.WebPageAutoActivityIntentBuilder(fragment);
    }

    public static WebPageAutoActivity_.WebPageAutoActivityIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new WebPageAutoActivity_.WebPageAutoActivityIntentBuilder(supportFragment);
    }

    public static class WebPageAutoActivityIntentBuilder
        extends ActivityIntentBuilder<WebPageAutoActivity_.WebPageAutoActivityIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public WebPageAutoActivityIntentBuilder(Context context) {
            super(context, WebPageAutoActivity_.class);
        }

        public WebPageAutoActivityIntentBuilder(Fragment fragment) {
            // The fragment has to be attached, since getActivity() supplies the context for the
            // intent.
            super(fragment.getActivity(), WebPageAutoActivity_.class);
            this.fragment = fragment;
        }

        public WebPageAutoActivityIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), WebPageAutoActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                // Only this branch uses the two-argument call, leaving lastOptions out.
                supportFragment.startActivityForResult(intent, requestCode);
            }
            else {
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
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
