/*
 * Screen for one course book, built from two extras: the book summary and the user's data, which
 * supplies the token, the user id and the SD-card flag. Once the views are bound, it fills the
 * header, wires the lesson list and tabs, and requests the book's lessons from the local server.
 * Picking a lesson requests that lesson's session, after a confirm dialog for SD-card books, and
 * launchSession opens the session's QR screen. Both requests go through createLocalClient, and
 * each one shows the waiting dialog that refreshUi hides.
 */
package com.vallevel.standard.service.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallevel.activity.view.ListViewWithNoScroll;
import com.vallevel.standard.service.activity.coursebook.LessonListAdapter;
import com.vallevel.standard.service.common.ClickThrottle;
import com.vallevel.standard.service.common.UrlHelper;
import com.vallevel.standard.service.database.contract.CourseBookBaseResponse;
import com.vallevel.standard.service.database.contract.CourseBookResponse2;
import com.vallevel.standard.service.database.contract.DeckInfo;
import com.vallevel.standard.service.database.contract.SessionResponse;
import com.vallevel.standard.service.database.contract.UserExtraData;
import com.vallevel.standard.service.sdk.R;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * A course book of the local server with its lessons; a lesson opens as a session whose QR code
 * the students scan.
 */
@EActivity(resName = "activity_server_course_book_info")
public class CourseBookInfoActivity extends BaseActivity {
    @ViewById(resName = "courseBookInfoMenu")
    TextView menuText;

    @ViewById(resName = "courseBookInfoTitle")
    TextView titleText;

    @ViewById(resName = "courseBookInfoAuthor")
    TextView authorText;

    @ViewById(resName = "courseBookInfoDesc")
    TextView descText;

    @ViewById(resName = "courseBookInfoImage")
    ImageView coverImage;

    @ViewById(resName = "courseBookInfoLessonTab")
    TextView lessonTab;

    @ViewById(resName = "courseBookInfoDescTab")
    TextView descTab;

    @ViewById(resName = "scrollViewRight")
    ScrollView scrollViewRight;

    @ViewById(resName = "descLayout")
    View descLayout;

    @ViewById(resName = "lessonLayout")
    View lessonLayout;

    @ViewById(resName = "courseBookInfoLessonList")
    ListViewWithNoScroll lessonList;

    @Extra("courseBookInfo")
    CourseBookBaseResponse courseBookInfo;

    @Extra("userExtraData")
    UserExtraData userExtraData;

    ClickThrottle helper = new ClickThrottle();
    LessonListAdapter lessonAdapter;
    /**
     * Lessons of the current book. loadLessons empties this list, and refreshLessons filters and
     * sorts it in place before handing it to the adapter.
     */
    List<DeckInfo> lessons = new ArrayList<DeckInfo>();
    CourseBookResponse2 courseBookResponse;

    @AfterViews
    protected void initViews() {
        titleText.setText(courseBookInfo.getTitle());
        authorText.setText(courseBookInfo.getAuthor());
        descText.setText(courseBookInfo.getDescription());
        // The cover is fetched with the token from getTokenWithCheckLocal and sized to the grid
        // item height. getDimension returns float pixels and the cast drops the fraction, so 180.6
        // becomes 180.
        courseBookInfo.setBackground(this, coverImage, userExtraData.getTokenWithCheckLocal(),
                (int) getResources().getDimension(R.dimen.course_book_list_grid_item_height), false);

        lessonAdapter = new LessonListAdapter(this);
        lessonList.setAdapter(lessonAdapter);
        lessonList.setOnItemClickListener(new CourseBookItemClickListener(this));
        lessonTab.setOnClickListener(new CourseBookScrollTopListener(this));
        descTab.setOnClickListener(new CourseBookScrollBottomListener(this));
        // The lesson tab starts out selected: the lessons are visible and the description is
        // hidden.
        lessonLayout.setVisibility(View.VISIBLE);
        descLayout.setVisibility(View.GONE);

        loadLessons();
    }

    @Click(resName = "courseBookInfoMenu")
    void close() {
        finish();
    }

    @UiThread
    void loadLessons() {
        // showMessage first hides any earlier waiting dialog, so repeated loads leave only one
        // dialog on screen.
        showMessage("", getString(R.string.action_waiting));
        lessons.clear();
        lessonAdapter.clear();

        // Example: id 12 and owner 5 give the base plus api/coursebook/12?owner=5.
        // appendSdCardFlag is applied with the isSDCard value before format fills in the numbers.
        String url = String.format(UrlHelper.appendSdCardFlag(getBaseUrl(userExtraData.isSDCard())
                + "api/coursebook/%1$s?owner=%2$s", userExtraData.isSDCard()), courseBookInfo.getId(), courseBookInfo.getOwnerId());
        createLocalClient().get(url, new CourseBookLessonsResponseHandler(this));
    }

