/*
 * Shows the user's course books as a grid grouped by collection, with a search bar, a sort panel,
 * a collection switcher and a per-book popup for download, delete and details. The host activity,
 * when it is a RecordingItem, supplies the login fields and the CourseBookListPresenter that holds
 * the book data. InitImpl wires the views and starts the presenter's sync, so onCreate must have
 * set collectionManager first. Sorting and grouping run in @Background methods, and their results
 * are posted to @UiThread methods that update the adapter. A download goes through login, link
 * check, lesson list and then one request per lesson, with a timestamp shared between the request
 * and the progress polling.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.list.CollectionInfoAdapter;
import app.ui.list.CourseBookListAdapter;
import com.vallevel.activity.view.GridAutoFitLayoutManager;
import com.vallevel.activity.view.layout.GridSpanSizeLookup;
import com.vallevel.api.LoginHelper;
import com.vallevel.core.ApiRequest;
import com.vallevel.core.BaseFragment;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.FeatureFlags;
import com.vallevel.core.CourseBookListPresenter;
import com.vallevel.core.OfflineServiceManager;
import com.vallevel.core.SearchBarController;
import com.vallevel.core.ServerConfig;
import com.vallevel.core.SortPanel;
import com.vallevel.core.TimedLoadingDialog;
import com.vallevel.core.broadcast.BroadcastManager;
import com.vallevel.domain.Choice;
import com.vallevel.domain.ColorScheme;
import com.vallevel.domain.CourseBookBaseResponse;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.domain.DownloadProgress2;
import com.vallevel.domain.FlashcardDeck;
import com.vallevel.domain.Question2;
import com.vallevel.domain.RecordingItem;
import com.vallevel.domain.Tag2;
import com.vallevel.standard.activity.sdk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Main course book list fragment
 */
@EFragment(resName = "activity_course_book_list")
public class CourseBookListFragment extends BaseFragment {

    @ViewById(resName = "headLayout")
    	RelativeLayout headLayout;

    @ViewById(resName = "sortLayout")
    	View sortLayout;

    @ViewById(resName = "refresh")
    	SwipeRefreshLayout refreshLayout;

    @ViewById(resName = "courseBookBody")
    	RelativeLayout bodyLayout;

    @ViewById(resName = "courseBookBodyBg")
    	ImageView bodyBackground;

    @ViewById(resName = "navigateCollections")
    	LinearLayout navigateLayout;

    @ViewById(resName = "collectionLayout")
    	LinearLayout collectionLayout;

    @ViewById(resName = "courseBookContent")
    	RelativeLayout contentLayout;

    @ViewById(resName = "collectionsFilterImage")
   		View collectionFilterImage;

    @ViewById(resName = "collectionLayoutRight")
    	View collectionLayoutRight;

    @ViewById(resName = "courseBookTop")
    	View courseBookTop;

    @ViewById(resName = "switchCollectionListView")
    	ListView collectionListView;

    @ViewById(resName = "navigateCollectionsBg")
    	ImageView navigateBackground;

    @ViewById(resName = "mTitleSwitchCollections")
    	TextView switchCollectionsTitle;

    @ViewById(resName = "currentCollectionTitle")
    	TextView currentCollectionTitle;

    @ViewById(resName = "currentCollectionContent")
    	TextView currentCollectionContent;

    @ViewById(resName = "collectionPublish")
    	TextView collectionPublish;

    @ViewById(resName = "collectionFilterPublish")
    	TextView collectionFilterPublish;

    @ViewById(resName = "collectionFilterClose")
    	TextView collectionFilterClose;

    /**
     * Whether this view was injected is all that hasLeftScrollView tests, so it picks which layout
     * variant the collection adapter and computeItemPosition use.
     */
    @ViewById(resName = "leftScrollView")
    	ScrollView leftScrollView;

    /**
     * Set by InitImpl; onResume clears the SD card cache only while this is still false.
     */
    boolean initialized = false;

    /**
     * Assigned in InitImpl before showAllCollection runs, which reads it.
     */
    ImageLoader imageLoader; // shared img
    CollectionInfoAdapter collectionAdapter;
    /**
     * Access through getSearchPopup, which creates it on first use.
     */
    SearchBarController searchPopup;

    /**
     * The adapter and its RecyclerView are built on the first InitImpl only; later calls empty and
     * reattach them.
     */
    CourseBookListAdapter bookAdapter;
    RecyclerView bookList;

    // offline
    OperationPopup operationPopup;
    /**
     * Set in InitImpl; hideKeyboard does nothing while it is still null.
     */
    InputMethodManager inputMethodManager;

    /**
     * Created on demand by getProgressHelper; registered in onCreate and unregistered in
     * onDestroy.
     */
    BroadcastManager progressHelper;

    SortPanel sortPopup;
    /**
     * Names the lesson download in progress. downloadLesson sets a new value for each lesson, and
     * it is sent as the time_stamp header. checkDownloadData drops polls whose value no longer
     * matches, and stopDownload sends nothing while it is null or empty. Read and written only
     * through the synchronized getter and setter.
     */
    String timestamp;
    private Object lock = new Object(); // sync on timestamp

