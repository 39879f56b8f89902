/*
 * Generated AndroidAnnotations subclass that does the work the annotations on
 * CourseBookListActivity ask for: it reads the user data extra, binds every annotated view and
 * click handler after each setContentView, and then calls initViews. Methods marked to run on the
 * UI thread are overridden to post a runnable, which calls back into the base implementation
 * through the super-prefixed methods at the end. A nested builder creates the Intent that launches
 * the activity from an activity, a platform fragment or an AndroidX fragment. The base class alone
 * does no view binding, so this class must be the one started.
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

import com.vallevel.standard.service.database.contract.UserExtraData;
import com.vallevel.standard.service.sdk.R;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CourseBookListActivity_
    extends CourseBookListActivity
    implements HasViews, OnViewChangedListener
{


    /**
     * Per-instance notifier; the setContentView overrides fire it so onViewChanged runs after each
     * inflation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static CourseBookListActivity_.CourseBookListIntentBuilder intent(Context context) {
        return new CourseBookListActivity_.CourseBookListIntentBuilder(context);
    }

    public static CourseBookListActivity_.CourseBookListIntentBuilder intent(Fragment fragment) {
        return new CourseBookListActivity_.CourseBookListIntentBuilder(fragment);
    }

    public static CourseBookListActivity_.CourseBookListIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new CourseBookListActivity_.CourseBookListIntentBuilder(supportFragment);
    }

    /**
     * Swaps in this instance's notifier while init_ registers the activity as a listener, then
     * restores the previous notifier. setContentView comes last, after the extras are loaded,
     * because it triggers onViewChanged and initViews, which read userExtraData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_server_course_book_list);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    /**
     * Leaves userExtraData unchanged when the intent has no extras or no such key; setIntent calls
     * this again so that a new intent replaces the data.
     */
    private void loadExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("userExtraData")) {
                userExtraData = ((UserExtraData) extras_.getSerializable("userExtraData"));
            }
        }
    }

    /**
     * Posts the base resetList to the UI thread with no delay through ListUpdateRunnable instead
     * of running it on the caller's thread.
     */
    @Override
    public void resetList(List<View> res) {
        UiThreadExecutor.runTask("", new ListUpdateRunnable(this, res), 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Uses the same dispatch as resetList, through RefreshTask, so tasks on the background
     * executor can trigger a reload.
     */
    @Override
    void reloadCourseBooks() {
        UiThreadExecutor.runTask("", new RefreshTask(this), 0L);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        loadExtras();
    }

    /**
     * Looks up every view by id in the current layout; ids missing from a layout variant, such as
     * leftScrollView, come back null, which is how the base class tells the layouts apart. Click
     * listeners are attached only to views that exist, and initViews runs last so that it sees all
     * the new references.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        courseBookBody = hasViews.internalFindViewById(R.id.courseBookBody);
        searchText = hasViews.internalFindViewById(R.id.courseBookListSearchText);
        searchLayout = hasViews.internalFindViewById(R.id.courseBookListSearchLayout);
        goButton = hasViews.internalFindViewById(R.id.courseBookListGoBtn);
        courseBookBarBg = hasViews.internalFindViewById(R.id.courseBookBarBg);
        courseBookBodyBg = hasViews.internalFindViewById(R.id.courseBookBodyBg);
        courseBookShadow = hasViews.internalFindViewById(R.id.courseBookShadow);
        courseBookMenu = hasViews.internalFindViewById(R.id.courseBookMenu);
        navigateCollections = hasViews.internalFindViewById(R.id.navigateCollections);
        collectionLayout = hasViews.internalFindViewById(R.id.collectionLayout);
        courseBookContent = hasViews.internalFindViewById(R.id.courseBookContent);
        collectionsFilterImage = hasViews.internalFindViewById(R.id.collectionsFilterImage);
        collectionLayoutRight = hasViews.internalFindViewById(R.id.collectionLayoutRight);
        courseBookTop = hasViews.internalFindViewById(R.id.courseBookTop);
        switchCollectionListView = hasViews.internalFindViewById(R.id.switchCollectionListView);
        navigateCollectionsBg = hasViews.internalFindViewById(R.id.navigateCollectionsBg);
        mTitleSwitchCollections = hasViews.internalFindViewById(R.id.mTitleSwitchCollections);
        currentCollectionTitle = hasViews.internalFindViewById(R.id.currentCollectionTitle);
        currentCollectionContent = hasViews.internalFindViewById(R.id.currentCollectionContent);
        collectionPublish = hasViews.internalFindViewById(R.id.collectionPublish);
        courseBookBodyScrollView = hasViews.internalFindViewById(R.id.courseBookBodyScrollView);
        collectionFilterLayout = hasViews.internalFindViewById(R.id.collectionFilterLayout);
        switchCollectionFilterListView = hasViews.internalFindViewById(R.id.switchCollectionFilterListView);
        collectionFilterPublish = hasViews.internalFindViewById(R.id.collectionFilterPublish);
        collectionFilterClose = hasViews.internalFindViewById(R.id.collectionFilterClose);
        leftScrollView = hasViews.internalFindViewById(R.id.leftScrollView);
        if (courseBookMenu!= null) {
            courseBookMenu.setOnClickListener(new CourseBookFinishListener(this));
        }
        if (goButton!= null) {
            goButton.setOnClickListener(new CourseBookLayoutListener(this));
        }
        initViews();
    }

    public static class CourseBookListIntentBuilder
        extends ActivityIntentBuilder<CourseBookListActivity_.CourseBookListIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public CourseBookListIntentBuilder(Context context) {
            super(context, CourseBookListActivity_.class);
        }

        public CourseBookListIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CourseBookListActivity_.class);
            this.fragment = fragment;
        }

        public CourseBookListIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), CourseBookListActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Tries the AndroidX fragment first, then the platform fragment, then the context as an
         * activity. A context that is not an activity can only start the screen without a result,
         * so the request code is dropped there. The AndroidX path does not pass the launch
         * options.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            return new PostActivityStarter(context);
        }

    }

    // Base implementations, bypassing the UI-thread dispatch of the overrides above
    void superReloadCourseBooks() {
        super.reloadCourseBooks();
    }

    void superResetList(List<View> list) {
        super.resetList(list);
    }

}
