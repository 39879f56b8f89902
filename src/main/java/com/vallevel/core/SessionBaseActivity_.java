/*
 * AndroidAnnotations subclass of SessionBaseActivity that restores the annotated extras, registers
 * the activity and ties startActivity to layout changes. onCreate installs its own view notifier,
 * runs initialize, calls the parent onCreate, which sets the layout, and then restores the
 * previous notifier. Every setContentView overload fires the notifier, whose callback
 * onViewChanged runs startActivity. The nested builder creates and starts intents for this
 * activity from a context or either kind of fragment.
 */
package com.vallevel.core;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SessionBaseActivity_ extends SessionBaseActivity implements HasViews, OnViewChangedListener {
   /**
    * Per-activity notifier that receives this activity's registration and is fired by
    * setContentView.
    */
   private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

   /**
    * Extras are restored before AddActivity runs, and the listener registers with whatever
    * notifier is current, which onCreate has made viewNotifier.
    */
   private void initialize(Bundle bundle) {
      this.restoreExtras();
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      this.AddActivity();
   }

   /**
    * Intent builder factories for a platform fragment, a plain context and an AndroidX fragment.
    */
   public static SessionBaseActivity_.SessionIntentBuilder intent(Fragment fragment) {
      return new SessionBaseActivity_.SessionIntentBuilder(fragment);
   }

   public static SessionBaseActivity_.SessionIntentBuilder intent(Context context) {
      return new SessionBaseActivity_.SessionIntentBuilder(context);
   }

   public static SessionBaseActivity_.SessionIntentBuilder intent(androidx.fragment.app.Fragment fragment) {
      return new SessionBaseActivity_.SessionIntentBuilder(fragment);
   }

   /**
    * Only keys present in the extras overwrite fields, so an absent key keeps the field's current
    * value, and null extras change nothing.
    */
   private void restoreExtras() {
      Bundle extras = this.getIntent().getExtras();
      if(extras != null) {
         if(extras.containsKey("mySessionId")) {
            this.sessionId = extras.getString("mySessionId");
         }

         if(extras.containsKey("mySessionType")) {
            this.sessionType = extras.getString("mySessionType");
         }

         if(extras.containsKey("sessionContentGoBackType")) {
            this.goBackType = extras.getInt("sessionContentGoBackType");
         }

         if(extras.containsKey("mSessionTitle")) {
            this.sessionTitle = extras.getString("mSessionTitle");
         }

         if(extras.containsKey("isAllowEditAfterSubmit")) {
            this.allowEditAfterSubmit = extras.getBoolean("isAllowEditAfterSubmit");
         }

         if(extras.containsKey("clientShowResult")) {
            this.clientShowResult = extras.getString("clientShowResult");
         }

         if(extras.containsKey("isOfflineSession")) {
            this.offlineSession = extras.getBoolean("isOfflineSession");
         }

         if(extras.containsKey("courseBookLogoUrl")) {
            this.courseBookLogoUrl = extras.getString("courseBookLogoUrl");
         }

         if(extras.containsKey("mSessionAnim")) {
            // Serializable extras are cast straight to their domain types.
            this.sessionAnim = (SessionAnim)extras.getSerializable("mSessionAnim");
         }

         if(extras.containsKey("mSessionExtend")) {
            this.sessionExtend = (SessionExtend)extras.getSerializable("mSessionExtend");
         }
      }

   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onCreate(Bundle bundle) {
      // Swapping notifiers around initialize and super.onCreate binds registration to this
      // activity's notifier; the previous one is put back afterwards.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
      this.initialize(bundle);
      super.onCreate(bundle);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public void onViewChanged(HasViews views) {
      this.startActivity();
   }

   @Override
   public void setContentView(int layoutResId) {
      super.setContentView(layoutResId);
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

   /**
    * A new intent re-reads the annotated extras; portrait and screenRatio are not re-read here.
    */
   @Override
   public void setIntent(Intent intent) {
      super.setIntent(intent);
      this.restoreExtras();
   }

   /**
    * Builder that records which fragment, if any, it came from so startForResult can launch from
    * it.
    */
   public static class SessionIntentBuilder extends ActivityIntentBuilder<SessionBaseActivity_.SessionIntentBuilder> {
      private Fragment fragment;
      private androidx.fragment.app.Fragment supportFragment;

      public SessionIntentBuilder(Context context) {
         super(context, SessionBaseActivity_.class);
      }

      public SessionIntentBuilder(Fragment fragment) {
         super(fragment.getActivity(), SessionBaseActivity_.class);
         this.fragment = fragment;
      }

      public SessionIntentBuilder(androidx.fragment.app.Fragment fragment) {
         super(fragment.getActivity(), SessionBaseActivity_.class);
         this.supportFragment = fragment;
      }

      @Override
      public PostActivityStarter startForResult(int requestCode) {
         // The AndroidX fragment path is the only one that drops lastOptions.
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
}
