/*
 * Subclass of the certificate sessions screen that binds its views, reads its intent extras and
 * moves the annotated methods onto the right thread. onCreate makes this instance's notifier
 * current while init_ registers the listener and reads the extras. It then sets the layout, which
 * makes onViewChanged look up the views, wire the back button and call startActivity().
 * onResponsesLoaded, adjustListHeight and updateAdapter are posted to the main thread through
 * UiThreadExecutor. loadSessionsInBackground runs on BackgroundExecutor. IntentBuilder starts the
 * screen from a Context, a platform Fragment or a support Fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallevel.domain.CertificateStudentResponse;
import com.vallevel.standard.activity.sdk.R;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CertificateSessionsActivity_ extends CertificateSessionsActivity implements HasViews,
        OnViewChangedListener {
    
    /**
     * Every setContentView overload fires this notifier, so the view fields are looked up again
     * whenever the content changes, including on the configuration-change path.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in init_ attach to this instance's
        // notifier; the previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Runs before super.onCreate, so certificateInfo and myStudentId are set before any
        // base-class setup.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, which binds the view fields.
        setContentView(R.layout.activity_certificate_sessions);
    }
    
    // Entry points for the posted runnables to run the superclass implementations.
    static void access$7700(CertificateSessionsActivity_ activity) {
        activity.super$adjustListHeight();
    }

    static void access$7800(CertificateSessionsActivity_ activity, List<CertificateStudentResponse> responses) {
        activity.super$onResponsesLoaded(responses);
    }

    static void access$10000(CertificateSessionsActivity_ activity) {
        activity.super$updateAdapter();
    }

    static void loadSessionsInBackground(CertificateSessionsActivity_ activity) {
        activity.super$loadSessionsInBackground();
    }

    private void super$adjustListHeight() {
        super.adjustListHeight();
    }

    private void super$onResponsesLoaded(List<CertificateStudentResponse> responses) {
        super.onResponsesLoaded(responses);
    }

    private void super$updateAdapter() {
        super.updateAdapter();
    }

    private void super$loadSessionsInBackground() {
        super.loadSessionsInBackground();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }
    
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged(this);
    }
    
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }
    
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }
    
    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookup runs on every notification; a field becomes null if the current layout lacks
        // that id.
        sessionsTitle = ((TextView) hasViews.internalFindViewById(R.id.certificateSessionsTitle));
        sessionList = ((ListView) hasViews.internalFindViewById(R.id.certificateSessionList));
        View view_mBtnBack = hasViews.internalFindViewById(R.id.certificateSessionsBackBtn);
        // The back listener is attached only when the layout contains the button.
        if (view_mBtnBack != null) {
            view_mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClicked();
                }
            });
        }
        // Runs after each binding, so also after the layout is set again on a configuration
        // change.
        startActivity();
    }
    
    public static CertificateSessionsActivity_.IntentBuilder intent(Context context) {
        return new CertificateSessionsActivity_.IntentBuilder(context);
    }
    
    public static CertificateSessionsActivity_.IntentBuilder intent(Fragment fragment) {
        return new CertificateSessionsActivity_.IntentBuilder(fragment);
    }
    
    public static CertificateSessionsActivity_.IntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new CertificateSessionsActivity_.IntentBuilder(supportFragment);
    }
    
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reading the extras again lets a new intent overwrite the fields; a key missing from the
        // new intent leaves the old value in place.
        readExtras();
    }
    
    private void readExtras() {
        android.os.Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Only the keys that are present overwrite a field. certificateInfo is read back as a
            // Serializable and cast.
            if (extras_.containsKey("certificateInfo")) {
                certificateInfo = ((CertificateStudentResponse) extras_.getSerializable("certificateInfo"));
            }
            if (extras_.containsKey("myStudentId")) {
                myStudentId = extras_.getString("myStudentId");
            }
        }
    }
    
    @Override
    void onResponsesLoaded(final List<CertificateStudentResponse> responses) {
        // Posts the parent method to the main thread with no delay and returns at once, so the
        // caller does not wait for the UI update.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CertificateSessionsActivity_.super.onResponsesLoaded(responses);
            }
        }
        , 0L);
    }
    
    @Override
    void adjustListHeight() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CertificateSessionsActivity_.super.adjustListHeight();
            }
        }
        , 0L);
    }
    
    @Override
    void loadSessionsInBackground() {
        // The task has an empty id, no delay and an empty serial key. Any Throwable from the
        // parent method is rethrown wrapped in a RuntimeException.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CertificateSessionsActivity_.super.loadSessionsInBackground();
                } catch (Throwable e) {
                    throw new RuntimeException(e);
                }
            }
        }
        );
    }
    
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails with ClassCastException when
        // onViewChanged assigns it to a typed field.
        return (T) findViewById(id);
    }
    
    @Override
    void updateAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CertificateSessionsActivity_.super.updateAdapter();
            }
        }
        , 0L);
    }
    
    /**
     * Keeps the fragment it was created from, if any, so the result goes back to that fragment
     * rather than to its activity.
     */
    public static class IntentBuilder
            extends
            ActivityIntentBuilder<CertificateSessionsActivity_.IntentBuilder> {
        
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;
        
        public IntentBuilder(Context context) {
            super(context, CertificateSessionsActivity_.class);
        }
        
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CertificateSessionsActivity_.class);
            this.fragment = fragment;
        }
        
        public IntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), CertificateSessionsActivity_.class);
            this.supportFragment = supportFragment;
        }
        
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, then platform fragment, then an Activity context.
            // Any other Context starts the screen without a result, and the request code is
            // ignored. The support-fragment path does not pass lastOptions.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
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
    
}
