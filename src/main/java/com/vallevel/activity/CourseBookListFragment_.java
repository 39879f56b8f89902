/*
 * Wraps CourseBookListFragment so that its UI-facing work methods are posted to the main thread
 * and three loading methods are handed to BackgroundExecutor. View binding follows the fragment
 * lifecycle. onCreate installs this instance's notifier and registers the listener, and
 * onCreateView keeps the root view. onViewCreated fires onViewChanged to bind the fields, wire the
 * go button and call afterViewsInit, and onDestroyView clears the root and every bound field. The
 * static callSuper helpers let code outside the class run the private methods that call the
 * superclass versions directly.
 */
package com.vallevel.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.domain.DownloadProgress2;
import com.vallevel.standard.activity.sdk.R;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CourseBookListFragment_ extends CourseBookListFragment
    implements HasViews, OnViewChangedListener {

    /**
     * This per-instance notifier is installed only during onCreate and is fired from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Null before onCreateView and after onDestroyView; internalFindViewById depends on this to
     * report that no view exists.
     */
    private View rootView;

    /**
     * This must run while onViewChangedNotifier_ is current so that the static registration lands
     * on this instance's notifier. Unlike the activity, nothing is read from arguments here.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // Entry points for the posted tasks to run the superclass implementations
    static void callSuperResetAndReload(CourseBookListFragment_ fragment) {
        fragment.superResetAndReload();
    }

    static void callSuperReloadBooksInBackground(CourseBookListFragment_ fragment, int page) {
        fragment.superReloadBooksInBackground(page);
    }

    static void callSuperUpdateDownloadIndex(CourseBookListFragment_ fragment, int index, int book) {
        fragment.superUpdateDownloadIndex(index, book);
    }

    static void callSuperShowBookGroups(CourseBookListFragment_ fragment, int page, HashMap param2, List param3) {
        fragment.superShowBookGroups(page, param2, param3);
    }

    static void callSuperStartLessonDownload(CourseBookListFragment_ fragment, CourseBookSimpleResponse book,
            String book2, List param3) {
        fragment.superStartLessonDownload(book, book2, param3);
    }

    static void callSuperShowDownloadProgress(CourseBookListFragment_ fragment, DownloadProgress2 progress) {
        fragment.superShowDownloadProgress(progress);
    }

    static void callSuperApplySearch(CourseBookListFragment_ fragment, String query) {
        fragment.superApplySearch(query);
    }

    static void callSuperCheckDownloadData(CourseBookListFragment_ fragment, String param, String param2) {
        fragment.superCheckDownloadData(param, param2);
    }

    static void callSuperUpdateBookGroups(CourseBookListFragment_ fragment, HashMap param, List param2) {
        fragment.superUpdateBookGroups(param, param2);
    }

    static void callSuperOnRefreshComplete(CourseBookListFragment_ fragment, List param) {
        fragment.superOnRefreshComplete(param);
    }

    static void callSuperFilterBooksInBackground(CourseBookListFragment_ fragment, List param, List param2) {
        fragment.superFilterBooksInBackground(param, param2);
    }

    static void callSuperApplyFilteredBooks(CourseBookListFragment_ fragment, List param, List param2,
            HashMap param3, List param4) {
        fragment.superApplyFilteredBooks(param, param2, param3, param4);
    }

    static void callSuperHandleLoginResult(CourseBookListFragment_ fragment, boolean completed,
            CourseBookSimpleResponse book, String book2, View view) {
        fragment.superHandleLoginResult(completed, book, book2, view);
    }

    static void callSuperLoadBooksInBackground(CourseBookListFragment_ fragment) {
        fragment.superLoadBooksInBackground();
    }

    static void callSuperShowToast(CourseBookListFragment_ fragment, String message) {
        fragment.superShowToast(message);
    }

    @Override
    void updateDownloadIndex(int index, int book) {
        // Posts to the main thread with no delay and returns immediately, so the superclass body
        // does not run inside this call. The other main-thread overrides below work the same way.
        UiThreadExecutor.runTask("", new CourseBookListRunnable(this, index, book), 0);
    }

    @Override
    void showBookGroups(int page, HashMap param2, List param3) {
        UiThreadExecutor.runTask("", new CourseBookListUpdateRunnable(this, page, param2, param3), 0);
    }

    @Override
    void startLessonDownload(CourseBookSimpleResponse book, String book2, List param3) {
        UiThreadExecutor.runTask("", new CourseBookListDataRunnable(this, book, book2, param3), 0);
    }

    @Override
    void showDownloadProgress(DownloadProgress2 progress) {
        UiThreadExecutor.runTask("", new CourseBookRunnable(this, progress), 0);
    }

    @Override
    void applySearch(String query) {
        UiThreadExecutor.runTask("", new CourseBookListErrorRunnable(this, query), 0);
    }

    @Override
    void checkDownloadData(String param, String param2) {
        // This is the only delayed post in the fragment: a call at time t runs its task at about t
        // + 1000 ms.
        UiThreadExecutor.runTask("", new CourseBookListRunnable4(this, param, param2), 1000);
    }

    @Override
    void updateBookGroups(HashMap param, List param2) {
        UiThreadExecutor.runTask("", new CourseBookListSetRunnable(this, param, param2), 0);
    }

    @Override
    public void onRefreshComplete(List<View> param) {
        // Public and typed as List<View>, unlike the raw-typed overrides, but it likewise only
        // posts to the main thread.
        UiThreadExecutor.runTask("", new CourseBookListUpdateRunnable2(this, param), 0);
    }

    @Override
    void filterBooksInBackground(List param, List param2) {
        // Sent to BackgroundExecutor rather than the UI executor. The superclass filtering
        // therefore runs off the main thread and must not touch views directly.
        BackgroundExecutor.execute(new CourseBookListLoadTask(this, "", 0, "", param, param2));
    }

    @Override
    void applyFilteredBooks(List param, List param2, HashMap param3, List param4) {
        UiThreadExecutor.runTask("", new CourseBookListRunnable3(this, param, param2, param3, param4), 0);
    }

    @Override
    void handleLoginResult(boolean completed, CourseBookSimpleResponse book, String book2, View view) {
        UiThreadExecutor.runTask("", new CourseBookListResultRunnable(this, completed, book, book2, view), 0);
    }

    @Override
    void showToast(String message) {
        UiThreadExecutor.runTask("", new CourseBookListRunnable2(this, message), 0);
    }

    @Override
    void reloadBooksInBackground(int page) {
        // The page number travels inside the background task and is handed on unchanged.
        BackgroundExecutor.execute(new CourseBookIndexTask(this, "", 0, "", page));
    }

    @Override
    void resetAndReload() {
        UiThreadExecutor.runTask("", new CourseBookListRefreshRunnable(this), 0);
    }

    @Override
    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists. A notify before onCreateView or after onDestroyView
        // would therefore set every bound field to null instead of throwing.
        View view = this.rootView;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    void loadBooksInBackground() {
        BackgroundExecutor.execute(new CourseBookListRefreshTask(this, "", 0, ""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Uses the same notifier swap as the activity, but no content view is set here. Views come
        // from onCreateView and are bound in onViewCreated.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply its own view, and the default layout is inflated only when it
        // returns null. The inflated view is left unattached because the fragment framework adds
        // the returned view to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_course_book_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Superclass teardown runs first, while the fields still point at views. All references
        // are then dropped so the fragment instance, which outlives its view, does not keep the
        // destroyed hierarchy.
        super.onDestroyView();
        rootView = null;
        refreshLayout = null;
        bodyLayout = null;
        bodyBackground = null;
        navigateLayout = null;
        collectionLayout = null;
        contentLayout = null;
        collectionFilterImage = null;
        collectionLayoutRight = null;
        courseBookTop = null;
        collectionListView = null;
        navigateBackground = null;
        switchCollectionsTitle = null;
        currentCollectionTitle = null;
        currentCollectionContent = null;
        collectionPublish = null;
        collectionFilterPublish = null;
        collectionFilterClose = null;
        leftScrollView = null;
        headLayout = null;
        sortLayout = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Rebinds every field for each new view hierarchy. A mismatched view type throws
        // ClassCastException, and a missing id leaves the field null.
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refresh));
        bodyLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.courseBookBody));
        bodyBackground = ((ImageView) hasViews.internalFindViewById(R.id.courseBookBodyBg));
        navigateLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.navigateCollections));
        collectionLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.collectionLayout));
        contentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.courseBookContent));
        // There is no explicit cast here because T is inferred from the field's declared type, so
        // a mismatch still fails at this assignment.
        collectionFilterImage = hasViews.internalFindViewById(R.id.collectionsFilterImage);
        collectionLayoutRight = hasViews.internalFindViewById(R.id.collectionLayoutRight);
        courseBookTop = hasViews.internalFindViewById(R.id.courseBookTop);
        collectionListView = ((ListView) hasViews.internalFindViewById(R.id.switchCollectionListView));
        navigateBackground = ((ImageView) hasViews.internalFindViewById(R.id.navigateCollectionsBg));
        switchCollectionsTitle = ((TextView) hasViews.internalFindViewById(R.id.mTitleSwitchCollections));
        currentCollectionTitle = ((TextView) hasViews.internalFindViewById(R.id.currentCollectionTitle));
        currentCollectionContent = ((TextView) hasViews.internalFindViewById(R.id.currentCollectionContent));
        collectionPublish = ((TextView) hasViews.internalFindViewById(R.id.collectionPublish));
        collectionFilterPublish = ((TextView) hasViews.internalFindViewById(R.id.collectionFilterPublish));
        collectionFilterClose = ((TextView) hasViews.internalFindViewById(R.id.collectionFilterClose));
        leftScrollView = ((ScrollView) hasViews.internalFindViewById(R.id.leftScrollView));
        headLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.headLayout));
        sortLayout = hasViews.internalFindViewById(R.id.sortLayout);
        {
            // The go button is the only click target wired here, and it is skipped if the layout
            // lacks it.
            View view = hasViews.internalFindViewById(R.id.courseBookListGoBtn);
            if (view!= null) {
                view.setOnClickListener(new CourseBookListClickListener2(this));
            }
        }
        // Called last so the superclass setup sees every field already bound.
        afterViewsInit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, so each newly created view hierarchy is bound once,
        // refilling the fields cleared in onDestroyView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Calls the superclass directly; calling resetAndReload() here would reach the override and
     * only post again.
     */
    private void superResetAndReload() {
        super.resetAndReload();
    }

    private void superReloadBooksInBackground(int page) {
        super.reloadBooksInBackground(page);
    }

    private void superUpdateDownloadIndex(int index, int book) {
        super.updateDownloadIndex(index, book);
    }

    private void superShowBookGroups(int page, HashMap param2, List param3) {
        super.showBookGroups(page, param2, param3);
    }

    private void superStartLessonDownload(CourseBookSimpleResponse book, String book2, List param3) {
        super.startLessonDownload(book, book2, param3);
    }

    private void superShowDownloadProgress(DownloadProgress2 progress) {
        super.showDownloadProgress(progress);
    }

    private void superApplySearch(String query) {
        super.applySearch(query);
    }

    private void superCheckDownloadData(String param, String param2) {
        super.checkDownloadData(param, param2);
    }

    private void superUpdateBookGroups(HashMap param, List param2) {
        super.updateBookGroups(param, param2);
    }

    private void superOnRefreshComplete(List param) {
        super.onRefreshComplete(param);
    }

    private void superFilterBooksInBackground(List param, List param2) {
        // Runs the superclass filtering synchronously on the calling thread, whereas the override
        // queues a background task.
        super.filterBooksInBackground(param, param2);
    }

    private void superApplyFilteredBooks(List param, List param2, HashMap param3, List param4) {
        super.applyFilteredBooks(param, param2, param3, param4);
    }

    private void superHandleLoginResult(boolean completed, CourseBookSimpleResponse book, String book2, View view) {
        super.handleLoginResult(completed, book, book2, view);
    }

    private void superLoadBooksInBackground() {
        super.loadBooksInBackground();
    }

    private void superShowToast(String message) {
        super.showToast(message);
    }

}
