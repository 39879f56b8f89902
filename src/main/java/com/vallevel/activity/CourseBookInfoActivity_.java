/*
 * Wraps CourseBookInfoActivity so that its overridable work methods are posted to the main thread
 * and its views are bound from the activity_course_book_info layout. Startup order matters.
 * onCreate installs this instance's view-change notifier, registers the activity as a listener,
 * reads courseBookInfo from the intent and runs the superclass onCreate. Then it sets the layout,
 * which fires onViewChanged to bind the view fields, attach the click listeners and call the
 * inherited startActivity(). The static callSuper helpers let code outside the class run the
 * private methods that call the superclass versions directly. A nested builder creates and
 * launches the intent.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallevel.activity.view.CustomScrollView;
import com.vallevel.domain.CourseBookBaseResponse;
import com.vallevel.domain.DownloadProgress2;
import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CourseBookInfoActivity_ extends CourseBookInfoActivity
    implements HasViews, OnViewChangedListener {

    /**
     * There is one notifier per instance. It collects the listeners registered during init_ and is
     * fired by every setContentView variant.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * This must run while onViewChangedNotifier_ is the current notifier. The static register call
     * adds to whichever notifier is installed, so otherwise onViewChanged would not fire when the
     * layout is set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loading here, before super.onCreate, lets the superclass onCreate already see
        // courseBookInfo.
        loadCourseBookFromIntent();
    }

    // Entry points for the posted runnables to run the superclass implementations
    static void callSuperUpdateListHeight(CourseBookInfoActivity_ activity) {
        activity.superUpdateListHeight();
    }

    static void callSuperShowError(CourseBookInfoActivity_ activity, DownloadProgress2 downloadProgress) {
        activity.superShowError(downloadProgress);
    }

    static void callSuperShowToast(CourseBookInfoActivity_ activity, String message) {
        activity.superShowToast(message);
    }

    /**
     * The instance is passed explicitly so that code outside this class can reach the private
     * superDownloadData. Calling downloadData instead would only post another delayed task.
     */
    static void callSuperDownloadData(CourseBookInfoActivity_ activity, String param, String param2) {
        activity.superDownloadData(param, param2);
    }

    static void callSuperHandleDownloadResult(CourseBookInfoActivity_ activity, boolean download, String keepKnowledge,
            String keepIndex) {
        activity.superHandleDownloadResult(download, keepKnowledge, keepIndex);
    }

    static void callSuperOnLessonsChanged(CourseBookInfoActivity_ activity) {
        activity.superOnLessonsChanged();
    }

    static void callSuperUpdateDownloadedStatus(CourseBookInfoActivity_ activity, String param) {
        activity.superUpdateDownloadedStatus(param);
    }

    /**
     * Returns a builder whose intent targets this subclass rather than the base activity, so view
     * binding and main-thread posting apply to the launched screen.
     */
    public static CourseBookInfoIntentBuilder intent(Context context) {
        return new CourseBookInfoIntentBuilder(context);
    }

    /**
     * In the platform fragment variant, startForResult starts the activity from that fragment so
     * the result returns to it.
     */
    public static CourseBookInfoIntentBuilder intent(Fragment fragment) {
        return new CourseBookInfoIntentBuilder(fragment);
    }

    /**
     * The support-library fragment variant takes priority over the other variants in
     * startForResult.
     */
    public static CourseBookInfoIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new CourseBookInfoIntentBuilder(supportFragment);
    }

    /**
     * Copies the serialized course book out of the extras. Missing extras or a missing key leave
     * courseBookInfo as it was, and a value of another type makes the cast throw
     * ClassCastException.
     */
    private void loadCourseBookFromIntent() {
        Bundle args = getIntent().getExtras();
        if (args!= null && args.containsKey("courseBookInfo")) {
            this.courseBookInfo = ((CourseBookBaseResponse) args.getSerializable("courseBookInfo"));
        }
    }

    @Override
    void showError(DownloadProgress2 downloadProgress) {
        // Posts the work to the main thread with a 0 ms delay and returns at once, so nothing of
        // the superclass showError runs inside this call. The other zero-delay overrides follow
        // the same pattern.
        UiThreadExecutor.runTask("", new CourseBookInfoRunnable4(this, downloadProgress), 0);
    }

    @Override
    void downloadData(String param, String param2) {
        // This is the only delayed post in the class. A call at time t runs its task at about t +
        // 1000 ms, and two calls close together both run, each a second after its own call.
        UiThreadExecutor.runTask("", new CourseBookInfoStringRunnable(this, param, param2), 1000);
    }

    @Override
    void handleDownloadResult(boolean download, String keepKnowledge, String keepIndex) {
        UiThreadExecutor.runTask("", new CourseBookInfoRunnableWithArgs(this, download, keepKnowledge, keepIndex), 0);
    }

    @Override
    void updateDownloadedStatus(String param) {
        UiThreadExecutor.runTask("", new CourseBookInfoRunnable(this, param), 0);
    }

    @Override
    void showToast(String message) {
        UiThreadExecutor.runTask("", new CourseBookInfoIdRunnable(this, message), 0);
    }

    @Override
    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A wrong T is not caught here but throws ClassCastException where
        // the caller assigns the result, and an id absent from the layout yields null.
        return ((T) findViewById(id));
    }

    @Override
    void onLessonsChanged() {
        // Like the other overrides, this returns before the lesson change is handled, so callers
        // cannot rely on the UI being updated on return.
        UiThreadExecutor.runTask("", new CourseBookInfoRunnable2(this), 0);
    }

    @Override
    void updateListHeight() {
        UiThreadExecutor.runTask("", new CourseBookInfoRunnable3(this), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier only for the span of init_ and super.onCreate, then
        // restores the previous one so that later registrations go back to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after the superclass onCreate. That way the binding in
        // onViewChanged and the startActivity() call it ends with see a created activity with
        // courseBookInfo already loaded.
        setContentView(R.layout.activity_course_book_info);
    }

    /**
     * Each setContentView variant fires onViewChanged after the new content is in place. A second
     * call therefore rebinds every field, attaches new click listeners and calls startActivity()
     * again.
     */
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

    /**
     * Keeps courseBookInfo in step with a replacement intent. An intent without the key leaves the
     * previous book in place.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadCourseBookFromIntent();
    }

    /**
     * Binds the fields by id. A cast throws ClassCastException if the layout holds a different
     * view type at that id, and a missing id leaves the field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        descBody = ((LinearLayout) hasViews.internalFindViewById(R.id.courseBookDescBody));
        infoBody = ((LinearLayout) hasViews.internalFindViewById(R.id.courseBookInfoBody));
        lessonLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.courseBookInfoLesson));
        bodyBg = ((ImageView) hasViews.internalFindViewById(R.id.courseBookInfoBodyBg));
        descBg = ((ImageView) hasViews.internalFindViewById(R.id.courseBookDescBg));
        bodyTitle = ((TextView) hasViews.internalFindViewById(R.id.courseBookInfoBodyTitle));
        bodyAuthor = ((TextView) hasViews.internalFindViewById(R.id.courseBookInfoBodyAuthor));
        desc = ((TextView) hasViews.internalFindViewById(R.id.courseBookDesc));
        scrollDown = ((LinearLayout) hasViews.internalFindViewById(R.id.moveCourseBookInfoScrollDown));
        scrollDown1 = ((LinearLayout) hasViews.internalFindViewById(R.id.moveCourseBookInfoScrollDown1));
        floatScrollDown = ((LinearLayout) hasViews.internalFindViewById(R.id.floatCourseBookInfoScrollDown));
        backBtn = ((TextView) hasViews.internalFindViewById(R.id.courseBookInfoBackBtn));
        lessonTitle = ((TextView) hasViews.internalFindViewById(R.id.courseBookInfoLessonTitle));
        summary = ((TextView) hasViews.internalFindViewById(R.id.courseBookInfoSummary));
        lessonList = ((ListView) hasViews.internalFindViewById(R.id.courseBookInfoLessonList));
        lessonScrollView = ((CustomScrollView) hasViews.internalFindViewById(R.id.courseBookLessonScrollView));
        rightContent = ((LinearLayout) hasViews.internalFindViewById(R.id.courseBookRightContent));
        descLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.courseBookDescLayout));
        rightScrollView = ((CustomScrollView) hasViews.internalFindViewById(R.id.customScrollViewRight));
        scrollDownIconTop = ((ImageView) hasViews.internalFindViewById(R.id.courseBookInfoScrollDownIconTop));
        scrollDownIconMiddle = ((ImageView) hasViews.internalFindViewById(R.id.courseBookInfoScrollDownIconMiddle));
        scrollDownIconEnd = ((ImageView) hasViews.internalFindViewById(R.id.courseBookInfoScrollDownIconEnd));
        {
            // Listeners are attached only to views that exist, so a layout without one of these
            // ids skips that listener instead of throwing.
            View view = hasViews.internalFindViewById(R.id.courseBookInfoBackBtn);
            if (view!= null) {
                view.setOnClickListener(new CourseBookInfoClickListener2(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.moveCourseBookInfoScrollDown);
            if (view!= null) {
                view.setOnClickListener(new CourseBookInfoClickListener22(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.moveCourseBookInfoScrollDown1);
            if (view!= null) {
                view.setOnClickListener(new CourseBookInfoClickListener3(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.floatCourseBookInfoScrollDown);
            if (view!= null) {
                view.setOnClickListener(new CourseBookInfoScrollDownClickListener(this));
            }
        }
        // Runs last, once every field and listener is in place.
        startActivity();
    }

    /**
     * Only one of the two fragment fields is set, depending on the constructor used; a
     * Context-only builder leaves both null.
     */
    public static class CourseBookInfoIntentBuilder
        extends ActivityIntentBuilder<CourseBookInfoIntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public CourseBookInfoIntentBuilder(Context context) {
            super(context, CourseBookInfoActivity_.class);
        }

        public CourseBookInfoIntentBuilder(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment itself is kept so
            // that startForResult launches from it.
            super(fragment.getActivity(), CourseBookInfoActivity_.class);
            this.fragment = fragment;
        }

        public CourseBookInfoIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CourseBookInfoActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Chooses the launcher by priority: the support fragment, then the platform fragment, then
         * an Activity context through ActivityCompat. The last fallback is a plain startActivity
         * on the context, which delivers no result and ignores requestCode. lastOptions is passed
         * on every path except the support-fragment one.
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    /**
     * Runs the superclass version directly. Calling updateListHeight() here would dispatch to this
     * class's override and only post another task.
     */
    private void superUpdateListHeight() {
        super.updateListHeight();
    }

    private void superShowError(DownloadProgress2 downloadProgress) {
        super.showError(downloadProgress);
    }

    private void superShowToast(String message) {
        super.showToast(message);
    }

    /**
     * Goes straight to the superclass; the override would schedule yet another 1000 ms task
     * instead of doing the work.
     */
    private void superDownloadData(String param, String param2) {
        super.downloadData(param, param2);
    }

    private void superHandleDownloadResult(boolean download, String keepKnowledge, String keepIndex) {
        super.handleDownloadResult(download, keepKnowledge, keepIndex);
    }

    private void superOnLessonsChanged() {
        super.onLessonsChanged();
    }

    private void superUpdateDownloadedStatus(String param) {
        super.updateDownloadedStatus(param);
    }

}
