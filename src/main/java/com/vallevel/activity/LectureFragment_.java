/*
 * Extends LectureFragment to bind its views and to move its list, search, download and toast
 * methods off the caller's thread. Most overrides post a task to the UI thread; loadSessionList
 * and reloadPage run on BackgroundExecutor, and downloadSessionFile waits one second first. The
 * layout view is held in rootView from onCreateView to onDestroyView, and onViewCreated notifies
 * the listener, whose onViewChanged binds the views, attaches the scroll-icon click listeners and
 * calls afterViewsInit. Tasks reach the superclass implementations through the static callSuper
 * methods and the private super methods.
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

import app.ui.list.SessionListAdapter;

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

public final class LectureFragment_ extends LectureFragment implements HasViews, OnViewChangedListener {

// --------------------------------------------------
//                 Variable
// --------------------------------------------------

    private View rootView;
    /**
     * Per-fragment notifier; onViewCreated fires it so onViewChanged runs once the view exists.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();


// -------------------------------------------------------------------------------
//                       Fragment Event Methods
// -------------------------------------------------------------------------------
    private void registerListeners(Bundle savedInstanceState) {
        // Must run while viewNotifier is installed in onCreate so this fragment is registered with
        // it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // Let the background and UI-thread tasks reach the superclass implementations.
    static void callSuperNotifyAdapterChanged(LectureFragment_ fragment) {
        fragment.superNotifyAdapterChanged();
    }

    static void callSuperReloadPage(LectureFragment_ fragment, int tabId) {
        fragment.superReloadPage(tabId);
    }

    static void callSuperUpdateSessionList(LectureFragment_ fragment, int textLen, Map sessions, List sessionItems) {
        fragment.superUpdateSessionList(textLen, sessions, sessionItems);
    }

    static void callSuperOpenSession(LectureFragment_ fragment, Session2 session) {
        fragment.superOpenSession(session);
    }

    static void callSuperSetSearchKeyword(LectureFragment_ fragment, String keyword) {
        fragment.superSetSearchKeyword(keyword);
    }

    static void callSuperDownloadSessionFile(LectureFragment_ fragment, String sessionId, String sessionTitle) {
        fragment.superDownloadSessionFile(sessionId, sessionTitle);
    }

    static void callSuperOnListLoaded(LectureFragment_ fragment, List sessionList, Map sectionMap, List sessionItems) {
        fragment.superOnListLoaded(sessionList, sectionMap, sessionItems);
    }

    static void callSuperHandleDownloadConfirm(LectureFragment_ fragment, boolean b, Session2 session2, String s) {
        fragment.superHandleDownloadConfirm(b, session2, s);
    }

    static void callSuperLoadSessionList(LectureFragment_ fragment) {
        fragment.superLoadSessionList();
    }

    static void callSuperShowToast(LectureFragment_ fragment, String message) {
        fragment.superShowToast(message);
    }

    static void callSuperFilterSessions(LectureFragment_ fragment, String keyword) {
        fragment.superFilterSessions(keyword);
    }


// -------------------------------------------------------------------------------
//                                  Thread Runnable
// -------------------------------------------------------------------------------
    @Override
    void updateSessionList(int textLen, Map<Integer, SessionListAdapter.SessionSection> sessions, List<SessionListAdapter.SessionItem> sessionItems) {
        // Every UiThreadExecutor call here uses an empty id; a 0 ms delay only moves the work onto
        // the UI thread, so the caller's thread does not matter.
        UiThreadExecutor.runTask("", new LectureDataUpdater( this, textLen, sessions, sessionItems), 0L);
    }

    @Override
    public void openSession(Session2 session) {
        UiThreadExecutor.runTask("", new LectureRunnable( this, session), 0L);
    }

    @Override
    public void setSearchKeyword(String keyword) {
        UiThreadExecutor.runTask("", new LectureLoadRunnable( this, keyword), 0L);
    }

    @Override
    void downloadSessionFile(String sessionId, String sessionTitle) {
        // Unlike the others, this task waits 1000 ms before it runs on the UI thread.
        UiThreadExecutor.runTask("", new LectureUpdateRunnable2( this, sessionId, sessionTitle), 1000L);
    }

    @Override
    void onListLoaded(List<Session2> sessionList, Map<Integer, SessionListAdapter.SessionSection> sectionMap, List<SessionListAdapter.SessionItem> sessionItems) {
        UiThreadExecutor.runTask("", new LectureUpdateRunnable( this, sessionList, sectionMap, sessionItems), 0L);
    }

    @Override
    void handleDownloadConfirm(boolean b, Session2 session2, String s) {
        UiThreadExecutor.runTask("", new LectureRefreshRunnable( this, b, session2, s), 0L);
    }

    @Override
    void filterSessions(String keyword) {
        UiThreadExecutor.runTask("", new LectureTextRunnable( this, keyword), 0L);
    }

    @Override
    void loadSessionList() {
        // Loading runs on a BackgroundExecutor thread, as does reloadPage below, whose task also
        // carries the tab id.
        BackgroundExecutor.execute(new LectureLoadTask( this, "", 0L, ""));
    }

    @Override
    void showToast(String message) {
        UiThreadExecutor.runTask("", new LectureStringRunnable( this, message), 0L);
    }

    @Override
    void reloadPage(int tabId) {
        BackgroundExecutor.execute(new LectureLoadTask2( this, "", 0L, "", tabId));
    }

    @Override
    void notifyAdapterChanged() {
        UiThreadExecutor.runTask("", new LectureRefreshTask( this), 0L);
    }


    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no root view, so lookups return
        // null instead of throwing.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }


// --------------------------------------------------
//               Eventhandlers
// --------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerListeners(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply the view; only if it returns null is the layout inflated here,
        // not attached to the container because the framework adds the returned view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_session_list_new, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every view field bound in onViewChanged is cleared, so nothing from the destroyed
        // hierarchy is kept and the fields stay null until the next onViewChanged.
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
        refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refresh);
        listView = (ExpandableStickyListHeadersListView) hasViews.internalFindViewById(R.id.scroll);
        scrollWrapper = (TouchInterceptionFrameLayout) hasViews.internalFindViewById(R.id.scroll_wrapper);
        headLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.headLayout);
        collapseLayout = (LinearLayout) hasViews.internalFindViewById(R.id.collapseLayout);
        sessionListBody = (LinearLayout) hasViews.internalFindViewById(R.id.sessionListBody);
        // floatScrollDown and sortLayout take no cast and rely on the generic return type of
        // internalFindViewById.
        floatScrollDown = hasViews.internalFindViewById(R.id.floatScrollDown);
        scrollDownIcon = (ImageView) hasViews.internalFindViewById(R.id.scrollDownIcon);
        scrollUpIcon = (ImageView) hasViews.internalFindViewById(R.id.scrollUpIcon);
        sortLayout = hasViews.internalFindViewById(R.id.sortLayout);

        // Listeners are attached only when the icon exists in the layout; a missing id leaves the
        // field null.
        if (scrollDownIcon != null) {
            scrollDownIcon.setOnClickListener(new LectureClickListener(this));
        }
        if (scrollUpIcon != null) {
            scrollUpIcon.setOnClickListener(new LectureClickListener2(this));
        }

        // stickyListView refers to the same list view as listView, and afterViewsInit runs only
        // after every field above is set.
        stickyListView = listView;
        afterViewsInit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after the superclass has handled the view triggers onViewChanged with this
        // fragment as the source of views.
        viewNotifier.notifyViewChanged(this);
    }

    /**
     * Each private super method calls the superclass implementation directly; calling the override
     * from a task would only schedule the task again.
     */
    private void superNotifyAdapterChanged() {
        super.notifyAdapterChanged();
    }

    private void superReloadPage(int tabId) {
        super.reloadPage(tabId);
    }

    private void superUpdateSessionList(int textLen, Map sessions, List sessionItems) {
        super.updateSessionList(textLen, sessions, sessionItems);
    }

    private void superOpenSession(Session2 session) {
        super.openSession(session);
    }

    private void superSetSearchKeyword(String keyword) {
        super.setSearchKeyword(keyword);
    }

    private void superDownloadSessionFile(String sessionId, String sessionTitle) {
        super.downloadSessionFile(sessionId, sessionTitle);
    }

    private void superOnListLoaded(List sessionList, Map sectionMap, List sessionItems) {
        super.onListLoaded(sessionList, sectionMap, sessionItems);
    }

    private void superHandleDownloadConfirm(boolean b, Session2 session2, String s) {
        super.handleDownloadConfirm(b, session2, s);
    }

    private void superLoadSessionList() {
        super.loadSessionList();
    }

    private void superShowToast(String message) {
        super.showToast(message);
    }

    private void superFilterSessions(String keyword) {
        super.filterSessions(keyword);
    }

}
