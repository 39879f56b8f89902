/*
 * Drives a list-screen header that shows either school info (logo and name) or a search field, and
 * turns typed text into delayed, normalized queries. bind must come first, with the header root
 * view, because it looks up every view, wires the buttons, applies colors, loads school info and
 * sets up the search field. Searches are scheduled on a background executor through
 * scheduleSearch, which cancels any pending one. A SearchRunnable submits only if its text still
 * equals lastQuery; submitQuery then normalizes the text and posts CallbackRunner to the main
 * thread.
 */
package com.vallevel.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.domain.ColorScheme;
import com.vallevel.domain.SchoolSettings;
import com.vallevel.standard.activity.sdk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SearchBarController {
    RoundedImageView schoolLogo;
    TextView schoolName;
    EditText searchText;
    View headRightLayout;
    View headRightMargin;
    ImageButton sortButton;
    ImageButton calendarButton;
    ImageButton searchButton;
    ImageButton searchCloseButton;
    /**
     * query holds the normalized search text. lastQuery is set to query when the field is set up,
     * and SearchRunnable compares against it before submitting.
     */
    String query;
    String lastQuery;
    View infoLayout;
    View searchLayout;
    LinearLayout listSearchLayout;
    int searchTextColor;
    int searchHintColor;
    LayerDrawable searchBackground;
    Activity activity;
    /**
     * The watcher is created once, so setupSearchField can detach and reattach the same instance
     * instead of stacking duplicates.
     */
    TextWatcher textWatcher = new SearchTextWatcher(this);
    View rootView;
    ClickCallback clickListener;
    QueryCallback queryListener;
    ImageLoader imageLoader;
    Handler handler;
    /**
     * Holds only the most recently scheduled search; scheduling a new one cancels it first.
     */
    ScheduledFuture pendingSearch = null;
    private ScheduledExecutorService searchExecutor = createSearchExecutor();

    /**
     * Ten core threads that exit after one idle second, so no threads stay alive between searches.
     */
    private static ScheduledExecutorService createSearchExecutor() {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(10);
        executor.setKeepAliveTime(1, TimeUnit.SECONDS);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
    boolean showCalendar;
    boolean searchEnabled = false;
    private InputMethodManager inputMethodManager;

    public SearchBarController(Activity activity,boolean showCalendar) {
        this.query = "";
        this.activity = activity;
        this.imageLoader = EQLApplication.getInstance().getImageLoaderInstance();
        this.showCalendar=showCalendar;
        // The handler is bound to the main looper, so query callbacks posted by submitQuery run on
        // the UI thread.
        handler=new Handler(this.activity.getMainLooper());
    }

    private void cancelPendingSearch() {
        try {

            if (pendingSearch != null) {
                pendingSearch.cancel(true);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * delay is in milliseconds, and each call replaces the earlier pending search. With a 500 ms
     * delay, three calls 100 ms apart leave only the last one to run.
     */
    public ScheduledFuture<?> scheduleSearch(Runnable aRunnable, long delay) {
        cancelPendingSearch();

        pendingSearch = searchExecutor.schedule(aRunnable, delay, TimeUnit.MILLISECONDS);

        return pendingSearch;
    }

    /**
     * Does nothing until setupSearchField has set inputMethodManager, and also when no view has
     * focus.
     */
    final void hideKeyboard() {
        if (inputMethodManager != null) {
            View view = activity.getCurrentFocus();
            if (view == null) {
                return;
            }

            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            searchText.clearFocus();
        }
    }

    private void setupSearchField() {

        Typeface tfRegular = Typeface.createFromAsset(activity.getAssets(), "fonts/LatoWeb.ttf");
        searchText.setTypeface(tfRegular);
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        listSearchLayout.setVisibility(View.VISIBLE);
        cancelPendingSearch();

        // The watcher is removed before setText so that filling in query does not fire it as if
        // the user typed; it is reattached afterwards.
        if(textWatcher!=null){
            searchText.removeTextChangedListener(textWatcher);
        }

        searchText.setText(query);
        lastQuery = query;
        searchText.addTextChangedListener(textWatcher);
        searchText.setOnEditorActionListener(new SearchActionListener(this));
        hideKeyboard();
    }

    public void clearSearchFocus(){
        searchText.clearFocus();
    }
    /**
     * Bind data to Controller and Views
     */
    public void bind(View rootView, String query) {
        this.query = query;
        this.rootView = rootView;
        schoolLogo = (RoundedImageView) rootView.findViewById(R.id.schoolLogo);
        schoolName = (TextView) rootView.findViewById(R.id.schoolName);
        headRightLayout = rootView.findViewById(R.id.headRightLayout);
        sortButton = (ImageButton) rootView.findViewById(R.id.sortBtn);
        searchButton = (ImageButton) rootView.findViewById(R.id.searchBtn);
        searchCloseButton = (ImageButton) rootView.findViewById(R.id.searchCloseBtn);
        calendarButton=(ImageButton) rootView.findViewById(R.id.calendarBtn);
        searchLayout = (View) rootView.findViewById(R.id.searchLayout);
        infoLayout = (View) rootView.findViewById(R.id.infoLayout);
        // The right-side header area and its margin are shown only when the controller was
        // constructed with showCalendar.
        headRightLayout.setVisibility(showCalendar ? View.VISIBLE:View.GONE);
        headRightMargin=rootView.findViewById(R.id.headRightMargin);
        headRightMargin.setVisibility(showCalendar ? View.VISIBLE:View.GONE);
        searchText = (EditText) rootView.findViewById(R.id.listSearchText);
        listSearchLayout = (LinearLayout) rootView.findViewById(R.id.listSearchLayout);
        searchTextColor = activity.getResources().getColor(R.color.session_list_expand_layout_search_text_color);
        showInfo();


        sortButton.setOnClickListener(new ClickForwarder(this));
        calendarButton.setOnClickListener(new CalendarClickListener(this));

        // The calendar button needs both a configured port and the viewCalendar feature flag;
        // otherwise it is hidden.
        if(!CoreUtils.isEmpty(EQLApplication.getInstance().getPort())&&FeatureFlags.isEnabled("viewCalendar")) {
            calendarButton.setVisibility(View.VISIBLE);
        }else {
            calendarButton.setVisibility(View.GONE);
        }

        searchButton.setOnClickListener(new RefreshClickListener(this));
        searchCloseButton.setOnClickListener(new BackClickListener(this));


        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/LatoRegular.ttf");
        schoolName.setTypeface(tf);

        // These three calls use the views found above, so they must stay after the lookups.
        applyColors();
        loadSchoolInfo();
        setupSearchField();
    }

    public void setClickListener(ClickCallback callback) {
        this.clickListener = callback;
    }

    public void setQueryListener(QueryCallback callback) {
        this.queryListener = callback;
    }

    /**
     * Null becomes empty, then the text is trimmed and lowercased, so "  Math " becomes "math".
     * The listener runs later on the main thread, so this method may be called from the executor
     * thread.
     */
    public void submitQuery(String aQuery) {
        this.query = aQuery;
        if (this.query == null) {
            this.query = "";
        }

        this.query = this.query.trim().toLowerCase();
        handler.post(new CallbackRunner(this));

    }

    public void setSearchEnabled(boolean enabled){
        searchEnabled=enabled;
    }

    /**
     * With no session, the name is cleared and the image loader is given an empty Uri for the
     * logo.
     */
    void loadSchoolInfo() {
        SchoolSettings school = EQLApplication.getInstance().getSession();

        schoolName.setSelected(true);
        if (school != null) {
            schoolName.setText(school.getSchoolName());
            String image = school.getLogo();
            imageLoader.displayImage(CoreUtils.toImageUri(image), schoolLogo);
        } else {
            schoolName.setText("");
            imageLoader.displayImage("", schoolLogo);
        }
    }

    /**
     * Each color is applied only when the scheme returns a non-empty value; otherwise the layout's
     * own color stays. Values must be parseable by Color.parseColor, for example #RRGGBB.
     */
    void applyColors() {
        ColorScheme colorScheme = EQLApplication.getInstance().getAppConfig();
        String value = colorScheme.getColor("AppMyStuffColorConfig", "schoolIconFrameColor");
        if (!value.equals("")) {
            schoolLogo.setBorderProgressColor(Color.parseColor(value));
        }

        value = colorScheme.getColor("AppMyStuffColorConfig", "headerBgColor");
        if (!value.equals("")) {
            rootView.setBackgroundColor(Color.parseColor(value));
        }

        value = colorScheme.getColor("AppMyStuffColorConfig", "schoolTextColor");
        if (!value.equals("")) {
            schoolName.setTextColor(Color.parseColor(value));
        }


        // These resource colors replace the search text color read in bind.
        searchTextColor = activity.getResources().getColor(R.color.course_book_list_search_text_color);
        searchHintColor = activity.getResources().getColor(R.color.course_book_list_search_hint_text_color);


        int color = Color.parseColor("#cce8cf");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(activity.getResources().getDimension(R.dimen.course_book_list_search_height_half));
        gradientDrawable.setColor(color);
        Drawable[] layers = new Drawable[1];
        layers[0] = gradientDrawable;
        searchBackground = new LayerDrawable(layers);
        searchBackground.setLayerInset(0, 0, 0, 0, 0);
    }

    public void clearQuery(String text) {
        searchText.setText("");
    }

    void showInfo() {
        infoLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.INVISIBLE);
    }

    void showSearch() {
        infoLayout.setVisibility(View.INVISIBLE);
        searchLayout.setVisibility(View.VISIBLE);
    }

    public interface ClickCallback {
        void onClick(View v);
    }

    public interface QueryCallback {
        void onQueryChanged(String query);
    }

    class SearchRunnable implements Runnable {
        String query;

        public SearchRunnable(String aQuery) {
            this.query = aQuery;
        }

        @Override
        public void run() {
            // Runs on an executor thread. It submits only if its text still equals lastQuery, so a
            // search whose text has since changed is dropped.
            if (this.query != null && this.query.equals(lastQuery)) {
                submitQuery(this.query);
            }
        }
    }
}
