/*
 * Extends CertificateListActivity with view binding, extra loading, UI-thread dispatch and an
 * intent builder through AndroidAnnotations' API. onCreate registers this activity as the view
 * listener and reads "myStudentId" before the superclass onCreate runs. setContentView then fires
 * onViewChanged, which binds the back button, the list body and the search views, and then calls
 * startActivity. onCertificatesLoaded and applySearch are rerouted so that the superclass versions
 * run on the UI thread, which lets callers on other threads use them.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CertificateListActivity_ extends CertificateListActivity implements HasViews, OnViewChangedListener {

    /**
     * Each setContentView overload fires this notifier, so the layout inflated again in
     * onConfigurationChanged gets its views bound again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Called while onViewChangedNotifier_ is the current notifier, so the listener registers on
     * this activity's notifier.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();
    }

    // Let the runnables posted to the UI thread reach the superclass implementations.
    static void callSuperOnCertificatesLoaded(CertificateListActivity_ activity, int statusCode, String responseString) {
        activity.superOnCertificatesLoaded(statusCode, responseString);
    }

    static void callSuperApplySearch(CertificateListActivity_ activity, String query) {
        activity.superApplySearch(query);
    }

    /**
     * Callers chain on the returned builder as intent(context).extra("myStudentId", id).start();
     * studentId is filled from that extra.
     */
    public static CertificateListIntentBuilder intent(Context context) {
        return new CertificateListIntentBuilder(context);
    }

    public static CertificateListIntentBuilder intent(Fragment fragment) {
        return new CertificateListIntentBuilder(fragment);
    }

    public static CertificateListIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new CertificateListIntentBuilder(supportFragment);
    }

    @Override
    void onCertificatesLoaded(final int statusCode, final String responseString) {
        // The parameters are final so the runnable can capture them; the superclass handler runs
        // later on the UI thread, so the method may be called from another thread.
        UiThreadExecutor.runTask("", new CertificateListRunnableWithArgs(this, statusCode, responseString), 0L);
    }

    @Override
    public void applySearch(final String query) {
        // SearchRunnable may run on a scheduler thread; posting here moves the filtering and the
        // list update onto the UI thread.
        UiThreadExecutor.runTask("", new CertificateListRunnable(this, query), 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap covers only init_ and super.onCreate, and the previous notifier is then
        // restored; setContentView follows so that the registered listener receives the binding.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_certificate_list);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent that carries the key replaces studentId.
        loadIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews_) {
        this.backButton = (TextView) hasViews_.internalFindViewById(R.id.backBtn);
        this.sessionBody = (LinearLayout) hasViews_.internalFindViewById(R.id.sessionListBody);
        this.searchText = (EditText) hasViews_.internalFindViewById(R.id.listSearchText);
        this.searchLayout = (LinearLayout) hasViews_.internalFindViewById(R.id.listSearchLayout);

        // Called only after all four view fields have been assigned.
        startActivity();
    }

    private void loadIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // studentId is overwritten only when the key is present.
            if (extras_.containsKey("myStudentId")) {
                studentId = extras_.getString("myStudentId");
            }
        }
    }

    public static class CertificateListIntentBuilder extends ActivityIntentBuilder<CertificateListIntentBuilder> {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public CertificateListIntentBuilder(Context context) {
            super(context, CertificateListActivity_.class);
        }

        public CertificateListIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CertificateListActivity_.class);
            fragment_ = fragment;
        }

        public CertificateListIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CertificateListActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same order as the other builders: the support fragment, then the platform fragment,
            // then an Activity through ActivityCompat, and otherwise a plain start without
            // requestCode.
            if (supportFragment_ != null) {
                supportFragment_.startActivityForResult(intent, requestCode);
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

    /**
     * Private bridges used by the static callSuper methods, because static code cannot call super.
     */
    private void superOnCertificatesLoaded(int statusCode, String responseString) {
        super.onCertificatesLoaded(statusCode, responseString);
    }

    private void superApplySearch(String query) {
        super.applySearch(query);
    }

}
