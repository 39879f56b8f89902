/*
 * Lists a student's certificates with a search filter, fetching them once per load and redrawing
 * the sticky-header list after each change. InitImpl builds the views through initViews
 * (createListView, applyColors, highlightSection, initSearch) and then calls startLoad. On the
 * first load startLoad shows a waiting message and checks the connection; on later calls it only
 * redraws. Results arrive in onCertificatesLoaded, which reports any error and calls refreshList.
 * Typed queries pass through the debounced scheduler to applySearch, which also ends in
 * refreshList. listState carries the selected section and the query across a configuration change.
 */
package com.vallevel.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallevel.activity.view.ObservableScrollView.TouchInterceptionFrameLayout;
import com.vallevel.activity.view.StickyHeadersListView.ExpandableStickyListHeadersListView;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.CallbackHolder;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.broadcast.BroadcastManager;
import com.vallevel.domain.CertificateStudentResponse;
import com.vallevel.domain.ColorScheme;
import com.vallevel.domain.UserProfile3;
import com.vallevel.standard.activity.sdk.R;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.ui.list.CertificateListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(resName = "activity_certificate_list")
public class CertificateListActivity extends BaseActivity {

    @ViewById(resName = "backBtn")
    TextView backButton;
    @ViewById(resName = "sessionListBody")
    LinearLayout sessionBody;

    private TouchInterceptionFrameLayout scrollWrapper;
    private ExpandableStickyListHeadersListView listView;
    private RelativeLayout headLayout;

    private InputMethodManager inputMethodManager;

    ImageLoader imageLoader;

    @Extra("myStudentId")
    String studentId;

    List<CertificateStudentResponse> certificates;

    @ViewById(resName = "listSearchText")
    EditText searchText;
    @ViewById(resName = "listSearchLayout")
    LinearLayout searchLayout;

    int searchTextColor;
    int searchHintColor;
    LayerDrawable searchBackground;
    String appliedQuery;

    /**
     * Null until a configuration change; after that InitImpl and initSearch read it to restore the
     * selection and the query.
     */
    ListState listState;
    EQLServiceUtils serviceUtils;

    /**
     * While true, the next InitImpl clears certificates and startLoad fetches again;
     * offlineStatusChange sets it back to true.
     */
    boolean firstLoad = true;

    boolean isLoading = false;

    /**
     * Number of blank rows that refreshList appends after the matching certificates.
     */
    int placeholderCount = 1;

    /**
     * Last scheduled task; schedule cancels it before queuing the next one, so only the newest
     * runs.
     */
    ScheduledFuture pendingFuture = null;

    /**
     * Shut down in onDestroy, which also interrupts a pending search.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(10);
    /**
     * applySearch always stores this trimmed and lowercased; an empty value means no filter.
     */
    private String searchQuery = "";
    BroadcastManager connectionMonitor;

    private class ListState {

        /**
         * A value of -1 means there is no section to restore.
         */
        public boolean keepScroll = false;
        public String query = "";
        public int selectedSection = -1;
    }

    class SearchRunnable implements Runnable {

        String query;

        public SearchRunnable(String q) {
            query = q;
        }

        @Override
        public void run() {
            if (query != null) {
                // Runs the search only while query is still the latest appliedQuery, so a query
                // already replaced by newer typing is dropped.
                if (query.equals(appliedQuery)) {
                    applySearch(query);
                }
            }
        }
    }

    TextWatcher searchWatcher = new SearchTextWatcher(this);


    /**
     * Filters the certificates by the search query and hands them to the adapter.
     */
    private synchronized void refreshList() {
        EQLApplication.getInstance().reset();

        List<CertificateStudentResponse> dataSet = new ArrayList<>();
        if (certificates != null && certificates.size() > 0) {
            for (CertificateStudentResponse cr : certificates) {
                // Case-insensitive substring match on the title; a row with no title is kept only
                // when the query is empty. Example: query "bio" keeps "Biology 101", because
                // "biology 101" contains "bio".
                if (searchQuery.equals("") || (cr.getTitle() != null && cr.getTitle().toLowerCase().indexOf(searchQuery) >= 0))
                    dataSet.add(cr);
            }
        }

        // Example: with 3 certificates of which one matches and placeholderCount at 1, the adapter
        // gets 1 + 1 = 2 rows.
        for (int i = 0; i < placeholderCount; i++) {
            dataSet.add(new CertificateStudentResponse(""));
        }

        CertificateListAdapter adapter = getAdapter();
        adapter.setLoading(isLoading);
        adapter.setResponses(dataSet);

        // Scrolls to the first row of the section resolved from 1 and marks that section as
        // selected.
        int section = adapter.resolveSection(1);
        listView.setSelection(adapter.getPositionForSection(section));
        adapter.setSelectedId(section);

    }

