/*
 * Extends ViewPdfActivity: binds its extras and views, and moves loadPdf onto a
 * BackgroundExecutor. onCreate installs this class's notifier while init_ registers the activity
 * and reads the fileName and fileUrl extras. setContentView then triggers onViewChanged, which
 * looks up the PDF view and layouts, binds the close button and calls startActivity. The nested
 * PdfIntentBuilder builds the launch intent from a context, a platform fragment or a support
 * fragment.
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
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ViewPdfActivity_ extends ViewPdfActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds the listener registered in init_ and notifies it each time a setContentView overload
     * runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.readExtras();
    }

    // Lets the background task run the base implementation instead of rescheduling itself.
    static void callSuperLoadPdf(ViewPdfActivity_ activity, String fileUrl, String localFilePath) {
        activity.superLoadPdf(fileUrl, localFilePath);
    }

    public static PdfIntentBuilder intent(Fragment fragment) {
        return new PdfIntentBuilder(fragment);
    }

    public static PdfIntentBuilder intent(Context context) {
        return new PdfIntentBuilder(context);
    }

    public static PdfIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new PdfIntentBuilder(supportFragment);
    }

    private void readExtras() {
        // Only keys that are present overwrite the fields, so a new intent without fileName keeps
        // the previous value.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("fileName")) {
                this.fileName = extras_.getString("fileName");
            }

            if (extras_.containsKey("fileUrl")) {
                this.fileUrl = extras_.getString("fileUrl");
            }

        }
    }

    @Override
    public void loadPdf(final String fileUrl, final String localFilePath) {
        // Returns at once; ViewPdfBackgroundTask carries both arguments so the download runs off
        // the calling thread.
        BackgroundExecutor.execute(new ViewPdfBackgroundTask(this, "", 0L, "", fileUrl, localFilePath));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so only registrations made
        // during init_ and the base onCreate reach this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, so views and the close button are bound only
        // after super.onCreate has finished.
        this.setContentView(R.layout.activity_view_pdf);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.docView = hasViews.internalFindViewById(R.id.docViewV2);
        this.pdfLayout = hasViews.internalFindViewById(R.id.mPdfLayout);
        this.pdfBody = hasViews.internalFindViewById(R.id.mPdfBody);
        View view_ = hasViews.internalFindViewById(R.id.mPdfBtnClose);
        // A layout without the close button simply gets no click binding; the other lookups are
        // assigned even when they return null.
        if (view_ != null) {
            view_.setOnClickListener(new ViewPdfClickListener(this));
        }
        startActivity();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // readExtras runs after super.setIntent so it reads the replacement intent's extras.
        super.setIntent(newIntent);
        this.readExtras();
    }

    /**
     * Remembers which kind of caller created it so startForResult can launch from that same
     * fragment or activity.
     */
    public static class PdfIntentBuilder extends ActivityIntentBuilder<PdfIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public PdfIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ViewPdfActivity_.class);
            this.fragment = fragment;
        }

        public PdfIntentBuilder(Context context) {
            super(context, ViewPdfActivity_.class);
        }

        public PdfIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ViewPdfActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence, then a platform fragment, then an Activity
            // context; a plain Context cannot receive a result, so it uses startActivity and drops
            // requestCode.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }

            return new PostActivityStarter(this.context);
        }
    }

    /**
     * The super call skips the override that queues ViewPdfBackgroundTask, so the base download
     * runs on whichever thread calls this.
     */
    private void superLoadPdf(String fileUrl, String localFilePath) {
        super.loadPdf(fileUrl, localFilePath);
    }
}