    /**
     * Sent as the access_token header by checkHasLink and cleared when a download fails.
     */
    String accessToken;
    /**
     * Taken from the host in onCreate and stays null if the host is not a RecordingItem; InitImpl
     * and onResume call into it.
     */
    CourseBookListPresenter collectionManager;
    /**
     * Holds the lesson sequence callback for the book being downloaded; onDownloadFinished clears
     * it.
     */
    LessonCallback downloadCallback;
    /**
     * The four login fields come from the host in InitImpl and default to empty strings. They feed
     * the login URL, the pass header, the offline login and the book info extra.
     */
    String userName = "";
    String password = "";
    String schoolId = "";
    String role = "";
    /**
     * Text that the Go button hands to the adapter's filter; starts empty.
     */
    String filterText = "";
    /**
     * True from startLessonDownload until a failed finish; checkDownloadData polls only while it
     * is true.
     */
    boolean downloading = false;
    int selectedIndex = -1;

    /**
     * The full-screen overlay shown during a download; null when none is showing, and the UI
     * update methods return early then.
     */
    public Dialog downloadDialog;
    /**
     * Set by stopDownload and reset when a new book download starts.
     */
    boolean downloadCancelled = false;

    /**
     * Can run more than once, since resetAndReload calls it again, so the list setup below reuses
     * objects made by the first run.
     */
    @Override
    public void InitImpl() {
        // A detached fragment has no activity, so it returns before any view or resource access.
        if (getActivity() == null) {
            return;
        }
        // Copies the login fields from the host in a fixed mapping: cache key to userName, MIME
        // type to password, upload URL to schoolId and storage path to role.
        if (getActivity() instanceof RecordingItem) {
            RecordingItem activity = (RecordingItem) getActivity();
            userName = activity.getCacheKey();
            password = activity.getMimeType();
            schoolId = activity.getUploadUrl();
            role = activity.getStoragePath();
        }
        // Marked before loading, so a later onResume will not clear the SD card cache again.
        this.initialized = true;
        notifyActivityInit();
        initSortPopup();
        // Binds the search bar into the header with an empty query.
        getSearchPopup().bind(headLayout, "");
        inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // This Lato Regular face is the one applied to the five collection text views below.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoRegular.ttf");
        Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoWeb.ttf");
        Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoWebLight.ttf");
        collectionPublish.setTypeface(tf);
        collectionFilterPublish.setTypeface(tf);
        switchCollectionsTitle.setTypeface(tf);
        currentCollectionTitle.setTypeface(tf);
        currentCollectionContent.setTypeface(tf);
        // Must be set before showAllCollection a few lines down, which displays through it.
        imageLoader = EQLApplication.getInstance().getImageLoaderInstance();
        setupTouchListener();
        applyBackgroundColor();
        showAllCollection();
        refreshLayout.setOnRefreshListener(new CourseBookListRefreshListener(this));

        // On the first run, builds the list and swaps the linear manager from createBookList for a
        // grid manager. The grid is sized from the item width and spacing dimensions, and its span
        // lookup reads the same adapter.
        if (bookList == null) {
            bookAdapter = new CourseBookListAdapter(this, new CourseBookListListener2(this));
            bookList = createBookList();
            bookList.setAdapter(bookAdapter);

            GridAutoFitLayoutManager lLayout = new GridAutoFitLayoutManager(getActivity(),
                getResources().getDimensionPixelSize(R.dimen.course_book_list_grid_item_width));

            lLayout.setSpacing(getResources().getDimensionPixelSize(R.dimen.course_book_list_grid_view_horizontal_spacing));

            lLayout.setSpanSizeLookup(new GridSpanSizeLookup(bookAdapter, lLayout));
            bookList.setLayoutManager(lLayout);
        } else {
            // On later runs, empties the adapter and detaches the list from its old parent,
            // because addView below throws if the view still has a parent.
            bookAdapter.clearAll();
            if (bookList.getParent() != null) {
                ((ViewGroup) bookList.getParent()).removeView(bookList);
            }
        }

        contentLayout.addView(bookList);
        // Rebuilt on each run and told which layout variant is present.
        collectionAdapter = new CollectionInfoAdapter(getActivity(), hasLeftScrollView());
        collectionListView.setAdapter(collectionAdapter);
        collectionListView.setOnItemClickListener(new CourseBookItemClickListener2(this));
        collectionFilterImage.setOnClickListener(new CourseBookListClickListener(this));
        collectionFilterClose.setOnClickListener(new CourseBookListReloadClickListener(this));
        collectionLayoutRight.setOnClickListener(new CollectionLayoutRightClickListener(this));

        // Sync starts only after the adapters and listeners above exist to receive its results.
        collectionManager.startSync();
    }

    /**
     * Skips the call when the requested orientation already matches, so no redundant request
     * reaches the activity.
     */
    public void setScreenOrientation(int newOrientation) {
        if (newOrientation == getActivity().getRequestedOrientation()) {
            return;
        }
        getActivity().setRequestedOrientation(newOrientation);
    }

    /**
     * Shows "index/total", so 2 and 5 give "2/5"; -1 in either argument blanks the text. View
     * lookup errors are ignored so a half-built dialog cannot crash the UI thread.
     */
    @UiThread
    void updateDownloadIndex(int index, int total) {
        if (downloadDialog == null) {
            return;
        }
        try {
            TextView pageIndex = (TextView) downloadDialog.getWindow().findViewById(R.id.courseBookDownloadingIndex);
            String text = "";
            if (index != -1 && total != -1) {
                text = index + "/" + total;
            }

            pageIndex.setText(text);
        }
        catch (Exception e) {
        }
    }

