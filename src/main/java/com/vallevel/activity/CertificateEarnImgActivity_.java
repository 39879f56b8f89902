/*
 * Shows a certificate image whose URL arrives in the "imgUrl" extra, extending
 * CertificateEarnImgActivity with view binding, extra loading and an intent builder through
 * AndroidAnnotations' API. onCreate registers this activity as the view listener and reads the
 * extras before the superclass runs. Inflating the layout through setContentView then fires
 * onViewChanged, which binds the image, the progress body and the close button, and then calls
 * startActivity. hideProgress is rerouted so that the superclass version runs on the UI thread.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CertificateEarnImgActivity_ extends CertificateEarnImgActivity implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; each setContentView overload fires it, so the views are bound again
     * whenever the content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs while onViewChangedNotifier_ is the current notifier, so the registration below
     * attaches to this activity's notifier.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();
    }

    // Lets the runnable posted to the UI thread reach the superclass implementation.
    static void callSuperHideProgress(CertificateEarnImgActivity_ activity) {
        activity.superHideProgress();
    }

    /**
     * Callers chain on the returned builder, as CertificateListActivity does with
     * intent(this).extra("imgUrl", url).start().
     */
    public static CertificateEarnImgIntentBuilder intent(Context context) {
        return new CertificateEarnImgIntentBuilder(context);
    }

    public static CertificateEarnImgIntentBuilder intent(Fragment fragment) {
        return new CertificateEarnImgIntentBuilder(fragment);
    }

    public static CertificateEarnImgIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new CertificateEarnImgIntentBuilder(supportFragment);
    }

    @Override
    void hideProgress() {
        // Queues the superclass hideProgress onto the UI thread with no delay, so a caller off the
        // UI thread may use it.
        UiThreadExecutor.runTask("", new CertificateEarnRefreshRunnable(this), 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap covers only init_ and super.onCreate, and the previous notifier is restored
        // afterwards; setContentView comes last so that its notification reaches onViewChanged
        // with the listener already registered.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.certificate_earn_img);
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
        // Reading the extras again lets a new intent replace imageUrl.
        super.setIntent(newIntent);
        loadIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews_) {
        // The casts must match the view types in certificate_earn_img; an id absent from the
        // layout leaves its field null, and a null closeButton gets no click listener.
        this.earnImage = (ImageView) hasViews_.internalFindViewById(R.id.earnImg);
        this.progressBar = (LinearLayout) hasViews_.internalFindViewById(R.id.progressBarBody);
        this.closeButton = (ImageButton) hasViews_.internalFindViewById(R.id.closeBtn);
        if (closeButton != null) {
            closeButton.setOnClickListener(new CertificateEarnClickListener(this));
        }
        // Called only after all three view fields have been assigned.
        startActivity();
    }

    private void loadIntentExtras() {
        // imageUrl changes only when the key is present, so an intent without "imgUrl" keeps the
        // earlier value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("imgUrl")) {
                imageUrl = extras_.getString("imgUrl");
            }
        }
    }

    public static class CertificateEarnImgIntentBuilder extends ActivityIntentBuilder<CertificateEarnImgIntentBuilder> {

        /**
         * At most one of these two is set, depending on which constructor ran, and that choice
         * decides which component starts the activity.
         */
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public CertificateEarnImgIntentBuilder(Context context) {
            super(context, CertificateEarnImgActivity_.class);
        }

        public CertificateEarnImgIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CertificateEarnImgActivity_.class);
            fragment_ = fragment;
        }

        public CertificateEarnImgIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CertificateEarnImgActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: the support fragment, then the platform fragment, then an
            // Activity context through ActivityCompat so that the request code is kept, and
            // otherwise a plain start in which requestCode is not used.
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
     * Private bridge reached by callSuperHideProgress, because a static method cannot call super
     * directly.
     */
    private void superHideProgress() {
        super.hideProgress();
    }

}
