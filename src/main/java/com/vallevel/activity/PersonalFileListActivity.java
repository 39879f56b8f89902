/*
 * Lists the files of the "Personal Files" folder and filters them by a search query. InitImpl
 * builds the views and calls refreshList. On the first load this fetches the list from the server;
 * later calls only refilter the cached items. handleFileListResult and setSearchQuery both end in
 * applyFilter, which hands the matching subset of items to the adapter. Delayed searches run on a
 * scheduler, and only the latest one is kept. A configuration change saves the query in
 * SearchState and sets the layout again so the views are rebuilt with that query.
 */
package com.vallevel.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.list.PersonalFileAdapter;

import com.vallevel.api.ActivityStart;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.TopSpaceDecoration;
import com.vallevel.domain.CloudFile;
import com.vallevel.domain.ColorScheme;
import com.vallevel.standard.activity.sdk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.json.JSONObject;

@EActivity(
   resName = "activity_personal_file_list"
)
public class PersonalFileListActivity extends BaseActivity {
   @ViewById(
      resName = "backBtn"
   )
   TextView backButton;
   @ViewById(
      resName = "headLayout"
   )
   View headerLayout;
   @ViewById(
      resName = "sessionListBody"
   )
   LinearLayout listBody;
   @ViewById(
      resName = "bodyLayout"
   )
   View bodyLayout;
   @ViewById(
      resName = "refresh"
   )
   SwipeRefreshLayout refreshLayout;
   @ViewById(
      resName = "recyclerView"
   )
   RecyclerView recyclerView;
   @ViewById(
      resName = "listSearchText"
   )
   EditText searchText;
   @ViewById(
      resName = "listSearchLayout"
   )
   LinearLayout searchLayout;
   PersonalFileAdapter adapter;
   /**
    * Full unfiltered list from the last load. applyFilter reads it and never changes it, and
    * loadPersonalFiles replaces it with an empty list before each request.
    */
   List<CloudFile> items;
   /**
    * True until refreshList starts the first server load; after that a refresh only refilters the
    * cached items.
    */
   boolean firstLoad = true;
   /**
    * Set only in onConfigurationChanged. It carries the query into setupSearch and makes
    * setupViews reuse the existing adapter.
    */
   PersonalFileListActivity.SearchState searchState;
   LayerDrawable backgroundDrawable;
   /**
    * SearchRunnable applies its query only if it equals this value when it runs, so a search
    * overtaken by newer text does nothing.
    */
   String currentQuery;
   int hintTextColor;
   /**
    * The single outstanding delayed search; scheduleSearch cancels it before scheduling another.
    */
   ScheduledFuture pendingSearch = null;
   /**
    * Runs delayed searches off the main thread and is shut down in onDestroy.
    */
   private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(10);
   private InputMethodManager inputMethodManager;
   /**
    * Trimmed, lower-cased filter text; an empty value means no filtering.
    */
   private String searchQuery = "";
   TextWatcher searchWatcher = new PersonalFileSearchWatcher(this);

   /**
    * Builds a new list instead of filtering in place, so items stays whole. With an empty query
    * every file passes; otherwise a file passes only if its lower-cased name contains the query.
    * Example: the query "rep" keeps "Report.PDF" and drops a file with a null name. The method is
    * synchronized on the activity, so two calls never interleave.
    */
   private synchronized void applyFilter() {
      List<CloudFile> filteredFiles = new ArrayList<>();
      // A null or empty items list leaves the adapter with an empty list.
      if(this.items != null && this.items.size() > 0) {
         for(CloudFile file : this.items) {
            if(!this.searchQuery.equals("") && (file.getFileName() == null || file.getFileName().toLowerCase().indexOf(this.searchQuery) < 0)) {
               continue;
            }

            filteredFiles.add(file);
         }
      }

      this.adapter.setFiles(filteredFiles);
   }

