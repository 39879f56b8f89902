/*
 * Generated subclass that binds PersonalFileListActivity's view fields and runs its @UiThread
 * methods on the main thread. Each setContentView overload notifies viewNotifier, which calls
 * onViewChanged to look up every view by id and then call startActivity. setSearchQuery and
 * handleFileListResult are overridden to queue a task through UiThreadExecutor. The tasks reach
 * the base logic through the static callSuper helpers and the private super-wrappers.
 * FileListIntentBuilder builds the Intent that launches this class from a context or from either
 * kind of fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonalFileListActivity_ extends PersonalFileListActivity implements HasViews, OnViewChangedListener {
   private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

   /**
    * The bundle is not read; only this activity is registered as the view-change listener.
    */
   private void registerViewListener(Bundle bundle) {
      OnViewChangedNotifier.registerOnViewChangedListener(this);
   }

   // Lets the UI-thread tasks run the base implementation.
   static void callSuperSetSearchQuery(PersonalFileListActivity_ activity, String query) {
      activity.superSetSearchQuery(query);
   }

   static void callSuperHandleFileListResult(PersonalFileListActivity_ activity, boolean result, int statusCode, String responseText) {
      activity.superHandleFileListResult(result, statusCode, responseText);
   }

   public static PersonalFileListActivity_.FileListIntentBuilder intent(Fragment fragment) {
      return new PersonalFileListActivity_.FileListIntentBuilder(fragment);
   }

   public static PersonalFileListActivity_.FileListIntentBuilder intent(Context context) {
      return new PersonalFileListActivity_.FileListIntentBuilder(context);
   }

   public static PersonalFileListActivity_.FileListIntentBuilder intent(androidx.fragment.app.Fragment fragment) {
      return new PersonalFileListActivity_.FileListIntentBuilder(fragment);
   }

   /**
    * Queues a task on the main thread with an empty id and no delay, so the call returns before
    * any filtering happens, even when it is made from a scheduler thread.
    */
   @Override
   public void setSearchQuery(String query) {
      PersonalFileListRunnable runnable = new PersonalFileListRunnable(this, query);
      UiThreadExecutor.runTask("", runnable, 0L);
   }

   /**
    * PersonalFileLoadTask carries the three arguments onto the main-thread queue.
    */
   @Override
   void handleFileListResult(boolean result, int statusCode, String responseText) {
      PersonalFileLoadTask fs_task = new PersonalFileLoadTask(this, result, statusCode, responseText);
      UiThreadExecutor.runTask("", fs_task, 0L);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   /**
    * This activity's notifier is current only while super.onCreate runs, and the previous one is
    * restored afterwards. Setting the layout last then triggers onViewChanged and the view
    * binding.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
      this.registerViewListener(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
      this.setContentView(R.layout.activity_personal_file_list);
   }

   /**
    * Binds every view field before startActivity; an id missing from the layout leaves its field
    * null.
    */
   @Override
   public void onViewChanged(HasViews hasViews) {
      this.backButton = (TextView)hasViews.internalFindViewById(R.id.backBtn);
      this.headerLayout = hasViews.internalFindViewById(R.id.headLayout);
      this.listBody = (LinearLayout)hasViews.internalFindViewById(R.id.sessionListBody);
      this.bodyLayout = hasViews.internalFindViewById(R.id.bodyLayout);
      this.refreshLayout = (SwipeRefreshLayout)hasViews.internalFindViewById(R.id.refresh);
      this.recyclerView = (RecyclerView)hasViews.internalFindViewById(R.id.recyclerView);
      this.searchText = (EditText)hasViews.internalFindViewById(R.id.listSearchText);
      this.searchLayout = (LinearLayout)hasViews.internalFindViewById(R.id.listSearchLayout);
      this.startActivity();
   }

   /**
    * Each overload notifies after the content is in place, so the view fields are rebound every
    * time content is set, including from onConfigurationChanged.
    */
   @Override
   public void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      this.viewNotifier.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.viewNotifier.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.viewNotifier.notifyViewChanged(this);
   }

   public static class FileListIntentBuilder extends ActivityIntentBuilder<PersonalFileListActivity_.FileListIntentBuilder> {
      private androidx.fragment.app.Fragment supportFragment;
      private Fragment fragment;

      public FileListIntentBuilder(Fragment fragment) {
         super(fragment.getActivity(), PersonalFileListActivity_.class);
         this.fragment = fragment;
      }

      public FileListIntentBuilder(Context context) {
         super(context, PersonalFileListActivity_.class);
      }

      public FileListIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
         super(supportFragment.getActivity(), PersonalFileListActivity_.class);
         this.supportFragment = supportFragment;
      }

      /**
       * Prefers the support fragment, then the platform fragment, so the result returns to that
       * fragment. Otherwise an Activity context starts for result. Any other context simply starts
       * the activity and requestCode goes unused.
       */
      @Override
      public PostActivityStarter startForResult(int requestCode) {
         if(this.supportFragment != null) {
            this.supportFragment.startActivityForResult(this.intent, requestCode);
         } else if(this.fragment != null) {
            this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
         } else if(this.context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
         } else {
            this.context.startActivity(this.intent, this.lastOptions);
         }

         return new PostActivityStarter(this.context);
      }
   }

   private void superSetSearchQuery(String query) {
      super.setSearchQuery(query);
   }

   private void superHandleFileListResult(boolean result, int statusCode, String responseText) {
      super.handleFileListResult(result, statusCode, responseText);
   }
}
