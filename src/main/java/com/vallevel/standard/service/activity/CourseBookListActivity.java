/*
 * Shows a screen of course books that can be narrowed by a collection tag chosen from a filter
 * panel and by a title typed into a search box. loadTags and loadCourseBooks each fetch up to 1000
 * records over HTTP into response handlers that receive this activity. courseBooks holds every
 * loaded book, filteredCourseBooks is a working copy rebuilt from it, and updateCourseBooks
 * narrows that copy by tag before handing it to the list adapter, whose own filter then applies
 * the title. Whether the layout in use contains leftScrollView decides between phone and tablet
 * panel behaviour.
 */
package com.vallevel.standard.service.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallevel.activity.view.ListViewWithNoScroll;
import com.vallevel.standard.service.activity.coursebook.CollectionFilterAdapter;
import com.vallevel.standard.service.activity.coursebook.CollectionSwitchAdapter;
import com.vallevel.standard.service.activity.coursebook.CourseBookListAdapter;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.vallevel.standard.service.common.UrlHelper;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.contract.ColorConfigs;
import com.vallevel.standard.service.database.contract.CourseBookBaseResponse;
import com.vallevel.standard.service.database.contract.CourseBookSimpleResponse;
import com.vallevel.standard.service.database.contract.Tag2;
import com.vallevel.standard.service.database.contract.UserExtraData;
import com.vallevel.standard.service.sdk.R;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Lists the course books, filterable by collection tag and by title.
 */
@EActivity(resName = "activity_server_course_book_list")
public class CourseBookListActivity extends BaseActivity {
    @ViewById(resName = "courseBookTop")
    View courseBookTop;

    @ViewById(resName = "switchCollectionListView")
    ListView switchCollectionListView;

    @ViewById(resName = "navigateCollectionsBg")
    ImageView navigateCollectionsBg;

    @ViewById(resName = "mTitleSwitchCollections")
    TextView mTitleSwitchCollections;

    @ViewById(resName = "currentCollectionTitle")
    TextView currentCollectionTitle;

    @ViewById(resName = "currentCollectionContent")
    TextView currentCollectionContent;

    @ViewById(resName = "collectionPublish")
    TextView collectionPublish;

    @ViewById(resName = "courseBookBodyScrollView")
    ScrollView courseBookBodyScrollView;

    @ViewById(resName = "collectionFilterLayout")
    LinearLayout collectionFilterLayout;

    @ViewById(resName = "switchCollectionFilterListView")
    ListView switchCollectionFilterListView;

    @ViewById(resName = "collectionFilterPublish")
    TextView collectionFilterPublish;

    @ViewById(resName = "collectionFilterClose")
    TextView collectionFilterClose;

    @ViewById(resName = "leftScrollView")
    ScrollView leftScrollView;

    @Extra("userExtraData")
    UserExtraData userExtraData;

    /**
     * initialLoad is true only until the first startup call; it decides whether initViews creates
     * empty lists and whether startup does the first SD-card clear or just reapplies the filter.
     * dataReady is set by initViews and cleared by refreshFilterList; after the first load,
     * onResume clears SD-card data again only while it is false.
     */
    boolean initialLoad = true;
    boolean dataReady = false;
    boolean includeInactive = false;

    ImageLoader imageLoader;
    int headerBgColor;
    /**
     * Holds the task from the last scheduleTask call so a newer call can cancel it; the ten-thread
     * executor is shut down in onDestroy.
     */
    ScheduledFuture pendingTask = null;
    ScheduledExecutorService executor = Executors.newScheduledThreadPool(10);

    InputMethodManager inputMethodManager;

    EQLServiceUtils serviceUtils;
    /**
     * courseBooks is the full loaded list; filteredCourseBooks is refilled from it in
     * refreshCourseBookList and then narrowed by tag in updateCourseBooks.
     */
    List<CourseBookSimpleResponse> courseBooks;
    List<CourseBookSimpleResponse> filteredCourseBooks;
    CourseBookListAdapter courseBookAdapter;
    List<Tag2> tags;

