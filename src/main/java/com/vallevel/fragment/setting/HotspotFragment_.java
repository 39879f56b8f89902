/*
 * Subclass of HotspotFragment that inflates the hotspot layout, binds the spinner, label and find
 * button, wires the button to onFindClick and then runs setupViews. It moves UI work onto the main
 * thread: onScanComplete, refreshSpinner and showNotFoundDialog are always posted there, which
 * lets search threads call them, while resetScan runs at once when already on the main thread.
 */
package com.vallevel.fragment.setting;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HotspotFragment_ extends HotspotFragment implements HasViews, OnViewChangedListener {
    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void registerViewListener(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    void onScanComplete() {
        // Posting with no delay means the base method runs later even when called from the main
        // thread, so callers cannot rely on its effects on return.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HotspotFragment_.super.onScanComplete();
            }
        }, 0);
    }

    @Override
    void refreshSpinner() {
        // Also posted when setupViews calls it, so the spinner fills after setupViews has attached
        // its listener.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HotspotFragment_.super.refreshSpinner();
            }
        }, 0);
    }

    @Override
    public void showNotFoundDialog() {
        // Lets onScanComplete and other threads request the dialog without touching views off the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HotspotFragment_.super.showNotFoundDialog();
            }
        }, 0);
    }

    @Override
    void resetScan() {
        // Runs at once on the UI thread, and is posted there from any other thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            HotspotFragment_.super.resetScan();
            return;
        }
        // Callers off the main thread return before the lists are cleared.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HotspotFragment_.super.resetScan();
            }
        }, 0);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null once the root view is released in onDestroyView.
        return this.rootView_ == null ? null : this.rootView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is current only during super.onCreate, so registration attaches
        // this fragment to it; the prior notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the hotspot layout when the parent returns no view.
        if (this.rootView_ == null) {
            this.rootView_ = inflater.inflate(R.layout.activity_select_lesson_hotspot_v3, container, false);
        }
        return this.rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView_ = null;
        // With the spinner cleared, refreshSpinner skips its work if a scan finishes after the
        // view is gone.
        this.hotspotSpinner = null;
        this.hotspotLabel = null;
        this.findButton = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.hotspotSpinner = (NiceSpinner) hasViews.internalFindViewById(R.id.cloudAddressSpinner_hotspot);
        this.hotspotLabel = (TextView) hasViews.internalFindViewById(R.id.mTextHotspot);
        this.findButton = (Button) hasViews.internalFindViewById(R.id.find_nearhotspot);
        if (this.findButton != null) {
            this.findButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HotspotFragment_.this.onFindClick();
                        }
                    }
            );
        }
        // setupViews runs only after every view field is assigned, since it styles them directly.
        setupViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }
}
