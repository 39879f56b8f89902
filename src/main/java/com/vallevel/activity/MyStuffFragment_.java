/*
 * Binds views and controls threading for the session-list fragment built on MyStuffFragment. Views
 * are looked up when the notifier fires after onViewCreated, and they are cleared again in
 * onDestroyView. Each overridden action posts a runnable to the UI thread or a task to the
 * background executor instead of doing the work directly. The static callSuper methods are the
 * entry points those tasks use to reach the private super bridges, which run the base
 * implementation. This keeps the base logic unchanged while this class decides which thread it
 * runs on and with what delay.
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

public final class MyStuffFragment_
    extends MyStuffFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the view-change listeners registered during onCreate and fires them from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; it is null before creation and after onDestroyView.
     */
    private View contentView_;

    /**
     * Registers with whichever notifier is current, which onCreate arranges to be
     * onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // Entry points for the posted runnables to reach the base implementations.
    static void callSuperNotifyAdapterChanged(MyStuffFragment_ fragment_) {
        fragment_.superNotifyAdapterChanged();
    }

    static void callSuperReloadPage(MyStuffFragment_ fragment_, int sessionId) {
        fragment_.superReloadPage(sessionId);
    }

    static void callSuperUpdateSessionList(MyStuffFragment_ fragment_, int type, Map sectionArray, List itemsArray) {
        fragment_.superUpdateSessionList(type, sectionArray, itemsArray);
    }

    static void callSuperOpenSession(MyStuffFragment_ fragment_, Session2 session) {
        fragment_.superOpenSession(session);
    }

    static void callSuperSetSearchKeyword(MyStuffFragment_ fragment_, String searchateStr) {
        fragment_.superSetSearchKeyword(searchateStr);
    }

    static void callSuperDownloadSessionFile(MyStuffFragment_ fragment_, String url, String title) {
        fragment_.superDownloadSessionFile(url, title);
    }

    static void callSuperOnListLoaded(MyStuffFragment_ fragment_, List allItems, Map collectionType, List list) {
        fragment_.superOnListLoaded(allItems, collectionType, list);
    }

    static void callSuperHandleDownloadConfirm(MyStuffFragment_ fragment_, boolean isLoadFromSDCard, Session2 subSession, String fileUrl) {
        fragment_.superHandleDownloadConfirm(isLoadFromSDCard, subSession, fileUrl);
    }

    static void callSuperLoadSessionList(MyStuffFragment_ fragment_) {
        fragment_.superLoadSessionList();
    }

    static void callSuperFilterSessions(MyStuffFragment_ fragment_, String searchateStr) {
        fragment_.superFilterSessions(searchateStr);
    }

    static void callSuperShowToast(MyStuffFragment_ fragment_, String message) {
        fragment_.superShowToast(message);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView every lookup returns null instead of
        // throwing.
        if (contentView_ == null) {
            return null;
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller's assignment, not here.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is swapped in so that registrations made during init_ and
        // the base onCreate land on it. The previous notifier is then restored so other components
        // keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own view; the default layout is inflated only when it
        // returns null, and it is not attached because the fragment framework attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_session_list_new, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the references after the base teardown lets the detached view hierarchy be
        // garbage-collected while the fragment instance itself survives.
        super.onDestroyView();
        contentView_ = null;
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so view fields are bound only after the base onViewCreated has
        // finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the inflated layout yields null, so each of these fields may be
        // null.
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
        // Click listeners are attached only to icons that exist in the layout.
        if (scrollDownIcon!= null) {
            scrollDownIcon.setOnClickListener(new MyStuffPrimaryActionClickListener(this));
        }
        if (scrollUpIcon!= null) {
            scrollUpIcon.setOnClickListener(new MyStuffSecondaryActionClickListener(this));
        }
        // stickyListView is an alias of listView, so both name the same list.
        stickyListView = listView;
        // afterViewsInit runs last, once every field and listener is in place.
        afterViewsInit();
    }

    @Override
    void notifyAdapterChanged() {
        // Posted to the UI thread with an empty id and zero delay, so the base work runs on the UI
        // thread even when the call comes from a background thread.
        UiThreadExecutor.runTask("", new MyStuffRunnable(this), 0L);
    }

    @Override
    void filterSessions(final String searchateStr) {
        UiThreadExecutor.runTask("", new MyStuffRunnable3(this, searchateStr), 0L);
    }

    @Override
    void handleDownloadConfirm(final boolean isLoadFromSDCard, final Session2 subSession, final String fileUrl) {
        UiThreadExecutor.runTask("", new MyStuffDetailRunnable(this, isLoadFromSDCard, subSession, fileUrl), 0L);
    }

    /**
     * Unlike most overrides here, loading is handed to the background executor rather than the UI
     * thread.
     */
    @Override
    void loadSessionList() {
        BackgroundExecutor.execute(new MyStuffBackgroundTask(this, "", 0L, ""));
    }

    @Override
    void onListLoaded(final List<Session2> allItems, final Map<Integer, SessionListAdapter.SessionSection> collectionType, final List<SessionListAdapter.SessionItem> list) {
        UiThreadExecutor.runTask("", new MyStuffListsRunnable(this, allItems, collectionType, list), 0L);
    }

    @Override
    void downloadSessionFile(final String url, final String title) {
        // This is the only UI-thread post with a delay: the base download logic starts 1000 ms
        // after the call.
        UiThreadExecutor.runTask("", new MyStuffUpdateRunnable(this, url, title), 1000L);
    }

    @Override
    void showToast(final String message) {
        UiThreadExecutor.runTask("", new MyStuffStringRunnable2(this, message), 0L);
    }

    @Override
    void reloadPage(final int sessionId) {
        // Like loadSessionList, reloading goes to the background executor, carrying the session id
        // along.
        BackgroundExecutor.execute(new MyStuffReloadTask(this, "", 0L, "", sessionId));
    }

    @Override
    public void openSession(final Session2 session) {
        UiThreadExecutor.runTask("", new MyStuffSessionRunnable(this, session), 0L);
    }

    @Override
    void updateSessionList(final int type, final Map<Integer, SessionListAdapter.SessionSection> sectionArray, final List<SessionListAdapter.SessionItem> itemsArray) {
        UiThreadExecutor.runTask("", new MyStuffRunnable2(this, type, sectionArray, itemsArray), 0L);
    }

    @Override
    public void setSearchKeyword(final String searchateStr) {
        UiThreadExecutor.runTask("", new MyStuffStringRunnable(this, searchateStr), 0L);
    }

    /**
     * The private bridges call the base version directly; calling the override instead would post
     * the work again rather than run it.
     */
    private void superNotifyAdapterChanged() {
        super.notifyAdapterChanged();
    }

    private void superReloadPage(int sessionId) {
        super.reloadPage(sessionId);
    }

    private void superUpdateSessionList(int type, Map sectionArray, List itemsArray) {
        super.updateSessionList(type, sectionArray, itemsArray);
    }

    private void superOpenSession(Session2 session) {
        super.openSession(session);
    }

    private void superSetSearchKeyword(String searchateStr) {
        super.setSearchKeyword(searchateStr);
    }

    private void superDownloadSessionFile(String url, String title) {
        super.downloadSessionFile(url, title);
    }

    private void superOnListLoaded(List allItems, Map collectionType, List list) {
        super.onListLoaded(allItems, collectionType, list);
    }

    private void superHandleDownloadConfirm(boolean isLoadFromSDCard, Session2 subSession, String fileUrl) {
        super.handleDownloadConfirm(isLoadFromSDCard, subSession, fileUrl);
    }

    private void superLoadSessionList() {
        super.loadSessionList();
    }

    private void superFilterSessions(String searchateStr) {
        super.filterSessions(searchateStr);
    }

    private void superShowToast(String message) {
        super.showToast(message);
    }

}
