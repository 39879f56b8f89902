/*
 * Extends PublicFragment to bind its views and to move selected calls onto the main thread or a
 * background executor. During onCreate a private OnViewChangedNotifier is installed so that init_
 * registers this fragment with it. onViewCreated then fires onViewChanged, which looks up each
 * view field through internalFindViewById, attaches the scroll icon listeners and calls
 * afterViewsInit. The overridden methods wrap their arguments in task objects and schedule them;
 * the static access$ methods call private super* helpers, which invoke the superclass version.
 * onDestroyView clears the view fields so nothing keeps pointing at a destroyed view.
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

public final class PublicFragment_
    extends PublicFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; only listeners registered while it is the current notifier, inside
     * onCreate, are told when views change.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this fragment's notifier before init_ makes the registration in init_ land on
        // viewChangedNotifier_ rather than on whatever notifier was current. The previous notifier
        // is restored afterwards so registrations made elsewhere are not disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to build the view. Only when it returns null is the
        // session list layout inflated, with attachToRoot false because the fragment manager
        // attaches the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_session_list_new, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so onViewChanged can find views under contentView_; notifying
        // earlier would bind every field to null.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With contentView_ cleared, internalFindViewById returns null, and the field resets drop
        // references to the destroyed hierarchy; the next onViewCreated binds them again.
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

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has set to
        // viewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // Entry points used by the posted tasks to reach the superclass implementations
    static void access$7700(PublicFragment_ fragment_) {
        fragment_.superNotifyAdapterChanged();
    }

    static void access$7800(PublicFragment_ fragment_, int fromPosition) {
        fragment_.superReloadPage(fromPosition);
    }

    static void access$10000(PublicFragment_ fragment_, int scrollX, Map<Integer, SessionListAdapter.SessionSection> sectionArray, List<SessionListAdapter.SessionItem> items) {
        fragment_.superUpdateSessionList(scrollX, sectionArray, items);
    }

    static void access$10500(PublicFragment_ fragment_, Session2 session) {
        fragment_.superOpenSession(session);
    }

    static void access$10700(PublicFragment_ fragment_, String keyword) {
        fragment_.superSetSearchKeyword(keyword);
    }

    static void access$11100(PublicFragment_ fragment_, String sessionId, String title) {
        fragment_.superDownloadSessionFile(sessionId, title);
    }

    static void access$11500(PublicFragment_ fragment_, List<Session2> sessions, Map<Integer, SessionListAdapter.SessionSection> sectionArray, List<SessionListAdapter.SessionItem> items) {
        fragment_.superOnListLoaded(sessions, sectionArray, items);
    }

    static void access$11700(PublicFragment_ fragment_, boolean isReplay, Session2 session, String downloadOption) {
        fragment_.superHandleDownloadConfirm(isReplay, session, downloadOption);
    }

    static void access$11900(PublicFragment_ fragment_) {
        fragment_.superLoadSessionList();
    }

    /**
     * Example: showToast posts PublicFragmentRunnable4, whose run calls this method, so
     * PublicFragment.showToast executes on the main thread without being posted a second time.
     */
    static void access$12000(PublicFragment_ fragment_, String message) {
        fragment_.superShowToast(message);
    }

    static void access$12200(PublicFragment_ fragment_, String keyword) {
        fragment_.superFilterSessions(keyword);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root to search, so every lookup
        // returns null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        // Unchecked cast: the caller's target type must match the view with this id, or a
        // ClassCastException appears where the result is assigned.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is read through hasViews, so an id missing from the inflated layout leaves
        // its field null.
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
        // Listeners are attached only when the icon exists in the layout, which avoids a
        // NullPointerException for layouts without it.
        if (scrollDownIcon!= null) {
            scrollDownIcon.setOnClickListener(new PublicFragmentClickListener(this));
        }
        if (scrollUpIcon!= null) {
            scrollUpIcon.setOnClickListener(new PublicFragmentClickListener2(this));
        }
        // stickyListView is the same object as listView, so both names refer to one list.
        stickyListView = listView;
        // Called last so the superclass setup sees every field above already bound.
        afterViewsInit();
    }

    @Override
    void updateSessionList(final int scrollX, final Map<Integer, SessionListAdapter.SessionSection> sectionArray, final List<SessionListAdapter.SessionItem> items) {
        // Queues the update on the main thread with no delay, so a caller on a background thread
        // can hand over prepared sections and items.
        UiThreadExecutor.runTask("", new PublicFragmentRunnable(this, scrollX, sectionArray, items), 0L);
    }

    @Override
    public void openSession(final Session2 session) {
        UiThreadExecutor.runTask("", new PublicFragmentRunnable2(this, session), 0L);
    }

    @Override
    public void setSearchKeyword(final String keyword) {
        UiThreadExecutor.runTask("", new PublicFragmentTask2(this, keyword), 0L);
    }

    @Override
    void downloadSessionFile(final String sessionId, final String title) {
        // The only UI-thread task here with a 1000L delay: the superclass download begins about
        // one second after this call instead of right away.
        UiThreadExecutor.runTask("", new PublicFragmentRunnable3(this, sessionId, title), 1000L);
    }

    @Override
    void onListLoaded(final List<Session2> sessions, final Map<Integer, SessionListAdapter.SessionSection> sectionArray, final List<SessionListAdapter.SessionItem> items) {
        UiThreadExecutor.runTask("", new PublicListRunnable(this, sessions, sectionArray, items), 0L);
    }

    @Override
    void handleDownloadConfirm(final boolean isReplay, final Session2 session, final String downloadOption) {
        UiThreadExecutor.runTask("", new PublicFragmentPermissionRunnable(this, isReplay, session, downloadOption), 0L);
    }

    @Override
    void filterSessions(final String keyword) {
        UiThreadExecutor.runTask("", new PublicFragmentTask3(this, keyword), 0L);
    }

    @Override
    void loadSessionList() {
        // Runs on BackgroundExecutor instead of the main thread, with an empty id, zero delay and
        // an empty serial.
        BackgroundExecutor.execute(new PublicFragmentBackgroundTask(this, "", 0L, ""));
    }

    @Override
    void showToast(final String message) {
        UiThreadExecutor.runTask("", new PublicFragmentRunnable4(this, message), 0L);
    }

    @Override
    void reloadPage(final int fromPosition) {
        // fromPosition is passed into the background task along with the same empty id, zero delay
        // and empty serial that loadSessionList uses.
        BackgroundExecutor.execute(new PublicFragmentTask(this, "", 0L, "", fromPosition));
    }

    @Override
    void notifyAdapterChanged() {
        UiThreadExecutor.runTask("", new PublicFragmentRefreshTask(this), 0L);
    }

    /**
     * Calling super from a private helper is how the static access$ methods reach the superclass
     * version; calling the override instead would only schedule the work again.
     */
    private void superNotifyAdapterChanged() {
        super.notifyAdapterChanged();
    }

    private void superReloadPage(int fromPosition) {
        super.reloadPage(fromPosition);
    }

    private void superUpdateSessionList(int scrollX, Map<Integer, SessionListAdapter.SessionSection> sectionArray, List<SessionListAdapter.SessionItem> items) {
        super.updateSessionList(scrollX, sectionArray, items);
    }

    private void superOpenSession(Session2 session) {
        super.openSession(session);
    }

    private void superSetSearchKeyword(String keyword) {
        super.setSearchKeyword(keyword);
    }

    private void superDownloadSessionFile(String sessionId, String title) {
        super.downloadSessionFile(sessionId, title);
    }

    private void superOnListLoaded(List<Session2> sessions, Map<Integer, SessionListAdapter.SessionSection> sectionArray, List<SessionListAdapter.SessionItem> items) {
        super.onListLoaded(sessions, sectionArray, items);
    }

    private void superHandleDownloadConfirm(boolean isReplay, Session2 session, String downloadOption) {
        super.handleDownloadConfirm(isReplay, session, downloadOption);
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
