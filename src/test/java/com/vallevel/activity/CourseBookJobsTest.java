/*
 * Robolectric tests that log in as a student through AppStart, open the course book tab and drive
 * its list, info screen, dialogs and popup by clicks. Results are checked by polling with
 * app.await, either on views or on CourseBookManager lookups keyed by book, lesson key and teacher
 * id. Every test starts from the book list that start() waits for, and stop() shuts the app down
 * afterwards.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenlaza.standard.AppStart;
import com.fenlaza.standard.R;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.database.dao.CourseBookManager;

/**
 * The course books of a student: a book opens with its lessons, a lesson opens, and a book is
 * downloaded through the embedded server into its database and deleted again.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseBookJobsTest {
    private AppStart app;
    private MainActivityV4 main;
    /**
     * Root view of the course book fragment, assigned inside the await condition in start() rather
     * than directly.
     */
    private View books;

    @Before
    public void start() throws Exception {
        app = new AppStart();
        // The cast throws ClassCastException if login returns an activity other than
        // MainActivityV4.
        main = (MainActivityV4) app.login("student.kim", "Kim#2024");
        // The tab click must come before the wait, which looks the fragment up by the tag
        // courseBook.
        main.findViewById(R.id.mainTabCourseBook).performClick();
        // The && chain short-circuits, so getView is only called once the fragment exists, and
        // books is only used once "Physics Basics" is shown in it.
        app.await("the course books", () -> main.getSupportFragmentManager().findFragmentByTag("courseBook") != null
                && (books = main.getSupportFragmentManager().findFragmentByTag("courseBook").getView()) != null
                && Views.text(books, "Physics Basics") != null);
    }

    /**
     * JUnit runs this after every test, failing ones included, so no app is left running into the
     * next test.
     */
    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void aBookOpensWithItsLessonsAndALessonOpens() throws Exception {
        // Clicking the book body opens the info activity that app.next(main) hands back.
        Views.find(books, R.id.courseBookListGridItemBody).performClick();
        Activity info = app.next(main);
        assertEquals(CourseBookInfoActivity_.class, info.getClass());
        // the scroll hint bounces for ever, and Robolectric's frame clock never idles under it
        ValueAnimator.clearAllAnimations();
        ListView lessons = info.findViewById(R.id.courseBookInfoLessonList);
        app.await("the lessons", () -> Views.text(lessons, "Motion") != null && Views.text(lessons, "Forces") != null);

        // Clicks row 0 with id 0; the assertions below expect this row to be the Motion lesson
        // with session id s-motion.
        lessons.performItemClick(lessons.getChildAt(0), 0, 0);
        // The started intent is checked by class name, since its target activity is not built
        // here.
        Intent lesson = app.started(info);
        assertEquals(SessionContentV3Activity_.class.getName(), lesson.getComponent().getClassName());
        assertEquals("s-motion", lesson.getStringExtra("mySessionId"));
    }

    @Test
    public void aLessonIsDownloadedFromTheBookAndDeleted() throws Exception {
        CourseBookManager database = new CourseBookManager(main);
        Views.find(books, R.id.courseBookListGridItemBody).performClick();
        Activity info = app.next(main);
        ValueAnimator.clearAllAnimations();
        ListView lessons = info.findViewById(R.id.courseBookInfoLessonList);
        app.await("the lessons", () -> Views.text(lessons, "Motion") != null);

        // The row's download icon fetches one lesson: the wait needs Motion stored, and Forces
        // must still be absent afterwards.
        Views.find(lessons, R.id.downloadStatus).performClick();
        app.await("the lesson in the embedded server's database",
                () -> database.getSessionResponse("cb-physics", "dk-motion", "usr-teacher-lee") != null);
        assertEquals(null, database.getSessionResponse("cb-physics", "dk-forces", "usr-teacher-lee"));

        // Once downloaded, the same icon shows the cancel drawable, identified through the
        // resource id the shadow recorded; clicking it again deletes the lesson.
        app.await("the lesson shown as downloaded", () -> Views.find(lessons, R.id.downloadStatus) != null
                && shadowOf(((ImageView) Views.find(lessons, R.id.downloadStatus)).getDrawable()).getCreatedFromResId() == R.drawable.coursebook_lesson_cancel);
        Views.find(lessons, R.id.downloadStatus).performClick();
        app.await("the lesson gone from the embedded server's database",
                () -> database.getSessionResponse("cb-physics", "dk-motion", "usr-teacher-lee") == null);
    }

    @Test
    public void aBookIsDownloadedIntoTheEmbeddedServerAndDeleted() throws Exception {
        CourseBookManager database = new CourseBookManager(main);
        // The status icon downloads the whole book, but only after the network notice is
        // confirmed.
        Views.find(books, R.id.courseBookListGridItemStatus).performClick();
        confirm("This content needs the network.");
        // The wait is on Forces and the assert on Motion, so both lessons must end up stored.
        app.await("both lessons in the embedded server's database",
                () -> database.getSessionResponse("cb-physics", "dk-forces", "usr-teacher-lee") != null);
        assertNotNull(database.getSessionResponse("cb-physics", "dk-motion", "usr-teacher-lee"));
        // all its files came down: no "files missing" mark, nothing to download again
        app.await("the book shown as downloaded", () -> !Views.find(books, R.id.courseBookListGridItemStatus).isEnabled()
                && shadowOf(((ImageView) Views.find(books, R.id.courseBookListGridItemStatus)).getDrawable()).getCreatedFromResId() == R.drawable.coursebook_downloaded);
        assertNull(Views.find(books, R.id.downloadWarning));

        // The long press opens the fragment's operation popup, whose delete button is clicked
        // directly.
        Views.find(books, R.id.courseBookListGridItemBody).performLongClick();
        CourseBookListFragment fragment = (CourseBookListFragment) main.getSupportFragmentManager().findFragmentByTag("courseBook");
        fragment.operationPopup.getContentView().findViewById(R.id.courseBookDelete).performClick();
        app.await("the book gone from the embedded server's database", () -> database.getCourseBookResponse("cb-physics") == null);
    }

    @Test
    public void aBookWithNoColourIsShownOnWhite() throws Exception {
        CourseBookListFragment fragment = (CourseBookListFragment) main.getSupportFragmentManager().findFragmentByTag("courseBook");
        // Clears the colour of the first shown book and redraws the list; the cast below fails
        // unless the background is a ColorDrawable.
        fragment.bookAdapter.getShownBooks().get(0).setColor(null);
        fragment.bookAdapter.notifyDataSetChanged();
        app.await("the book drawn on white", () -> ((ColorDrawable) Views.find(books, R.id.courseBookListGridItemBg).getBackground()).getColor() == Color.WHITE);
    }

    /**
     * Polls for the latest alert dialog with exactly this message, then presses its positive
     * button; String.valueOf turns a null message into "null" instead of throwing.
     */
    private void confirm(String message) throws Exception {
        app.await("the notice '" + message + "'", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