   /**
    * Reads colours from the "AppMyStuffColorConfig" section. An empty string leaves the view's
    * existing colour. Any other value goes to Color.parseColor, which throws
    * IllegalArgumentException on a format it cannot read.
    */
   void applyColorConfig() {
      ColorScheme colorManager = EQLApplication.getInstance().getAppConfig();
      String color = colorManager.getColor("AppMyStuffColorConfig", "headerBgColor");
      if(!color.equals("")) {
         this.headerLayout.setBackgroundColor(Color.parseColor(color));
      }

      color = colorManager.getColor("AppMyStuffColorConfig", "schoolTextColor");
      if(!color.equals("")) {
         this.backButton.setTextColor(Color.parseColor(color));
      }

      color = colorManager.getColor("AppMyStuffColorConfig", "mainBgColor");
      if(!color.equals("")) {
         this.listBody.setBackgroundColor(Color.parseColor(color));
      }

      this.hintTextColor = this.getResources().getColor(R.color.course_book_list_search_hint_text_color);
      // Rounded background whose corner radius is half the search field height, kept in
      // backgroundDrawable.
      GradientDrawable border1 = new GradientDrawable();
      border1.setCornerRadius(this.getResources().getDimension(R.dimen.course_book_list_search_height_half));
      border1.setColor(Color.parseColor("#cce8cf"));
      Drawable[] layers = new Drawable[]{border1};
      LayerDrawable ld = new LayerDrawable(layers);
      ld.setLayerInset(0, 0, 0, 0, 0);
      this.backgroundDrawable = ld;
      color = colorManager.getColor("AppMyStuffColorConfig", "mainBgColor");
      if(!color.equals("")) {
         this.bodyLayout.setBackgroundColor(Color.parseColor(color));
      }

   }

   /**
    * Missing items become an empty list so applyFilter always has a list to read. An error is
    * shown only when the request failed and no items are cached. The server's JSON "message" is
    * shown when it parses; otherwise a generic error for the status code is shown.
    */
   @UiThread
   void handleFileListResult(boolean result, int statusCode, String responseText) {
      this.getBaseHelper().dismissProgressDialog();
      if(this.items == null) {
         this.items = new ArrayList<>();
      }

      if(this.items.size() == 0 && !result) {
         try {
            String errorMessage = new JSONObject(responseText).getString("message");
            this.getBaseHelper().showMessage(this.getString(R.string.dialog_sorry), errorMessage);
         } catch (Exception e) {
            this.getBaseHelper().showRequestErrorSilently(statusCode);
         }
      }

      this.applyFilter();
   }

   /**
    * firstLoad is true only before the first load, so items is reset here just once. Later calls
    * keep the cached items, rebuild the views and refilter.
    */
   @Override
   public void InitImpl() {
      if(this.firstLoad) {
         this.items = new ArrayList<>();
      }

      this.setupViews();
      this.refreshList();
   }

   /**
    * Shows a waiting message, clears items and sends the request, whose response goes to
    * PersonalFileListCallback.
    */
   void loadPersonalFiles() {
      this.getBaseHelper().showMessageDefault("", this.getString(R.string.action_waiting));
      this.items = new ArrayList<>();
      this.getBaseHelper().dataHelper.setCookieStore(EQLApplication.getInstance().getCookieStore());
      // The URL is the language base path plus an OData-style $filter on Folder/FolderName. In a
      // query string, '+' is read as a space.
      String listUrl = this.getBaseHelper().language + "api/file?$filter=indexof(tolower(Folder/FolderName),'" + "Personal+Files" + "')+gt+-1";
      this.getBaseHelper().dataHelper.get(listUrl, new PersonalFileListCallback(this));
   }

   @Override
   public void offlineStatusChange() {
      super.offlineStatusChange();
   }

   /**
    * Picks the viewer by file extension, ignoring case. "pdf" opens ViewPdfActivity_, "epub" opens
    * EPubAutoActivity_ flagged as a personal file, and any other extension goes to the preview
    * screen. All three receive api/asset/<blobFileId> under the language base path. A position
    * with no file does nothing.
    */
   public void openFile(int position) {
      CloudFile cf = this.adapter.getFile(position);
      if(cf != null) {
         String fileUrl = this.getBaseHelper().language + String.format("api/asset/%1$s", new Object[]{cf.getBlobFileId()});
         ActivityIntentBuilder intent;
         if(cf.getFileExtension().equalsIgnoreCase("pdf")) {
            intent = ((ViewPdfActivity_.PdfIntentBuilder)ViewPdfActivity_.intent(this).extra("fileName", cf.getFileKey())).extra("fileUrl", fileUrl);
            intent.start();
         } else if(cf.getFileExtension().equalsIgnoreCase("epub")) {
            intent = ((EPubAutoActivity_.IntentBuilder)EPubAutoActivity_.intent(this).extra("url", fileUrl)).extra("fileName", cf.getFileKey()).extra("fileNamePrefix", "").extra("isPersonalFile", true);
            intent.start();
         } else {
            ActivityStart.StartPreviewFileActivity(this, fileUrl, cf);
         }

         // Zero for both animations makes the new screen appear with no transition.
         this.overridePendingTransition(0, 0);
      }

   }