    CollectionSwitchAdapter collectionAdapter;
    CollectionFilterAdapter filterAdapter;

    /**
     * Created once and kept across layout rebuilds, so the adapter and its data survive a
     * configuration change; initViews moves it into each newly inflated content view.
     */
    ListViewWithNoScroll listView;

    @ViewById(resName = "courseBookBody")
    RelativeLayout courseBookBody;

    @ViewById(resName = "courseBookListSearchText")
    EditText searchText;

    @ViewById(resName = "courseBookListSearchLayout")
    LinearLayout searchLayout;

    @ViewById(resName = "courseBookListGoBtn")
    TextView goButton;

    @ViewById(resName = "courseBookBarBg")
    View courseBookBarBg;

    @ViewById(resName = "courseBookBodyBg")
    ImageView courseBookBodyBg;

    @ViewById(resName = "courseBookShadow")
    View courseBookShadow;

    @ViewById(resName = "courseBookMenu")
    TextView courseBookMenu;

    @ViewById(resName = "navigateCollections")
    LinearLayout navigateCollections;

    @ViewById(resName = "collectionLayout")
    LinearLayout collectionLayout;

    @ViewById(resName = "courseBookContent")
    RelativeLayout courseBookContent;

    @ViewById(resName = "collectionsFilterImage")
    View collectionsFilterImage;

    @ViewById(resName = "collectionLayoutRight")
    View collectionLayoutRight;

    /**
     * Removed and re-added around selectCollection so that clearing the search box while switching
     * tags does not notify it.
     */
    TextWatcher searchWatcher = new SearchTextWatcher(this);

    /**
     * run goes through reloadCourseBooks, which the generated subclass posts to the UI thread, so
     * this runnable can be scheduled on the background executor.
     */
    class DeferredRefreshRunnable implements Runnable {
        String title;

        public DeferredRefreshRunnable(String title) {
            this.title = title;
        }

        @Override
        public void run() {
            CourseBookListActivity.this.reloadCourseBooks();
        }
    }

    /**
     * Delegates to the adapter's Filter, which in the Android widget API filters off the calling
     * thread and publishes the results afterwards.
     */
    private void filterCourseBooks(String title) {
        courseBookAdapter.getFilter().filter(title);
    }

    /**
     * Clearing dataReady here means the next onResume, once the first load is done, clears SD-card
     * data again through CourseBookResultListener.
     */
    final void refreshFilterList() {
        dataReady = false;
        filterAdapter.setItems(tags);

        refreshCourseBookList();
    }

