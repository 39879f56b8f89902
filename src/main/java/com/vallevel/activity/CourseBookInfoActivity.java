/*
 * Shows one course book, passed in as the courseBookInfo extra, as a scrolling screen: a header
 * with title, author and background, an optional description, and a list of lessons whose height
 * is set so the list itself never scrolls. Lessons are loaded through loadLessons: a downloaded or
 * SD-card book goes straight to the local base URL, and any other book first passes a connection
 * check. Tapping a lesson fetches it with loadLesson and can lead to openSession, which starts
 * either the Zoom session activity or the session content activity. Offline work runs through
 * login, checkLessonLink, startDownload, downloadData and stopDownload, which share
 * downloadTimeStamp and isDownloading. isDownloaded and the lessons list decide between local and
 * server addresses and what the adapter shows.
 */
package com.vallevel.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.list.LessonAdapter;

import com.vallevel.activity.view.CustomScrollView;
import com.vallevel.api.ActivityStart;
import com.vallevel.core.ApiRequest;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.CallbackHolder;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.OfflineServiceManager;
import com.vallevel.core.ServerConfig;
import com.vallevel.core.TimedLoadingDialog;
import com.vallevel.domain.CourseBookBaseResponse;
import com.vallevel.domain.CourseBookResponse;
import com.vallevel.domain.DownloadProgress2;
import com.vallevel.domain.FlashcardDeck;
import com.vallevel.domain.Session2;
import com.vallevel.domain.SessionExtend;
import com.vallevel.domain.ZoomSession;
import com.vallevel.standard.activity.sdk.R;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_course_book_info")
public class CourseBookInfoActivity extends BaseActivity {

    // 描述界面的body部分
    @ViewById(resName = "courseBookDescBody")
    LinearLayout descBody;

    // 介绍界面的body部分
    @ViewById(resName = "courseBookInfoBody")
    LinearLayout infoBody;

    // 课程的body部分
    @ViewById(resName = "courseBookInfoLesson")
    LinearLayout lessonLayout;

    // 介绍界面的body部分背景
    @ViewById(resName = "courseBookInfoBodyBg")
    ImageView bodyBg;

    // 描述界面的body部分背景
    @ViewById(resName = "courseBookDescBg")
    ImageView descBg;

    // 课程标题
    @ViewById(resName = "courseBookInfoBodyTitle")
    TextView bodyTitle;

    // 课程Author
    @ViewById(resName = "courseBookInfoBodyAuthor")
    TextView bodyAuthor;

    // 描述内容文本
    @ViewById(resName = "courseBookDesc")
    TextView desc;

    // 向下箭头
    @ViewById(resName = "moveCourseBookInfoScrollDown")
    LinearLayout scrollDown;

    // 中间的向下箭头
    @ViewById(resName = "moveCourseBookInfoScrollDown1")
    LinearLayout scrollDown1;

    // 当前使用的向下箭头
    LinearLayout currentScrollDown;

    // 浮动的向下箭头
    @ViewById(resName = "floatCourseBookInfoScrollDown")
    LinearLayout floatScrollDown;

    // 返回按钮
    @ViewById(resName = "courseBookInfoBackBtn")
    TextView backBtn;

    // 课程列表标题
    @ViewById(resName = "courseBookInfoLessonTitle")
    TextView lessonTitle;

    // 内容介绍按钮
    @ViewById(resName = "courseBookInfoSummary")
    TextView summary;

    // 课程列表
    @ViewById(resName = "courseBookInfoLessonList")
    ListView lessonList;

    // 课程内容滚动区域
    @ViewById(resName = "courseBookLessonScrollView")
    CustomScrollView lessonScrollView;

    // 右侧区域
    @ViewById(resName = "courseBookRightContent")
    LinearLayout rightContent;

    // 介绍区域
    @ViewById(resName = "courseBookDescLayout")
    RelativeLayout descLayout;

    /**
     * Right-hand scroll area; this class only binds it and never reads it.
     */
    @ViewById(resName = "customScrollViewRight")
    CustomScrollView rightScrollView;

    /**
     * The three arrow icons below are bobbed up and down by startIconAnimation once InitImpl runs.
     */
    @ViewById(resName = "courseBookInfoScrollDownIconTop")
    ImageView scrollDownIconTop;