    /**
     * Shows the lessons, downloaded ones first (SD-card books keep their order); with
     * filterUndownloaded only the downloaded ones are kept.
     */
    void refreshLessons(boolean filterUndownloaded) {
        // Hides the waiting dialog before the list changes.
        refreshUi();

        if (filterUndownloaded) {
            // The kept lessons are copied and then refilled into the same list, so the lessons
            // field stays the same object for later calls.
            List<DeckInfo> downloaded = new ArrayList<DeckInfo>();
            for (DeckInfo lesson : lessons) {
                if (lesson.isDownloadSuccess()) {
                    downloaded.add(lesson);
                }
            }
            lessons.clear();
            lessons.addAll(downloaded);
        }

        if (!userExtraData.isSDCard()) {
            // Collections.sort is stable, so lessons that the comparator ranks as equal keep their
            // server order.
            Collections.sort(lessons, new LessonComparator(this));
        }

        // The adapter is cleared before the lessons are added, so the previous list is never shown
        // twice.
        lessonAdapter.clear();
        lessonAdapter.addLessons(lessons);
    }

    /**
     * A lesson of an SD card is unpacked first, which takes a while, so the user confirms it.
     */
    void loadLesson(DeckInfo lesson) {
        if (userExtraData.isSDCard()) {
            AlertDialog.Builder builder = new ActivityAlertDialogBuilder(this);
            builder.setTitle("");
            builder.setMessage(R.string.sdcard_decompress_info);
            // Ok and Cancel are handled by listeners that receive this activity; Ok also receives
            // the chosen lesson.
            builder.setPositiveButton(R.string.ok, new CourseBookSessionClickListener(this, lesson));
            builder.setNegativeButton(R.string.cancel, new CourseBookNoOpListener(this));
            builder.show();
        } else {
            // Lessons that are not on an SD card skip the dialog and go straight to the session
            // request.
            confirmDownload(lesson);
        }
    }

    void confirmDownload(DeckInfo lesson) {
        showMessage("", getString(R.string.action_waiting));
        // Example: book 12, lesson 3 and owner 5 give the path
        // api/coursebook/12/lesson/3/ownerId/5 after the base.
        String url = String.format(UrlHelper.appendSdCardFlag(getBaseUrl(userExtraData.isSDCard())
                        + "api/coursebook/%1$s/lesson/%2$s/ownerId/%3$s", userExtraData.isSDCard()),
                courseBookInfo.getId(), lesson.getId(), courseBookInfo.getOwnerId());
        createLocalClient().get(url, new CourseBookSessionResponseHandler(this, lesson));
    }

    /**
     * Opens the QR code of the lesson's session, which the students scan to join it.
     */
    void launchSession(SessionResponse session, DeckInfo lesson) {
        // A missing session or session id means the lesson cannot be opened, so a warning is shown
        // in place of the QR screen.
        if (session == null || session.getId() == null) {
            showConfirmDialog("Warning", getString(R.string.course_book_lesson_unavailable), null);
            return;
        }

        Intent intent = new Intent(this, QRDetailsActivity_v2.class);
        intent.putExtra("sessionId", session.getId());
        intent.putExtra("sessionCode", session.getSessionCode());
        // A missing type or orientation is sent as an empty string; otherwise the type's numeric
        // value and the orientation's enum name are sent.
        intent.putExtra("sessionType", session.getType() == null ? "" : String.valueOf(session.getType().value));
        // With isMobile false, the QR screen builds its Zoom URL with the /InteractPaNew page.
        intent.putExtra("isMobile", false);
        intent.putExtra("identity", userExtraData.getIdentity());
        intent.putExtra("orientation", session.orientation == null ? "" : session.orientation.name());
        startActivity(intent);
    }

    AsyncHttpClient createLocalClient() {
        AsyncHttpClient client = createClient(userExtraData.getToken());
        if (userExtraData.isSDCard()) {
            // SD-card sources are unpacked on request, which may take minutes.
            client.setTimeout(300000);
        }
        // Every request carries both the access_token header from createClient and this userId
        // header.
        client.addHeader("userId", userExtraData.getUserId());
        return client;
    }
}
