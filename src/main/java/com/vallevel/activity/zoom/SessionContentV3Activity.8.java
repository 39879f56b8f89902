package com.vallevel.activity.zoom;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.FileProvider;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.api.ActivityStart;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.DownloadFileHelper;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.WebViewResizer;
import com.vallevel.core.broadcast.BroadcastManager;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Question3;
import com.vallevel.domain.QuestionBase2;
import com.vallevel.domain.QuizAnswer;
import com.vallevel.domain.Recording;
import com.vallevel.domain.Session2;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder;
import com.vallevel.standard.activity.sdk.R;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import com.github.signalr4j.client.hubs.HubConnection;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity()
public class SessionContentV3Activity extends SessionZoomBaseActivity implements WebViewResizer.Host {

    @ViewById(resName = "mSubmitTool")
    View submitTool;
    List<Question3> questions;//答题集合
    @ViewById(resName = "mLLMainPaintMask")
    View mainPaintMask;
    Question3 currentQuestion;//当前页
    @ViewById(resName = "mMainBottomWebViewMask")
    View mainBottomWebViewMask;
    Question3 subQuestion;
    @ViewById(resName = "mMainBottomWebViewLayout")
    RelativeLayout mainBottomWebViewLayout;
    Question3 activeQuestion;
    @ViewById(resName = "mExitTool")
    View exitTool;
    @ViewById(resName = "slidingLayout")
    FullDrawerLayout slidingLayout;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;
    @ViewById(resName = "mSignOutButton2")
    TextView signOutButton2;
    @ViewById(resName = "mainScreenLayout")
    RelativeLayout mainScreenLayout;
    @ViewById(resName = "mVSTypeSwitcher")
    ViewSwitcher typeSwitcher;
    @ViewById(resName = "mPVSubPaintBg")
    ImageView subPaintBg;
    @ViewById(resName = "mIVAnswerStatus")
    View answerStatusIcon;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mIVAnswerStatusImg")
    ImageView answerStatusImg;
    private long lastClickTime;
    @ViewById(resName = "mSubWebViewFullLayout")
    RelativeLayout subWebViewFullLayout;
    @ViewById(resName = "mMenuUserName2")
    TextView menuUserName2;
    @ViewById(resName = "soundRecordRedoBtn")
    View soundRecordRedoButton;
    @ViewById(resName = "webAnimLayout")
    RelativeLayout webAnimLayout;
    GestureDetector gestureDetector;
    @ViewById(resName = "schoolLogo")
    ImageView schoolLogo2;
    @ViewById(resName = "mainLayout")
    LinearLayout mainLayout;
    @ViewById(resName = "fileUploadFileLayout")
    ViewGroup fileUploadLayout2;
    Integer currentIndex = -1;
    Boolean isMainContent = true;
    boolean sessionExtend;
    Integer questionIndex;
    String contentUrl;//当前请求的url
    boolean interactiveMode;
    String paintAnswerMedia;
    boolean answerShown;
    HubConnection hubConnection;
    boolean ebookReady;
    boolean ebookLaunched;
    List<Animation> animations;