    @ViewById(resName = "courseBookInfoScrollDownIconMiddle")
    ImageView scrollDownIconMiddle;

    @ViewById(resName = "courseBookInfoScrollDownIconEnd")
    ImageView scrollDownIconEnd;

    /**
     * True until InitImpl first runs; that first run loads the lessons, and any later run only
     * resizes the list.
     */
    boolean isFirstLoad = true;

    // 是否已下载
    boolean isDownloaded = false;

    // 正在下载
    boolean isDownloading = false;

    // 下载时间戳
    String downloadTimeStamp;
    /**
     * Sent as the access_token header by checkLessonLink and startDownload; nothing in this class
     * assigns it.
     */
    String accessToken;

    // 课程适配器
    LessonAdapter lessonAdapter;

    // 课程列表
    List<FlashcardDeck> lessons;

    /**
     * Course book passed in by the starting intent; almost every method reads it without a null
     * check, so it must be present.
     */
    @Extra("courseBookInfo")
    CourseBookBaseResponse courseBookInfo;

    // 课程表信息
    CourseBookResponse courseBookResponse;

    // 屏幕高度
    int screenHeight;

    // 屏幕宽度
    int screenWidth;

    /**
     * A null view is skipped, so layouts that lack an arrow icon are fine.
     */
    private void startIconAnimation(ImageView imageView) {
        if (null != imageView) {
            // The icon travels one sixth of the scroll-down area's height; for a 60px area that is
            // 10px.
            float h = getResources().getDimension(R.dimen.course_book_info_scroll_down_height) / 6;
            ObjectAnimator displayAnimatorX = ObjectAnimator
                    .ofFloat(imageView, "translationY",
                            new float[] {0f, h});

            displayAnimatorX.setDuration(650);
            // INFINITE with REVERSE makes the icon move down and back for as long as the view
            // lives, 650ms each way.
            displayAnimatorX.setRepeatCount(ObjectAnimator.INFINITE);
            displayAnimatorX.setRepeatMode(ObjectAnimator.REVERSE);
            displayAnimatorX.start();
        }
    }

    /**
     * Tells the caller that stopping a download has finished; result is true when there was
     * nothing to stop.
     */
    interface DownloadStopCallback {
        void onComplete(boolean result);
    }

    private void stopDownload(final DownloadStopCallback callback) {
        // When no download has been started, there is no server job to stop, so the callback is
        // told success at once and no request is sent.
        if (downloadTimeStamp == null || "".equals(downloadTimeStamp)) {
            if (null != callback)
                callback.onComplete(true);
            return;
        }

        getBaseHelper().showMessageDefault("", "");
        // The server finds the download job by the same timestamp that startDownload sent in its
        // time_stamp header.
        String url = String
                .format(ServerConfig.baseUrl
                        + "api/download/stop/timestamp/%1$s",
                        downloadTimeStamp);

        ApiRequest apiRequest = new TimedLoadingDialog(true, this);
        // One hour, in milliseconds.
        apiRequest.setTimeout(60 * 60 * 1000);
        apiRequest.setCancelable(false);
        apiRequest.get(url, new CourseBookInfoCallback(this, callback));
    }