    /**
     * Does nothing when the input method service was not found or no view has focus; otherwise
     * hides the soft keyboard for the focused window and takes focus from the search box.
     */
    final void hideKeyboard() {
        if (inputMethodManager != null) {
            View currentFocus = this.getCurrentFocus();
            if (currentFocus == null) {
                return;
            }

            inputMethodManager.hideSoftInputFromWindow(currentFocus
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            searchText.clearFocus();
        }
    }

    /**
     * Tablet detection rests only on whether the inflated layout variant contains leftScrollView;
     * a layout without it is treated as the phone layout.
     */
    private boolean isTabletLayout() {
        return leftScrollView != null;
    }

    /**
     * Replaces tags with an empty list before the request, so the filter panel sees no tags until
     * CourseBookListResponseHandler receives a reply. The query asks for at most 1000 tags of type
     * CourseBook in one page starting at 0.
     */
    final void loadTags() {
        tags = new ArrayList<Tag2>();

        final String url = UrlHelper.appendSdCardFlag(getBaseUrl(userExtraData.isSDCard()) + "api/tag/paging?$format=json&$skip=0&$top=1000&$filter=Type+eq +'CourseBook'", userExtraData.isSDCard());
        AsyncHttpClient client = createClient(userExtraData.getToken());
        // setTimeout takes milliseconds, so SD-card mode allows 300000 ms, five minutes, per
        // request.
        if (userExtraData.isSDCard()) {
            client.setTimeout(300000);
        }
        client.addHeader("userId", userExtraData.getUserId());
        client.get(url, new CourseBookListResponseHandler(this));
    }

    /**
     * The generated subclass calls this from onViewChanged after every setContentView, including
     * the one in onConfigurationChanged, so every step here must tolerate running again with
     * freshly bound views.
     */
    @AfterViews
    protected void initViews() {
        //runs again each time the content view is set
        dataReady = true;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Typeface typefaceRegular = Typeface.createFromAsset(getAssets(), "fonts/LatoRegular.ttf");
        Typeface typefaceLight = Typeface.createFromAsset(getAssets(), "fonts/LatoWeb.ttf");

        courseBookMenu.setTypeface(typefaceRegular);
        collectionPublish.setTypeface(typefaceRegular);
        collectionFilterPublish.setTypeface(typefaceRegular);
        mTitleSwitchCollections.setTypeface(typefaceRegular);
        currentCollectionTitle.setTypeface(typefaceRegular);
        currentCollectionContent.setTypeface(typefaceRegular);
        searchText.setTypeface(typefaceLight);

        searchText.setOnEditorActionListener(new SearchEditorActionListener(this));

        courseBookMenu.setVisibility(View.VISIBLE);

        imageLoader = Utils.getImageLoader(this);

        applyColorConfig();

        showDefaultHeader();
        // A view can have only one parent, so a reused list view must be detached from the
        // discarded layout before it is added to the new courseBookContent.
        if (listView == null) {
            courseBookAdapter = new CourseBookListAdapter(this, new CourseBookListCallbackImpl(this));
            listView = createListView();
            listView.setAdapter(courseBookAdapter);
        } else {
            if (listView.getParent() != null) {
                ((ViewGroup)listView.getParent()).removeView(listView);
            }
        }

        courseBookContent.addView(listView);

        // The collection adapters are recreated on every run because the tablet flag can differ
        // between layout variants.
        collectionAdapter = new CollectionSwitchAdapter(this, isTabletLayout());
        switchCollectionListView.setAdapter(collectionAdapter);
        switchCollectionListView.setOnItemClickListener(new CourseBookItemClickListener2(this));
        collectionsFilterImage.setOnClickListener(new CourseBookToggleOnClickListener(this));
        collectionFilterClose.setOnClickListener(new CourseBookToggleOffClickListener(this));

        filterAdapter = new CollectionFilterAdapter(this);
        switchCollectionFilterListView.setAdapter(filterAdapter);
        switchCollectionFilterListView.setOnItemClickListener(new CourseBookPageSelectListener(this));

        collectionLayoutRight.setOnClickListener(new CourseBookRefreshClickListener(this));

        // Only the first run creates empty lists; later runs keep the loaded data for startup to
        // redisplay.
        if (initialLoad) {
            courseBooks = new ArrayList<CourseBookSimpleResponse>();
            filteredCourseBooks = new ArrayList<CourseBookSimpleResponse>();
            tags = new ArrayList<Tag2>();
        }

        startup();
    }

    @Click(resName = "courseBookMenu")
    void onBackClicked() {
        finish();
    }

    void refreshCourseBookList() {
        if (filteredCourseBooks == null) {
            filteredCourseBooks = new ArrayList<CourseBookSimpleResponse>();
        }

        // Clamps a stale selection to the first entry; with 3 filter items, a saved position of 5,
        // or -1 for no selection, becomes 0.
        int lastSelectedIndex = filterAdapter.getSelectedPosition();
        if (lastSelectedIndex < 0 || lastSelectedIndex >= filterAdapter.getCount()) {
            lastSelectedIndex = 0;
        }

        // Refills the existing list object rather than replacing it, so the copy always starts
        // from the full set of loaded books.
        filteredCourseBooks.clear();
        filteredCourseBooks.addAll(courseBooks);

        selectCollection(lastSelectedIndex);

        // updateCourseBooks builds its own list and leaves filteredCourseBooks untouched, so in
        // SD-card mode the warning appears only when no books were loaded at all, whatever tag is
        // selected.
        if (userExtraData.isSDCard() && filteredCourseBooks.size() == 0) {
            showConfirmDialog("Warning", "Please register your device first to open this content", null);
        }
    }

    /**
     * Trims surrounding spaces before filtering, so "  Math " filters on "Math" and a box holding
     * only spaces filters on the empty string.
     */
    @Click(resName = "courseBookListGoBtn")
    void onGoClicked() {
        showMessage("", "");
        String title = searchText.getText().toString();

        filterCourseBooks(title.trim());
    }

    /**
     * In the generated subclass this call is posted to the UI thread, so background tasks such as
     * DeferredRefreshRunnable may call it.
     */
    @UiThread
    void reloadCourseBooks() {
        onGoClicked();
    }

    /**
     * Refreshes the UI, hides the filter panel and, on phones, the collection panel, fills the
     * collection switcher with the adapter's named tags and scrolls the body back to the top.
     */
    @UiThread
    public void resetList(List<View> res) {
        refreshUi();

        showCollectionPanel(false);
        collectionAdapter.setItems(courseBookAdapter.getNamedTags());
        courseBookBodyScrollView.scrollTo(0, 0);
    }

    /**
     * Detaching the watcher first keeps the setText in updateCourseBooks from reaching it; because
     * removal always comes first, the watcher is never registered twice.
     */
    void selectCollection(int position) {
        searchText.removeTextChangedListener(searchWatcher);

        setFilterPanelVisible(false);
        filterAdapter.setSelectedPosition(position);
        updateCourseBooks();

        searchText.addTextChangedListener(searchWatcher);
    }

    /**
     * Always hides the filter panel; the tablet layout keeps the collection panel visible
     * regardless of show.
     */
    void showCollectionPanel(boolean show) {
        collectionFilterLayout.setVisibility(View.GONE);
        if (isTabletLayout()) {
            collectionLayout.setVisibility(View.VISIBLE);
        } else {
            collectionLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * On phones the collection and filter panels share space, so the collection panel is hidden on
     * every call.
     */
    void setFilterPanelVisible(boolean visible) {
        if (!isTabletLayout()) {
            collectionLayout.setVisibility(View.GONE);
        }

        collectionFilterLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Scrolls so the chosen visible row sits at the top of the reference view, navigateCollections
     * on phones and courseBookContent on tablets. The offset is the difference of screen y
     * coordinates: a row at 900 with the reference at 300 scrolls to 600. Positions outside the
     * current child range scroll to 0.
     */
    void scrollToItem(final int position) {
        int y = 0;

        if (position >= 0 && listView.getChildCount() > 0 && position < listView.getChildCount()) {
            View selected = listView.getChildAt(position);
            int[] itemPosition = new int[2];
            selected.getLocationOnScreen(itemPosition);
            int[] topPosition = new int[2];
            if (!isTabletLayout()) {
                navigateCollections.getLocationOnScreen(topPosition);
            } else {
                courseBookContent.getLocationOnScreen(topPosition);
            }
            y = itemPosition[1] - topPosition[1];
        }

        courseBookBodyScrollView.scrollTo(0, y);
    }

    /**
     * Builds the list shown for the selected filter tag, updates the header from that tag and
     * clears the search text, then passes the books and all selected tags to the adapter.
     */
    void updateCourseBooks() {
        final Tag2 selectedTag = filterAdapter.getSelectedItem();
        List<Tag2> tags = filterAdapter.getSelectedItems();

        List<CourseBookSimpleResponse> coursebooks = new ArrayList<CourseBookSimpleResponse>();
        if (selectedTag != null) {
            if (!isTabletLayout()) { //phone layout
                String image = selectedTag.getImage();
                // Loading an empty URI first clears the previous tag's picture, so a tag without
                // an image does not keep showing the last one.
                imageLoader.displayImage("", navigateCollectionsBg);
                if (image != null && !"".equals(image))
                    imageLoader.displayImage(Utils.buildImageUrl(image, userExtraData.getTokenWithCheckLocal()), navigateCollectionsBg);
            }

            currentCollectionTitle.setText(selectedTag.getDisplayName());
            String content = selectedTag.getSubtitle();
            if (content.equals("")) {
                content = getString(R.string.course_book_collection_tag_info);
            }

            currentCollectionContent.setText(content);
        } else {
            showDefaultHeader();
        }

        searchText.setText("");

        // No selection, or the tag with the all-collection id, keeps every book in the working
        // copy.
        if (selectedTag == null || selectedTag.getId().equals(CourseBookSimpleResponse.Id_All_Collection)) {
            coursebooks.addAll(filteredCourseBooks);
        } else {
            //Keep the course books whose status for the selected tag is not 20
            for(CourseBookSimpleResponse coursebook : filteredCourseBooks) {
                int courseBookStatus = coursebook.getCourseBookStatusByTag(selectedTag);
                if (courseBookStatus != 20) {
                    coursebooks.add(coursebook);
                }
            }
        }

        courseBookAdapter.setCompact(includeInactive);
        courseBookAdapter.updateData(coursebooks, tags);
    }

    /**
     * Builds the list with no divider, no background and a fully transparent selector; it matches
     * the parent's width, wraps its height and sits below a top margin taken from resources.
     */
    ListViewWithNoScroll createListView() {
        ListViewWithNoScroll lvWithNoScroll = new ListViewWithNoScroll(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.course_book_list_grid_view_margin_top), 0, 0);
        lvWithNoScroll.setLayoutParams(layoutParams);
        lvWithNoScroll.setPadding(0, 0, 0, 0);
        lvWithNoScroll.setBackground(null);
        lvWithNoScroll.setDivider(null);
        lvWithNoScroll.setSelector(new ColorDrawable(Color.parseColor("#00000000")));

        return lvWithNoScroll;
    }

    EQLServiceUtils getServiceUtils() {
        if (serviceUtils == null) {
            serviceUtils = new EQLServiceUtils(this);
        }

        return serviceUtils;
    }

    /**
     * Wraps the summary in a base response with two empty strings and starts the info screen for
     * result with request code 11, passing the same user data on.
     */
    public void openCourseBook(CourseBookSimpleResponse courseBook) {
        CourseBookBaseResponse baseCourseBook = new CourseBookBaseResponse(courseBook, "", "");
        CourseBookInfoActivity_.intent(this).extra("courseBookInfo", baseCourseBook).extra("userExtraData", userExtraData).startForResult(11);
    }

    public UserExtraData getUserExtraData() {
        return userExtraData;
    }

    /**
     * Re-inflating the layout here makes the generated subclass rebind every view and rerun
     * initViews, so the layout variant for the new configuration takes effect.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_server_course_book_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!initialLoad && !dataReady) {
            showMessage("", "");
            getServiceUtils().ClearSDCardCourseBookAsync(new CourseBookResultListener(this));
        }
    }

    /**
     * Debounces work: each call cancels, with interruption, the task from the previous call, so of
     * several calls made within the delay only the last one runs. For example, two calls 100 ms
     * apart with a 500 ms delay run only the second, 500 ms after it was made.
     */
    public ScheduledFuture<?> scheduleTask(Runnable runnable, long delay) {
        if (pendingTask != null) {
            pendingTask.cancel(true);
        }

        pendingTask = executor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
        return pendingTask;
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts running tasks and drops queued ones, so no delayed reload fires
        // after the activity is gone.
        executor.shutdownNow();
        super.onDestroy();
    }

    void showDefaultHeader() {
        imageLoader.displayImage("", navigateCollectionsBg);
        currentCollectionTitle.setText(Utils.getString(R.string.course_book_collection_tag_info_all_full_title, this));
        currentCollectionContent.setText(getString(R.string.course_book_collection_tag_info_all));
    }

    /**
     * Each key falls back to the layout default when its configured value is empty;
     * Color.parseColor throws IllegalArgumentException on any other string it cannot parse.
     * headerBgColor is always assigned, from the resource colour when no menu background is
     * configured, but the bar is repainted only in the configured case.
     */
    void applyColorConfig() {
        ColorConfigs colors = userExtraData.getColorConfigs();

        String color = colors.getColorByKey("CourseColorConfig", "menuTextColor");
        if (!color.equals("")) {
            courseBookMenu.setTextColor(Color.parseColor(color));
        }

        color = colors.getColorByKey("CourseColorConfig", "menuBgColor");
        if (!color.equals("")) {
            headerBgColor = Color.parseColor(color);
            courseBookBarBg.setBackgroundColor(headerBgColor);
        } else {
            headerBgColor = getResources().getColor(R.color.course_book_list_header);
        }

        color = colors.getColorByKey("CourseColorConfig", "shadowColor");
        if (!color.equals("")) {
            courseBookShadow.setBackgroundColor(Color.parseColor(color));
        }

        color = colors.getColorByKey("CourseColorConfig", "courseBgColor");
        if (!color.equals("")) {
            courseBookBodyBg.setBackgroundColor(Color.parseColor(color));
        }

        applyBackgroundImage();
    }

    void loadCourseBooks() {
        filteredCourseBooks = new ArrayList<CourseBookSimpleResponse>();
        courseBooks = new ArrayList<CourseBookSimpleResponse>();
        final String url = UrlHelper.appendSdCardFlag(getBaseUrl(userExtraData.isSDCard()) + "api/coursebook/paging?$format=json&$skip=0&$top=1000", userExtraData.isSDCard());
        AsyncHttpClient client = createClient(userExtraData.getToken());
        if (userExtraData.isSDCard()) {
            client.setTimeout(300000);
        }
        client.addHeader("userId", userExtraData.getUserId());
        client.get(url, new CourseBookListResponseHandler2(this));
    }

    /**
     * On the first call, marks the initial load as done, shows the message and clears SD-card
     * course book data with a refresh listener. On later calls, after a layout rebuild, it only
     * reapplies the current filter to the data already held.
     */
    void startup() {
        if (initialLoad) {
            initialLoad = false;
            showMessage("", "");
            getServiceUtils().ClearSDCardCourseBookAsync(new CourseBookListRefreshListener(this));
         } else {
            refreshFilterList();
        }
    }

    /**
     * Prefers the image for the current orientation mode and falls back to the other one; if both
     * are empty nothing is loaded and the current background stays. The empty display call clears
     * the old image before the new URL loads.
     */
    void applyBackgroundImage() {
        ColorConfigs colors = userExtraData.getColorConfigs();
        int mode = Utils.getScreenOrientation(this);

        String horizontalBG = colors.getColorByKey("CourseColorConfig", "courseHBgImg");
        String verticalBG = colors.getColorByKey("CourseColorConfig", "courseVBgImg");
        String toUseBG;

        // Modes 0 and 8 prefer the horizontal image, all others the vertical one
        if (mode == 0 || mode == 8) {
            toUseBG = horizontalBG.equals("") ? verticalBG : horizontalBG;
        } else {
            toUseBG = verticalBG.equals("") ? horizontalBG : verticalBG;
        }

        if (!toUseBG.equals("")) {
            imageLoader.displayImage("", courseBookBodyBg);
            imageLoader.displayImage(Utils.buildImageUrl(toUseBG, userExtraData.getTokenWithCheckLocal()), courseBookBodyBg);
        }
    }
}