    private BroadcastManager getConnectionMonitor() {
        // Created lazily so that onCreate and onDestroy work on the same instance.
        if (connectionMonitor == null)
            connectionMonitor = new BroadcastManager(this);
        return connectionMonitor;
    }

    final void hideKeyboard() {
        // Null until initSearch runs, so before then this does nothing; it also returns when no
        // view has focus.
        if (inputMethodManager != null) {
            View v = getCurrentFocus();
            if (v == null) {
                return;
            }
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            searchText.clearFocus();
        }
    }

    private void initSearch() {
        searchText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/LatoWeb.ttf"));
        searchQuery = "";
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        searchLayout.setVisibility(View.VISIBLE);
        if (listState != null && !TextUtils.isEmpty(listState.query)) {
            // The text is restored before the watcher is attached below, so restoring it does not
            // start a new search; appliedQuery and searchQuery take the same value, so the first
            // refreshList already filters.
            searchText.setText(listState.query);
            appliedQuery = listState.query;
            searchQuery = appliedQuery;
        }

        searchText.addTextChangedListener(searchWatcher);
        searchText.setOnEditorActionListener(new CertificateSearchEditorListener(this));
        hideKeyboard();
    }

    @Override
    public void InitImpl() {
        searchTextColor = getResources().getColor(R.color.session_list_expand_layout_search_text_color);
        if (serviceUtils == null) serviceUtils = new EQLServiceUtils(this);
        // Only a fresh load clears the data; otherwise startLoad redraws the certificates already
        // held.
        if (firstLoad) {
            certificates = new ArrayList<>();
        }
        this.initViews();
        if (listState != null) {
            // Runs after initViews, so a saved section overrides the default section 2 chosen
            // there.
            if (listState.selectedSection != -1) {
                getAdapter().setSelectedSection(listState.selectedSection);
                highlightSection(listState.selectedSection, false);
            }
        }
        this.startLoad();
    }

    public ScheduledFuture<?> schedule(Runnable command,
                                       long delay) {


        // Debounce: cancel(true) interrupts the previous task if it is running, and the new task
        // runs after delay milliseconds. Example: two calls to schedule(r, 300) within 300 ms run
        // only the second task.
        final ScheduledFuture future = this.pendingFuture;
        if (future != null) {
            future.cancel(true);
        }
        this.pendingFuture = scheduler.schedule(command, delay, TimeUnit.MILLISECONDS);
        return this.pendingFuture;
    }

    /**
     * A certificate row opens the certificate's sessions; its earned icon opens the image
     * (openCertificate).
     */
    public void onItemSelected(int position) {
        // Returns early when hub.check returns true for this key; "_sessions_" keeps the key apart
        // from openCertificate's key for the same position.
        if (getBaseHelper().hub.check(R.id.scroll + "_sessions_" + position)) return;
        final CertificateListAdapter.CertificateEntry pair = getAdapter().getItem(position);
        // A row with status 4 opens nothing.
        if (pair.getStatus() != 4) {
            CertificateSessionsActivity_.intent(this).extra("certificateInfo", pair.getResponse())
                    .extra("myStudentId", studentId).start();
        }
    }