    /**
     * Maps the session's display type to "Public", "Interactive" or "SelfPaced", decides whether
     * to open it offline, then starts the Zoom activity or the session content activity with the
     * same set of values.
     */
    void openSession(Session2 session2, FlashcardDeck lesson) {
        String sessionType = "Public";

        if (session2.getType().equals(
                getString(R.string.session_list_interactive))) {
            sessionType = "Interactive";
        } else if (session2.getType().equals(
                getString(R.string.session_list_selfpaced))) {
            sessionType = "SelfPaced";
        }

        // SD卡课程或已下载的课程按离线方式打开
        boolean isSDCardType = false;
        // Opens offline either for an SD-card book, or for a downloaded book whose chosen lesson
        // downloaded successfully.
        if (courseBookInfo.isSDCard()
                || (isDownloaded && lesson.isDownloadSuccess())) {
            isSDCardType = true;
        }

        // Interactive sessions cannot run offline, so only a warning is shown and nothing is
        // started.
        if (isSDCardType
                && sessionType == "Interactive") {
            String message = CoreUtils.getString(
                    R.string.session_use_in_offline_error, this);
            getBaseHelper().showMessage(getString(R.string.dialog_warning), message);
            return;
        }

        // Zoom sessions carry their settings in a ZoomSession object rather than as intent extras,
        // plus the logged-in flag and school logo that the other branch does not pass.
        if (session2.isUseZoom()) {
            ZoomSession zoomSession = new ZoomSession();
            zoomSession.setMySessionId(session2.getId2());
            zoomSession.setMySessionType(sessionType);
            zoomSession.setmScreenRatio(getBaseHelper().getScreenType());
            zoomSession.setmSessionContentGoBackType(3);
            zoomSession.setAllowEditAfterSubmit(session2.isAllowEditAfterSubmit());
            zoomSession.setClientShowResult(session2.getClientShowResult());
            zoomSession.setOfflineSession(isSDCardType);
            zoomSession.setmSessionTitle(session2.getTitle());
            zoomSession.setmSessionAnim(session2.getAnimation());
            zoomSession.setmSessionIsPortrait(session2.isPortrait());
            zoomSession.setBusiness(EQLApplication.getInstance().isLoggedIn());
            zoomSession.setSchoolLogo(EQLApplication.getInstance().getSchoolLogo());
            zoomSession.setCourseBookLogoUrl(courseBookInfo
                    .getLogoMark());

            // Both branches give the session its SD-card flag and the application's
            // need-check-SD-card setting through the SessionExtend.
            SessionExtend extend = session2.toSessionExtend();
            extend.setSDCard(courseBookInfo.isSDCard());
            extend.setNeedCheckSDCard(getBaseHelper().application
                    .isNeedCheckSDCard());
            zoomSession.setSessionExtend(extend);

            ActivityStart.StartSessionContentWithZoomStartActivity(
                    CourseBookInfoActivity.this, session2.getZoomId(),
                    session2.getZoomMeetingPwd(), zoomSession);

        } else {
            SessionExtend extend = session2.toSessionExtend();
            extend.setSDCard(courseBookInfo.isSDCard());
            extend.setNeedCheckSDCard(getBaseHelper().application
                    .isNeedCheckSDCard());

            // Each extra here matches a field that the Zoom branch sets on ZoomSession, so both
            // targets get the same session settings.
            SessionContentV3Activity_.SessionContentIntentBuilder intentBuilder = SessionContentV3Activity_
                    .intent(this)
                    .extra("mySessionId",
                            session2.getId2())
                    .extra("mySessionType",
                            sessionType)
                    .extra("screenRatio",
                            getBaseHelper().getScreenType())
                    .extra("sessionContentGoBackType",
                            3)
                    .extra("isAllowEditAfterSubmit",
                            session2.isAllowEditAfterSubmit())
                    .extra("clientShowResult",
                            session2.getClientShowResult())
                    .extra("isOfflineSession",
                            isSDCardType)
                    .extra("courseBookLogoUrl", courseBookInfo.getLogoMark());

            intentBuilder.extra("mSessionTitle", session2.getTitle());
            intentBuilder.extra("mSessionAnim", session2.getAnimation());
            intentBuilder.extra("mSessionIsPortrait",
                    session2.isPortrait());
            intentBuilder.extra("mSessionExtend", extend);
            intentBuilder.start();
        }
    }