    private class RecordingStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extras are checked in a fixed order. An intent carrying several of them is
            // handled only by the first match: recording state, then error code, then stop.
            if (intent.hasExtra("is_recording")) {
                int isRecording = intent.getBooleanExtra("is_recording", false) ? 1 : 0;
                if (isRecording != 0) {
                    // A new recording starts counting duration from zero. A stop leaves the value
                    // for the stop branch to overwrite.
                    recordDuration = 0L;
                }
                soundRecorder.setRecordingState(isRecording);
            } else if (intent.hasExtra("error_code")) {
                int error = intent.getIntExtra("error_code", 0);
                soundRecorder.onError(error);
            } else if (intent.hasExtra("is_recording_stop")) {
                // Elapsed time is truncated to whole seconds by integer division. For example,
                // 2,500 ms since getStartTime gives 2.
                recordDuration = (int) ((System.currentTimeMillis() - soundRecorder.getStartTime()) / 1000L);
                updateRecordLabels();
            }
        }
    }

    public class AnimationCallbacks implements Animation.AnimationListener {

        private AnimationStartListener startListener;
        private AnimationEndListener endListener;
        private AnimationRepeatListener repeatListener;

        public AnimationCallbacks(AnimationStartListener startListener, AnimationEndListener endListener, AnimationRepeatListener repeatListener) {
            this.startListener = startListener;
            this.endListener = endListener;
            this.repeatListener = repeatListener;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A null animation is reported as not ended (false).
            if (endListener != null)
                endListener.End(animation == null ? false : animation.hasEnded());
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (repeatListener != null) repeatListener.run();
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (startListener != null) startListener.Start();
        }
    }

    private final class WebJsBridge extends WebBridge {

        WebJsBridge(WebView webView) {
            super(webView);
        }

        /**
         * Returns an int rather than a boolean for the JavaScript side: 1 allows audio playback
         * and 0 blocks it.
         */
        @JavascriptInterface
        public int audioPlayHandler() {
            if (!sessionExtend && isWebViewReady(webView) && isMainContent && isSoundRecordHidden()) {
                return 1;
            }
            return 0;
        }

        @JavascriptInterface
        public void loadUrl(final String url) {
            // Page requests from JavaScript are ignored until the bridge's web view is ready. They
            // always load into mainWebView with animation.
            if (!isWebViewReady(webView)) return;
            loadContent(mainWebView, null, url, true, false);
        }
    }

    public static class CounterHolder {
        public int mode = 1;
    }

    public static class RecorderHolder {
        public SoundRecorder.RecorderController recorder;
        public int state;

        public RecorderHolder(SoundRecorder.RecorderController recorder) {
            this.recorder = recorder;
            state = 1;
        }
    }

    public interface AnimationEndListener {
        void End(boolean success);
    }

    public interface AnimationStartListener {
        void Start();
    }

    interface ResultCallback {
        void Failed();

        void Success();
    }

    public interface ProgressCallback {
        void onComplete(boolean success);

        void onProgress(int size);

        void onStart();
    }

    interface SuccessCallback {
        void onSuccess();
    }

    /**
     * The submit tool is re-enabled first, then disabled again only in Interactive sessions whose
     * question is already flagged correct. The right/wrong icon needs a non-null status that is a
     * Boolean, since it is cast, and needs the result-display setting to be all-selection.
     */
    void showAnswerStatus(boolean interactive, Object status) {
        answerStatusIcon.setVisibility(View.GONE);
        updateSubmitState(true);

        if ((sessionType.equals("Interactive") || sessionType.equals("SelfPaced")) && interactive) {
            QuestionType type;
            boolean isCorrect;
            if (isMainContent) {
                if (currentQuestion == null) return;
                // The question type id must match a QuestionType constant name exactly, or valueOf
                // throws IllegalArgumentException.
                type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
                isCorrect = currentQuestion.getCorrectFlag();
            } else {
                if (subQuestion == null) return;
                type = Enum.valueOf(QuestionType.class, subQuestion.getQuestionTypeId());
                isCorrect = subQuestion.getCorrectFlag();
            }
            if (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {
                if (sessionType.equals("Interactive") && isCorrect)
                    updateSubmitState(false);
            } else if (type.equals(QuestionType.SingleChoice) || type.equals(QuestionType.MultipleChoice) ||
                    type.equals(QuestionType.FillBlank) || type.equals(QuestionType.Game) ||
                    type.equals(QuestionType.OpenEnded)) {

                if (status != null && Session2.isAllSelection(clientShowResult)) {
                    boolean firstAnswered = (Boolean) status;
                    answerStatusImg.setImageResource(firstAnswered ? (layoutType == 1 ? R.drawable.tool_status_right_l : R.drawable.tool_status_right_p) : (layoutType == 1 ? R.drawable.tool_status_error_l : R.drawable.tool_status_error_p));
                    answerStatusIcon.setVisibility(View.VISIBLE);
                }
                if (sessionType.equals("Interactive")) {
                    if (isCorrect) updateSubmitState(false);
                }
            }
        }
    }

    @UiThread
    void showDownloadResult(boolean succeed, String url) {
        getBaseHelper().dismissProgressDialog();
        String message = succeed ? getString(R.string.session_content_file_download_success) : getString(R.string.session_content_file_download_failed);
        getBaseHelper().showToast(message, 1);
        if (succeed) openFile(url);
    }

    /**
     * The main screen is hidden first and shown again only for Video and WebPage questions.
     * Content for those types is fetched by id only on first open.
     */
    void setMainScreenVisible(boolean visible, boolean isFirstOpen) {
        mainScreenLayout.setVisibility(View.GONE);
        if (activeQuestion == null) return;
        QuestionType type = Enum.valueOf(QuestionType.class, activeQuestion.getQuestionTypeId());
        switch (type) {
            case Video:
            case WebPage:
                mainScreenLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (isFirstOpen)
                    loadContentById(activeQuestion.getContentId(), false);
                break;
            default:
                if (isFirstOpen && visible)
                    configureWebView(mainWebView);
                break;
        }
    }

    void endSession(boolean needFinish, boolean switchActivity, boolean fromMeetingEnd) {
        getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
        // With switchActivity the end request adds status=IsFinished. The post has no body, and
        // the result comes back through FlaggedResponseHandler with the three flags.
        String URI = String.format(getBaseHelper().BackProviderAddr + (switchActivity ? "api/session/%1$s/student/%2$s/end?status=IsFinished" : "api/session/%1$s/student/%2$s/end"), sessionId, userInfo.getId());
        getBaseHelper().dataHelper.setRequestContext(getRequestContext());
        getBaseHelper().dataHelper.post(URI,
                null,
                new FlaggedResponseHandler(this, needFinish, switchActivity, fromMeetingEnd));
    }

    /**
     * On a failed switching submit, the method alerts, refreshes or shows the result dialog, and
     * returns before onServiceBound. A successful submit for a certificate session also skips
     * onServiceBound, because isChange is cleared.
     */
    @UiThread
    void finishAfterSubmit(boolean needFinish, boolean switchActivity, boolean success, boolean fromMeetingEnd) {
        boolean isChange = true;
        if (switchActivity) {
            if (success) {
                BroadcastManager.sendSessionFinished(this, sessionId);
                setResult(RESULT_OK);
                sessionDetail.finishSessionStudentStatus();
                if (sessionDetail.isCertificate()) {
                    isChange = false;
                    getResultExporter().exportCertificate(sessionId, sessionTitle);
                } else {
                    getBaseHelper().dismissLoading();
                    ActivityStart.StartSessionResultsActivity(this, sessionId, userInfo.getId(), portrait);
                }
            } else {
                getBaseHelper().showMessage(getString(R.string.dialog_sorry), getString(R.string.answer_submit_failed));

                if (fromMeetingEnd) showSessionResultDialog();
                else refreshLayout();
                getBaseHelper().dismissLoading();
                return;
            }
        } else {
            getBaseHelper().dismissLoading();
            if (success) setResult(RESULT_OK);
            if (needFinish) {
                getBaseHelper().cleanUp();
                exitSession();
            }
        }
        if (isChange)
            onServiceBound();
    }

    void handleWebMessage(Object[] parameters) {
        String webViewID = (String) parameters[0];
        String currIndex = (String) parameters[1];
        String posIndex = (String) parameters[2];

        runOnUiThread(new WebMessageRunnable(this));
    }

    // Debounces clicks: 300 ms in general, 1.5 s for the record stop button
    public boolean isClickAllowed(int action) {
        // lastClickTime moves only when a click is accepted. The 1.5 s limit for the stop button
        // is therefore measured from the previous accepted click of any button, not only from the
        // last stop click.
        if (System.currentTimeMillis() - lastClickTime < 300L) return false;
        if (action == R.id.soundRecordStopBtn && System.currentTimeMillis() - lastClickTime < 1500L)
            return false;
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    /**
     * The animation is looked up on the web view, then the group, then webAnimLayout. Only
     * animations held in the animations list count. The group must be non-null whenever the web
     * view has no animation of its own.
     */
    public boolean isAnimating(WebView view, ViewGroup group) {
        if (view != null) {
            Animation animation = view.getAnimation();
            if (animation == null) {
                animation = group.getAnimation();
            }
            if (animation == null) {
                animation = webAnimLayout.getAnimation();
            }
            if (animation != null) {
                return animations.contains(animation);
            }
        }
        return false;
    }

    boolean isUrlLoaded(WebView view, String url) {
        // The first getOriginalUrl call has no effect. The comparison uses the value from the
        // second call.
        view.getOriginalUrl();
        return isSameUrl(view.getOriginalUrl(), url, view.getTag(R.id.tag_url));
    }

    /**
     * Only question types whose tag is in the given list can need loading. With no response, an
     * unanswered question needs loading. With a response, it needs loading only while unanswered
     * and holding a correct answer that has not yet been graded (isCorrect still null).
     */
    boolean needsLoading(Question3 question, List<String> recordings) {
        boolean isRecord = question.hasRecordType();
        if (!recordings.contains(getQuestionTypeTag(Enum.valueOf(QuestionType.class, question.getQuestionTypeId()), isRecord)))
            return false;
        QuizAnswer quizAnswer = question.getResponse();
        if (quizAnswer == null)
            return !question.isAnswered();
        if (question.isAnswered())
            return false;
        if (!TextUtils.isEmpty(quizAnswer.getCorrectAnswer()) && quizAnswer.getIsCorrect() == null)
            return true;
        return false;
    }

    boolean isInteractiveType(QuestionType questionType) {
        return questionType == QuestionType.FillBlank || questionType == QuestionType.OpenEnded
                || questionType == QuestionType.SingleChoice || questionType == QuestionType.MultipleChoice
                || questionType == QuestionType.PaintIn || questionType == QuestionType.PaintOut;
    }

    /**
     * An EBook is blocked only when answers are shown, interactive mode is off and the session is
     * self-paced; it is then blocked unless the call is interactive.
     */
    boolean isEBookBlocked(QuestionType questionType, boolean interactive, boolean isSelfPaced) {
        if (isAnswerShown() && questionType == QuestionType.EBook && !interactiveMode && isSelfPaced) {
            return !interactive;
        }
        return false;
    }

    // Compares two URLs ignoring a trailing slash and the default ports; the tagged URL must match as well
    boolean isSameUrl(String loadedUrl, String url, Object taggedUrl) {
        boolean same = false;
        if (loadedUrl != null && url != null) {
            String target = (url.endsWith("/") ? url.substring(0, url.lastIndexOf("/")) : url).replace(":443", "")
                    .replace(":80", "");
            String loaded = (loadedUrl.endsWith("/") ? loadedUrl.substring(0, loadedUrl.lastIndexOf("/")) : loadedUrl).replace(":443", "")
                    .replace(":80", "");
            boolean loadedMatches = target.equalsIgnoreCase(loaded);
            boolean tagMatches;
            // The tag is cast to String, so anything stored under tag_url must be a String.
            if (taggedUrl != null && !isLocalUrl(loaded)) {
                String tag = (String) taggedUrl;
                tagMatches = target.equalsIgnoreCase((tag.endsWith("/") ? tag.substring(0, tag.lastIndexOf("/")) : tag)
                        .replace(":443", "").replace(":80", ""));
            } else {
                tagMatches = false;
            }
            if (loadedMatches && tagMatches) {
                same = true;
            }
        }
        return same;
    }

    /**
     * A null list counts as not containing the name. The name must be non-null, because equals is
     * called on it for each element.
     */
    public boolean notContainsRecording(List<Recording> recordings, String name) {
        if (recordings != null) {
            Iterator<Recording> iterator = recordings.iterator();
            do {
                if (!iterator.hasNext()) {
                    return true;
                }
            } while (!name.equals(iterator.next().getName()));
            return false;
        }
        return true;
    }

    @Click(resName = "imgUploadCameraBtn")
    void cleanupAudio() {
        if (getBaseHelper().hub.check(Integer.valueOf(R.id.imgUploadCameraBtn))) {
            return;
        }
        // The camera opens only when there is at least one page.
        if (getPageTotal() > 0) {
            getMediaHelper().openCamera();
        }
    }

    /**
     * Runs in the background. The captured Base64 image combines the sub paint view with its
     * background image.
     */
    @Background
    void saveSignature() {
        paintAnswerMedia = subPaintView.captureBase64(null, subPaintBg);
        onSignatureSaved(true);
    }

    @UiThread
    void markFirstAnswered() {
        if (isMainContent && !sessionType.equals("Interactive")) {
            if (questions != null) {
                questions.get(currentIndex).updateCorrectFlag(Boolean.valueOf(true));
            }
        }
    }

    @Override
    public View getSwitcherView() {
        return typeSwitcher;
    }

    /**
     * Out-of-range indexes are ignored. The child's tag decides which confirmation text and
     * listener are used, and a tag that fits neither case shows no dialog.
     */
    void confirmRemoveFile(int index) {
        if (index < 0 || index >= fileUploadLayout2.getChildCount()) return;
        View childView = fileUploadLayout2.getChildAt(index);
        Object data = childView.getTag();

        if (isEmptyQuestion(data)) {
            getBaseHelper().showConfirm(getString(R.string.dialog_prompt), getString(R.string.file_remove_info), getString(R.string.operation_yes), getString(R.string.operation_no), new ViewCloseClickListener(this, childView), null);
        } else if (isItemNotEmpty(data)) {
            getBaseHelper().showConfirm(getString(R.string.dialog_prompt), getString(R.string.file_remove_info2), getString(R.string.operation_yes), getString(R.string.operation_no), new ViewConfirmClickListener(this, childView), null);
        }
    }

    void loadQuestion(int index, boolean isAnswerShown) {
        ebookReady = false;
        ebookLaunched = false;
        if (isMainContent) setMainPageState(2);
        else setSubPageState(2);

        updateSubmitState(true);
        if (sessionType.equals("Interactive") && index <= 0)
            submitTool.setVisibility(View.INVISIBLE);
        else submitTool.setVisibility(View.VISIBLE);

        questionIndex = 0;

        QuestionType questionType = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
        String fileUrl = "";
        switch (questionType) {
            case EBook:
                loadMainContent(index, isAnswerShown);
                break;
            case WebPage:
                fileUrl = String.format(getBaseHelper().BackProviderAddr + "content/html/%1$s?sessionid=%2$s&userId=%3$s", activeQuestion.getContentId(), sessionId, userInfo.getId());
                applyWebViewScale(mainWebView, computeScalePercent(true));
                if (sessionExtend)
                    loadWebViewContent(mainWebView, null, "file:///android_asset/loading/empty.html", true, isAnswerShown);
                else
                    loadWebViewContent(mainWebView, null, fileUrl, true, isAnswerShown);
                break;
            case Documentation: {
                loadHistory(currentQuestion.getHistoryKey(), currentQuestion);
                try {
                    String questionnaireInfo = currentQuestion.getFileUrl();
                    String info = "";
                    // The file URL is URL-encoded here and decoded again before openContentFile,
                    // so the path passed on is the original string. A null URL becomes "".
                    questionnaireInfo = questionnaireInfo != null ? URLEncoder.encode(questionnaireInfo, "utf-8") : "";
                    String fileName = "";
                    try {
                        // If the extra JSON lacks DocumentName or FileExtension, the exception is
                        // only logged and fileName keeps whatever was read so far, possibly "".
                        // The extension is appended only when the name does not already end with
                        // it, ignoring case: "Notes" plus "PDF" gives "Notes.PDF", and "a.pdf"
                        // plus "pdf" stays "a.pdf".
                        JSONObject jsonObject = new JSONObject(currentQuestion.getExtraJson());
                        fileName = jsonObject.getString("DocumentName");
                        info = jsonObject.getString("FileExtension");
                        if (!TextUtils.isEmpty(info) && !fileName.toLowerCase().endsWith("." + info.toLowerCase()))
                            fileName += "." + info;
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    // In interactive mode the web view is cleared and the file is still opened
                    // through openContentFile, whatever its extension.
                    if (interactiveMode) {
                        mainWebView.loadUrl("");
                        loadWebViewContent(mainWebView, null, "", true, isAnswerShown);
                    } else {
                        // PDF and EPUB files go to the web view with an empty URL and then to
                        // openContentFile below. Every other extension loads the HTML rendering
                        // with source=pc, and the break here leaves the whole switch, so
                        // openContentFile is skipped for those files.
                        if (fileName.toLowerCase().endsWith(".pdf") || fileName.toLowerCase().endsWith(".epub")) {
                            loadWebViewContent(mainWebView, null, "", true, isAnswerShown);
                        } else {
                            fileUrl = String.format(getBaseHelper().BackProviderAddr + "content/html/%1$s?sessionid=%2$s&userId=%3$s" + "&source=pc", activeQuestion.getContentId(), sessionId, userInfo.getId());
                            applyWebViewScale(mainWebView, computeScalePercent(true));
                            loadWebViewContent(mainWebView, null, fileUrl, true, isAnswerShown);
                            break;
                        }
                    }

                    questionnaireInfo = URLDecoder.decode(questionnaireInfo);

                    openContentFile(questionnaireInfo, fileName, isAnswerShown);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            break;
            case Video:
                contentUrl = String.format(getBaseHelper().BackProviderAddr + "content/html/%1$s?sessionid=%2$s&userId=%3$s", activeQuestion.getContentId(), sessionId, userInfo.getId());
                applyWebViewScale(mainWebView, computeScalePercent(true));
                if (sessionExtend)
                    loadWebViewContent(mainWebView, null, "file:///android_asset/loading/empty.html", true, isAnswerShown);
                else
                    loadWebViewContent(mainWebView, null, contentUrl, true, isAnswerShown);
                break;
            default:
                break;
        }
        getBaseHelper().dismissProgressDialog();
    }

    // Draws the logo into the bottom-right corner of a bitmap sized like the view
    @UiThread
    void showSchoolLogo(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int viewWidth = schoolLogo2.getWidth();
        int viewHeight = schoolLogo2.getHeight();
        // Example: a 40×20 bitmap in a 100×50 view is drawn into the rectangle (60,30)-(100,50). A
        // bitmap larger than the view in either dimension is not drawn, but the view is still made
        // visible.
        if (width <= viewWidth && height <= viewHeight) {
            Bitmap logo = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            new Canvas(logo)
                    .drawBitmap(bitmap, new Rect(0, 0, width, height),
                    new RectF(viewWidth - width, viewHeight - height, viewWidth, viewHeight), null);
            schoolLogo2.setImageBitmap(logo);
        }
        schoolLogo2.setVisibility(View.VISIBLE);
    }

    void deleteRecording(View view, boolean fromRecording) {
        getBaseHelper().showMessageDefault("", "");
        String fileName = ((Recording) view.getTag()).getId();
        String URI = String.format(getBaseHelper().BackProviderAddr + "api/Session/record/%1$s/delete", fileName);
        getBaseHelper().dataHelper.setRequestContext(getRequestContext());
        getBaseHelper().dataHelper.get(URI, new ViewResponseHandler(this, view, fromRecording));
    }

    /**
     * A ready view is reloaded behind the page animation. Otherwise the localized error page is
     * loaded, with the requested URL appended as its url parameter.
     */
    void reloadWithAnimation(WebView view, ViewGroup group, String url, boolean isAnswerShown) {
        if (isWebViewReady(view)) {
            startAnimation(webAnimLayout, group, new AnimationCallbacks(null, new ContentLoadAnimationEnd(this, view, group, url, isAnswerShown), null), new AnimationCallbacks(null, new MainAnimationEnd(this), null), false,
                    isAnswerShown);
        } else {
            loadWebViewContent(view, group,
                    String.format("file:///android_asset/loading/error%1$s.html?url=", EQLApplication.getInstance().getLanguageSuffix(this)) + url,
                    false, isAnswerShown);
        }
    }

    @UiThread
    void loadContent(WebView currView, ViewGroup refreshLoadingView, String url, boolean startAnim, boolean isAnswerShown) {
        loadWebViewContent(currView, refreshLoadingView, url, startAnim, isAnswerShown);
    }

    /**
     * The paint mask for the active page (main or sub) follows the visibility. The second child of
     * the web view's great-grandparent is also toggled, so the layout must keep a ViewGroup three
     * levels up with a mask at index 1. A mask tagged with Integer 0 stays VISIBLE regardless of
     * the flag; a missing tag counts as -1.
     */
    void setWebViewVisible(WebView currView, boolean visible) {
        (isMainContent ? mainPaintMask : subPaintMask).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        View maskView = ((ViewGroup) currView.getParent().getParent().getParent()).getChildAt(1);
        int tag = maskView.getTag() != null ? ((Integer) maskView.getTag()).intValue() : -1;
        maskView.setVisibility(tag == 0 ? View.VISIBLE : (visible ? View.VISIBLE : View.INVISIBLE));
    }

    /**
     * The response is cleared, the correct flag is reset and recordings are removed, then the list
     * adapter is refreshed if one exists.
     */
    void clearAnswer(Question3 question) {
        question.setResponse((QuizAnswer) null);
        question.setCorrectFlag(Boolean.valueOf(false));
        question.clearRecordings();
        BaseAdapter listAdapter = adapter;
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();
    }

    void enablePaint(EQ_PaintView eq_paintView) {
        eq_paintView.setPen();
        setBrushSelected(true);
    }

    public void openWithWps(final String path) {
        ebookReady = false;
        ebookLaunched = false;
        File file = new File(path);
        // A missing or empty file returns before any launch. The ready and launched flags are
        // already cleared at that point.
        if (!file.exists() || file.length() <= 0) return;
        try {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            String pName = "cn.wps.moffice_eng";
            am.killBackgroundProcesses(pName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putString("OpenMode", "ReadOnly"); // 打开模式
        bundle.putBoolean("SendCloseBroad", true); // 关闭时是否发送广播
        bundle.putString("ThirdPackage", getPackageName()); // 第三方应用的包名
        bundle.putBoolean("ClearBuffer", true); // 清除上次使用的文件记录
        bundle.putBoolean("ClearTrace", true);// 清除打开记录
        // NEW_TASK is set so the viewer runs in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");

        Uri data = null;

        if (CoreUtils.useMediaStore()) {
            data = DownloadFileHelper.obtainDownloadUri(this, path, CoreUtils.getSharedFolder(), false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//使之兼容安卓7.0及以上app的file为private的问题
            data = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(file);
        }
        intent.setData(data);
        intent.putExtras(bundle);

        if (isAppInstalled(this, "cn.wps.moffice_eng")) {
            try {
                ebookReady = false;
                ebookLaunched = false;
                startActivity(intent); // 启动
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // 提示用户下载
            try {
                Uri uri = Uri.parse("https://downloads.example/pub/download/wpsoffice_android.apk");
                Intent download = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(download);
            } catch (Exception e) {
            }
        }
        try {
            mainWebView.addView(subOverlayLayout);
        } catch (Exception e) {
        }
    }
}
