/*
 * Drives a chain of asynchronous requests, each given a response handler that holds this presenter
 * and writes results into its package-visible lists and tags. reload clears those lists and starts
 * the SD card refresh. postUiUpdate merges the book lists and reports the end of a load on the
 * main thread. The loading flag, changed only through notifyLoadingChanged, blocks a second reload
 * until that report runs.
 */
package com.vallevel.core;

import android.content.Context;
import android.os.Handler;

import com.vallevel.core.broadcast.BroadcastManager;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.domain.Tag2;
import com.vallevel.standard.service.api.EQLServiceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the student's course books and their tags: the list of the server, the books the offline
 * service has downloaded and those on the SD card, and keeps the tag filter of the course book
 * list.
 */
public class CourseBookListPresenter {

    public interface LoadFinishListener {
        void onFinish();
    }

    public interface CourseBookStateListener {
        void onLoadingChanged(boolean loading);

        void onFinish();
    }

    Context context;
    Handler handler;
    boolean offlineMode = false;
    /**
     * Starts true, so the first startSync does a full reload.
     */
    boolean firstLoad = true;
    /**
     * True from reload or clearSdCardCache until the runnable posted by postUiUpdate clears it.
     */
    boolean loading = false;
    /**
     * The list handed out by getDisplayedCourseBooks; postUiUpdate replaces its contents in place,
     * so a caller keeping the reference sees each merge.
     */
    List<CourseBookSimpleResponse> displayedCourseBooks = new ArrayList<CourseBookSimpleResponse>();
    List<CourseBookSimpleResponse> allCourseBooks = new ArrayList<CourseBookSimpleResponse>();
    /**
     * Reassigned by rebuildList; postUiUpdate and removeCourseBook treat null as empty.
     */
    List<CourseBookSimpleResponse> downloadedCourseBooks = new ArrayList<CourseBookSimpleResponse>();
    List<CourseBookSimpleResponse> sdCardCourseBooks = new ArrayList<CourseBookSimpleResponse>();
    /**
     * tags holds the server's tags and offlineTags those of the offline service; updateFilterTags
     * reads both.
     */
    List<Tag2> tags = new ArrayList<Tag2>();
    List<Tag2> offlineTags = new ArrayList<Tag2>();
    List<Tag2> tagCache = new ArrayList<Tag2>();
    CourseBookAdapter filterManager;
    CourseBookStateListener stateListener;

    public CourseBookListPresenter(Context context) {
        this.context = context;
        // Bound to the main looper, so the end-of-load callbacks run on the UI thread whatever
        // thread the response came on.
        this.handler = new Handler(context.getMainLooper());
        this.filterManager = new CourseBookAdapter(context);
    }