    /**
     * Delivers a background sort result for sort option index, then closes the progress dialog
     * that reloadBooks or refreshCollectionView opened.
     */
    @UiThread
    void showBookGroups(int index,
            HashMap<Tag2, List<CourseBookSimpleResponse>> books, List<Tag2> emptyList) {
        bookAdapter.updateCourseBooks(index, books, emptyList);
        getBaseHelper().dismissProgressDialog();
    }

    /**
     * Replaces any earlier dialog with a transparent, full-screen one whose body sits exactly over
     * the tapped book item. If the activity is finishing, no dialog is made.
     */
    public void showDownloadDialog(final View item) {
        try {
            if (downloadDialog != null) {
                downloadDialog.dismiss();
                downloadDialog = null;
            }

            if (getActivity().isFinishing()) {
                return;
            }

            downloadDialog = new AlertDialog.Builder(getActivity(), R.style.Dialog_NotTitle).create();
            Window window = downloadDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.getAttributes().windowAnimations = R.style.Lesson_Dialog;
            // AlertDialog installs its own layout when first shown, so the custom content is set
            // after show to stay in place.
            downloadDialog.show();
            // Not cancelable by the back key or by an outside touch; the cancel icon is the way
            // out.
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setOnCancelListener(new CourseBookCancelListener(this));
            downloadDialog.setContentView(R.layout.course_book_downloading);
            ((ProgressBar) window.findViewById(R.id.courseBookDownloadingProgress)).setProgress(0);
            ImageView cancel = (ImageView) window.findViewById(R.id.courseBookDownloadingCancel);
            cancel.setOnClickListener(new CourseBookClickListener(this));

            View container = window.findViewById(R.id.courseBookDownloadingBody);

            // target item start position, just overlay there
            int[] location = new int[2];
            // The body is placed at the item's screen position and size. An item at (40, 300) and
            // 200x260 px gets a 200x260 body with left margin 40 and top margin 300.
            item.getLocationOnScreen(location);

            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(item.getWidth(),
                    item.getHeight());
            relParams.setMargins(location[0], location[1], 0, 0);
            container.setLayoutParams(relParams);

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = downloadDialog.getWindow().getAttributes();
            Point outSize = new Point();
            display.getSize(outSize);
            // The window covers the whole display, so the screen coordinates used for the margins
            // line up with the window.
            params.width = outSize.x;
            params.height = outSize.y;
            downloadDialog.getWindow().setAttributes(params);
            // Locks the current orientation so a rotation cannot move the item under the overlay;
            // dismissDownloadDialog restores the saved one.
            setScreenOrientation(CoreUtils.getScreenOrientation(getActivity()));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDownloadClick(final View view, final CourseBookSimpleResponse book) {
        // The key is built per book and owner, so id "7" and owner "3" give "_download_7_3". It is
        // appended to the int R.id.scroll by string concatenation, and the tap is ignored when
        // hub.check accepts the key.
        String tag = "_download_" + book.getId() + "_" + book.getOwnerId();
        if (getBaseHelper().hub.check(R.id.scroll + tag)) {
            return;
        }
        getBaseHelper().hideSoftInput();

        // The download chain starts from the offline service callback, which holds this fragment,
        // the tapped view and the book.
        OfflineServiceManager service = new OfflineServiceManager(getActivity());
        service.startOffline(new CourseBookOfflineCallback2(this, view, book));
    }

    public void onDeleteClick(final CourseBookSimpleResponse book) {
        // Same key scheme as onDownloadClick with a "_delete_" prefix, so download and delete taps
        // on one book are tracked apart.
        String tag = "_delete_" + book.getId() + "_" + book.getOwnerId();
        if (getBaseHelper().hub.check(R.id.scroll + tag)) {
            return;
        }
        getBaseHelper().hideSoftInput();

        OfflineServiceManager service = new OfflineServiceManager(getActivity());
        service.startOffline(new CourseBookDeleteConfirmCallback(this, book));
    }

    /**
     * Reports to the caller whether stopping the download finished with success.
     */
    interface CompletionCallback {
		void onCompleted(boolean success);
    }

	void stopDownload(final CompletionCallback callback) {
		// With no timestamp there is nothing running on the server, so it reports success at once
		// without a request.
		if (TextUtils.isEmpty(getTimestamp())) {
			if (callback != null) {
				callback.onCompleted(true);
			}
			return;
		}
		downloadCancelled = true;
		getBaseHelper().hideSoftInput();
		// Asks the server to stop the download named by the current timestamp. The timeout is one
		// hour (3,600,000 ms), and the handler passes the result to callback.
		String url = String.format(ServerConfig.baseUrl + "api/download/stop/timestamp/%1$s", getTimestamp());
		ApiRequest eApiCallBaseParams = new TimedLoadingDialog(true, getActivity());
		eApiCallBaseParams.setTimeout(60 * 60 * 1000);
		eApiCallBaseParams.setCancelable(false);
		eApiCallBaseParams.get(url, new CourseBookResponseHandler2(this, callback));
	}

    void loadBookDetail(CourseBookSimpleResponse book, String token) {
        // Requests the book's lessons using the helper's language value as the URL base. The
        // application cookie store is shared with the data helper first.
        String url = String.format(getBaseHelper().language + "api/coursebook/%1$s?owner=%2$s", book.getId(), book.getOwnerId());
        getBaseHelper().dataHelper.setCookieStore(EQLApplication.getInstance().getCookieStore());
        getBaseHelper().dataHelper.get(url, new CourseBookLessonsHandler(this, book, token));
    }

    void loginForDownload(CourseBookSimpleResponse book, View item) {
        // Logs in with the stored fields, with isOffline=false. The request cannot be cancelled
        // and has a one-hour timeout.
        String authUrl = String.format(ServerConfig.baseUrl + "api/eql/login?userName=%1$s&password=%2$s&schoolId=%3$s&role=%4$s&isOffline=false", CoreUtils.urlEncode(userName), CoreUtils.urlEncode(password), CoreUtils.urlEncode(schoolId),
                CoreUtils.urlEncode(role));
        ApiRequest eApiCallBaseParams = new TimedLoadingDialog(true, getActivity());
        eApiCallBaseParams.setTimeout(60 * 60 * 1000);
        eApiCallBaseParams.setCancelable(false);
        // The values are encoded above; the client's own encoding would decode them again.
        eApiCallBaseParams.setUrlEncoding(false);
        eApiCallBaseParams.get(authUrl, new CourseBookAuthResponseHandler(this, book, item));
    }

    void checkHasLink(CourseBookSimpleResponse book, String token, View item) {
        // A null or empty token ends the flow here by closing the overlay.
        if (token != null && !token.equals("")) {
            String courseId = book.getId();
            String ownerId = book.getOwnerId();
            String url = String.format(ServerConfig.baseUrl + "api/coursebook/%1$s/owner/%2$s/checkHasLink", courseId, ownerId);
            ApiRequest eApiCallBaseParams = new TimedLoadingDialog(true, getActivity());
            eApiCallBaseParams.setTimeout(60 * 1000);
            eApiCallBaseParams.setCancelable(false);
            // The header carries the accessToken field, while the token argument is passed on to
            // the handler.
            eApiCallBaseParams.addHeader("access_token", accessToken);
            eApiCallBaseParams.get(url, new CourseBookCheckCallback(this, book, token, item));
            return;
        }
        dismissDownloadDialog();
    }

    /**
     * index is zero-based and must be below lessons.size(); the dialog shows it one-based, so
     * index 0 of 3 lessons reads "1/3". The progress bar is reset before the request.
     */
    void downloadLessonAt(CourseBookSimpleResponse book, String token, int index, List<FlashcardDeck> lessons, 
        LessonCallback callback) {
        updateDownloadIndex(index + 1, lessons.size());
        showDownloadProgress(DownloadProgress2.createInitial());
        downloadLesson(book, lessons.get(index).getId(), token, index, callback);
    }

    @UiThread
    void startLessonDownload(CourseBookSimpleResponse book, String token, List<FlashcardDeck> lessons) {
        // An empty or null lesson list ends the flow with the failure toast. An empty token closes
        // the overlay without a message.
        if (lessons == null || lessons.size() == 0) {
            dismissDownloadDialog();
            showToast(CoreUtils.getString(R.string.offline_download_failed, getActivity()));
            return;
        }

        if (token == null || token.equals("") == true) {
            dismissDownloadDialog();
            return;
        }

        // Flags are set before the first lesson so that checkDownloadData polls run and the stop
        // state is clear. The page callback then walks the lessons starting at 0.
        downloading = true;
        downloadCancelled = false;
        downloadCallback = new CourseBookPageCallback(this, lessons, book, token);
        downloadLessonAt(book, token, 0, lessons, downloadCallback);
    }

    private void downloadLesson(CourseBookSimpleResponse book, String lessonId, String token, final int index, final LessonCallback callback) {
        String courseId = book.getId();
        String ownerId = book.getOwnerId();
        // Each lesson gets a new timestamp: a random UUID followed by Math.ceil of a random value,
        // a double that prints with ".0". The timestamp is set before the poll below is scheduled,
        // so the poll matches this lesson.
        setTimestamp(UUID.randomUUID().toString() + Math.ceil(Math.random() * 100000));

        String url = String.format(ServerConfig.baseUrl + "api/coursebook/%1$s/owner/%2$s/download?lessonId=%3$s", courseId, ownerId, lessonId);
        // The download id is "course--lesson", so course "12" and lesson "5" give "12--5"; with no
        // lesson id it is just the course id. Because checkDownloadData is delayed by 1000 ms, the
        // first poll runs about a second after this.
        checkDownloadData(!TextUtils.isEmpty(lessonId) ? courseId + "--" + lessonId : courseId, getTimestamp());

        ApiRequest eApiCallBaseParams = new TimedLoadingDialog(true, getActivity());
        eApiCallBaseParams.setTimeout(60 * 60 * 1000);
        eApiCallBaseParams.setCancelable(false);
        // The server receives the token, the stored password and the timestamp as headers; the
        // handler is given the lesson index.
        eApiCallBaseParams.addHeader("access_token", token);
        eApiCallBaseParams.addHeader("pass", password);
        eApiCallBaseParams.addHeader("time_stamp", getTimestamp());

        eApiCallBaseParams.get(url, new CourseBookSubmitHandler(this, callback, index));
    }

    /**
     * Called with the lesson index and whether that lesson succeeded.
     */
    interface LessonCallback {
        void onLessonDone(int i, boolean result);
    }

    @UiThread
    void showDownloadProgress(DownloadProgress2 progress) {
        // The toast is shown before the dialog check, so progress messages still appear after the
        // overlay has closed.
        showToast(CoreUtils.getProgressMessage(progress, getActivity()));
        if (downloadDialog == null) {
            return;
        }
        if (progress == null) {
            return;
        }
        try {
            ProgressBar downloadingProgress = (ProgressBar) downloadDialog.getWindow().findViewById(R.id.courseBookDownloadingProgress);
            downloadingProgress.setProgress(progress.getProgress());
        }
        catch (Exception e) {
        }
    }

    /**
     * Passes the search text to the presenter's removeCourseBook on the UI thread.
     */
    @UiThread
    void applySearch(final String searchText) {
        collectionManager.removeCourseBook(searchText);
    }

    @UiThread(delay = 1000)
    void checkDownloadData(String downloadId, final String timeStamp) {
        // A poll is dropped once downloading stops. It is also dropped once a newer lesson has
        // replaced the timestamp it was scheduled with, so a poll for lesson 1 is ignored after
        // lesson 2 begins.
        if (!downloading) {
            return;
        }

        if (!timeStamp.equalsIgnoreCase(getTimestamp())) {
            return;
        }

        // Polls download data of type "CourseBook" for this id and timestamp; the handler receives
        // both so it can keep polling the same download.
        String dataUrl = String.format(ServerConfig.baseUrl + "api/download/data/%1$s/type/%2$s/timestamp/%3$s", downloadId, "CourseBook", timeStamp);

        ApiRequest params = new TimedLoadingDialog(true, getActivity());
        params.setTimeout(60 * 60 * 1000);
        params.setCancelable(false);
        params.addHeader("time_stamp", timeStamp);
        params.get(dataUrl, new CourseBookListCallback(this, timeStamp, downloadId));
    }

    /**
     * Applies a regrouped book set as the adapter's categories, then closes the progress dialog.
     */
    @UiThread
    void updateBookGroups(HashMap<Tag2, List<CourseBookSimpleResponse>> gradesToBooks,
            List<Tag2> grades) {
        bookAdapter.setCategories(gradesToBooks, grades);
        getBaseHelper().dismissProgressDialog();
    }

    /**
     * Closes progress, hides the collection panel and refills the collection list from the
     * adapter's categories. Any selection is cleared back to -1.
     */
    @UiThread
    public void onRefreshComplete(List<View> newViews) {
        getBaseHelper().dismissProgressDialog();
        hideCollectionLayout(false);
        collectionAdapter.setItems(bookAdapter.getCategories());
        if (selectedIndex >= 0) {
            selectedIndex = -1;
        }
    }

    /**
     * Sorts and groups off the main thread by the adapter's current sort mode. It fills
     * resultGroups and resultKeys, then posts them to applyFilteredBooks.
     */
    @Background
    void filterBooksInBackground(List<CourseBookSimpleResponse> shownBooks, List<Tag2> emptyList) {
        HashMap<Tag2, List<CourseBookSimpleResponse>> resultGroups = new HashMap<Tag2, List<CourseBookSimpleResponse>>();
        List<Tag2> resultKeys = new ArrayList<Tag2>();

        CourseBookListPresenter.applySortOption(bookAdapter.getSortMode(), shownBooks, emptyList,
            resultGroups, resultKeys, bookAdapter.getUncategorizedCategory(), getActivity());

        applyFilteredBooks(shownBooks, emptyList, resultGroups, resultKeys);
    }

    /**
     * Runs on the UI thread, replaces the adapter's books and groups, and closes the progress
     * dialog.
     */
    @UiThread
    void applyFilteredBooks(List<CourseBookSimpleResponse> shownBooks,
            List<Tag2> emptyList, HashMap<Tag2, List<CourseBookSimpleResponse>> resultGroups, List<Tag2> resultKeys) {
        bookAdapter.setBooks(shownBooks, emptyList, resultGroups, resultKeys);
        getBaseHelper().dismissProgressDialog();
    }

    /**
     * Guarded by lock, as is setTimestamp, so each read sees the latest lesson's value.
     */
    final String getTimestamp() {
        synchronized (lock) {
            return timestamp;
        }
    }

    private void setTimestamp(String v) {
        synchronized (lock) {
            timestamp = v;
        }
    }

    private BroadcastManager getProgressHelper() {
        if (progressHelper == null) {
            progressHelper = new BroadcastManager(getActivity());
        }
        return progressHelper;
    }

    /**
     * Built once with a query listener and a click listener, each bound to this fragment.
     */
    private SearchBarController getSearchPopup() {
        if (searchPopup == null) {
            searchPopup = new SearchBarController(getActivity(), true);
            searchPopup.setQueryListener(new CourseBookSelectionListener(this));
            searchPopup.setClickListener(new CourseBookSortClickListener(this));
        }
        return searchPopup;
    }

    /**
     * Hides the collection panel.
     */
    void hideCollectionLayout(boolean force) {
        collectionLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the collection panel.
     */
    void hideCollectionContent(boolean force) {
        collectionLayout.setVisibility(View.GONE);
    }

    void onDownloadFinished(boolean downloadFlag, final int index) {
        // Cleared first, so the finished sequence no longer holds a callback.
        downloadCallback = null;

        // If any lesson finished, it logs in again through the offline service, with the result
        // handled by CourseBookOfflineCallback. A failure on lesson 0 with downloadFlag false
        // resets all download state and shows the failure toast. A failure at index 2 still takes
        // the login branch.
        if (downloadFlag ||  index > 0) {
            LoginHelper.LoginWithOfflineService(userName, password, schoolId, role, false, getActivity(), new CourseBookOfflineCallback(this, downloadFlag));
        }
        else {
            dismissDownloadDialog();
            downloading = false;
            accessToken = null;
            showToast(CoreUtils.getString(R.string.offline_download_failed, getActivity()));
            setTimestamp(null);
        }
    }

    /**
     * A true result shows an alert whose listener carries the book and token; false goes straight
     * to loading the book's lessons.
     */
    @UiThread
    void handleLoginResult(boolean result, CourseBookSimpleResponse book, String token,
            View item) {
        if (result) {
            getBaseHelper().showAlert(new CourseBookDialogListener(this, book, token));
        }
        else {
            loadBookDetail(book, token);
        }
    }

    void computeItemPosition(int position) {
        // position indexes the attached child views, not adapter items, so anything outside
        // 0..childCount-1 returns.
        if (position < 0 || bookList.getChildCount() <= 0 || position >= bookList.getChildCount()) {
            return;
        }
		View item = bookList.getChildAt(position);
		int[] location = new int[2];
		item.getLocationOnScreen(location);
		int[] collections = new int[2];
        // Reads the item's vertical screen position against navigateLayout in one layout and
        // contentLayout in the other.
        if (!hasLeftScrollView()) {
            navigateLayout.getLocationOnScreen(collections);
        }
        else {
            contentLayout.getLocationOnScreen(collections);
        }

		int relativePosition = location[1];
		int collectionsPosition = collections[1];
    }

    public void showOperationPopup(View view, CourseBookSimpleResponse book) {
        // The popup and its listeners are created on the first call and reused afterwards.
        if (operationPopup == null) {
            operationPopup = new OperationPopup(getActivity(), new CourseBookItemClickListener(this, view, book));
            operationPopup.setOnDismissListener(new CourseBookDismissListener(this));
        }

        boolean downloadVisible;
        boolean deleteVisible;

        // SD card books get neither action.
        if (book.isSDCard()) {
            deleteVisible = false;
            downloadVisible = false;
        }
        else {
            // Delete shows in offline mode or for downloaded books.
            deleteVisible = EQLApplication.getInstance().isOfflineMode() || book.isDownloaded();
            downloadVisible = true;
            // The label is reset on each call because the popup is reused and may still show the
            // re-download text.
            operationPopup.getDownloadButton().setText(R.string.course_book_operation_download);

            // Download needs the "courseBookOffline" flag, online mode and CoreUtils.allowOffline.
            // A book that is downloaded but whose file failed gets the re-download label. A fully
            // downloaded book hides the button.
            if (FeatureFlags.isEnabled("courseBookOffline") && !EQLApplication.getInstance().isOfflineMode() &&
                    CoreUtils.allowOffline) {
                if (book.isDownloaded()) {
                    if (!book.isDownloadFileSuccess()) {
                        operationPopup.getDownloadButton().setText(R.string.course_book_operation_re_download);
                    } else {
                        downloadVisible = false;
                    }
                }
            } else {
                downloadVisible = false;
            }
        }

        operationPopup.setDownloadVisible(downloadVisible);
        operationPopup.setDeleteVisible(deleteVisible);
        // Shown over the whole body, anchored bottom-centre.
        operationPopup.showAtLocation(bodyLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Hide the soft input keyboard if possible.
     */
    final void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }

        if (inputMethodManager == null) {
            return;
        }

        // Hiding needs the focused view's window token; with nothing focused there is no keyboard
        // to hide.
        View currentView = getActivity().getCurrentFocus();
        if (currentView == null) {
            return;
        }

        inputMethodManager.hideSoftInputFromWindow(currentView.getWindowToken(), 
            InputMethodManager.HIDE_NOT_ALWAYS);

        // Focus on the search bar is cleared too, so the keyboard does not return.
        getSearchPopup().clearSearchFocus();
    }

    public void dismissOperationPopup() {
        // Dismiss errors are ignored.
        try {
            if (operationPopup != null) {
                operationPopup.dismiss();
            }
        } catch (Exception exc) {
        }
    }

    public void dismissDownloadDialog() {
        try {
            if (downloadDialog != null) {
                // Restores the orientation saved by the host's playback control before closing.
                // Any error, including a host that is not a RecordingItem, is printed and skipped.
                setScreenOrientation(((RecordingItem) getActivity()).getPlaybackControl().getSavedOrientation());
                downloadDialog.dismiss();
                downloadDialog = null;
            }
        }
        catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public void openBookInfo(CourseBookSimpleResponse book) {
        if (getActivity() == null) {
            return;
        }

        // Packs the book with the login fields; in offline mode it is marked downloaded before
        // CourseBookInfoActivity opens with request code 11.
        CourseBookBaseResponse bookInfo = new CourseBookBaseResponse(book, userName, password, schoolId, role);
        if (EQLApplication.getInstance().isOfflineMode()) {
            bookInfo.setDownloaded(true);
        }

        CourseBookInfoActivity_.intent(getActivity()).extra("courseBookInfo", bookInfo).startForResult(11);
    }

    private boolean hasLeftScrollView() {
        return leftScrollView != null;
    }

    /**
     * A full-screen, focusable popup with a transparent background. It holds download, details and
     * delete buttons that share one listener, plus a cancel button that dismisses it.
     */
    static class OperationPopup extends PopupWindow {

        private View contentView;

        private Button downloadButton;
        private Button detailsButton;
        private Button cancelButton;
        private Button deleteButton;

        public OperationPopup(Activity activity, View.OnClickListener l) {
            super(activity);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            contentView = inflater.inflate(R.layout.course_book_operation, null);

            // The upload action is always hidden here.
            View uploadButton = contentView.findViewById(R.id.courseBookUpload);
            uploadButton.setVisibility(View.GONE);

            downloadButton = (Button) contentView.findViewById(R.id.courseBookDownload);
            // The three action buttons carry tags 1, 2 and 3; their shared listener receives the
            // clicked view.
            downloadButton.setTag(Integer.valueOf(1));

            detailsButton = (Button) contentView.findViewById(R.id.courseBookDetails);
            detailsButton.setText(CoreUtils.getString(R.string.course_book_operation_book_details, activity));
            detailsButton.setTag(Integer.valueOf(2));

            cancelButton = (Button) contentView.findViewById(R.id.cancelBtn);
            cancelButton.setOnClickListener(new CourseBookListDismissListener(this));

            deleteButton = (Button) contentView.findViewById(R.id.courseBookDelete);
            deleteButton.setTag(Integer.valueOf(3));

            detailsButton.setOnClickListener(l);
            downloadButton.setOnClickListener(l);
            deleteButton.setOnClickListener(l);

            this.setContentView(contentView);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Focusable, so the popup takes key events such as back.
            this.setFocusable(true);

            this.setAnimationStyle(R.style.CourseBookPopupAnimation);
            // Given a background drawable, which PopupWindow needs on older platform versions to
            // dismiss on outside touch or back.
            this.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));
        }

        public Button getDownloadButton() {
            return downloadButton;
        }

        public void setDeleteVisible(boolean visible) {
            deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void setDownloadVisible(boolean visible) {
            downloadButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @UiThread
    void showToast(String toast) {
        // A null message is ignored, so callers can pass through a message that may be absent.
        if (toast == null) {
            return;
        }
        getBaseHelper().showMessageWithCode(toast, Toast.LENGTH_SHORT);
    }


    /**
     * Regroups the shown books for sort option index off the main thread. It passes the same index
     * to showBookGroups so the adapter records the new option.
     */
    @Background
    void reloadBooksInBackground(int index) {
        List<CourseBookSimpleResponse> shownBooks = bookAdapter.getShownBooks();
        List<Tag2> emptyList = bookAdapter.getAllCategories();
        HashMap<Tag2, List<CourseBookSimpleResponse>> resultGroups = new HashMap<Tag2, List<CourseBookSimpleResponse>>();
        List<Tag2> resultKeys = new ArrayList<Tag2>();

        CourseBookListPresenter.applySortOption(index, shownBooks, emptyList, resultGroups,
            resultKeys, bookAdapter.getUncategorizedCategory(), getActivity());

        showBookGroups(index, resultGroups, resultKeys);
    }

    @Click(resName = "courseBookListGoBtn")
    void onGoButtonClick() {
        // The keyboard is hidden before filtering so the result is not covered.
        getBaseHelper().hideSoftInput();

        filterBooks(filterText);
    }

    private void filterBooks(String text) {
        bookAdapter.getFilter().filter(text);
    }

    /**
     * Search is enabled while the selection changes and the view refreshes, then disabled again.
     */
    void selectCollection(int position) {
        getSearchPopup().setSearchEnabled(true);
        hideCollectionContent(false);
        collectionManager.getFilterManager().setSelectedIndex(position);
        refreshCollectionView();
        getSearchPopup().setSearchEnabled(false);
    }


    /**
     * Reload all books when the collection selection is changed.
     */
    void refreshCollectionView() {
        // A null selection or the all-collections id keeps every displayed book. Any other tag
        // keeps books whose status for that tag is not 20.
        Tag2 removedTag = collectionManager.getFilterManager().getSelectedItem();
        List<Tag2> currentTags = collectionManager.getFilterManager().getItems();
        List<CourseBookSimpleResponse> shownBooks = new ArrayList<CourseBookSimpleResponse>();

        if (removedTag != null) {
            hasLeftScrollView();
            currentCollectionTitle.setText(removedTag.getDisplayName());

            String info = removedTag.getLabel();
            // An empty label falls back to the generic collection info text.
            if (info.equals("")) {
                info = CoreUtils.getString(R.string.course_book_collection_tag_info, getActivity());
            }
            currentCollectionContent.setText(info);
        }
        else {
            showAllCollection();
        }

        // Clears the query so the newly selected collection is not narrowed by old search text.
        this.getSearchPopup().clearQuery("");

        List<CourseBookSimpleResponse> tagBooks = collectionManager.getDisplayedCourseBooks();

        if (removedTag == null || removedTag.getId().equals(CourseBookSimpleResponse.Id_All_Collection)) {
            shownBooks.addAll(tagBooks);
        }
        else {
            for (CourseBookSimpleResponse book : tagBooks) {
                if (book.getCourseBookStatusByTag(removedTag) != 20) {
                    shownBooks.add(book);
                }
            }
        }

        bookAdapter.setOfflineMode(collectionManager.isOfflineMode());

        // The progress message is shown only while the fragment is visible; applyFilteredBooks
        // later closes it.
        if (isVisible()) {
            getBaseHelper().showMessageDefault("", "");
        }

        // The current tags become the empty-category list, so collections with no matching book
        // can still be grouped.
        filterBooksInBackground(shownBooks, currentTags);
    }

    RecyclerView createBookList() {
        // Full width, wrap-content height and a top margin from resources. The linear manager set
        // here is replaced by the grid manager in InitImpl.
        RecyclerView recyclerView = new RecyclerView(getActivity());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.course_book_list_grid_view_margin_top), 0, 0);
        recyclerView.setLayoutParams(params);
        recyclerView.setPadding(0, 0, 0, 0);
        recyclerView.setBackground(null);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        return recyclerView;
    }

    @UiThread
    void resetAndReload() {
        // Closes the popup and all dialogs and marks a first load before InitImpl runs again,
        // reusing the existing list.
        dismissOperationPopup();

        getBaseHelper().dismissAllDialogs();

        collectionManager.setFirstLoad(true);
        this.InitImpl();
    }

    @Override
    public void offlineStatusChange() {
        super.offlineStatusChange();
        // An offline status change stops any running download first, and the refresher callback
        // receives the result.
        stopDownload(new CourseBookListRefresher(this));
    }

    void showAllCollection() {
        if (getActivity() == null) {
            return;
        }
        imageLoader.displayImage("", navigateBackground);
        // Fills the header with the all-collections title and description.
        currentCollectionTitle.setText(CoreUtils.getString(R.string.course_book_collection_tag_info_all_full_title, getActivity()));
        currentCollectionContent.setText(CoreUtils.getString(R.string.course_book_collection_tag_info_all, getActivity()));
    }

    /**
     * Sets the background color of the course book body.
     */
    void applyBackgroundColor() {
        ColorScheme serverConfigs = EQLApplication.getInstance().getAppConfig();

        // Starts from the resource colour and replaces it with the server's coursebookLibBgColor
        // when that is non-empty. A value such as "#F2F2F2" is passed to Color.parseColor, which
        // throws on a malformed string.
        bodyBackground.setBackgroundColor(getResources().getColor(R.color.course_book_list_main_bg_color));
        final String bgColor = serverConfigs.getColor("CourseColorConfig", "coursebookLibBgColor");
        if (!bgColor.equals("")) {
            bodyBackground.setBackgroundColor(Color.parseColor(bgColor));
        }
       refreshTitleBar();
    }

    void setupTouchListener() {
        courseBookTop.setOnTouchListener(new CourseBookTouchListener(this));
    }

    /**
     * The sort panel's choices: the book order, then the collections of the loaded books.
     */
    List<Question2> getSortItems() {
        // The first question, id 1, offers the two order choices. The second, id 2, lists each
        // collection by display name and id and is empty when there are no collections.
        List<Question2> sortItems = new ArrayList<Question2>();
        sortItems.add(new Question2(CoreUtils.getString(R.string.course_book_sort_title, getActivity()), 1,
                Arrays.asList(
                        new Choice(CoreUtils.getString(R.string.course_book_sort_by_title, getActivity()), "10"),
                        new Choice(CoreUtils.getString(R.string.course_book_sort_by_date, getActivity()), "11"))));
        List<Choice> collections = new ArrayList<Choice>();
        for (Tag2 tag : collectionManager.getFilterManager().getItems()) {
            collections.add(new Choice(tag.getDisplayName(), tag.getId()));
        }
        sortItems.add(new Question2(CoreUtils.getString(R.string.course_book_collections, getActivity()), 2, collections));
        return sortItems;
    }

    void initSortPopup() {
        // The sort panel is built once over sortLayout.
        if (sortPopup == null) {
            sortPopup = new SortPanel(sortLayout, getContext(), 0, 0, new CourseBookListListener(this));
        }
    }

    void refreshTitleBar() {
        if (getActivity() == null) {
            return;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must come from the host here, before InitImpl and onResume use it.
        if (getActivity() instanceof RecordingItem) {
            this.collectionManager = ((RecordingItem) getActivity()).getRecordSource();
        }

        // Registers the reload broadcast callback, paired with unregisterCourseBook in onDestroy.
        this.getProgressHelper().registerCourseBook(new CourseBookListReloadCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.getProgressHelper().unregisterCourseBook();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the SD card cache only before the first InitImpl has run.
        if (!this.initialized) {
            collectionManager.clearSdCardCache();
        }
    }

    public void notifyActivityInit() {
        if (getActivity() == null) {
            return;
        }

        // Calls release on a RecordingItem host when the list initialises.
        if (getActivity() instanceof RecordingItem) {
            ((RecordingItem) getActivity()).release();
        }
    }

    public void reloadBooks() {
        // The progress message is shown only when visible; updateBookGroups closes it after the
        // background regroup.
        if (isVisible()) {
            getBaseHelper().showMessageDefault("", "");
        }
        loadBooksInBackground();
    }

    @Background
    void loadBooksInBackground() {
        // Same regroup as reloadBooksInBackground but with the adapter's stored sort mode. The
        // result goes to updateBookGroups, which sets categories instead of a new sort option.
        List<CourseBookSimpleResponse> shownBooks = bookAdapter.getShownBooks();
        List<Tag2> emptyList = bookAdapter.getAllCategories();
        HashMap<Tag2, List<CourseBookSimpleResponse>> resultGroups = new HashMap<Tag2, List<CourseBookSimpleResponse>>();
        List<Tag2> resultKeys = new ArrayList<Tag2>();

        CourseBookListPresenter.applySortOption(bookAdapter.getSortMode(), shownBooks, emptyList,
            resultGroups, resultKeys, bookAdapter.getUncategorizedCategory(), getActivity());

        updateBookGroups(resultGroups, resultKeys);
    }
}