    @UiThread
    void onCertificatesLoaded(int statusCode, String responseString) {
        getBaseHelper().dismissProgressDialog();
        if (certificates == null)
            certificates = new ArrayList<>();
        // An empty list means nothing came back. In offline mode the handler only dismisses a
        // dialog; online and not loading, it shows the "message" field of the JSON response.
        if (certificates.size() == 0) {
            if (EQLApplication.getInstance().isOfflineMode()) {
                getBaseHelper().postDismissTertiary();
            } else if (!isLoading) {
                try {
                    JSONObject jobj = new JSONObject(responseString);
                    String msg = jobj.getString("message");
                    getBaseHelper().showMessage(getString(R.string.dialog_sorry), msg);
                } catch (Exception e) {
                    // Any failure to parse the body or to find "message" falls back to an error
                    // for the status code.
                    getBaseHelper().showRequestErrorSilently(statusCode);
                }
            }
        } else {
            getBaseHelper().dismissSecondaryDialog();
        }
        // Runs in every case, so the list and its placeholder rows are drawn even when no
        // certificates came back.
        refreshList();
    }

    @SuppressWarnings("deprecation")
    void highlightSection(int sectionId, boolean refresh) {
        // highlight for selected section
        getAdapter().setSelectedSection(sectionId);

        // The wrapper background follows the selected section's color and replaces the one set in
        // applyColors.
        scrollWrapper.setBackgroundColor(getAdapter().getSelectedBgColor());
        if (refresh) refreshList();
    }

    @UiThread
    public void applySearch(String query) {
        this.searchQuery = query;
        if (this.searchQuery == null) this.searchQuery = "";
        // Example: "  Bio " becomes "bio", which matches the lowercased titles compared in
        // refreshList.
        this.searchQuery = this.searchQuery.trim().toLowerCase();

        this.refreshList();
    }

    void updateNewCertificateCount(List<CertificateStudentResponse> dataSet) {
        if (dataSet != null) {
            int cnt = 0;
            for (CertificateStudentResponse cr : dataSet) {
                // A certificate counts as new when none of its sessions are finished; a null list
                // or a missing profile leaves the stored count unchanged.
                if (cr.getFinishedSessionCount() == 0)
                    cnt++;
            }

            UserProfile3 prof = EQLApplication.getInstance().getUserInfo();
            if (prof != null)
                prof.setCertificateNewCount(cnt);
        }
    }

    public void openCertificate(int position) {

        if (getBaseHelper().hub.check(R.id.scroll + "_" + position)) return;
        final CertificateListAdapter.CertificateEntry pair = getAdapter().getItem(position);
        if (!(pair.getStatus() == 4)) {
            CertificateStudentResponse certificateStudentResponse = pair.getResponse();

            // Opens the image only when the response carries a non-empty image URL.
            if (!TextUtils.isEmpty(certificateStudentResponse.getImage())) {
                CertificateEarnImgActivity_.intent(this).extra("imgUrl", certificateStudentResponse.getImage()).start();
            }
        }
    }

    protected ExpandableStickyListHeadersListView createListView() {
        final CertificateListAdapter adapter = new CertificateListAdapter(this);

        final ExpandableStickyListHeadersListView listView = (ExpandableStickyListHeadersListView) this.findViewById(R.id.scroll);
        listView.setOnItemClickListener(new CertificateListItemClickListener(this));
        listView.setOnHeaderClickListener(new CertificateListHeaderClickListener(this));
        listView.setOnStickyHeaderChangedListener(new CertificateListScrollListener(this));
        listView.setOnStickyHeaderOffsetChangedListener(new CertificateListStickyListener(this));
        // Rows are drawn under the sticky headers, and the adapter is set only after the listeners
        // are attached.
        listView.setDrawingListUnderStickyHeader(true);
        listView.setAreHeadersSticky(true);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);