    public void setStateListener(CourseBookStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public CourseBookAdapter getFilterManager() {
        return filterManager;
    }

    public List<CourseBookSimpleResponse> getDisplayedCourseBooks() {
        return displayedCourseBooks;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    String getUserId() {
        String id = EQLApplication.getInstance().getUserInfo().getId();
        // Without this, string concatenation would put the text "null" into the URLs and the
        // userId header.
        return id == null ? "" : id;
    }

    /**
     * Loads everything again, once per setFirstLoad(true); later calls only report the finished
     * list again.
     */
    public void startSync() {
        if (!firstLoad) {
            // Skips the network and only merges the current lists again, which also fires onFinish
            // again.
            postUiUpdate();
            return;
        }
        firstLoad = false;
        reload();
    }

    public void reload() {
        // A call made during a load is dropped, not queued.
        if (loading) {
            return;
        }
        // Set before the lists are cleared, so a listener that calls reload from onLoadingChanged
        // gets the early return.
        notifyLoadingChanged(true);
        // tagCache and the filter's items are not cleared here and survive into the next load.
        displayedCourseBooks.clear();
        allCourseBooks.clear();
        downloadedCourseBooks.clear();
        sdCardCourseBooks.clear();
        tags.clear();
        offlineTags.clear();
        // The SD card index is refreshed first; ResultRefreshListener then checks the connection.
        new EQLServiceUtils(context).ClearSDCardCourseBookAsync(new ResultRefreshListener(this));
    }

    /**
     * The course books of the server, then its tags.
     */
    void fetchCourseBookList() {
        ApiRequest request = new ApiRequest(context);
        request.setShowLoading(false);
        request.setCookieStore(EQLApplication.getInstance().getCookieStore());
        // Unlike the offline requests below, this uses a plain ApiRequest and the base URL for the
        // context; the user id is in the path, so no userId header is added.
        String url = EQLApplication.getInstance().getBaseUrlForContext(context) + "api/coursebook/student/" + getUserId();
        request.get(url, new CourseBookListResponseHandler(this));
    }

    void fetchTagList() {
        ApiRequest request = new ApiRequest(context);
        request.setShowLoading(false);
        request.setCookieStore(EQLApplication.getInstance().getCookieStore());
        request.addHeader("userId", getUserId());
        String url = EQLApplication.getInstance().getBaseUrlForContext(context)
                + "api/tag/paging?$format=json&$skip=0&$top=1000&$filter=Type+eq +'CourseBook'";
        request.get(url, new ListResponseHandler(this));
    }

    /**
     * The tags of the offline service and the SD card books, then the filter and the local lists.
     */
    void reloadCourseTags() {
        ApiRequest request = new OfflineRequestBuilder(true, context);
        request.setShowLoading(false);
        request.setCookieStore(EQLApplication.getInstance().getCookieStore());
        request.addHeader("userId", getUserId());
        String url = ServerConfig.appendSdCardFlag(ServerConfig.baseUrl
                + "api/tag/paging?$format=json&$skip=0&$top=1000&$filter=Type+eq +'CourseBook'", true);
        request.get(url, new ItemListResponseHandler(this, new FinishRefreshCallback(this)));
    }

    void fetchSdCardList(LoadFinishListener listener) {
        ApiRequest request = new OfflineRequestBuilder(true, context);
        request.setShowLoading(false);
        request.setCookieStore(EQLApplication.getInstance().getCookieStore());
        request.addHeader("userId", getUserId());
        String url = ServerConfig.appendSdCardFlag(ServerConfig.baseUrl + "api/coursebook/student/" + getUserId(), true);
        // The listener is handed to the response handler instead of being called here.
        request.get(url, new CourseBookRefreshResponseHandler(this, listener));
    }

    /**
     * Puts the tags of the loaded books into the filter, the server's first, then those known
     * only offline.
     */
    void updateFilterTags(List<CourseBookSimpleResponse> books) {
        List<Tag2> result = new ArrayList<Tag2>();
        List<String> ids = new ArrayList<String>();
        // Server tags come first, so when a tag id appears in both lists the server's Tag2 object
        // is the one kept.
        List<Tag2> known = new ArrayList<Tag2>(tags);
        known.addAll(offlineTags);
        for (Tag2 tag : known) {
            if (ids.contains(tag.getId())) {
                continue;
            }
            for (CourseBookSimpleResponse book : books) {
                // A tag stays when any book reports a status other than Assigned_Not_Found for it.
                // Example: server [A id1], offline [A' id1, B id2], and books tagged only with id2
                // give [B]; a book with id1 as well gives [A, B] before sorting.
                if (book.getCourseBookStatusByTag(tag) != CourseBookSimpleResponse.Tag_Status_Assigned_Not_Found) {
                    ids.add(tag.getId());
                    result.add(tag);
                    break;
                }
            }
        }
        // The final order comes from DomainNameComparator; the server-first pass only decided
        // which duplicate survives.
        Collections.sort(result, new DomainNameComparator());
        filterManager.setItems(result);
    }

    void loadCourseBooks() {
        // run() is called directly, not started on a thread or executor.
        new LoadCourseBookTagsTask(this).run();
    }

    /**
     * The books the offline service keeps, which are then marked in the shown list.
     */
    void rebuildList() {
        // A new list, not clear(), so anyone still holding the old list keeps its contents.
        downloadedCourseBooks = new ArrayList<CourseBookSimpleResponse>();
        ApiRequest request = new OfflineRequestBuilder(true, context);
        request.setShowLoading(false);
        request.setCookieStore(EQLApplication.getInstance().getCookieStore());
        request.addHeader("userId", getUserId());
        request.get(ServerConfig.baseUrl + "api/coursebook/student/" + getUserId(), new CourseBookResponseHandler(this));
    }

    /**
     * Merges the lists: every book once, downloaded and SD card ones marked, then tells the
     * listener and the course book screens.
     */
    void postUiUpdate() {
        List<CourseBookSimpleResponse> merged = new ArrayList<CourseBookSimpleResponse>();
        List<String> ids = new ArrayList<String>();
        // Order matters: a book first seen in displayedCourseBooks keeps that object, and the
        // downloaded and SD card copies only supply flags. Example: displayed [X] and downloaded
        // [X', Y] merge to [X, Y], and X takes its download flags from X'.
        List<CourseBookSimpleResponse> sources = new ArrayList<CourseBookSimpleResponse>(displayedCourseBooks);
        if (downloadedCourseBooks != null) {
            sources.addAll(downloadedCourseBooks);
        }
        if (sdCardCourseBooks != null) {
            sources.addAll(sdCardCourseBooks);
        }
        for (CourseBookSimpleResponse book : sources) {
            // A second book with the same id is skipped, a second null id included.
            if (book == null || ids.contains(book.getId())) {
                continue;
            }
            ids.add(book.getId());
            merged.add(book);
        }
        // The flags are set on the merged objects themselves, so the same objects seen in the
        // source lists change too; a book with a null id is never marked, because find never
        // matches null.
        for (CourseBookSimpleResponse book : merged) {
            CourseBookSimpleResponse downloaded = downloadedCourseBooks == null ? null : find(downloadedCourseBooks, book.getId());
            if (downloaded != null) {
                // whether its files all came down is known to the embedded server's entry
                book.setDownloaded(true);
                book.setDownloadFileSuccess(downloaded.isDownloadFileSuccess());
                book.setDownloadHalf(downloaded.isDownloadHalf());
            }
            if (sdCardCourseBooks != null && find(sdCardCourseBooks, book.getId()) != null) {
                book.setSDCard(true);
            }
        }
        // sources copied displayedCourseBooks above, so clearing it here loses nothing.
        displayedCourseBooks.clear();
        displayedCourseBooks.addAll(merged);
        // Posted, so loading stays true and reload stays blocked until this runs on the main
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyLoadingChanged(false);
                if (stateListener != null) {
                    stateListener.onFinish();
                }
                BroadcastManager.sendCourseBookData(context);
            }
        });
    }

    /**
     * Linear scan that returns the first match; null entries and null ids are skipped.
     */
    private static CourseBookSimpleResponse find(List<CourseBookSimpleResponse> books, String id) {
        for (CourseBookSimpleResponse book : books) {
            if (book != null && book.getId() != null && book.getId().equals(id)) {
                return book;
            }
        }
        return null;
    }

    void notifyLoadingChanged(boolean loading) {
        // Stored before the listener call, so the listener and anything it calls already see the
        // new value.
        this.loading = loading;
        if (stateListener != null) {
            stateListener.onLoadingChanged(loading);
        }
    }

    /**
     * Takes a book out of the list, as when it was deleted from the device.
     */
    public void removeCourseBook(String courseBookId) {
        // Walks backwards so removing an entry never skips the next one, and every entry with that
        // id is removed. Each displayed book needs a non-null id here, since equals is called on
        // it.
        for (int i = displayedCourseBooks.size() - 1; i >= 0; i--) {
            if (displayedCourseBooks.get(i).getId().equals(courseBookId)) {
                displayedCourseBooks.remove(i);
            }
        }
        CourseBookSimpleResponse gone;
        // find rescans from the start after each removal, until no copy with that id is left.
        while (downloadedCourseBooks != null && (gone = find(downloadedCourseBooks, courseBookId)) != null) {
            downloadedCourseBooks.remove(gone);
        }
        // Rebuilt from the remaining books, so a tag used only by the removed book leaves the
        // filter.
        updateFilterTags(displayedCourseBooks);
        postUiUpdate();
    }

    /**
     * Forgets the SD card books, so the next load reads the card again.
     */
    public void clearSdCardCache() {
        // Unlike reload, this does not check loading first, but it sets it, so a reload called
        // meanwhile returns at once.
        notifyLoadingChanged(true);
        sdCardCourseBooks.clear();
        new EQLServiceUtils(context).ClearSDCardCourseBookAsync(new ResultListener(this));
    }

    /**
     * Sorts the books (11: newest first, otherwise by title) and groups them by tag; books with no
     * tag of the list go to the uncategorized group. Groups and keys are filled in tag order.
     */
    public static void applySortOption(int sortMode, List<CourseBookSimpleResponse> books, List<Tag2> tags,
                                       HashMap<Tag2, List<CourseBookSimpleResponse>> groups, List<Tag2> keys,
                                       Tag2 uncategorized, Context context) {
        // books is sorted in place, so the caller's list order changes; every mode other than 11
        // sorts by title.
        if (sortMode == 11) {
            Collections.sort(books, new DateComparator(false));
        } else {
            Collections.sort(books, new CourseBookTitleComparator());
        }
        List<CourseBookSimpleResponse> grouped = new ArrayList<CourseBookSimpleResponse>();
        // A book with several tags lands in each matching group, but is added to grouped only
        // once. Example: tags [T1, T2] and books a (T1), b (T1, T2) and c (none) give T1 [a, b],
        // T2 [b] and uncategorized [c], with keys [T1, T2, uncategorized].
        for (Tag2 tag : tags) {
            List<CourseBookSimpleResponse> tagBooks = new ArrayList<CourseBookSimpleResponse>();
            for (CourseBookSimpleResponse book : books) {
                if (book.getCourseBookStatusByTag(tag) != CourseBookSimpleResponse.Tag_Status_Assigned_Not_Found) {
                    tagBooks.add(book);
                    if (!grouped.contains(book)) {
                        grouped.add(book);
                    }
                }
            }
            // Tags without books get no group and no key.
            if (tagBooks.size() > 0) {
                groups.put(tag, tagBooks);
                keys.add(tag);
            }
        }
        List<CourseBookSimpleResponse> others = new ArrayList<CourseBookSimpleResponse>();
        for (CourseBookSimpleResponse book : books) {
            if (!grouped.contains(book)) {
                others.add(book);
            }
        }
        // groups and keys are appended to, not cleared; with a null uncategorized, books without a
        // listed tag are left out of every group.
        if (others.size() > 0 && uncategorized != null) {
            groups.put(uncategorized, others);
            keys.add(uncategorized);
        }
    }
}
