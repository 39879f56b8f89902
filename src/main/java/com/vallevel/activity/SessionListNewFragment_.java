/*
 * Adds threading and view binding on top of SessionListNewFragment. List updates, toasts,
 * filtering, search, opening a session, download handling and adapter notifications are handed to
 * UiThreadExecutor, so the base body runs later on the main thread. loadSessionList and reloadPage
 * run on BackgroundExecutor instead. View fields are bound once onViewCreated fires this
 * instance's notifier, and they are cleared again in onDestroyView. The static helpers and the
 * super-prefixed private methods call the base bodies directly, without reposting.
 */
package com.vallevel.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.list.SessionListAdapter.SessionItem;
import app.ui.list.SessionListAdapter.SessionSection;

import com.vallevel.activity.view.ObservableScrollView.TouchInterceptionFrameLayout;
import com.vallevel.activity.view.StickyHeadersListView.ExpandableStickyListHeadersListView;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.sdk.R;

import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SessionListNewFragment_ extends SessionListNewFragment
        implements HasViews, OnViewChangedListener
{
    /**
     * Set by onCreateView and cleared by onDestroyView; internalFindViewById searches only beneath
     * it and yields null for every id while it is null.
     */
    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Registers with whatever notifier is current; onCreate installs viewChangedNotifier_ first,
     * so this fragment is registered on its own notifier.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    void updateSessionList(final int _curlang, final Map<Integer, SessionSection> _sessionSectionPos, final List<SessionItem> _sessionItems) {
        // The override only schedules the base body and returns at once, which is why every
        // argument is captured as a final local.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListNewFragment_.super.updateSessionList(_curlang, _sessionSectionPos, _sessionItems);
            }
        }, 0L);
    }

    @Override
    public void openSession(final Session2 _session) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListNewFragment_.super.openSession(_session);
            }
        }, 0L);
    }

    @Override
    public void setSearchKeyword(final String _text) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListNewFragment_.super.setSearchKeyword(_text);
            }
        }, 0L);
    }

    @Override
    void downloadSessionFile(final String _downloadUrl, final String _exportPath) {
        // Unlike the other reposted methods, which use a zero delay, the base download body starts
        // 1000 ms after this call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListNewFragment_.super.downloadSessionFile(_downloadUrl, _exportPath);
            }
        }, 1000L);
    }

    @Override
    void onListLoaded(final List<Session2> _sessions, final Map<Integer, SessionSection> _sessionSectionPos, final List<SessionItem> _sessionItems) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListNewFragment_.super.onListLoaded(_sessions, _sessionSectionPos, _sessionItems);
            }
        }, 0L);
    }

    @Override
    void handleDownloadConfirm(final boolean _needConfirm, final Session2 _session, final String _url) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListNewFragment_.super.handleDownloadConfirm(_needConfirm, _session, _url);
            }
        }, 0L);
    }

    @Override
    void filterSessions(final String _text) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListNewFragment_.super.filterSessions(_text);
            }
        }, 0L);
    }

    @Override
    void loadSessionList() {
        // The base body runs on the executor's worker thread, so the caller is never blocked. Any
        // Throwable, including Errors, is handed to the process-wide default uncaught exception
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    SessionListNewFragment_.super.loadSessionList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void showToast(final String _text) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListNewFragment_.super.showToast(_text);
            }
        }, 0L);
    }

    @Override
    void reloadPage(final int _langId) {
        // Same background pattern as loadSessionList; _langId is passed through unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    SessionListNewFragment_.super.reloadPage(_langId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a layout id whose view has a different type only fails with
        // ClassCastException where the caller assigns the result.
        return (this.rootView == null? null: (T) this.rootView.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: install this notifier, register, run the base onCreate, then restore
        // the previous notifier so an outer one stays current for code that runs afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may build the view itself; only when it returns null is
        // activity_session_list_new inflated, with attachToRoot false because the fragment's
        // container adds the view later.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.activity_session_list_new, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing every bound field after the base teardown drops references to the destroyed
        // hierarchy; the next onViewCreated binds them again.
        super.onDestroyView();
        rootView = null;
        refreshLayout = null;
        listView = null;
        scrollWrapper = null;
        headLayout = null;
        collapseLayout = null;
        sessionListBody = null;
        floatScrollDown = null;
        scrollDownIcon = null;
        scrollUpIcon = null;
        stickyListView = null;
        sortLayout = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, which is why the two click bindings
        // below check for null first.
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refresh));
        listView = ((ExpandableStickyListHeadersListView) hasViews.internalFindViewById(R.id.scroll));
        scrollWrapper = ((TouchInterceptionFrameLayout) hasViews.internalFindViewById(R.id.scroll_wrapper));
        headLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.headLayout));
        collapseLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.collapseLayout));
        sessionListBody = ((LinearLayout) hasViews.internalFindViewById(R.id.sessionListBody));
        floatScrollDown = hasViews.internalFindViewById(R.id.floatScrollDown);
        scrollDownIcon = ((ImageView) hasViews.internalFindViewById(R.id.scrollDownIcon));
        scrollUpIcon = ((ImageView) hasViews.internalFindViewById(R.id.scrollUpIcon));
        sortLayout = hasViews.internalFindViewById(R.id.sortLayout);
        {
            ImageView view = scrollDownIcon;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SessionListNewFragment_.this.scrollDown();
                    }

                }
                );
            }
        }
        {
            ImageView view = scrollUpIcon;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SessionListNewFragment_.this.scrollUp();
                    }

                }
                );
            }
        }
        // stickyListView and listView point to the same object. afterViewsInit runs last, so it
        // sees every field bound and both listeners attached.
        stickyListView = listView;
        afterViewsInit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the base onViewCreated, when rootView is already set, so
        // the lookups above can succeed.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    void notifyAdapterChanged() {
        // Like the other reposted methods, the base notifyAdapterChanged runs on the main thread
        // after this call returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionListNewFragment_.super.notifyAdapterChanged();
            }
        }, 0L);
    }

    // Entry points for the posted runnables and tasks written for this class; each reaches the
    // base implementation, not the override that would post it again.
    static void filterSessions(SessionListNewFragment_ fragment, String text) {
        fragment.superFilterSessions(text);
    }

    static void showToast(SessionListNewFragment_ fragment, String text) {
        fragment.superShowToast(text);
    }

    /**
     * Calls the base loadSessionList synchronously on the caller's thread, not through
     * BackgroundExecutor as the override does.
     */
    static void callSuperUpdateStudentCount(SessionListNewFragment_ fragment) {
        fragment.superLoadSessionList();
    }

    /**
     * Runs the base notifyAdapterChanged immediately on the calling thread.
     */
    static void access$7700(SessionListNewFragment_ fragment) {
        fragment.superNotifyAdapterChanged();
    }

    /**
     * viewMode becomes the base reloadPage's int argument as is.
     */
    static void access$7800(SessionListNewFragment_ fragment, int viewMode) {
        fragment.superReloadPage(viewMode);
    }

    static void access$10500(SessionListNewFragment_ fragment, Session2 session) {
        fragment.superOpenSession(session);
    }

    static void access$10700(SessionListNewFragment_ fragment, String keyword) {
        fragment.superSetSearchKeyword(keyword);
    }

    /**
     * viewMode is passed as the base updateSessionList's first int parameter, the one the override
     * calls _curlang.
     */
    static void callSuperUpdateAdapters(SessionListNewFragment_ fragment, int viewMode, Map<Integer, SessionSection> sectionMap, List<SessionItem> items) {
        fragment.superUpdateSessionList(viewMode, sectionMap, items);
    }

    /**
     * Forwards id as the download URL and timestamp as the export path to the base
     * downloadSessionFile, with neither the 1000 ms delay nor the move to the main thread.
     */
    void showSessionName(String id, String timestamp) {
        super.downloadSessionFile(id, timestamp);
    }

    /**
     * Calls the base handleDownloadConfirm directly, passing key as its URL argument.
     */
    void refreshSession(boolean needConfirm, Session2 session, String key) {
        super.handleDownloadConfirm(needConfirm, session, key);
    }

    /**
     * Calls the base onListLoaded on the current thread.
     */
    void showSessionList(List<Session2> sessions, Map<Integer, SessionSection> sectionMap, List<SessionItem> items) {
        super.onListLoaded(sessions, sectionMap, items);
    }

    /**
     * A super call inside these private methods always binds to SessionListNewFragment's body, so
     * routing through them avoids the overrides above, which would schedule the call again.
     */
    private void superFilterSessions(String text) {
        super.filterSessions(text);
    }

    private void superShowToast(String text) {
        super.showToast(text);
    }

    private void superLoadSessionList() {
        super.loadSessionList();
    }

    private void superNotifyAdapterChanged() {
        super.notifyAdapterChanged();
    }

    private void superReloadPage(int viewMode) {
        super.reloadPage(viewMode);
    }

    private void superOpenSession(Session2 session) {
        super.openSession(session);
    }

    private void superSetSearchKeyword(String keyword) {
        super.setSearchKeyword(keyword);
    }

    private void superUpdateSessionList(int viewMode, Map<Integer, SessionSection> sectionMap, List<SessionItem> items) {
        super.updateSessionList(viewMode, sectionMap, items);
    }
}