        return listView;
    }

    @SuppressWarnings("ConstantConditions")
    CertificateListAdapter getAdapter() {
        if (listView == null) return null;
        if (listView.getAdapter() == null)
            return null;
        // The list view wraps the adapter, so the unwrapped CertificateListAdapter is returned;
        // the result is null while the list or its adapter is not yet set.
        return (CertificateListAdapter) (listView.getAdapter().getWrappedAdapter());
    }

    void applyColors() {
        ColorScheme appConfig = EQLApplication.getInstance().getAppConfig();
        String headerBgColor = appConfig.getColor("AppMyStuffColorConfig", "headerBgColor");
        // Each configured color is applied only when it is non-empty; otherwise the layout's own
        // color stays.
        if (!headerBgColor.equals(""))
            headLayout.setBackgroundColor(Color.parseColor(headerBgColor));

        String schoolTextColor = appConfig.getColor("AppMyStuffColorConfig", "schoolTextColor");
        if (!schoolTextColor.equals(""))
            backButton.setTextColor(Color.parseColor(schoolTextColor));
        String mainBackground = appConfig.getColor("AppMyStuffColorConfig", "mainBgColor");
        if (!mainBackground.equals(""))
            sessionBody.setBackgroundColor(Color.parseColor(mainBackground));


        searchTextColor = getResources().getColor(R.color.course_book_list_search_text_color);
        searchHintColor = getResources().getColor(R.color.course_book_list_search_hint_text_color);
        GradientDrawable searchBackground = new GradientDrawable();
        // A corner radius of half the search height gives the field rounded ends.
        searchBackground.setCornerRadius(getResources().getDimension(R.dimen.course_book_list_search_height_half));
        searchBackground.setColor(Color.parseColor("#cce8cf"));
        LayerDrawable searchLayerDrawable = new LayerDrawable(new Drawable[]{searchBackground});
        searchLayerDrawable.setLayerInset(0, 0, 0, 0, 0);
        this.searchBackground = searchLayerDrawable;
        String listContentBackground = appConfig.getColor("AppMyStuffColorConfig", "mainBgColor");
        if (!listContentBackground.equals(""))
            scrollWrapper.setBackgroundColor(Color.parseColor(listContentBackground));

    }

    void configureHeaders() {

    }

    void loadCertificates() {
        certificates = new ArrayList<>();

        getBaseHelper().dataHelper.setCookieStore(EQLApplication.getInstance().getCookieStore());
        // An empty student id ends the activity without sending a request.
        if (studentId.isEmpty()) {
            getBaseHelper().dismissProgressDialog();
            CertificateListActivity.this.finish();

        } else {
            // Example: studentId "42" gives the language prefix followed by
            // "api/certificate/student/42".
            String studentCert = String.format(getBaseHelper().language + "api/certificate/student/%1$s", studentId);

            getBaseHelper().dataHelper.get(studentCert, new CertificateListResponseHandler(CertificateListActivity.this));
        }
    }

    void startLoad() {
        imageLoader = EQLApplication.getInstance().getImageLoaderInstance();
        // Cleared here, so later calls from InitImpl only redraw until firstLoad is set to true
        // again.
        if (firstLoad) {
            firstLoad = false;
            getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
            CallbackHolder.getInstance(this).checkConnection(new CertificateListResultCallback(this), false);
        } else {
            refreshList();
        }
    }

    void initViews() {

        imageLoader = EQLApplication.getInstance().getImageLoaderInstance();
        listView = createListView();

        scrollWrapper = (TouchInterceptionFrameLayout) findViewById(R.id.scroll_wrapper);
        scrollWrapper.setVisibility(View.VISIBLE);

        headLayout = (RelativeLayout) findViewById(R.id.headLayout);
        findViewById(R.id.backBtn).setOnClickListener(new CertificateListCloseListener(this));

        applyColors();
        configureHeaders();
        // Picks section 2 before initSearch runs; InitImpl may then replace it with the section
        // saved in listState.
        highlightSection(2, false);
        initSearch();

    }

    @Override
    public void offlineStatusChange() {
        super.offlineStatusChange();
        getBaseHelper().dismissAllDialogs();

        // Makes InitImpl drop the data and fetch again after the connectivity state changes.
        firstLoad = true;
        this.InitImpl();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        listState = new ListState();
        listState.keepScroll = false;
        // Taken before the new layout replaces the views; searchQuery is stored as it stands,
        // already trimmed and lowercased.
        listState.selectedSection = getAdapter().getSelectedSection();
        listState.query = searchQuery;

        setContentView(R.layout.activity_certificate_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getConnectionMonitor().registerCertificateData(new CertificateListCallback(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts a pending search and stops the scheduler's threads; the data callback
        // registered in onCreate is removed next.
        scheduler.shutdownNow();
        getConnectionMonitor().unregisterCertificateData();
    }

}
