/*
 * Subclass that supplies the wiring the annotated base class declares. It reads the two extras
 * from the intent, binds the annotated fields once a content view is set, attaches the menu click
 * and then runs initViews. onCreate swaps in its own view-change notifier around init and
 * super.onCreate, then sets the layout, which fires onViewChanged. loadLessons is rerouted onto
 * the UI thread through a runnable, and a builder starts the screen from an activity, a fragment
 * or a support fragment.
 */
package com.vallevel.standard.service.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.service.database.contract.CourseBookBaseResponse;
import com.vallevel.standard.service.database.contract.UserExtraData;
import com.vallevel.standard.service.sdk.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CourseBookInfoActivity_
    extends CourseBookInfoActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static CourseBookInfoActivity_.CourseBookInfoIntentBuilder intent(Context context) {
        return new CourseBookInfoActivity_.CourseBookInfoIntentBuilder(context);
    }

    public static CourseBookInfoActivity_.CourseBookInfoIntentBuilder intent(Fragment fragment) {
        return new CourseBookInfoActivity_.CourseBookInfoIntentBuilder(fragment);
    }

    public static CourseBookInfoActivity_.CourseBookInfoIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new CourseBookInfoActivity_.CourseBookInfoIntentBuilder(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so init_ must run
        // while this activity's notifier is in place. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate. This setContentView override triggers
        // onViewChanged, which binds the fields and calls initViews.
        setContentView(R.layout.activity_server_course_book_info);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before the views are bound, because initViews uses courseBookInfo and
        // userExtraData.
        loadExtras();
    }

    private void loadExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        // With no extras, or with a key missing, the field keeps its current value, which is null
        // on first creation. initViews dereferences both fields.
        if (extras_!= null) {
            if (extras_.containsKey("courseBookInfo")) {
                courseBookInfo = ((CourseBookBaseResponse) extras_.getSerializable("courseBookInfo"));
            }
            if (extras_.containsKey("userExtraData")) {
                userExtraData = ((UserExtraData) extras_.getSerializable("userExtraData"));
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    void loadLessons() {
        // The work is handed to CourseBookInfoRefreshRunnable and queued on the UI thread with
        // zero delay and an empty id.
        UiThreadExecutor.runTask("", new CourseBookInfoRefreshRunnable(this), 0L);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies listeners only after the view exists, so the field
        // lookups find the new views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent rereads the extras; a field whose key is missing from the new
        // intent keeps its old value.
        loadExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout lacks that id; only menuText is checked before
        // use here.
        menuText = hasViews.internalFindViewById(R.id.courseBookInfoMenu);
        titleText = hasViews.internalFindViewById(R.id.courseBookInfoTitle);
        authorText = hasViews.internalFindViewById(R.id.courseBookInfoAuthor);
        descText = hasViews.internalFindViewById(R.id.courseBookInfoDesc);
        coverImage = hasViews.internalFindViewById(R.id.courseBookInfoImage);
        lessonTab = hasViews.internalFindViewById(R.id.courseBookInfoLessonTab);
        descTab = hasViews.internalFindViewById(R.id.courseBookInfoDescTab);
        scrollViewRight = hasViews.internalFindViewById(R.id.scrollViewRight);
        descLayout = hasViews.internalFindViewById(R.id.descLayout);
        lessonLayout = hasViews.internalFindViewById(R.id.lessonLayout);
        lessonList = hasViews.internalFindViewById(R.id.courseBookInfoLessonList);
        if (menuText!= null) {
            menuText.setOnClickListener(new CourseBookInfoRefreshClickListener(this));
        }
        // initViews runs after every field is assigned, because it uses them all and ends by
        // loading lessons.
        initViews();
    }

    public static class CourseBookInfoIntentBuilder
        extends ActivityIntentBuilder<CourseBookInfoActivity_.CourseBookInfoIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public CourseBookInfoIntentBuilder(Context context) {
            super(context, CourseBookInfoActivity_.class);
        }

        public CourseBookInfoIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CourseBookInfoActivity_.class);
            this.fragment = fragment;
        }

        public CourseBookInfoIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), CourseBookInfoActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The screen starts through the support fragment, else through the fragment, else
            // through the context. An Activity context gets a result back, while any other context
            // starts the screen without one.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // PostActivityStarter wraps the context the builder was created with.
            return new PostActivityStarter(context);
        }

    }

    // Base implementation, bypassing the UI-thread dispatch of the override above
    void resetAndLoad() {
        super.loadLessons();
    }

}