    /**
     * Requests one lesson's content; the address is chosen by the same offline rule that
     * openSession uses, and the reply goes to CourseBookInfoResponseCallback with the lesson.
     */
    void loadLesson(FlashcardDeck lesson) {
        getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));

        // Online case: the path is joined to the base helper's language URL and filled with book
        // id, lesson id and owner id.
        String flashcardRequestUrl = String.format(getBaseHelper().language
                + "api/coursebook/%1$s/lesson/%2$s/ownerId/%3$s", courseBookInfo.getId(),
                lesson.getId(), courseBookInfo.getOwnerId());

        // SD卡课程或已下载的课程从本地地址请求
        if (courseBookInfo.isSDCard()
                || (isDownloaded && lesson.isDownloadSuccess())) {
            // The SD-card flag is added while the %1$s placeholders are still in the string, and
            // the format call below fills them in afterwards.
            flashcardRequestUrl = ServerConfig.appendSdCardFlag(
                    getApiBaseUrl()
                            + "api/coursebook/%1$s/lesson/%2$s/ownerId/%3$s",
                    courseBookInfo.isSDCard());
            flashcardRequestUrl = String.format(flashcardRequestUrl,
                    courseBookInfo.getId(), lesson.getId(), courseBookInfo.getOwnerId());
        }

        // Plain ApiRequest here, unlike the download calls, which use TimedLoadingDialog.
        ApiRequest apiRequest = new ApiRequest(this);
        if (courseBookInfo.isSDCard()) {
            // 设置SdCard解压的超时时间
            apiRequest.setCancelable(false);
            apiRequest.setTimeout(20 * 60 * 1000);
        }
        // Sends the application's token, not the accessToken field, which the download calls use.
        apiRequest.addHeader("access_token", EQLApplication.getInstance().getAccessToken());

        apiRequest.get(flashcardRequestUrl,
                new CourseBookInfoResponseCallback(this, lesson));
    }

    /**
     * SD-card lessons first ask the user to confirm, because opening them means unpacking content;
     * the dialog listener receives the lesson, and cancelling does nothing.
     */
    void onLessonClicked(final FlashcardDeck lesson) {
        if (courseBookInfo.isSDCard()) {
            String message = getString(R.string.sdcard_decompress_info);
            String postiveAction = getString(R.string.operation_continue);
            String negativeAction = getString(R.string.operation_cancel);

            getBaseHelper().showTwoButtonDialog(getString(R.string.dialog_prompt),
                    message, postiveAction, negativeAction,
                    new CourseBookInfoDialogClickListener(this, lesson),
                    null);
        } else {
            loadLesson(lesson);
        }
    }

    /**
     * Binds texts, fonts, heights and listeners to the injected views, then loads or resizes the
     * lesson list and starts the arrow animations.
     */
    @Override
    public void InitImpl() {
        // 获得下载状态
        this.isDownloaded = courseBookInfo.isDownloaded();

        // Layouts without the floating arrow use the lesson title and summary as tap targets
        // instead.
        if (floatScrollDown == null) {
            this.lessonTitle.setOnClickListener(new CourseBookScrollTopListener(
                    this));
            this.summary.setOnClickListener(new CourseBookInfoToggleListener(this));
        }

        this.backBtn.setText(CoreUtils.getString(R.string.course_book_info_back_text,
                this));

        // 自定义字体
        Typeface arlrdbdFont = Typeface.createFromAsset(getAssets(),
                "fonts/LatoBlack.ttf");
        this.lessonTitle.setText(CoreUtils.getString(
                R.string.course_book_info_lesson_text, this));
        this.lessonTitle.setTypeface(arlrdbdFont);
        if (this.summary != null) {
            this.summary.setTypeface(arlrdbdFont);
        }
        // 获得屏幕大小
        readScreenSize();

        // The adapter is built once and reused on later InitImpl calls, so the lessons it holds
        // survive.
        if (lessonAdapter == null) {
            lessonAdapter = new LessonAdapter(this,
                    courseBookInfo.isSDCard());
        }

        // 设置body和desc区域的高度
        this.infoBody.setMinimumHeight(computeContentHeight());

        String infoTxt = courseBookInfo.getDescription();
        // Layouts may lack the description body, so every use of it is null-checked here.
        if (this.descBody != null) {
            if (infoTxt != null && !"".equals(infoTxt)) {

                this.descBody.setVisibility(View.VISIBLE);

                this.descBody.setMinimumHeight(computeContentHeight());

            } else {
                // 没有描述时隐藏描述和摘要
                this.descBody.setVisibility(View.GONE);
                if (this.summary != null) {
                    this.summary.setVisibility(View.INVISIBLE);
                }
            }
        }

        // When both arrows exist, the middle one becomes the current arrow, hidden until shown,
        // and the top one is removed from the layout.
        if (this.scrollDown1 != null && scrollDown != null) {
            this.scrollDown1.setVisibility(View.INVISIBLE);
            this.scrollDown.setVisibility(View.GONE);

            currentScrollDown = this.scrollDown1;
        }
        this.lessonLayout.setMinimumHeight(computeContentHeight());

        // The header background is sized with the larger screen side, e.g. 1920 on a 1080x1920
        // screen.
        courseBookInfo.setBackground(this.bodyBg,
                Math.max(screenHeight, screenWidth), false, true);
        this.descBg.setBackgroundColor(Color.WHITE);

        // 标题文本
        String cusHasImgTxt = "By " + courseBookInfo.getAuthor();
        // A book with an image shows no title or author text. Otherwise "Grammar" with subtitle
        // "Level 1" becomes "Grammar: Level 1", and an empty author leaves the author line blank
        // instead of "By ".
        if (courseBookInfo.hasImage()) {
            this.bodyTitle.setText("");
            this.bodyAuthor.setText("");
        } else {
            this.bodyTitle.setText(courseBookInfo.getTitle()
                    + ("".equals(courseBookInfo.getSubTitle()) ? ""
                    : (": " + courseBookInfo.getSubTitle())));
            if ("".equals(courseBookInfo.getAuthor())) {
                cusHasImgTxt = "";
            }
            this.bodyAuthor.setText(cusHasImgTxt);

        }

        this.desc.setText(infoTxt);

        // The list does not take focus, so the surrounding scroll view keeps it.
        lessonList.setFocusable(false);
        this.lessonList.setAdapter(lessonAdapter);

        this.lessonList
                .setOnItemClickListener(new CourseBookItemClickListener3(this));

        if (this.isFirstLoad) {
            this.isFirstLoad = false;

            // 获取课程内容
            loadLessons();
        } else {
            updateListHeight();
        }

        if (this.lessonScrollView != null) {
            this.lessonScrollView.setOnScrollChangedListener(new CourseBookScrollListener(this));
        }
        
        startIconAnimation(scrollDownIconTop);
        startIconAnimation(scrollDownIconMiddle);
        startIconAnimation(scrollDownIconEnd);
        
        updateScrollDownPosition();
    }

    /**
     * Asks the server whether the book, or one lesson of it, can be linked for download; an empty
     * password ends the flow and only dismisses the loading dialog. The reply goes to
     * CourseBookInfoCallback2 with the password and lesson id.
     */
    final void checkLessonLink(String password, final String lessonId) {
        if (null == password || password.equals("")) {
            dismissLoading();
            return;
        }
        final String courseBookId = courseBookInfo.getId();
        final String ownerId = courseBookInfo.getOwnerId();
        String url = String
                .format(ServerConfig.baseUrl
                                + "api/coursebook/%1$s/owner/%2$s/checkHasLink?lessonId=%3$s",
                        courseBookId, ownerId, lessonId);

        ApiRequest apiRequest = new TimedLoadingDialog(true, this);
        // One minute, unlike the one-hour download calls.
        apiRequest.setTimeout(60 * 1000);
        apiRequest.setCancelable(false);
        apiRequest.addHeader("access_token", accessToken);

        apiRequest.get(url,
                new CourseBookInfoCallback2(this, password, lessonId));

    }

    /**
     * Starts an offline download: it creates a fresh timestamp that names the job, starts progress
     * polling and sends the download request carrying that timestamp.
     */
    final void startDownload(String password, String lessonId) {
        if (null == password || password.equals("")) {
            dismissLoading();
            return;
        }
        final String courseBookId = courseBookInfo.getId();
        final String ownerId = courseBookInfo.getOwnerId();

        // UUID plus a rounded random number; a random value of 0.00042 adds "42.0" to the end.
        downloadTimeStamp = UUID.randomUUID().toString()
                + (Math.ceil(Math.random() * 100000));
        String url = String
                .format(ServerConfig.baseUrl
                                + "api/coursebook/%1$s/owner/%2$s/download?lessonId=%3$s",
                        courseBookId, ownerId, lessonId);

        // Set before downloadData is scheduled, because downloadData does nothing while this flag
        // is false.
        isDownloading = true;
        // The progress id is "bookId--lessonId" for one lesson, e.g. "cb1--l7", or just the book
        // id for the whole book.
        downloadData((null != lessonId && !TextUtils.isEmpty(lessonId))
                ? courseBookId + "--" + lessonId : courseBookId, downloadTimeStamp);

        ApiRequest apiRequest = new TimedLoadingDialog(true, this);
        apiRequest.setTimeout(60 * 60 * 1000);
        apiRequest.setCancelable(false);
        apiRequest.addHeader("access_token", accessToken);
        apiRequest.addHeader("pass", courseBookInfo.getLoginPassword());
        apiRequest.addHeader("time_stamp", downloadTimeStamp);
        apiRequest.get(url, new OfflineDownloadHandler(this));
    }

    /**
     * Runs on the UI thread so that background callbacks can report download progress errors as a
     * toast.
     */
    @UiThread
    void showError(DownloadProgress2 progress) {
        String message = CoreUtils.getProgressMessage(progress, this);
        showToast(message);
    }

    /**
     * Logs in with the book's stored credentials and passes the lesson id to
     * CourseBookTokenCallback; every query value is URL-encoded first.
     */
    final void login(final String lessonId) {

        String url = String
                .format(ServerConfig.baseUrl
                                + "api/eql/login?userName=%1$s&password=%2$s&schoolId=%3$s&role=%4$s&isOffline=false",
                        CoreUtils.urlEncode(courseBookInfo.getLoginUsername()), CoreUtils.urlEncode(courseBookInfo.getLoginPassword()),
                        CoreUtils.urlEncode(courseBookInfo.getLoginSchool()),
                        CoreUtils.urlEncode(courseBookInfo.getLoginRole()));

        ApiRequest apiRequest = new TimedLoadingDialog(true, this);
        apiRequest.setTimeout(60 * 60 * 1000);
        apiRequest.setCancelable(false);
        // The values are encoded above; the client's own encoding would decode them again.
        apiRequest.setUrlEncoding(false);

        apiRequest.get(url, new CourseBookTokenCallback(this, lessonId));
    }

    /**
     * Runs on the UI thread one second after each call, so calls from startDownload are deferred
     * polls of download progress.
     */
    @UiThread(delay = 1000)
    void downloadData(String id, String timeStamp) {
        // A call that fires after isDownloading is cleared does nothing.
        if (!isDownloading)
            return;

        String url = String
                .format(ServerConfig.baseUrl
                                + "api/download/data/%1$s/type/%2$s/timestamp/%3$s", id,
                        "CourseBook", timeStamp);

        ApiRequest apiRequest = new TimedLoadingDialog(true, this);
        apiRequest.setTimeout(60 * 60 * 1000);
        apiRequest.setCancelable(false);
        apiRequest.addHeader("time_stamp", timeStamp);

        apiRequest.get(url,
                new CourseBookInfoCallback3(this, id, timeStamp));
    }

    /**
     * Fills the adapter from the lessons list. With filterUndownloaded the list is first cut down
     * to the lessons that downloaded successfully, and the adapter becomes read-only. It expects
     * lessons to be set, as loadLessons does.
     */
    void refreshLessons(boolean filterUndownloaded) {
        getBaseHelper().dismissProgressDialog();

        // 过滤未下载课程
        if (filterUndownloaded) {
            List<FlashcardDeck> filterDecks = new ArrayList<FlashcardDeck>();
            for (FlashcardDeck lesson : lessons) {
                if (lesson.isDownloadSuccess()) {
                    filterDecks.add(lesson);
                }
            }
            // The list is changed in place, so the field and anything holding it see the filtered
            // lessons.
            lessons.clear();
            lessons.addAll(filterDecks);
        }

        // 排序
        if (lessons != null && lessons.size() > 0
                && !courseBookInfo.isSDCard()) {
            // SD-card books keep the order they arrived in; any other book is sorted by
            // CourseBookComparator.
            Collections.sort(lessons, new CourseBookComparator(this));
        }

        // 显示课程列表
        lessonAdapter.addLessons(lessons);

        lessonAdapter.setEditable(!filterUndownloaded);

        // 设置LISTVIEW的高度，使其不滚动
        updateListHeight();
    }

    /**
     * true shows an alert whose listener gets the password and lesson id; false goes straight on
     * to startDownload.
     */
    @UiThread
    void handleDownloadResult(boolean result, String password,
                              String lessonId) {

        if (result) {
            dismissLoading();
            getBaseHelper().showAlert(
                    new CourseBookInfoClickListener(this, password, lessonId));
        } else {
            startDownload(password, lessonId);
        }
    }

    /**
     * The hub key combines the action, book id and owner id, so download and delete taps are
     * guarded separately for each book.
     */
    public void downloadCourseBook(String lessonId) {
        // 防止多次点击
        if (getBaseHelper().hub.check(R.id.scroll + "_download_"
                + courseBookInfo.getId() + "_"
                + courseBookInfo.getOwnerId())) {
            return;
        }

        getBaseHelper().showMessageDefault("", "");
        OfflineServiceManager manager = new OfflineServiceManager(this);

        manager.startOffline(new CourseBookDownloadCallback(this, lessonId));
    }

    /**
     * Given the lesson id to leave out, the book stays marked downloaded only if another lesson
     * still downloaded successfully. With A and B downloaded and lessonId "b", A still counts, so
     * the flag stays true; ids are compared ignoring case.
     */
    @UiThread
    void updateDownloadedStatus(String lessonId) {
        // RESULT_OK lets the activity that started this screen know the download state changed.
        setResult(RESULT_OK);

        boolean needDownload = false;
        if (lessons != null) {
            for (FlashcardDeck lesson : lessons) {
                if (!lesson.getId().equalsIgnoreCase(lessonId)
                        && lesson.isDownloadSuccess()) {
                    needDownload = true;
                    break;
                }
            }
        }

        // Both the passed-in object and the local flag are updated, because getApiBaseUrl and
        // loadLessons read the local flag.
        courseBookInfo.setDownloaded(needDownload);
        this.isDownloaded = needDownload;

        // Reloading picks the local or server address from the updated flag.
        loadLessons();

    }

    @UiThread
    void showToast(String message) {

        // A null message, e.g. from getProgressMessage, shows nothing.
        if (null != message) {
            getBaseHelper().showMessageWithCode(message, Toast.LENGTH_SHORT);
        }
    }

    public void deleteCourseBook(String lessonId) {

        // 防止多次点击
        if (getBaseHelper().hub.check(R.id.scroll + "_delete_"
                + courseBookInfo.getId() + "_"
                + courseBookInfo.getOwnerId())) {
            return;
        }

        getBaseHelper().showMessageDefault("", "");
        OfflineServiceManager manager = new OfflineServiceManager(this);
        manager.startOffline(new CourseBookDeleteCallback(this, lessonId));
    }

    @Click(resName = "courseBookInfoBackBtn")
    void onBackClicked() {
        finish();
    }

    public void dismissLoading() {
        getBaseHelper().dismissProgressDialog();
    }

    /**
     * Marks the whole book as downloaded, reports the change to the caller and reloads, so lessons
     * now come from the local address.
     */
    void markDownloaded() {
        setResult(RESULT_OK);
        courseBookInfo.setDownloaded(true);
        this.isDownloaded = true;

        loadLessons();
    }

    // 获取header到中部内容的高度
    int computeContentHeight() {
        // Screen height minus the back bar and the divider line, e.g. 1920 - 120 - 2 = 1798; used
        // as the minimum height of each section.
        return (int) (screenHeight
                - getResources().getDimension(R.dimen.course_book_info_back_height) - getResources()
                .getDimension(R.dimen.course_book_info_line_height));
    }

    void readScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.screenHeight = size.y;
        this.screenWidth = size.x;
    }

    // 已下载或SD卡课程使用本地地址，否则使用服务器地址
    String getApiBaseUrl() {
        // Downloaded and SD-card books are served by the application's local base URL; otherwise
        // the base helper's language URL is used.
        if (isDownloaded || courseBookInfo.isSDCard()) {
            return EQLApplication.getInstance()
                    .getBaseUrl();
        }

        return getBaseHelper().language;
    }

    /**
     * Runs on the UI thread so that background callbacks can trigger a reload.
     */
    @UiThread
    void onLessonsChanged() {
        loadLessons();
    }

    /**
     * Sets the list's height to hold every row, e.g. five 80px rows with 2px dividers give 5*80 +
     * 4*2 = 408.
     */
    @UiThread
    void updateListHeight() {

        // 设置LISTVIEW的高度，使其不滚动
        LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) lessonList
                .getLayoutParams();
        View lessonItem = getLayoutInflater().inflate(
                R.layout.item_course_book_info_lession_list, null);
        // Measuring with no constraints gives the row layout's natural height; every row is taken
        // to be that tall.
        lessonItem.measure(0, 0);
        int v = lessonItem.getMeasuredHeight() * lessons.size()
                + lessonList.getDividerHeight() * (lessons.size() - 1);
        lparams.height = v;

        lessonList.setLayoutParams(lparams);
    }

    /**
     * Starts a fresh load: it replaces the lessons list and empties the adapter before any reply
     * arrives, so old rows never mix with new ones.
     */
    void loadLessons() {
        getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));

        lessons = new ArrayList<FlashcardDeck>();

        lessonAdapter.clear();

        if (isDownloaded || courseBookInfo.isSDCard()) {
            loadCourseBookFromServer();
            return;
        }

        // Online books go through a connection check first; what happens next is up to
        // CourseBookResultCallback.
        CallbackHolder.getInstance(this).checkConnection(new CourseBookResultCallback(this), false);
    }

    void loadCourseBookFromServer() {

        // Despite the method name, downloaded and SD-card books resolve to the local base URL here
        // through getApiBaseUrl; the SD-card flag is added before the placeholders are filled.
        String url = String.format(
                ServerConfig.appendSdCardFlag(
                        getApiBaseUrl() + "api/coursebook/%1$s?owner=%2$s",
                        courseBookInfo.isSDCard()), courseBookInfo.getId(),
                courseBookInfo.getOwnerId());
        // The header is set on the shared dataHelper, so it also applies to its other requests.
        getBaseHelper().dataHelper.addHeader("access_token", EQLApplication.getInstance()
                .getAccessToken());
        getBaseHelper().dataHelper.get(url, new CourseBookInfoCallback4(this));
    }

    @Override
    public void offlineStatusChange() {
        super.offlineStatusChange();

        // A change in offline status stops any running download through its timestamp.
        stopDownload(new CourseBookInfoListener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Loads the layout again for the new configuration.
        setContentView(R.layout.activity_course_book_info);
    }

    // 根据滚动位置调整浮动向下箭头的位置
    void updateScrollDownPosition() {
        // Runs only for layouts that have the floating arrow and the lesson scroll view.
        if (null != floatScrollDown && lessonScrollView != null) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) floatScrollDown
                    .getLayoutParams();

            // The arrow's top margin follows the scroll offset, so it stays at the bottom of the
            // content area on screen: 1798 - 150 + 0 = 1648, and 300px of scrolling makes it 1948.
            int topMargin = (int) (computeContentHeight() - getResources().getDimension(
                    R.dimen.course_book_info_scroll_down_height) + lessonScrollView.getScrollY());
            p.setMargins(0, topMargin, 0, 0);
            floatScrollDown.setLayoutParams(p);
        }

    }

    /**
     * Each tap scrolls down by one seventh of the content height and stops at the end of the
     * header and description.
     */
    @Click(resName = {"moveCourseBookInfoScrollDown",
            "moveCourseBookInfoScrollDown1", "floatCourseBookInfoScrollDown"})
    void onScrollDownClicked() {

        // For example, scrollY 1700 plus 1400/7 gives 1900.
        int scrollTop = lessonScrollView.getScrollY() + computeContentHeight() / 7;
        int totalHeight = (int) (infoBody.getHeight()
                + descBody.getHeight() + getResources().getDimension(
                R.dimen.course_book_info_line_height));

        // With a header of 1200, a description of 598 and a 2px line, the total is 1800, so 1900
        // is clamped to 1800 and the floating arrow is hidden.
        if (scrollTop >= totalHeight) {
            floatScrollDown.setVisibility(View.INVISIBLE);
            scrollTop = totalHeight;
        }

        lessonScrollView.scrollTo(0, scrollTop);

    }

    public void cancelRequests() {
        getBaseHelper().showMessageDefault("", "");
    }

}