   /**
    * Cancels any earlier pending search, interrupting it if it is running, before scheduling the
    * new one. Fast typing therefore leaves only the last search pending. The delay is in
    * milliseconds.
    */
   public ScheduledFuture<?> scheduleSearch(Runnable runnable, long delay) {
      if(this.pendingSearch != null) {
         this.pendingSearch.cancel(true);
      }

      this.pendingSearch = this.scheduler.schedule(runnable, delay, TimeUnit.MILLISECONDS);
      return this.pendingSearch;
   }

   void refreshList() {
      if(this.firstLoad) {
         this.firstLoad = false;
         this.loadPersonalFiles();
      } else {
         this.applyFilter();
      }

   }

   /**
    * Null becomes empty, then the query is trimmed and lower-cased to match applyFilter's
    * lower-cased names. Example: "  Notes " becomes "notes".
    */
   @UiThread
   public void setSearchQuery(String query) {
      this.searchQuery = query;
      if(this.searchQuery == null) {
         this.searchQuery = "";
      }

      this.searchQuery = this.searchQuery.trim().toLowerCase();
      this.applyFilter();
   }

   void setupViews() {
      this.backButton.setOnClickListener(new PersonalFileFinishClickListener(this));
      this.refreshLayout.setOnRefreshListener(new PersonalFileRefreshListener(this));
      // When searchState is set after a configuration change, the existing adapter and its files
      // are reused; otherwise a new adapter wraps items.
      if(this.searchState == null) {
         this.adapter = new PersonalFileAdapter(this, this.items);
      }

      this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
      this.recyclerView.setAdapter(this.adapter);
      int vSpace = this.getResources().getDimensionPixelSize(R.dimen.session_list_item_session_download_margin);
      this.recyclerView.addItemDecoration(new TopSpaceDecoration(vSpace));
      this.applyColorConfig();
      this.setupSearch();
   }

   private void setupSearch() {
      Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/LatoWeb.ttf");
      this.searchText.setTypeface(typeface);
      // The query is reset before any saved one is restored, so a fresh start shows the full list.
      this.searchQuery = "";
      // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
      this.inputMethodManager = (InputMethodManager)this.getSystemService("input_method");
      this.searchLayout.setVisibility(View.VISIBLE);
      if(this.searchState != null && !TextUtils.isEmpty(this.searchState.query)) {
         this.searchText.setText(this.searchState.query);
         this.currentQuery = this.searchState.query;
         this.searchQuery = this.searchState.query;
      }

      this.searchText.addTextChangedListener(this.searchWatcher);
      this.searchText.setOnEditorActionListener(new PersonalFileListEditorListener(this));
      this.hideKeyboard();
   }

   /**
    * Does nothing until setupSearch has fetched the input manager, or when no view has focus.
    */
   final void hideKeyboard() {
      if(this.inputMethodManager != null) {
         View view = this.getCurrentFocus();
         if(view == null) {
            return;
         }

         // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
         this.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
         this.searchText.clearFocus();
      }

   }

   /**
    * Saves the normalised query before setting the layout again. Setting the layout makes the
    * generated subclass rebind the view fields.
    */
   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      this.searchState = new PersonalFileListActivity.SearchState();
      this.searchState.query = this.searchQuery;
      this.setContentView(R.layout.activity_personal_file_list);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // shutdownNow stops any pending search. Failures while deleting the temp directory are
      // ignored so that destruction continues.
      this.scheduler.shutdownNow();

      try {
         File folder = new File(CoreUtils.getTempDir(this));
         CoreUtils.deleteRecursively(folder);
      } catch (Exception e) {
      }

   }

   private class SearchState {
      public String query = "";

      private SearchState() {
      }
   }

   /**
    * Applies its query only if it still equals currentQuery when it runs, which drops searches
    * overtaken by newer text.
    */
   class SearchRunnable implements Runnable {
      String query;

      public SearchRunnable(String query) {
         this.query = query;
      }

      @Override
      public void run() {
         if(this.query != null && this.query.equals(PersonalFileListActivity.this.currentQuery)) {
            PersonalFileListActivity.this.setSearchQuery(this.query);
         }

      }
   }
}
